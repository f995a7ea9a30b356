/*
 * Shows a one-year heart report. The activity-scoped ReportViewModel supplies the year date and a
 * ReportCycle, and each new cycle goes through freshReport. A cycle is drawn as a status arc, two
 * index readouts, a twelve-bar monthly heart-rate chart, a four-row detail list and analysis text;
 * a null cycle resets all of these to placeholders. Bar taps, the date label, the voice icon and
 * the bottom area post coded EventBus events instead of acting locally, and receiveEvent handles
 * the bar-tap code by reading the monthly values kept in cycle. Every render writes into the chart
 * and adapter built in initView, and the tip icons and detail rows open popups built from the
 * current reportCycle.
 */
package com.zalvinix.slble.activity.one.report3.nomral;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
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
import com.zalvinix.slble.model.report.ReportHeart;
import com.zalvinix.slble.model.report.cycle.HealthStage;
import com.zalvinix.slble.model.report.cycle.ReportCycle;
import com.zalvinix.slble.out.chart.TopRoundBarChartInViewPager;
import com.zalvinix.slble.out.popup.TipBottomPopup;
import com.zalvinix.slble.util.JsonHelp;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class NHeartYearFragment extends MyBaseFragment<BasePresenter> {
    @BindView(R.id.reportDate)
    TextView reportDate;
    @BindView(R.id.ivVoice)
    ImageView ivVoice;
    @BindView(R.id.arcStatusBar)
    ArcStatusBar arcStatusBar;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvHealthNum)
    TextView tvHealthNum;
    @BindView(R.id.tvHealthStatus)
    TextView tvHealthStatus;
    @BindView(R.id.tvVarianceNum)
    TextView tvVarianceNum;
    @BindView(R.id.tvVarianceStatus)
    TextView tvVarianceStatus;
    @BindView(R.id.chart)
    TopRoundBarChartInViewPager chart;
    @BindView(R.id.tvChart0)
    TextView tvChart0;
    @BindView(R.id.tvChart1)
    TextView tvChart1;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.tvSuggestion)
    TextView tvSuggestion;

    /**
     * Base date for the twelve months walked in updateReport: month k is currentDate plus k
     * months. While it is null, no months are matched and cycle stays empty.
     */
    DateTime currentDate;
    /**
     * Year data being shown. Null means no data, so freshReport clears the screen and the tip
     * popups show "--" with no status word.
     */
    ReportCycle reportCycle;
    ReportViewModel reportViewModel;
    /**
     * Set from the view model's current value in initData, then kept in step by its observer.
     */
    boolean elderMode = false;// 老人模式

    /**
     * One string per month, index-aligned with xVals and the chart's x positions: the heart value
     * as text, or "*" for a month with no data. Rebuilt on each render and read when a bar is
     * tapped.
     */
    List<String> cycle = new ArrayList<>();
    /**
     * The label at index k is shown for the month currentDate plus k months, both on the x axis
     * and in the selected-month readout.
     */
    String[] xVals = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

    /**
     * When false, setDetailList shows only rows 0 and 1 of itemList.
     */
    boolean showMore = false;// 是否展示更多内容
    /**
     * Holds all four rows once either render path has run, so the collapsed view can always take
     * rows 0 and 1.
     */
    List<ReportContentItem> itemList;
    NormalContentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report3_n_heart_year;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, View rootView, Bundle bundle) {
        // Styles the chart and creates its empty data set first, so later setChartData calls can
        // update that data set in place.
        initChart();

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                // Entries sit at x equal to their month index, so this cast gives the index into
                // cycle and xVals. The readout is updated in receiveEvent under code 1039, not
                // here.
                EventBusUtils.sendEvent(new BaseEvent<Integer>(1039, (int) e.getX()));
            }

            @Override
            public void onNothingSelected() {

            }
        });
        initRv();
    }

    @Override
    protected void initData() {
        // Scoping the view model to the activity lets this fragment read the same year date and
        // cycle as anything else bound to that activity.
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());

        reportViewModel = new ViewModelProvider(requireActivity(), factory).get(ReportViewModel.class);

        // Boolean.TRUE.equals treats a missing value as false instead of failing on unboxing.
        elderMode = Boolean.TRUE.equals(reportViewModel.getElderMode().getValue());
        reportViewModel.getElderMode().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                elderMode = aBoolean;
            }
        });

        // 当前日期
        try {
            // The catch covers a null year date, which leaves the date label unchanged and
            // currentDate null.
            currentDate = reportViewModel.getYearDate().getValue();
            reportDate.setText(currentDate.toString("yyyy"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportViewModel.getYearDate().observe(this, new Observer<DateTime>() {
            @Override
            public void onChanged(DateTime dateTime) {
                try {
                    // Reads the live value rather than the argument; both hold the date just
                    // posted.
                    currentDate = reportViewModel.getYearDate().getValue();
                    reportDate.setText(currentDate.toString("yyyy"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 年数据对象
        reportViewModel.getYearCycle().observe(this, new Observer<ReportCycle>() {
            @Override
            public void onChanged(ReportCycle c) {
                // Stored before freshReport because updateReport, the tip handlers and the voice
                // button all read this field.
                reportCycle = c;
                freshReport();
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
            // Posts code 1027 with an empty payload; what happens next is up to whoever listens on
            // the event bus.
            EventBusUtils.sendEvent(new BaseEvent<String>(1027, ""));
        }
    }

    @OnClick({R.id.ivVoice})
    public void onViewClick3(View view) {
        // The voice event (code 1020, payload 7) is posted only after a cycle has loaded.
        if (view.getId() == R.id.ivVoice) {
            // 语音播报
            if (reportCycle != null)
                EventBusUtils.sendEvent(new BaseEvent<Integer>(1020, 7));
        }
    }


    @OnClick({R.id.llBottom})
    public void onViewClick2(View view) {
        if (view.getId() == R.id.llBottom) {
            // Posts code 1049 with an empty payload for an event bus listener.
            EventBusUtils.sendEvent(new BaseEvent<String>(1049, ""));
        }
    }

    @OnClick({R.id.ivTip0, R.id.ivTip1})
    public void showTips2(View view) {
        TipBody tip = null;
        switch (view.getId()) {
            // The first icon opens a full explanation screen and passes the TipBody serialized to
            // JSON under the "data" extra; the second shows a bottom popup instead. With no cycle,
            // the status word is empty, the color is the one for status 0, the flag is false and
            // the value reads "--".
            case R.id.ivTip0:
                tip = new TipBody("参考范围：0.8-1.2", reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.health_index_status, TipStatusType.DEFAULT) : "",
                        NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.heart.health_index_status), reportCycle != null,
                        "心血管健康指数", reportCycle != null ? String.valueOf(reportCycle.health_index) : "--", "",
                        TipContentType.DEFAULT, "");
                startActivity(new Intent(requireActivity(), CardiovascularHealthExplainActivity.class).putExtra("data", JsonHelp.toJson(tip)));
                break;
            case R.id.ivTip1:
                tip = new TipBody("参考范围：<10", reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.variance_index_status, TipStatusType.DEFAULT) : "",
                        NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.heart.variance_index_status), reportCycle != null,
                        "心率变异指数", reportCycle != null ? String.valueOf(reportCycle.health_quality.heart.variance_index) : "--",
                        "", TipContentType.DEFAULT,
                        "　　指综合心率变异性的各项指标判断用户的身体状态，单个指标异常可能不会引起综合指标异常。");
                showTip(tip);
                break;
        }
    }

    /**
     * Bottom popup with a dimmed background and white navigation bar. Touching outside closes it,
     * and it cannot be dragged.
     */
    private void showTip(TipBody tip) {
        new XPopup.Builder(requireContext())
                .hasShadowBg(true)
                .dismissOnTouchOutside(true)
                .enableDrag(false)
                .navigationBarColor(ContextCompat.getColor(requireContext(), R.color.white))
                .asCustom(new TipBottomPopup(requireContext(), tip))
                .show();
    }

    @OnClick({R.id.tvInfo})
    public void onShowMore() {
        // Flipping the flag and re-rendering is enough, because itemList always keeps all four
        // rows whichever view is shown.
        showMore = !showMore;
        setDetailList();
    }

    private void setDetailList() {
        // The label reads collapse while expanded and expand while collapsed, with a matching up
        // or down arrow drawn after the text.
        tvInfo.setText(showMore ? "收起" : "展开");
        Drawable left = ContextCompat.getDrawable(requireContext(), showMore ? R.mipmap.ic_report3_arrow_up : R.mipmap.ic_report3_arrow_down);
        tvInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, left, null);

        if (showMore) {
            adapter.setList(itemList);
        } else {
            // The collapsed view copies rows 0 and 1 into a new list so itemList itself stays
            // complete. Because updateReport puts abnormal rows first, abnormal rows win these two
            // places over normal ones.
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
        // Code 1039 comes from the bar-tap listener, with the tapped month index as its payload.
        if (event.getCode() == 1039) {// 点击图表
            try {
                if (cycle == null && cycle.size() <= (int) event.getData()) return;

                // An index past the twelve labels blanks the month text instead of throwing.
                if (xVals.length > (int) event.getData()) {
                    tvChart0.setText(xVals[(int) event.getData()] + "月");
                } else {
                    tvChart0.setText("");
                }
                // Only months with numeric values get bars, so a tap normally lands on an entry
                // holding a number rather than "*".
                String count = cycle.get((int) event.getData());
                tvChart1.setText(count + "次/分钟");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void freshReport() {
        if (reportCycle != null) {
            updateReport(reportCycle);
        } else {// 无数据
            clearReport();
        }
    }

    @SuppressLint("SetTextI18n")
    private void clearReport() {
        // The no-data state: empty arc, dash text in the normal blue, and hidden status tags.
        arcStatusBar.showAnimation(0, 500);
        tvStatus.setText("--");
        tvStatus.setTextColor(Color.parseColor("#63A7D9"));
        tvHealthNum.setText("--");
        tvHealthNum.setTextColor(Color.parseColor("#63A7D9"));
        tvHealthStatus.setVisibility(View.INVISIBLE);

        tvVarianceNum.setText("--");
        tvVarianceNum.setTextColor(Color.parseColor("#63A7D9"));
        tvVarianceStatus.setVisibility(View.INVISIBLE);


        tvChart0.setText("");
        tvChart1.setText("");
        // Emptying the list means a later bar-tap lookup fails inside receiveEvent's catch instead
        // of showing a value from an earlier cycle.
        cycle = new ArrayList<>();
        // Clears the values but keeps the data set itself, so the next setChartData call takes its
        // reuse branch.
        if (chart.getData() != null) {// 清空数据
            chart.getData().clearValues();
            chart.notifyDataSetChanged();
            chart.invalidate();
        }


        // Every new cycle starts in the collapsed view.
        showMore = false;
        itemList = new ArrayList<>();
        ReportContentItem item0 = new ReportContentItem();
        ReportContentItem item1 = new ReportContentItem();
        ReportContentItem item2 = new ReportContentItem();
        ReportContentItem item3 = new ReportContentItem();
        // These titles must match the strings checkPopup switches on; the same four titles are set
        // in updateReport.
        item0.title = "平均晨脉";
        item0.tip = "参考值60-100次/分";
        item0.num = "--次/分钟";
        item0.status = -100;
        item0.statusTxt = "--";

        item1.title = "平均心率";
        item1.tip = "参考值60-100次/分";
        item1.num = "--次/分钟";
        item1.status = -100;
        item1.statusTxt = "--";

        item2.title = "最慢心率";
        item2.tip = "参考值：≥60次/分钟";
        item2.num = "--次/分钟";
        item2.status = -100;
        item2.statusTxt = "--";

        item3.title = "最快心率";
        item3.tip = "参考值：≤100次/分钟";
        item3.num = "--次/分钟";
        item3.status = -100;
        item3.statusTxt = "--";
        itemList.add(item0);
        itemList.add(item1);
        itemList.add(item2);
        itemList.add(item3);
        // With the fixed order used here, the collapsed list shows morning pulse and average heart
        // rate.
        setDetailList();


        tvReason.setText("");
        tvSuggestion.setText("");
    }

    /**
     * Renders a non-null cycle and reads health_quality.heart directly, so the cycle must carry
     * heart data. Every widget that clearReport resets is written again here.
     */
    @SuppressLint("SetTextI18n")
    private void updateReport(ReportCycle data) {
        // 健康状态
        switch (data.health_quality.heart.status) {
            // Maps the overall heart status to a label, a color and an arc fill: -1 is poor at 35,
            // 0 is fair at 65, 1 is good at 80, and 2 or any other value is excellent at 95.
            case -1:
                tvStatus.setText("较差");
                tvStatus.setTextColor(Color.parseColor("#FF3B30"));
                arcStatusBar.showAnimation(35, 500);
                break;
            case 0:
                tvStatus.setText("一般");
                tvStatus.setTextColor(Color.parseColor("#63A7D9"));
                arcStatusBar.showAnimation(65, 500);
                break;
            case 1:
                tvStatus.setText("良好");
                tvStatus.setTextColor(Color.parseColor("#3DA400"));
                arcStatusBar.showAnimation(80, 500);
                break;
            case 2:
            default:
                tvStatus.setText("优秀");
                tvStatus.setTextColor(Color.parseColor("#3DA400"));
                arcStatusBar.showAnimation(95, 500);
                break;
        }

        // The index is converted to float before display, so String.valueOf prints at least one
        // decimal place, for example 1.0.
        float healthData = (float) data.health_index;
        tvHealthNum.setText(String.valueOf(healthData));
        // Status 0 gets the green normal tag and a blue number. Any other status gets the orange
        // abnormal tag, and the number's text color is not set in that branch.
        if (data.health_quality.heart.health_index_status == 0) {
            tvHealthStatus.setText("正常");
            tvHealthStatus.setBackgroundResource(R.drawable.bg_r_2_54c47d);
            tvHealthNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_63A7D9));
        } else {
            tvHealthStatus.setText("异常");
            tvHealthStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
        }
        tvHealthStatus.setVisibility(View.VISIBLE);

        // The variance readout follows the same rule as the health index: status 0 is normal,
        // anything else abnormal.
        tvVarianceNum.setText(NumberTool.txOne((float) data.health_quality.heart.variance_index));
        if (data.health_quality.heart.variance_index_status == 0) {
            tvVarianceStatus.setText("正常");
            tvVarianceStatus.setBackgroundResource(R.drawable.bg_r_2_54c47d);
            tvVarianceNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_63A7D9));
        } else {
            tvVarianceStatus.setText("异常");
            tvVarianceStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
        }
        tvVarianceStatus.setVisibility(View.VISIBLE);

        cycle = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<HealthStage> data0 = new ArrayList<>();
        // addAll throws on a null stage list; catching it leaves data0 empty, so every month
        // becomes "*".
        try {
            data0.addAll(data.health_quality.health_stage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 按月匹配数据，无数据的月份用 "*" 占位
        int flag = 0;
        // flag is the index of the first stage not yet matched. Each month scans forward from flag
        // for a stage dated with that month's "yyyy-MM", so stages must be in ascending date order
        // and each is used at most once. Each month adds exactly one entry to cycle and one to
        // colors. Example: stages for March and May with currentDate in January give
        // "*","*",March,"*",May, then "*" for the remaining months.
        for (int k = 0; k < 12; k++) {
            // Without a year date nothing is added for any month, so cycle stays empty.
            if (currentDate == null) continue;
            DateTime dateTime = currentDate.plusMonths(k);
            // All stages are already used, so this month gets a placeholder and the inner loop
            // below does not run.
            if (flag >= data0.size()) {
                cycle.add("*");
                colors.add(Color.parseColor("#63A7D9"));
            }

            for (int i = flag; i < data0.size(); i++) {
                HealthStage value = data0.get(i);
                String dateValue = dateTime.toString("yyyy-MM");
                // Dates are compared as exact "yyyy-MM" strings; a null stage or a blank date
                // never matches.
                if (value != null && !TextUtils.isEmpty(value.date) && value.date.equals(dateValue)) {
                    cycle.add(value.heart + "");
                    // Values below 60 or above 100 are drawn orange, and the rest blue.
                    if (value.heart > 100 || value.heart < 60) {// 异常
                        colors.add(Color.parseColor("#ED6400"));
                    } else {
                        colors.add(Color.parseColor("#63A7D9"));
                    }
                    flag = i + 1;
                    break;
                }
                // Reaching the last stage without a match makes this month a placeholder, while
                // flag stays put so the same stages are searched again for the next month.
                if (i == data0.size() - 1) {
                    cycle.add("*");
                    colors.add(Color.parseColor("#63A7D9"));
                }
            }
        }
        // Placeholders are passed through; setChartData skips them, so those months have no bar.
        setChartData("", xVals, cycle, colors);

        int selectNum = 0;// 默认选中数值
        // The default readout is the latest month with a non-zero value, found by scanning from
        // month 12 down, and a "*" counts as 0. Example: a cycle ending in "72","*","*" selects
        // month 10 and shows 72. If every month is "*" or 0, the label falls back to month 12 and
        // the value is left empty.
        for (int s = xVals.length - 1; s >= 0; s--) {
            String count = cycle.get(s);
            selectNum = "*".equals(count) ? 0 : Integer.parseInt(count);// 无数据的月份按0处理
            if (selectNum != 0) {
                tvChart0.setText(xVals[s] + "月");
                tvChart1.setText(count + "次/分钟");
                break;
            }
            if (s == 0) {
                tvChart0.setText(xVals[xVals.length - 1] + "月");
                tvChart1.setText("");
            }
        }

        ReportHeart heart = data.health_quality.heart;
        showMore = false;
        itemList = new ArrayList<>();
        ReportContentItem item0 = new ReportContentItem();
        ReportContentItem item1 = new ReportContentItem();
        ReportContentItem item2 = new ReportContentItem();
        ReportContentItem item3 = new ReportContentItem();
        item0.title = "平均晨脉";
        item0.tip = "参考值60-100次/分";
        item0.num = heart.morning_pulse + "次/分钟";
        item0.status = heart.morning_pulse_status;
        // For the two averaged rows, only -1, 1 and 0 set a status text; any other status leaves
        // statusTxt as ReportContentItem starts it.
        switch (item0.status) {
            case -1:
                item0.statusTxt = "偏低";
                break;
            case 1:
                item0.statusTxt = "偏高";
                break;
            case 0:
                item0.statusTxt = "正常";
                break;
        }


        item1.title = "平均心率";
        item1.tip = "参考值60-100次/分";
        item1.num = heart.average + "次/分钟";
        item1.status = heart.average_status;
        switch (item1.status) {
            case -1:
                item1.statusTxt = "偏低";
                break;
            case 1:
                item1.statusTxt = "偏高";
                break;
            case 0:
                item1.statusTxt = "正常";
                break;
        }


        item2.title = "最慢心率";
        item2.tip = "参考值：≥60次/分钟";
        item2.num = heart.lowest + "次/分钟";
        item2.status = heart.lowest_status;
        // The slowest and fastest rows use a two-way split: any non-zero status is abnormal.
        if (item2.status != 0)
            item2.statusTxt = "异常";
        else
            item2.statusTxt = "正常";

        item3.title = "最快心率";
        item3.tip = "参考值：≤100次/分钟";
        item3.num = heart.highest + "次/分钟";
        item3.status = heart.highest_status;
        if (item3.status != 0)
            item3.statusTxt = "异常";
        else
            item3.statusTxt = "正常";

        // itemList is built as abnormal rows first, then normal rows, each group in the fixed
        // order morning pulse, average, slowest, fastest. Example: if only the fastest rate is
        // abnormal, the order is fastest, morning pulse, average, slowest, and the collapsed view
        // shows fastest and morning pulse.
        if (item0.status != 0) {
            itemList.add(item0);
        }
        if (item1.status != 0) {
            itemList.add(item1);
        }
        if (item2.status != 0) {
            itemList.add(item2);
        }
        if (item3.status != 0) {
            itemList.add(item3);
        }

        if (item0.status == 0) {
            itemList.add(item0);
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

        // showMore was reset above, so each new cycle opens with two rows.
        setDetailList();

        // Analysis and advice text come straight from the cycle's heart data.
        tvReason.setText(heart.analysis);
        tvSuggestion.setText(heart.advice);
    }

    /**
     * Fixed chart setup: no zoom and no legend. Twelve x slots span -0.5 to 11.5 so bars at 0 to
     * 11 are centered, and the left axis starts at 0 with six labels; its maximum of 200 here is
     * replaced on every setChartData call. The empty call at the end creates the single data set
     * that later calls update in place.
     */
    private void initChart() {
        chart.getDescription().setText("");
        chart.setNoDataText("");
        chart.setPinchZoom(false);// 能否两指缩放
        chart.setDrawBarShadow(false);// 是否绘制柱形阴影背景
        chart.setDrawGridBackground(false);// 是否绘制表格背景
        chart.setScaleEnabled(false);// 缩放
        chart.setDrawGridBackground(false);// 是否显示表格颜色
        chart.getLegend().setEnabled(false);// 是否显示图例

        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(12);
        xAxis.setAxisMaximum(11 + 0.5f);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(0xFFB3B3B3);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawGridLines(false);// 不绘制网格线
        xAxis.setGranularity(1f);// 最小值，防止缩放的时候，能够显示足够的坐标轴
        xAxis.setGridLineWidth(0f);// 竖表格间隔线宽

        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setDrawLabels(true);
        axisLeft.setAxisMinimum(0);
        axisLeft.setAxisMaximum(200);
        axisLeft.setLabelCount(6);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setTextColor(0x99000000);
        axisLeft.setDrawGridLines(true);// 绘制网格线

        YAxis axisRight = chart.getAxisRight();// 获取右侧表格
        axisRight.setDrawLabels(false);// 绘制标签
        axisRight.setDrawAxisLine(false);// 绘制轴线
        axisRight.setDrawGridLines(false);// 右侧表格不显示网格线

        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#63A7D9"));
        setChartData("", new String[]{}, new ArrayList<>(), colors);
    }

    /**
     * 设置数据
     *
     * @param key         数据组名称
     * @param xValues     x轴数值
     * @param yValues     y轴数值
     * @param barColorset 柱子颜色
     */
    private void setChartData(String key, String[] xValues, List<String> yValues, List<Integer> barColorset) {
        // Only numeric entries become bars, each at x equal to its list index, so skipping "*"
        // entries does not shift the later months.
        List<BarEntry> yValue = new ArrayList<>();// 数据
        int maxScale = 100;// 最大值
        for (int i = 0; i < yValues.size(); i++) {
            if ("*".equals(yValues.get(i))) continue;
            float step = Float.parseFloat(yValues.get(i).trim());
            yValue.add(new BarEntry(i, step));// 赋值
            if (step > maxScale)
                maxScale = (int) Math.ceil(step);
        }
        // The left axis top stays 100 with a step of 20 unless a value exceeds 100. Then the top
        // is raised to the next multiple of 5 above the largest value, and the step becomes a
        // fifth of it. Example: a largest value of 143 gives num 29, top 145 and step 29; a
        // largest value of 105 gives top 110 and step 22.
        int granularity = 20;
        if (maxScale > 100) {
            int num = maxScale / 5 + 1;// 向上取整
            maxScale = num * 5;
            granularity = num;
        }

        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int) value + "";
            }
        });
        // The maximum set by initChart or by the previous call is reset before the new one is
        // applied.
        axisLeft.resetAxisMaximum();
        axisLeft.setAxisMaximum(maxScale);
        axisLeft.setGranularity(granularity);

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                try {
                    if (value < 0 || xValues.length <= 0)
                        return "";
                    // The modulo maps any x back into the label array. With twelve labels, x 0 to
                    // 11 show "1" to "12", and a negative x or an empty array gives an empty
                    // string.
                    int i = (int) (value % xValues.length);
                    return xValues[i];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });


        try {
            // If a data set already exists, its values and colors are replaced in place. Otherwise
            // a new one is built with values hidden, highlight alpha 120 and bar width 0.2. Both
            // branches post the chart refresh to the UI thread.
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                BarDataSet barDataSet = (BarDataSet) chart.getBarData().getDataSetByIndex(0);
                barDataSet.setValues(yValue);
                barDataSet.setColors(barColorset);

                mActivity.runOnUiThread(() -> {
                    chart.getData().notifyDataChanged();
                    chart.notifyDataSetChanged();
                    chart.invalidate();

                });
            } else {
                BarDataSet barDataSet = new BarDataSet(yValue, key);
                barDataSet.setDrawValues(false);// 是否显示数值于柱状图顶部
                barDataSet.setHighLightAlpha(120);// 高亮样式
                barDataSet.setColors(barColorset);

                List<IBarDataSet> iBarDataSets = new ArrayList<>();
                iBarDataSets.add(barDataSet);
                BarData barData = new BarData(iBarDataSets);
                barData.setBarWidth(0.2F);//设置柱子宽度
                chart.setBorderWidth(0);
                chart.setData(barData);
                mActivity.runOnUiThread(() -> {
                    chart.getData().notifyDataChanged();
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows are stacked vertically, and a tap on a row passes the tapped ReportContentItem to
     * checkPopup.
     */
    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new NormalContentAdapter(requireContext());
        adapter.addItemClickListener(new ParentAdapter.onItemClickListener() {
            @Override
            public void itemClick(View view, Object item, int position) {
                checkPopup((ReportContentItem) item);
            }
        });
        rv.setAdapter(adapter);
    }

    private void checkPopup(ReportContentItem item) {
        TipBody tip = null;
        // Switches on the row title, so a title not listed here shows nothing. The values shown
        // come from reportCycle, not from the row, and read "--" when no cycle is loaded. The two
        // averaged rows use PRESSURE status wording, while the slowest and fastest rows use
        // DEFAULT.
        switch (item.title) {
            case "平均晨脉":
                tip = new TipBody("参考范围：60-100次/分钟", reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.morning_pulse_status, TipStatusType.PRESSURE) : "",
                        NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.heart.morning_pulse_status), reportCycle != null,
                        "晨脉", reportCycle != null ? String.valueOf(reportCycle.health_quality.heart.morning_pulse) : "--", "次/分钟",
                        TipContentType.DEFAULT, "　　晨脉，即早晨醒来后静息状态下的脉搏次数，这个数值反映了在经过一夜的休息后，清晨醒来时心脏的跳动频率。老年人正常范围通常是每分钟60到100次。如果晨脉持续偏离正常范围，应咨询医生，以排除潜在的健康问题，如心脏疾病、药物副作用或其他内科疾病。同时，突发的晨脉变化也应引起注意，可能需要及时医疗干预。");
                showTip(tip);
                break;
            case "平均心率":
                tip = new TipBody("参考范围：60-100次/分钟", reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.average_status, TipStatusType.PRESSURE) : "",
                        NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.heart.average_status), reportCycle != null,
                        "平均心率", reportCycle != null ? String.valueOf(reportCycle.health_quality.heart.average) : "--", "次/分钟",
                        TipContentType.DEFAULT, "　　平均心率是指在特定时间段内，心脏跳动次数的平均值，通常以每分钟心跳次数（bpm，即beats per minute）来表示。老年人在休息时正常的心跳范围是60至100次/分。");
                showTip(tip);
                break;
            case "最快心率":
                tip = new TipBody("参考范围：≤100次/分钟", reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.highest_status, TipStatusType.DEFAULT) : "",
                        NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.heart.highest_status), reportCycle != null,
                        "最快心率", reportCycle != null ? String.valueOf(reportCycle.health_quality.heart.highest) : "--", "次/分钟",
                        TipContentType.DEFAULT, "　　最快心率是指在特定时间段内心脏跳动的最快心率值，老年人心率高于100次/分以上称为心率过速，心率过快是有危险的。老年人本身心脏功能有所退化，心率过快会增加心肌的耗氧量，加重心脏负担。长期的心率过快会引起心衰，心脏扩大，严重的时候会危及生命。");
                showTip(tip);
                break;
            case "最慢心率":
                tip = new TipBody("参考范围：≥60次/分钟", reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.lowest_status, TipStatusType.DEFAULT) : "",
                        NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.heart.lowest_status), reportCycle != null,
                        "最慢心率", reportCycle != null ? String.valueOf(reportCycle.health_quality.heart.lowest) : "--", "次/分钟",
                        TipContentType.DEFAULT, "　　最慢心率是指在特定时间段内心脏跳动的最慢心率值，老年人如果心率低于60次/分，属于心率过缓，对心脏排血量会有明显影响，机体代偿能力会下降，很有可能会导致脑供血不足，从而出现头晕，嗜睡或者是晕厥，黑蒙。特别是改变体位以后，就容易导致晕倒，甚至还会引起外伤等情况。");
                showTip(tip);
                break;
        }
    }
}
