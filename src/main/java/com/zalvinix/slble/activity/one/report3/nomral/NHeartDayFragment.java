/*
 * Shows one day's heart report in a fragment that shares a ReportViewModel with its host activity.
 * It watches the day's ReportDay and date, and each change either fills the views through
 * updateReport or resets them through clearReport. updateReport sets the status arc and the two
 * index badges. It decodes heart.data_value into moveBeans, one MoveBean per minute counted from
 * bed_time, and plots them as a line chart. It then builds four detail rows with abnormal rows
 * first. A tap on the chart posts event 126 with the point's x index, and receiveEvent looks that
 * index up in moveBeans to show its time and rate. Tip icons and detail rows open popups or an
 * explain screen, built from whichever reportDay is current.
 */
package com.zalvinix.slble.activity.one.report3.nomral;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.base.MyBaseFragment;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.activity.one.report.CardiovascularHealthExplainActivity;
import com.zalvinix.slble.activity.one.report3.ReportViewModel;
import com.zalvinix.slble.activity.one.report3.adapter.NormalContentAdapter;
import com.zalvinix.slble.activity.one.report3.model.ReportContentItem;
import com.zalvinix.slble.activity.one.report3.model.TipBody;
import com.zalvinix.slble.activity.one.report3.model.TipContentType;
import com.zalvinix.slble.activity.one.report3.model.TipStatusType;
import com.zalvinix.slble.activity.one.report3.tool.ArcStatusBar;
import com.zalvinix.slble.activity.one.report3.tool.NumberTool;
import com.zalvinix.slble.model.report.ReportDay;
import com.zalvinix.slble.model.report.ReportHeart;
import com.zalvinix.slble.out.ChartUtils;
import com.zalvinix.slble.out.bean.MoveBean;
import com.zalvinix.slble.out.chart.LineChartCustom;
import com.zalvinix.slble.out.popup.TipBottomPopup;
import com.zalvinix.slble.util.JsonHelp;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class NHeartDayFragment extends MyBaseFragment<BasePresenter> {

    /**
     * Taken from the activity scope in initData, so sibling fragments of the same activity get the
     * same instance and the same LiveData.
     */
    ReportViewModel reportViewModel;
    @BindView(R.id.arcStatusBar)
    ArcStatusBar arcStatusBar;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.ivVoice)
    ImageView ivVoice;
    @BindView(R.id.tvHealthNum)
    TextView tvHealthNum;
    @BindView(R.id.tvHealthStatus)
    TextView tvHealthStatus;
    @BindView(R.id.tvVarianceNum)
    TextView tvVarianceNum;
    @BindView(R.id.tvVarianceStatus)
    TextView tvVarianceStatus;
    @BindView(R.id.chart)
    LineChartCustom chart;
    @BindView(R.id.tvChart0)
    TextView tvChart0;
    @BindView(R.id.tvChart1)
    TextView tvChart1;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.tvSuggestion)
    TextView tvSuggestion;
    @BindView(R.id.reportDate)
    TextView reportDate;

    /**
     * The most recent value from getRdData, which may be null; the tip handlers check it before
     * reading any heart field.
     */
    ReportDay reportDay;
    /**
     * Follows the view model's elder-mode flag; a null value on the first read counts as false.
     */
    boolean elderMode = false;

    /**
     * One entry per minute of heart data, whose list index equals the chart x value; updateReport
     * and clearReport replace it, and receiveEvent reads it.
     */
    List<MoveBean> moveBeans = new ArrayList<>();


    /**
     * When false, only the first two detail rows are shown; updateReport and clearReport both
     * reset it to false.
     */
    boolean showMore = false;

    /**
     * After updateReport or clearReport this holds exactly four items, which setDetailList needs
     * for its get(0) and get(1) calls.
     */
    List<ReportContentItem> itemList;

    /**
     * Created in initRv from initView, so it exists before any report arrives and setDetailList
     * can use it.
     */
    NormalContentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report3_n_heart_day;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view, Bundle savedViewInstanceState) {
        ChartUtils.initLineChart(chart, false, 14);
        // A tapped point posts event 126 with its x index, the minute offset from bed time;
        // receiveEvent below handles code 126 to update the time and rate readout.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                EventBusUtils.sendEvent(new BaseEvent<>(126, (int) e.getX()));
            }

            @Override
            public void onNothingSelected() {
            }
        });
        // Two dashed lines at 60 and 100 on the left axis mark the same range quoted in the detail
        // rows; they are added once here because each addHeartLimit call appends another line.
        addHeartLimit(60);
        addHeartLimit(100);
        initRv();
    }

    @Override
    protected void initData() {
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());
        // Scoping the view model to the activity rather than the fragment is what lets several
        // report fragments share one set of LiveData.
        reportViewModel = new ViewModelProvider(requireActivity(), factory).get(ReportViewModel.class);
        // Boolean.TRUE.equals maps a null value to false instead of failing on unboxing.
        elderMode = Boolean.TRUE.equals(reportViewModel.getElderMode().getValue());
        reportViewModel.getElderMode().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                elderMode = aBoolean;
            }
        });
        // Every emitted ReportDay, null included, goes through freshReport, so a missing report
        // clears the screen instead of leaving old values.
        reportViewModel.getRdData().observe(this, new Observer<ReportDay>() {
            @Override
            public void onChanged(ReportDay rd) {
                reportDay = rd;
                freshReport();
            }
        });
        // If the current date is null, replace throws and the catch leaves the text unchanged;
        // otherwise a value in yyyy-MM-dd form is shown as yyyy.MM.dd.
        try {
            reportDate.setText(reportViewModel.getDayDate().getValue().replace("-", "."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Later date changes get the same dash-to-dot formatting and the same null handling.
        reportViewModel.getDayDate().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String date) {
                try {
                    reportDate.setText(date.replace("-", "."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Posts event 1021 with an empty payload; another component subscribed to the event bus is
     * expected to act on it.
     */
    @OnClick({R.id.reportDate})
    public void onClickView(View v) {
        if (v.getId() == R.id.reportDate) {
            EventBusUtils.sendEvent(new BaseEvent<>(1021, ""));
        }
    }


    @OnClick({R.id.ivVoice})
    public void onViewClick3(View v) {
        // The voice event 1020 with payload 4 is only posted while a report is loaded.
        if (v.getId() == R.id.ivVoice && reportDay != null) {
            EventBusUtils.sendEvent(new BaseEvent<>(1020, 4));
        }
    }

    @OnClick({R.id.llBottom})
    public void onViewClick2(View v) {
        if (v.getId() == R.id.llBottom) {
            // Posts event 1049 with an empty payload when the bottom area is tapped.
            EventBusUtils.sendEvent(new BaseEvent<>(1049, ""));
        }
    }

    @OnClick({R.id.ivTip0, R.id.ivTip1})
    public void showTips2(View v) {
        switch (v.getId()) {
            case R.id.ivTip0: {
                String txt1 = "";
                if (reportDay != null) {
                    txt1 = NumberTool.getWordStatus(reportDay.heart.health_index_status, TipStatusType.DEFAULT);
                }
                // Without a report, the color falls back to the one NumberTool returns for status
                // 0.
                int color = NumberTool.getColorStatus(reportDay == null ? 0 : reportDay.heart.health_index_status);
                boolean isShow = reportDay != null;
                String txt2 = "--";
                if (reportDay != null) {
                    txt2 = String.valueOf(reportDay.health_index);
                }
                TipBody tipBody = new TipBody("参考范围：0.8-1.2", txt1, color, isShow, "心血管健康指数", txt2, "", TipContentType.DEFAULT, "");
                startActivity(new Intent(requireActivity(), CardiovascularHealthExplainActivity.class).putExtra("data", JsonHelp.toJson(tipBody)));
            }
            break;
            case R.id.ivTip1: {
                String txt1 = "";
                if (reportDay != null) {
                    txt1 = NumberTool.getWordStatus(reportDay.heart.variance_index_status, TipStatusType.DEFAULT);
                }
                // The variance tip takes its value and status from reportDay.heart, whereas the
                // health tip reads health_index from reportDay itself.
                int color = NumberTool.getColorStatus(reportDay == null ? 0 : reportDay.heart.variance_index_status);
                boolean isShow = reportDay != null;
                String txt2 = "--";
                if (reportDay != null) {
                    txt2 = String.valueOf(reportDay.heart.variance_index);
                }
                TipBody tipBody = new TipBody("参考范围：<10", txt1, color, isShow, "心率变异指数", txt2, "", TipContentType.DEFAULT, "　　指综合心率变异性的各项指标判断用户的身体状态，单个指标异常可能不会引起综合指标异常。");
                showTip(tipBody);
            }
            break;
        }
    }

    /**
     * Builds an XPopup bottom sheet with a dimmed background that closes on an outside touch,
     * cannot be dragged, and keeps the navigation bar white while open.
     */
    private void showTip(TipBody tipBody) {
        new XPopup.Builder(requireContext())
                .hasShadowBg(true)
                .dismissOnTouchOutside(true)
                .enableDrag(false)
                .navigationBarColor(ContextCompat.getColor(requireContext(), R.color.white)).asCustom(new TipBottomPopup(requireContext(), tipBody))
                .show();
    }

    @OnClick({R.id.tvInfo})
    public void onShowMore() {
        showMore = !showMore;
        setDetailList();
    }

    /**
     * The label and arrow icon always match showMore. The collapsed list copies only the first two
     * items, and because updateReport puts abnormal rows first, those are the ones that stay
     * visible. For example, with only the slowest rate abnormal the order is slowest, morning
     * pulse, average, fastest, so the collapsed view shows slowest and morning pulse.
     */
    private void setDetailList() {
        tvInfo.setText(showMore ? "收起" : "展开");
        tvInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), showMore ? R.mipmap.ic_report3_arrow_up : R.mipmap.ic_report3_arrow_down), null);
        if (showMore) {
            adapter.setList(itemList);
        } else {
            List<ReportContentItem> list = new ArrayList<>();
            list.add(itemList.get(0));
            list.add(itemList.get(1));
            adapter.setList(list);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            default:
                break;
            // The payload is the x index sent from the chart listener. It picks the matching
            // minute from moveBeans to show its HH:mm time and its rate per minute, and any
            // exception from the lookup is printed and leaves the readout as it was.
            case 126: {
                try {
                    if (moveBeans == null || moveBeans.size() < (int) event.getData()) {
                        return;
                    }
                    MoveBean moveBean = moveBeans.get((int) event.getData());
                    tvChart1.setText(((int) moveBean.getMoveNum()) + "次/分钟");
                    tvChart0.setText(moveBean.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * A null reportDay means no data for the day, so the views return to their placeholder state.
     */
    private void freshReport() {
        if (reportDay != null) {
            updateReport(reportDay);
        } else {
            clearReport();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateReport(ReportDay rd) {
        // Maps the overall status to a label, a color and an arc value: 1 gives 80, 0 gives 65, -1
        // gives 35, and any other value, such as 2, falls to default with 95. Every branch passes
        // 500 as the second argument.
        switch (rd.heart.status) {
            default: {
                tvStatus.setText("优秀");
                tvStatus.setTextColor(0xFF3DA400);
                arcStatusBar.showAnimation(95, 500);
            }
            break;
            case 1: {
                tvStatus.setText("良好");
                tvStatus.setTextColor(0xFF3DA400);
                arcStatusBar.showAnimation(80, 500);
            }
            break;
            case 0: {
                tvStatus.setText("一般");
                tvStatus.setTextColor(0xFF63A7D9);
                arcStatusBar.showAnimation(65, 500);
            }
            break;
            case -1: {
                tvStatus.setText("较差");
                tvStatus.setTextColor(0xFFFF3B30);
                arcStatusBar.showAnimation(35, 500);
            }
            break;
        }

        // health_index is cast to float and printed with String.valueOf, so a value of 1 is shown
        // as "1.0".
        float healthI = (float) rd.health_index;
        tvHealthNum.setText(String.valueOf(healthI));
        // Only status 0 counts as normal, with a green badge and a blue number; any non-zero
        // status shows the orange abnormal badge.
        if (rd.heart.health_index_status == 0) {
            tvHealthStatus.setText("正常");
            tvHealthStatus.setBackgroundResource(R.drawable.bg_r_2_54c47d);
            tvHealthNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_63A7D9));
        } else {
            tvHealthStatus.setText("异常");
            tvHealthStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
        }
        // The badge is made visible again because clearReport hides it.
        tvHealthStatus.setVisibility(View.VISIBLE);
        float varI = (float) rd.heart.variance_index;
        tvVarianceNum.setText(NumberTool.txOne(varI));
        if (rd.heart.variance_index_status == 0) {
            tvVarianceStatus.setText("正常");
            tvVarianceStatus.setBackgroundResource(R.drawable.bg_r_2_54c47d);
            tvVarianceNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_63A7D9));
        } else {
            tvVarianceStatus.setText("异常");
            tvVarianceStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
        }
        tvVarianceStatus.setVisibility(View.VISIBLE);

        // bed_time must match yyyy-MM-dd HH:mm:ss. If parsing throws, the whole block is skipped,
        // so moveBeans, the chart and the readout keep their previous contents.
        try {
            DateTimeFormatter dtF = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime fallAsleepDate = DateTime.parse(rd.bed_time, dtF);


            ReportHeart heart = rd.heart;
            moveBeans = new ArrayList<>();
            // Gson reads data_value as a JSON array into byte[], one byte per minute; a null or
            // empty array leaves moveBeans empty.
            byte[] sleepDataByte = (byte[]) JsonHelp.json2Bean(heart.data_value, new TypeToken<byte[]>() {
            }.getType());
            if (sleepDataByte != null && sleepDataByte.length != 0) {
                for (int i = 0; i < sleepDataByte.length; i++) {
                    // Java bytes are signed, so each one goes through NumberTool.getUnsignedByte
                    // before it is stored as the minute's value.
                    int dataValue = NumberTool.getUnsignedByte(sleepDataByte[i]);
                    MoveBean moveBean = new MoveBean();
                    moveBean.setMoveNum(dataValue);
                    // Entry i is labeled with bed time plus i minutes; with a bed time of 22:58,
                    // index 3 is labeled 23:01.
                    moveBean.setTime(fallAsleepDate.plusMinutes(i).toString("HH:mm"));
                    moveBeans.add(moveBean);
                }
            }
            setHeartChartData(moveBeans);

            // Scans from the end for the last non-zero minute to show as the initial readout.
            // Values 70, 72, 0, 0 show the time of index 1 and "72次/分钟". If every value is zero,
            // the last entry's time is shown with an empty rate, and an empty list runs no
            // iterations and leaves the readout unchanged.
            for (int i = moveBeans.size() - 1; i >= 0; i--) {
                MoveBean moveBean = moveBeans.get(i);
                if ((int) moveBean.getMoveNum() != 0) {
                    tvChart0.setText(moveBean.getTime());
                    tvChart1.setText(((int) moveBean.getMoveNum()) + "次/分钟");
                    break;
                } else {
                    if (i == 0) {
                        tvChart0.setText(moveBeans.get(moveBeans.size() - 1).getTime());
                        tvChart1.setText("");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ReportHeart heart = rd.heart;
        // A new report always starts with the detail list collapsed.
        showMore = false;
        itemList = new ArrayList<>();
        ReportContentItem item1 = new ReportContentItem();
        ReportContentItem item2 = new ReportContentItem();
        ReportContentItem item3 = new ReportContentItem();
        ReportContentItem item4 = new ReportContentItem();

        item1.title = "晨脉";
        item1.tip = "参考值60-100次/分";
        item1.num = heart.morning_pulse + "次/分钟";
        item1.status = heart.morning_pulse_status;
        // Statuses -1, 1 and 0 get the low, high and normal words; any other value leaves
        // statusTxt as ReportContentItem initializes it.
        switch (item1.status) {
            default:
                break;
            case -1: {
                item1.statusTxt = "偏低";
            }
            break;
            case 1: {
                item1.statusTxt = "偏高";
            }
            break;
            case 0: {
                item1.statusTxt = "正常";
            }
            break;
        }

        item2.title = "平均心率";
        item2.tip = "参考值60-100次/分";
        item2.num = heart.average + "次/分钟";
        item2.status = heart.average_status;
        switch (item2.status) {
            default:
                break;
            case -1: {
                item2.statusTxt = "偏低";
            }
            break;
            case 1: {
                item2.statusTxt = "偏高";
            }
            break;
            case 0: {
                item2.statusTxt = "正常";
            }
            break;
        }

        item3.title = "最慢心率";
        item3.tip = "参考值：≥60次/分钟";
        item3.num = heart.lowest + "次/分钟";
        item3.status = heart.lowest_status;
        // The slowest and fastest rates have no low or high distinction, so any non-zero status is
        // shown with the single abnormal word.
        if (item3.status != 0) {
            item3.statusTxt = "异常";
        } else {
            item3.statusTxt = "正常";
        }

        item4.title = "最快心率";
        item4.tip = "参考值：≤100次/分钟";
        item4.num = heart.highest + "次/分钟";
        item4.status = heart.highest_status;
        if (item4.status != 0) {
            item4.statusTxt = "异常";
        } else {
            item4.statusTxt = "正常";
        }


        // Two passes order the rows abnormal first while each group keeps its original order.
        // Every item meets exactly one of the two conditions, so the list always ends with four
        // items.
        if (item1.status != 0) {
            itemList.add(item1);
        }
        if (item2.status != 0) {
            itemList.add(item2);
        }
        if (item3.status != 0) {
            itemList.add(item3);
        }
        if (item4.status != 0) {
            itemList.add(item4);
        }

        if (item1.status == 0) {
            itemList.add(item1);
        }
        if (item2.status == 0) {
            itemList.add(item2);
        }
        if (item3.status == 0) {
            itemList.add(item3);
        }
        if (item4.status == 0) {
            itemList.add(item4);
        }

        // Runs after the list is rebuilt, and with showMore already false it shows the collapsed
        // view.
        setDetailList();

        tvReason.setText(heart.analysis);
        tvSuggestion.setText(heart.advice);
    }

    /**
     * Resets every view to a placeholder: the arc animates to 0, the numbers show "--" in blue,
     * the badges are hidden, the chart values are cleared, and four "--" detail rows appear in
     * fixed order.
     */
    private void clearReport() {
        arcStatusBar.showAnimation(0, 500);
        tvStatus.setText("--");
        tvStatus.setTextColor(0xFF63A7D9);

        tvHealthNum.setText("--");
        tvHealthNum.setTextColor(0xFF63A7D9);
        tvHealthStatus.setVisibility(View.INVISIBLE);

        tvVarianceNum.setText("--");
        tvVarianceNum.setTextColor(0xFF63A7D9);
        tvVarianceStatus.setVisibility(View.INVISIBLE);

        tvChart0.setText("");
        tvChart1.setText("");
        moveBeans = new ArrayList<>();
        // getData is null until setHeartChartData has run once, so the values are only cleared
        // when a data set exists.
        if (chart.getData() != null) {
            chart.getData().clearValues();
            chart.notifyDataSetChanged();
            chart.invalidate();
        }

        showMore = false;
        itemList = new ArrayList<>();
        ReportContentItem item1 = new ReportContentItem();
        ReportContentItem item2 = new ReportContentItem();
        ReportContentItem item3 = new ReportContentItem();
        ReportContentItem item4 = new ReportContentItem();

        item1.title = "晨脉";
        item1.tip = "参考值60-100次/分";
        item1.num = "--次/分钟";
        // -100 is a status outside the -1, 0 and 1 used by updateReport and marks a row with no
        // data.
        item1.status = -100;
        item1.statusTxt = "--";


        item2.title = "平均心率";
        item2.tip = "参考值60-100次/分";
        item2.num = "--次/分钟";
        item2.status = -100;
        item2.statusTxt = "--";


        item3.title = "最慢心率";
        item3.tip = "参考值：≥60次/分钟";
        item3.num = "--次/分钟";
        item3.status = -100;
        item3.statusTxt = "--";

        item4.title = "最快心率";
        item4.tip = "参考值：≤100次/分钟";
        item4.num = "--次/分钟";
        item4.status = -100;
        item4.statusTxt = "--";

        itemList.add(item1);
        itemList.add(item2);
        itemList.add(item3);
        itemList.add(item4);

        setDetailList();

        tvReason.setText("");
        tvSuggestion.setText("");
    }

    /**
     * Adds one unlabeled dashed line, 8 units drawn and 4 skipped, at the given y value on the
     * left axis; repeated calls stack more lines.
     */
    private void addHeartLimit(float limit) {
        LimitLine healthLimit = new LimitLine(limit, "");
        //设置虚线样式警戒线
        healthLimit.enableDashedLine(8, 4, 0);
        healthLimit.setLineColor(ContextCompat.getColor(requireContext(), R.color.color_E3505C));
        //设置警戒线宽度
        healthLimit.setLineWidth(1f);
        chart.getAxisLeft().addLimitLine(healthLimit);
    }

    /**
     * An empty or null list returns early and leaves whatever the chart already holds. Each point
     * uses its list index as x, so it lines up with the index that receiveEvent reads.
     */
    private void setHeartChartData(List<MoveBean> moveBeans) {
        if (moveBeans == null || moveBeans.isEmpty()) {
            return;
        }
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < moveBeans.size(); i++) {
            Entry entry = new Entry(i, moveBeans.get(i).getMoveNum());
            entries.add(entry);
        }


        LineDataSet dataSet = ChartUtils.initDataSet(requireContext(), entries, ContextCompat.getColor(requireContext(), R.color.color_E3505C), ContextCompat.getDrawable(requireContext(), R.drawable.bg_chart_heart));
        LineData lineData = new LineData(dataSet);
        try {
            // The top of the axis is at least 100, so the upper limit line stays in view. A peak
            // of 80 gives 100, and a peak of 112 gives 117.
            chart.getAxisLeft().setAxisMaximum(Math.max(100, lineData.getYMax() + 5));
        } catch (Exception e) {
            e.printStackTrace();
        }
        lineData.setValueTextColor(Color.BLACK);
        lineData.setValueTextSize(9f);

        // The formatter captures the list passed in, not the field, so labels come from that list
        // until the next call; an index past its end gets an empty label.
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (moveBeans.size() > value) {
                    return moveBeans.get((int) value).getTime();
                }
                return "";
            }
        });

        chart.setData(lineData);
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * A vertical list whose row taps reach checkPopup with the tapped ReportContentItem.
     */
    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new NormalContentAdapter(requireContext());
        adapter.addItemClickListener(new ParentAdapter.onItemClickListener() {
            @Override
            public void itemClick(View v, Object data, int position) {
                checkPopup((ReportContentItem) data);
            }
        });
        rv.setAdapter(adapter);
    }

    private void checkPopup(ReportContentItem item) {
        // Branches on the row title, so these strings must match the titles set in updateReport
        // and clearReport. Morning pulse and average use TipStatusType.PRESSURE for the status
        // word, while slowest and fastest use DEFAULT. For placeholder rows reportDay is null, so
        // the popup shows "--" with its show flag false.
        switch (item.title) {
            default:
                break;
            case "晨脉": {
                String txt1 = "";
                if (reportDay != null) {
                    txt1 = NumberTool.getWordStatus(reportDay.heart.morning_pulse_status, TipStatusType.PRESSURE);
                }
                int color = NumberTool.getColorStatus(reportDay == null ? 0 : reportDay.heart.morning_pulse_status);
                boolean isShow = reportDay != null;
                String txt2 = "--";
                if (reportDay != null) {
                    txt2 = String.valueOf(reportDay.heart.morning_pulse);
                }
                TipBody tipBody = new TipBody("参考范围：" + "60-100次/分钟", txt1, color, isShow, "晨脉", txt2, "次/分钟", TipContentType.DEFAULT, "　　晨脉，即早晨醒来后静息状态下的脉搏次数，这个数值反映了在经过一夜的休息后，清晨醒来时心脏的跳动频率。老年人正常范围通常是每分钟60到100次。如果晨脉持续偏离正常范围，应咨询医生，以排除潜在的健康问题，如心脏疾病、药物副作用或其他内科疾病。同时，突发的晨脉变化也应引起注意，可能需要及时医疗干预。");
                showTip(tipBody);
            }
            break;
            case "平均心率": {
                String txt1 = "";
                if (reportDay != null) {
                    txt1 = NumberTool.getWordStatus(reportDay.heart.average_status, TipStatusType.PRESSURE);
                }
                int color = NumberTool.getColorStatus(reportDay == null ? 0 : reportDay.heart.average_status);
                boolean isShow = reportDay != null;
                String txt2 = "--";
                if (reportDay != null) {
                    txt2 = String.valueOf(reportDay.heart.average);
                }
                TipBody tipBody = new TipBody("参考范围：" + "60-100次/分钟", txt1, color, isShow, "平均心率", txt2, "次/分钟", TipContentType.DEFAULT, "　　平均心率是指在特定时间段内，心脏跳动次数的平均值，通常以每分钟心跳次数（bpm，即beats per minute）来表示。老年人在休息时正常的心跳范围是60至100次/分。");
                showTip(tipBody);
            }
            break;
            case "最快心率": {
                String txt1 = "";
                if (reportDay != null) {
                    txt1 = NumberTool.getWordStatus(reportDay.heart.highest_status, TipStatusType.DEFAULT);
                }
                int color = NumberTool.getColorStatus(reportDay == null ? 0 : reportDay.heart.highest_status);
                boolean isShow = reportDay != null;
                String txt2 = "--";
                if (reportDay != null) {
                    txt2 = String.valueOf(reportDay.heart.highest);
                }
                TipBody tipBody = new TipBody("参考范围：" + "≤100次/分钟", txt1, color, isShow, "最快心率", txt2, "次/分钟", TipContentType.DEFAULT, "　　最快心率是指在特定时间段内心脏跳动的最快心率值，老年人心率高于100次/分以上称为心率过速，心率过快是有危险的。老年人本身心脏功能有所退化，心率过快会增加心肌的耗氧量，加重心脏负担。长期的心率过快会引起心衰，心脏扩大，严重的时候会危及生命。");
                showTip(tipBody);
            }
            break;
            case "最慢心率": {
                String txt1 = "";
                if (reportDay != null) {
                    txt1 = NumberTool.getWordStatus(reportDay.heart.lowest_status, TipStatusType.DEFAULT);
                }
                int color = NumberTool.getColorStatus(reportDay == null ? 0 : reportDay.heart.lowest_status);
                boolean isShow = reportDay != null;
                String txt2 = "--";
                if (reportDay != null) {
                    txt2 = String.valueOf(reportDay.heart.lowest);
                }
                TipBody tipBody = new TipBody("参考范围：" + "≥60次/分钟", txt1, color, isShow, "最慢心率", txt2, "次/分钟", TipContentType.DEFAULT, "　　最慢心率是指在特定时间段内心脏跳动的最慢心率值，老年人如果心率低于60次/分，属于心率过缓，对心脏排血量会有明显影响，机体代偿能力会下降，很有可能会导致脑供血不足，从而出现头晕，嗜睡或者是晕厥，黑蒙。特别是改变体位以后，就容易导致晕倒，甚至还会引起外伤等情况。");
                showTip(tipBody);
            }
            break;
        }
    }

}
