/*
 * Shows one day's breathing report. It takes a ReportDay from the activity-scoped ReportViewModel,
 * and each delivery runs freshReport. That either fills the status arc, the variance and AHI
 * badges, the per-minute rate chart and the collapsible detail list, or resets them all to
 * placeholders when the day is null. A chart tap posts the tapped index through EventBusUtils, and
 * receiveEvent reads that index back into moveBeans, so chart entries and moveBeans must stay
 * index-aligned. Tip icons and list rows open a TipBottomPopup built from the current reportDay.
 * initRv must run before any report is shown, because setDetailList writes into the adapter.
 */
package com.zalvinix.slble.activity.one.report3.nomral;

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
import com.zalvinix.slble.activity.one.report3.ReportViewModel;
import com.zalvinix.slble.activity.one.report3.adapter.NormalContentAdapter;
import com.zalvinix.slble.activity.one.report3.model.ReportContentItem;
import com.zalvinix.slble.activity.one.report3.model.TipBody;
import com.zalvinix.slble.activity.one.report3.model.TipContentType;
import com.zalvinix.slble.activity.one.report3.model.TipStatusType;
import com.zalvinix.slble.activity.one.report3.tool.ArcStatusBar;
import com.zalvinix.slble.activity.one.report3.tool.NumberTool;
import com.zalvinix.slble.model.report.ReportBreath;
import com.zalvinix.slble.model.report.ReportDay;
import com.zalvinix.slble.out.ChartUtils;
import com.zalvinix.slble.out.bean.MoveBean;
import com.zalvinix.slble.out.chart.LineChartCustom;
import com.zalvinix.slble.out.popup.TipBottomPopup;
import com.zalvinix.slble.util.JsonHelp;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class NBreatheDayFragment extends MyBaseFragment<BasePresenter> {

    @BindView(R.id.reportDate)
    TextView reportDate;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.arcStatusBar)
    ArcStatusBar arcStatusBar;
    @BindView(R.id.tvAhiNum)
    TextView tvAhiNum;
    @BindView(R.id.tvAhiStatus)
    TextView tvAhiStatus;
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
    @BindView(R.id.ivVoice)
    ImageView ivVoice;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvCareTip0)
    TextView tvCareTip0;
    @BindView(R.id.tvCareTip1)
    TextView tvCareTip1;
    @BindView(R.id.tvSuggestion)
    TextView tvSuggestion;
    @BindView(R.id.tvReason)
    TextView tvReason;

    /**
     * Copied from the view model's elder-mode LiveData; a null value there counts as false.
     */
    boolean elderMode = false;

    /**
     * Shared with the host activity, so sibling fragments see the same report and date.
     */
    ReportViewModel reportViewModel;

    NormalContentAdapter adapter;

    /**
     * Last day delivered by the view model; null means no report, and the click handlers and tip
     * builders fall back to placeholders then.
     */
    ReportDay reportDay;

    /**
     * Detail rows in display order, abnormal first; setDetailList needs at least two entries here,
     * and both builders add three.
     */
    List<ReportContentItem> itemList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report3_n_breathe_day;
    }

    @Override
    protected void initView(Bundle bundle, View view, Bundle bundle1) {
        // The chart is configured first so the selection listener and limit lines attach to a
        // ready chart.
        ChartUtils.initLineChart(chart, false, 14);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The selected entry's x is its index in moveBeans, because setChartData builds
                // entries with x = list position; receiveEvent turns this index back into a time
                // and rate.
                EventBusUtils.sendEvent(new BaseEvent<>(125, (int) e.getX()));
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // Dashed guide lines at 12 and 20 on the left axis, matching the 12-20 range in the
        // average-rate tip text.
        addBreathLimit(12);
        addBreathLimit(20);
        // Creates the adapter that setDetailList later fills, so this must happen before the first
        // report arrives.
        initRv();

    }

    @Override
    protected void initData() {
        ViewModelProvider.AndroidViewModelFactory androidViewModelFactory = ViewModelProvider.AndroidViewModelFactory
                .getInstance(requireActivity().getApplication());

        reportViewModel = new ViewModelProvider(requireActivity(), androidViewModelFactory).get(ReportViewModel.class);
        // Reads the current value right away so the field is set before the observer's first
        // callback; Boolean.TRUE.equals maps null to false.
        elderMode = Boolean.TRUE.equals(reportViewModel.getElderMode().getValue());
        reportViewModel.getElderMode().observe(this, aBoolean -> {
            elderMode = aBoolean;
        });
        // Each new day (or null) replaces reportDay and redraws every section through freshReport.
        reportViewModel.getRdData().observe(this, reportDay -> {
            this.reportDay = reportDay;
            freshReport();
        });
        // Sets the date immediately from the current value, turning "yyyy-MM-dd" into
        // "yyyy.MM.dd"; a null value throws here, and the catch leaves the label unchanged.
        try {
            reportDate.setText(reportViewModel.getDayDate().getValue().replace("-", "."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Later date changes go through the same dash-to-dot replacement, with the same null
        // handling.
        reportViewModel.getDayDate().observe(this, s -> {
            try {
                reportDate.setText(s.replace("-", "."));
            } catch (Exception e) {
                e.printStackTrace();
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

    @OnClick({R.id.reportDate})
    public void onClickView(View view) {
        if (view.getId() == R.id.reportDate) {
            EventBusUtils.sendEvent(new BaseEvent<>(1021, ""));
        }
    }

    @OnClick({R.id.ivVoice})
    public void onViewClick3(View view) {
        if (view.getId() == R.id.ivVoice) {
            // The event is posted only once a report has loaded; taps before that do nothing.
            if (reportDay != null) {
                EventBusUtils.sendEvent(new BaseEvent<>(1020, 8));
            }
        }
    }

    @OnClick({R.id.llBottom})
    public void onViewClick2(View view) {
        if (view.getId() == R.id.llBottom) {
            EventBusUtils.sendEvent(new BaseEvent<>(1049, ""));
        }
    }

    /**
     * Both icons open the same popup type. Without a report, the status word is empty, the color
     * is taken from status 0, the value shows "--" and the fourth argument is false.
     */
    @OnClick({R.id.ivTip0, R.id.ivTip1})
    public void showTips2(View view) {
        TipBody tipBody = null;
        switch (view.getId()) {
            case R.id.ivTip0:
                tipBody = new TipBody(
                        "参考范围：<6",
                        reportDay != null ? NumberTool.getWordStatus(reportDay.breath.variance_index_status, TipStatusType.DEFAULT) : "",
                        NumberTool.getColorStatus(reportDay != null ? reportDay.breath.variance_index_status : 0),
                        reportDay != null,
                        "呼吸变异指数",
                        reportDay != null ? String.valueOf(reportDay.breath.variance_index) : "--",
                        "",
                        TipContentType.DEFAULT,
                        "　　指综合呼吸率变异性的各项指标判断用户的身体状态，单个指标异常可能不会引起综合指标异常。指数＜6为正常，≥6为异常。"
                );
                showTip(tipBody);
                break;
            case R.id.ivTip1:
                tipBody = new TipBody(
                        "参考范围：<5次/小时",
                        reportDay != null ? NumberTool.getWordStatus(reportDay.breath.ahi_status, TipStatusType.AHI) : "",
                        NumberTool.getColorStatus(reportDay != null ? reportDay.breath.ahi_status : 0),
                        reportDay != null,
                        "AHI",
                        reportDay != null ? String.valueOf(reportDay.breath.ahi) : "--",
                        "",
                        TipContentType.DEFAULT,
                        "　　老年人的AHI（睡眠呼吸暂停低通气指数）用于评估睡眠期间呼吸暂停和低通气事件的严重程度。AHI通过计算每小时睡眠中呼吸暂停和低通气事件的总次数来确定。\n" +
                                "轻度睡眠呼吸暂停：5 ≤ AHI < 15次/小时\n" +
                                "中度睡眠呼吸暂停：15 ≤ AHI < 30次/小时\n" +
                                "重度睡眠呼吸暂停：AHI ≥ 30次/小时\n" +
                                "　　老年人AHI指数异常，会导致心血管疾病风险增加、日间嗜睡与认知功能下降、代谢问题、精神健康问题以及呼吸系统负担加重，对于已有慢性阻塞性肺疾病（COPD）或其他呼吸系统疾病的老年人，AHI指数异常可能加重病情。"
                );
                showTip(tipBody);
                break;
        }
    }

    private void showTip(TipBody tipBody) {
        new XPopup.Builder(requireContext())
                .hasShadowBg(true)
                .dismissOnTouchOutside(true)
                .enableDrag(false)
                .navigationBarColor(ContextCompat.getColor(requireContext(), R.color.white))
                .asCustom(new TipBottomPopup(requireContext(), tipBody))
                .show();
    }

    /**
     * Whether the detail list is expanded; each refresh resets it to false, so a new report always
     * starts collapsed.
     */
    boolean showMore = false;

    @OnClick(R.id.tvInfo)
    public void onShowMore() {
        // Toggles and redraws at once; the header text and arrow icon follow the new state in
        // setDetailList.
        showMore = !showMore;
        setDetailList();
    }


    /**
     * Updates the toggle label and its right-hand arrow, then hands the adapter either the whole
     * list or a new two-item list of the first two rows. Because abnormal rows are sorted to the
     * front, the collapsed view shows abnormal readings first.
     */
    private void setDetailList() {
        tvInfo.setText(showMore ? "收起" : "展开");
        tvInfo.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(requireContext(), showMore ? R.mipmap.ic_report3_arrow_up : R.mipmap.ic_report3_arrow_down),
                null
        );
        if (showMore) {
            adapter.setList(itemList);
        } else {
            List<ReportContentItem> show = new ArrayList<>();
            show.add(itemList.get(0));
            show.add(itemList.get(1));
            adapter.setList(show);
        }
    }

    @Override
    protected void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        if (event.getCode() == 125) {
            try {
                // The bounds check drops indexes past the current list, for example a selection
                // event that arrives after a refresh produced a shorter list.
                if (moveBeans != null && moveBeans.size() > (int) event.getData()) {
                    MoveBean moveBean = moveBeans.get((int) event.getData());
                    // The rate is cast to int before the unit is appended, so the label shows a
                    // whole number.
                    tvChart1.setText((int) moveBean.getMoveNum() + "次/分钟");
                    tvChart0.setText(moveBean.getTime());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The single entry point for redrawing; each branch rewrites every section, so no stale values
     * survive between days.
     */
    private void freshReport() {
        if (reportDay != null) {
            updateReport(reportDay);
        } else {
            clearReport();
        }
    }

    private void updateReport(ReportDay reportDay) {

        // Maps the overall status to a label, color and arc fill: 0 gives 65, 1 gives 80, -1 gives
        // 35, and any other value falls to the default top tier at 95, each animated over 500.
        switch (reportDay.breath.status) {
            case 0:
                tvStatus.setText("一般");
                tvStatus.setTextColor(0xFF63A7D9);
                arcStatusBar.showAnimation(65, 500);
                break;
            case 1:
                tvStatus.setText("良好");
                tvStatus.setTextColor(0xFF3DA400);
                arcStatusBar.showAnimation(80, 500);
                break;
            case -1:
                tvStatus.setText("较差");
                tvStatus.setTextColor(0xFFFF3B30);
                arcStatusBar.showAnimation(35, 500);
                break;
            default:
                tvStatus.setText("优秀");
                tvStatus.setTextColor(0xFF3DA400);
                arcStatusBar.showAnimation(95, 500);
                break;
        }

        // The variance index is formatted through NumberTool.txOne after a cast to float.
        tvVarianceNum.setText(NumberTool.txOne((float) (reportDay.breath.variance_index)));
        // Status 0 shows the normal badge and turns the number blue; any other value shows the
        // abnormal badge.
        if (reportDay.breath.variance_index_status == 0) {
            tvVarianceStatus.setText("正常");
            tvVarianceStatus.setBackgroundResource(R.drawable.bg_r_2_54c47d);
            tvVarianceNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_63A7D9));
        } else {
            tvVarianceStatus.setText("异常");
            tvVarianceStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
        }
        // Made visible again because clearReport hides the badge while no report is loaded.
        tvVarianceStatus.setVisibility(View.VISIBLE);

        tvAhiNum.setText(String.valueOf(reportDay.breath.ahi));
        // The number starts in the abnormal color; only the default branch below switches it back
        // to blue.
        tvAhiNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_ed6400));

        // Statuses 3, 2 and 1 are the severity tiers with the orange badge; 0 and any unlisted
        // value land in the default normal case.
        switch (reportDay.breath.ahi_status) {
            case 3:
                tvAhiStatus.setText("重度");
                tvAhiStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
                break;
            case 2:
                tvAhiStatus.setText("中度");
                tvAhiStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
                break;
            case 1:
                tvAhiStatus.setText("轻度");
                tvAhiStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
                break;
            default:
                tvAhiStatus.setText("正常");
                tvAhiStatus.setBackgroundResource(R.drawable.bg_r_2_54c47d);
                tvAhiNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_63A7D9));
                break;
        }
        tvAhiStatus.setVisibility(View.VISIBLE);

        //图表数据
        try {
            // bed_time must match "yyyy-MM-dd HH:mm:ss"; if it fails to parse, the catch below
            // skips the whole chart block.
            DateTime dateTime = DateTime.parse(reportDay.bed_time, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            // data_value is a JSON array decoded to bytes; each byte is one per-minute sample.
            byte[] set = JsonHelp.json2Bean(reportDay.breath.data_value, new TypeToken<byte[]>() {
            }.getType());
            // A fresh list, so receiveEvent never indexes samples from a previous day once parsing
            // succeeds.
            moveBeans = new ArrayList<>();
            tvChart0.setText("");
            tvChart1.setText("");
            // Without samples, any old chart data is cleared here, since setChartData returns
            // early on an empty list and would leave the old line drawn.
            if (set != null && set.length != 0) {
                for (int i = 0; i < set.length; i++) {
                    try {
                        // Read as unsigned, so a stored byte gives 0-255 rather than a negative
                        // number.
                        int move = NumberTool.getUnsignedByte(set[i]);
                        // Values of 100 or more are divided by ten with integer division: 150
                        // becomes 15 and 255 becomes 25, while 99 stays 99.
                        if (move >= 100) {
                            move = move / 10;
                        }
                        MoveBean moveBean = new MoveBean();
                        moveBean.setMoveNum(move);
                        // Sample i is labelled bed time plus i minutes, so with a 22:30 bed time
                        // index 3 reads 22:33.
                        moveBean.setTime(dateTime.plusMinutes(i).toString("HH:mm"));
                        moveBeans.add(moveBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (chart.getData() != null) {
                chart.getData().clearValues();
                chart.notifyDataSetChanged();
                chart.invalidate();
            }
            setChartData(moveBeans);

            // Walks back from the last minute to show the latest non-zero rate as the default
            // label. If every sample is zero, the i == 0 step shows the last sample's time with an
            // empty rate. An empty list skips the loop and leaves both labels blank.
            for (int i = moveBeans.size() - 1; i >= 0; i--) {
                MoveBean moveBean = moveBeans.get(i);
                if ((int) moveBean.getMoveNum() != 0) {
                    tvChart0.setText(moveBean.getTime());
                    tvChart1.setText((int) moveBean.getMoveNum() + "次/分钟");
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

        //评估
        ReportBreath report = reportDay.breath;

        // A new report always starts collapsed.
        showMore = false;

        itemList = new ArrayList<>();
        ReportContentItem item1 = new ReportContentItem();
        ReportContentItem item2 = new ReportContentItem();
        ReportContentItem item3 = new ReportContentItem();

        item1.title = "平均呼吸率";
        item1.tip = "参考值12-20次/分";
        item1.num = report.average + "次/分钟";
        item1.status = report.average_status;
        // Only -1, 0 and 1 get a label; any other status leaves statusTxt unassigned on the new
        // item.
        switch (item1.status) {
            case -1:
                item1.statusTxt = "偏低";
                break;
            case 0:
                item1.statusTxt = "正常";
                break;
            case 1:
                item1.statusTxt = "偏高";
                break;
        }

        item2.title = "最慢呼吸率";
        item2.tip = "参考值：≥12次/分钟";
        item2.num = report.lowest + "次/分钟";
        item2.status = report.lowest_status;
        // The slowest and fastest rows use a two-way label: 0 is normal, any non-zero status is
        // abnormal.
        if (item2.status != 0) {
            item2.statusTxt = "异常";
        } else {
            item2.statusTxt = "正常";
        }

        item3.title = "最快呼吸率";
        item3.tip = "参考值：≤20次/分钟";
        item3.num = report.highest + "次/分钟";
        item3.status = report.highest_status;
        if (item3.status != 0) {
            item3.statusTxt = "异常";
        } else {
            item3.statusTxt = "正常";
        }


        // Two passes put abnormal rows first and keep the fixed average, slowest, fastest order
        // within each group. For example, if only the slowest rate is abnormal, the order is
        // slowest, average, fastest.
        if (item1.status != 0) itemList.add(item1);
        if (item2.status != 0) itemList.add(item2);
        if (item3.status != 0) itemList.add(item3);

        if (item1.status == 0) itemList.add(item1);
        if (item2.status == 0) itemList.add(item2);
        if (item3.status == 0) itemList.add(item3);

        // Rebuilds the visible rows and resets the toggle label, which showMore was just set to
        // false for.
        setDetailList();

        tvReason.setText(report.analysis);
        tvSuggestion.setText(report.advice);

    }

    private void clearReport() {
        // Mirrors updateReport with placeholders: the arc animates to 0, numbers show "--" and the
        // badges are hidden but keep their space, as INVISIBLE is used.
        arcStatusBar.showAnimation(0, 500);
        tvStatus.setText("--");
        tvStatus.setTextColor(0xFF63A7D9);

        tvAhiNum.setText("--");
        tvAhiNum.setTextColor(0xFF63A7D9);
        tvAhiStatus.setVisibility(View.INVISIBLE);

        tvVarianceNum.setText("--");
        tvVarianceNum.setTextColor(0xFF63A7D9);
        tvVarianceStatus.setVisibility(View.INVISIBLE);

        tvChart0.setText("");
        tvChart1.setText("");
        // Emptying moveBeans makes receiveEvent's bounds check ignore any later chart selection
        // events.
        moveBeans = new ArrayList<>();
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

        item1.title = "平均呼吸率";
        item1.tip = "参考值12-20次/分";
        item1.num = "--次/分钟";
        // -100 is outside every status case that updateReport handles, so these rows are
        // placeholders and are added in a fixed order without sorting.
        item1.status = -100;
        item1.statusTxt = "--";

        item2.title = "最慢呼吸率";
        item2.tip = "参考值：≥12次/分钟";
        item2.num = "--次/分钟";
        item2.status = -100;
        item2.statusTxt = "--";

        item3.title = "最快呼吸率";
        item3.tip = "参考值：≤20次/分钟";
        item3.num = "--次/分钟";
        item3.status = -100;
        item3.statusTxt = "--";
        itemList.add(item1);
        itemList.add(item2);
        itemList.add(item3);
        setDetailList();

        tvReason.setText("");
        tvSuggestion.setText("");
    }

    /**
     * Per-minute samples behind the chart; an entry's x value is its index here, shared by
     * updateReport, setChartData and receiveEvent.
     */
    List<MoveBean> moveBeans = new ArrayList<>();

    /**
     * An empty or null list returns without touching the chart, so callers that need the chart
     * cleared must do it themselves, as updateReport and clearReport do.
     */
    private void setChartData(List<MoveBean> moves) {
        if (moves == null || moves.isEmpty()) {
            return;
        }
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < moves.size(); i++) {
            entries.add(new Entry(i, moves.get(i).getMoveNum()));
        }

        LineDataSet set = ChartUtils.initDataSet(
                requireContext(),
                entries,
                ContextCompat.getColor(requireContext(), R.color.color_62AAFF),
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_chart_breath)
        );

        LineData data = new LineData(set);
        try {
            // Leaves at least five units above the highest point and never goes below 25: a peak
            // of 18 gives 25, a peak of 30 gives 35.
            chart.getAxisLeft().setAxisMaximum(Math.max(25f, data.getYMax() + 5));
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(9f);

        // The formatter captures this call's list, so x labels come from the samples that built
        // the current data set; indexes at or past its size give an empty label.
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (moves.size() > value) {
                    return moves.get((int) value).getTime();
                } else {
                    return "";
                }
            }
        });

        // notifyDataSetChanged and invalidate make the chart recompute its bounds and redraw with
        // the new set.
        chart.setData(data);
        chart.notifyDataSetChanged();
        chart.invalidate();

    }

    /**
     * Adds a 1-pixel dashed line (8 on, 4 off) at the given y on the left axis; each call adds
     * another line, so calling it again on the same chart stacks duplicates.
     */
    private void addBreathLimit(float statusY) {
        LimitLine targetLine = new LimitLine(statusY, "");
        targetLine.enableDashedLine(8f, 4f, 0f);
        targetLine.setLineColor(ContextCompat.getColor(requireContext(), R.color.color_62AAFF));
        targetLine.setLineWidth(1f);

        chart.getAxisLeft().addLimitLine(targetLine);
    }


    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new NormalContentAdapter(requireContext());
        adapter.addItemClickListener(new ParentAdapter.onItemClickListener() {
            @Override
            public void itemClick(View view, Object data, int pos) {
                // Each row's data is cast to ReportContentItem, so the adapter must hold only that
                // type.
                checkPopup((ReportContentItem) data);
            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * Dispatches on the row title, which must exactly match one of the three titles set in
     * updateReport and clearReport; any other title opens nothing. The popup values come from
     * reportDay rather than the row, so placeholder rows still open with "--" and an empty status
     * word.
     */
    private void checkPopup(ReportContentItem itemData) {
        TipBody tipBody = null;
        switch (itemData.title) {
            case "平均呼吸率":
                tipBody = new TipBody(
                        "参考范围：12-20次/分钟",
                        reportDay != null ? NumberTool.getWordStatus(reportDay.breath.average_status, TipStatusType.PRESSURE) : "",
                        NumberTool.getColorStatus(reportDay != null ? reportDay.breath.average_status : 0),
                        reportDay != null,
                        "平均呼吸率",
                        reportDay != null ? String.valueOf(reportDay.breath.average) : "--",
                        "次/分钟",
                        TipContentType.DEFAULT,
                        "　　平均呼吸率是指在一定时间内呼吸周期（一次完整的吸气加呼气过程）的平均次数。老年人在静息状态下的平均呼吸率范围是每分钟12至20次。\n" +
                                "　　对于老年人，呼吸率的异常可能是多种疾病的早期信号，因此一旦发现呼吸频率偏离正常范围，应及时就医。此外，保持良好的生活习惯，定期进行健康检查，对于预防和早期发现呼吸系统疾病也非常重要。");
                showTip(tipBody);
                break;
            case "最慢呼吸率":
                tipBody = new TipBody(
                        "参考范围：≥12次/分钟",
                        reportDay != null ? NumberTool.getWordStatus(reportDay.breath.lowest_status, TipStatusType.DEFAULT) : "",
                        NumberTool.getColorStatus(reportDay != null ? reportDay.breath.lowest_status : 0),
                        reportDay != null,
                        "最慢呼吸率",
                        reportDay != null ? String.valueOf(reportDay.breath.lowest) : "--",
                        "次/分钟",
                        TipContentType.DEFAULT,
                        "　　最慢呼吸率是指在特定时间段里记录到的最低呼吸频率。如果呼吸频率低于每分钟12次，则被视为呼吸过缓。\n" +
                                "　　呼吸过缓可导致氧气供应不足，影响大脑和身体其他器官的功能，严重时可引起意识模糊、昏迷，甚至生命危险。");
                showTip(tipBody);
                break;
            case "最快呼吸率":
                tipBody = new TipBody(
                        "参考范围：≤20次/分钟",
                        reportDay != null ? NumberTool.getWordStatus(reportDay.breath.highest_status, TipStatusType.DEFAULT) : "",
                        NumberTool.getColorStatus(reportDay != null ? reportDay.breath.highest_status : 0),
                        reportDay != null,
                        "最快呼吸率",
                        reportDay != null ? String.valueOf(reportDay.breath.highest) : "--",
                        "次/分钟",
                        TipContentType.DEFAULT,
                        "　　最快呼吸率是指在特定时间段里记录到的最高呼吸频率。如果呼吸频率超过每分钟20次，通常被认为是呼吸过速。\n" +
                                "　　呼吸过速可导致氧气摄入不足，身体组织缺氧，引起心慌、心悸、头晕、乏力等症状，长期可能加重心脏负担，影响整体健康状态。");
                showTip(tipBody);
                break;
        }
    }

}
