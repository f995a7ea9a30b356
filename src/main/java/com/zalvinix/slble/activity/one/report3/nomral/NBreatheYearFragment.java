/*
 * Shows one year of breathing results: an overall status arc, AHI and variance readouts, a
 * twelve-bar monthly chart and a list of average, slowest and fastest rates, each with a popup
 * that explains it. Data comes from the activity-scoped ReportViewModel. A new year date updates
 * the heading and currentDate. A new year cycle is stored in reportCycle and passed to
 * freshReport, which either fills every view from it or resets them to "--". updateReport builds
 * the per-month cycle list that both the chart and the selected-month labels read. Tapping a bar
 * posts event 1045 with the bar index, and receiveEvent turns that index back into a month and a
 * rate.
 */
package com.zalvinix.slble.activity.one.report3.nomral;

import android.os.Bundle;
import android.text.TextUtils;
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

import com.github.mikephil.charting.components.Legend;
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
import com.zalvinix.slble.activity.one.report3.ReportViewModel;
import com.zalvinix.slble.activity.one.report3.adapter.NormalContentAdapter;
import com.zalvinix.slble.activity.one.report3.model.ReportContentItem;
import com.zalvinix.slble.activity.one.report3.model.TipBody;
import com.zalvinix.slble.activity.one.report3.model.TipContentType;
import com.zalvinix.slble.activity.one.report3.model.TipStatusType;
import com.zalvinix.slble.activity.one.report3.tool.ArcStatusBar;
import com.zalvinix.slble.activity.one.report3.tool.NumberTool;
import com.zalvinix.slble.model.report.ReportBreath;
import com.zalvinix.slble.model.report.cycle.HealthStage;
import com.zalvinix.slble.model.report.cycle.ReportCycle;
import com.zalvinix.slble.out.chart.TopRoundBarChartInViewPager;
import com.zalvinix.slble.out.popup.TipBottomPopup;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

//呼吸率年
public class NBreatheYearFragment extends MyBaseFragment<BasePresenter> {

    /**
     * Obtained in initData with the activity as owner, so it holds the activity's report state
     * rather than state owned by this fragment.
     */
    ReportViewModel reportViewModel;
    @BindView(R.id.reportDate)
    TextView reportDate;
    /**
     * Start of the displayed year; updateReport adds 0 to 11 months to it to name the months it
     * looks up, and adds no monthly entries while it is null.
     */
    DateTime currentDate;
    @BindView(R.id.ivVoice)
    ImageView ivVoice;

    @BindView(R.id.arcStatusBar)
    ArcStatusBar arcStatusBar;
    @BindView(R.id.tvStatus)
    TextView tvStatus;

    @BindView(R.id.tvAhiNum)
    TextView tvAhiNum;
    @BindView(R.id.tvAhiStatus)
    TextView tvAhiStatus;

    @BindView(R.id.tvVarianceNum)
    TextView tvVarianceNum;
    @BindView(R.id.tvVarianceStatus)
    TextView tvVarianceStatus;

    /**
     * Latest year report, or null when none is loaded; the click handlers and tip builders check
     * it before reading health_quality.
     */
    ReportCycle reportCycle;
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.tvSuggestion)
    TextView tvSuggestion;

    //是否是长辈模式
    boolean elderMode = false;

    NormalContentAdapter adapter;
    @BindView(R.id.tvInfo)
    TextView tvInfo;

    @BindView(R.id.tvChart0)
    TextView tvChart0;
    @BindView(R.id.tvChart1)
    TextView tvChart1;

    @BindView(R.id.chart)
    TopRoundBarChartInViewPager chart;

    /**
     * Month labels for chart indices 0 to 11, also used to name the selected or latest month.
     */
    String[] xVals = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    /**
     * One string per month: the rate as text, or "*" when that month has no stage. updateReport
     * rebuilds it, clearReport empties it, and receiveEvent reads it.
     */
    List<String> cycle = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState, View view, Bundle extras) {
        initChart();
        // Bars are placed at their month index, so the x value sent with event 1045 is the index
        // that receiveEvent looks up in cycle and xVals.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                EventBusUtils.sendEvent(new BaseEvent<>(1045, (int) e.getX()));
            }

            @Override
            public void onNothingSelected() {

            }
        });
        initRv();
    }

    /**
     * True shows every detail row, false only the first two; each render resets it to false.
     */
    boolean showMore = false;

    /**
     * Detail rows with abnormal ones first; updateReport and clearReport always leave three
     * entries, which setDetailList relies on when it takes the first two.
     */
    List<ReportContentItem> itemList;

    @Override
    protected void initData() {
        // Passing the activity as owner returns the same ReportViewModel instance for the whole
        // activity, so values set outside this fragment are visible here.
        reportViewModel = new ViewModelProvider(requireActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(ReportViewModel.class);
        // Reads the current value first so elderMode is set before the observer fires;
        // Boolean.TRUE.equals treats a null value as false.
        elderMode = Boolean.TRUE.equals(reportViewModel.getElderMode().getValue());
        reportViewModel.getElderMode().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                elderMode = aBoolean;
            }
        });

        // If the year date is still null, toString throws, the exception is caught, and the
        // heading keeps its old text.
        try {
            currentDate = reportViewModel.getYearDate().getValue();
            reportDate.setText(currentDate.toString("yyyy"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        reportViewModel.getYearDate().observe(this, new Observer<DateTime>() {
            @Override
            public void onChanged(DateTime dateTime) {
                try {
                    // Reads the LiveData again instead of using the dateTime parameter; both give
                    // the value that was just delivered.
                    currentDate = reportViewModel.getYearDate().getValue();
                    reportDate.setText(currentDate.toString("yyyy"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A null cycle is stored too, and freshReport then resets the screen instead of rendering.
        reportViewModel.getYearCycle().observe(this, new Observer<ReportCycle>() {
            @Override
            public void onChanged(ReportCycle reportCycle) {
                NBreatheYearFragment.this.reportCycle = reportCycle;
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
        int viewId = view.getId();
        // Posts 1027 with an empty payload; receiveEvent here only handles 1045.
        if (viewId == R.id.reportDate) {
            EventBusUtils.sendEvent(new BaseEvent<>(1027, ""));
        }
    }

    @OnClick({R.id.ivVoice})
    public void onViewClick3(View view) {
        int viewId = view.getId();
        // Posts 1020 with 11 only when a report is loaded; with none, the tap does nothing.
        if (viewId == R.id.ivVoice && reportCycle != null) {
            EventBusUtils.sendEvent(new BaseEvent<>(1020, 11));
        }
    }

    @OnClick({R.id.llBottom})
    public void onViewClick2(View view) {
        int viewId = view.getId();
        // Posts 1049 with an empty payload.
        if (viewId == R.id.llBottom) {
            EventBusUtils.sendEvent(new BaseEvent<>(1049, ""));
        }
    }

    /**
     * 显示弹框
     */
    @OnClick({R.id.ivTip0, R.id.ivTip1})
    public void showTips2(View view) {

        // ivTip0 explains the variance index and ivTip1 the AHI. Without a report, the status word
        // is empty, the colour comes from status 0, the value shows "--" and the fourth argument,
        // reportCycle != null, is false.
        TipBody body = null;
        int viewId = view.getId();
        switch (viewId) {
            case R.id.ivTip0:
                body = new TipBody("参考范围：<6", reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.breath.variance_index_status, TipStatusType.DEFAULT) : "", NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.breath.variance_index_status), reportCycle != null, "呼吸变异指数", reportCycle != null ? reportCycle.health_quality.breath.variance_index + "" : "--", "", TipContentType.DEFAULT, "　　指综合呼吸率变异性的各项指标判断用户的身体状态，单个指标异常可能不会引起综合指标异常。指数＜6为正常，≥6为异常。");
                showTip(body);
                break;
            case R.id.ivTip1:
                body = new TipBody("参考范围：<5次/小时", reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.breath.ahi_status, TipStatusType.AHI) : "", NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.breath.ahi_status), reportCycle != null, "AHI", reportCycle != null ? reportCycle.health_quality.breath.ahi + "" : "--", "", TipContentType.DEFAULT, "　　老年人的AHI（睡眠呼吸暂停低通气指数）用于评估睡眠期间呼吸暂停和低通气事件的严重程度。AHI通过计算每小时睡眠中呼吸暂停和低通气事件的总次数来确定。\n轻度睡眠呼吸暂停：5 ≤ AHI < 15次/小时\n中度睡眠呼吸暂停：15 ≤ AHI < 30次/小时\n重度睡眠呼吸暂停：AHI ≥ 30次/小时\n　　老年人AHI指数异常，会导致心血管疾病风险增加、日间嗜睡与认知功能下降、代谢问题、精神健康问题以及呼吸系统负担加重，对于已有慢性阻塞性肺疾病（COPD）或其他呼吸系统疾病的老年人，AHI指数异常可能加重病情。");
                showTip(body);
                break;
        }
    }

    private void showTip(TipBody body) {
        // Each call builds a new bottom popup that closes on an outside touch, cannot be dragged
        // and sets the navigation bar to the white colour resource.
        new XPopup.Builder(requireContext()).hasShadowBg(true).dismissOnTouchOutside(true).enableDrag(false).navigationBarColor(ContextCompat.getColor(requireContext(), R.color.white)).asCustom(new TipBottomPopup(requireContext(), body)).show();
    }

    @OnClick({R.id.tvInfo})
    public void onShowMore() {
        // Re-renders from itemList, so updateReport or clearReport must already have filled it.
        showMore = !showMore;
        setDetailList();
    }

    private void setDetailList() {
        // Label and arrow show the state after the toggle: expanded gives "收起" and the up arrow.
        tvInfo.setText(showMore ? "收起" : "展开");
        tvInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), showMore ? R.mipmap.ic_report3_arrow_up : R.mipmap.ic_report3_arrow_down), null);
        if (showMore) {
            adapter.setList(itemList);
        } else {
            // The collapsed view keeps the first two rows, which are the abnormal ones when any
            // exist. For example, if only the fastest rate is abnormal, it shows fastest and then
            // average.
            List<ReportContentItem> realList = new ArrayList<>();
            realList.add(itemList.get(0));
            realList.add(itemList.get(1));
            adapter.setList(realList);
        }
    }

    //接收数据
    @Override
    protected void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        // 1045 carries the bar index posted by the chart listener.
        if (event.getCode() == 1045) {
            try {
                // Ignores indexes past the built months, for example after clearReport has left
                // cycle empty.
                if (cycle == null || cycle.size() <= (int) event.getData()) {
                    return;
                }
                // Checked separately because cycle can have fewer than twelve entries while xVals
                // always has twelve.
                if (xVals.length > (int) event.getData()) {
                    tvChart0.setText(xVals[(int) event.getData()] + "月");
                } else {
                    tvChart0.setText("");
                }

                String content = cycle.get((int) event.getData());
                tvChart1.setText(content + "次/分钟");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void freshReport() {

        // Renders fully when a cycle is loaded and resets every view otherwise.
        if (reportCycle != null) {
            updateReport(reportCycle);
        } else {
            clearReport();
        }

    }

    private void updateReport(ReportCycle report) {

        // Overall status picks the word, colour and arc value: -1 gives 35, 0 gives 65, 1 gives
        // 80, and any other value gives "优秀" with 95. The second argument, 500, is the same in
        // every case.
        switch (report.health_quality.breath.status) {
            case -1:
                tvStatus.setText("较差");
                tvStatus.setTextColor(0xFFFF3B30);
                arcStatusBar.showAnimation(35, 500);
                break;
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
            default:
                tvStatus.setText("优秀");
                tvStatus.setTextColor(0xFF3DA400);
                arcStatusBar.showAnimation(95, 500);
                break;
        }

        //ahi
        float avg = report.ahi_index;
        // The number comes from report.ahi_index but the tag comes from
        // health_quality.breath.ahi_status. The text starts in color_ed6400, and only the default
        // branch switches it to color_63A7D9.
        tvAhiNum.setText(String.valueOf(avg));
        tvAhiNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_ed6400));
        // Statuses 1 to 3 get "轻度", "中度" and "重度" with the same orange background; 0 and any other
        // value count as normal.
        switch (report.health_quality.breath.ahi_status) {
            case 1:
                tvAhiStatus.setText("轻度");
                tvAhiStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
                break;
            case 2:
                tvAhiStatus.setText("中度");
                tvAhiStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
                break;
            case 3:
                tvAhiStatus.setText("重度");
                tvAhiStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
                break;
            default:
                tvAhiStatus.setText("正常");
                tvAhiStatus.setBackgroundResource(R.drawable.bg_r_2_54c47d);
                tvAhiNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_63A7D9));
                break;
        }
        // Shown again because clearReport hides it.
        tvAhiStatus.setVisibility(View.VISIBLE);

        // Only variance status 0 is normal; any other value gets "异常" and the orange background
        // and text colour.
        tvVarianceNum.setText(NumberTool.txOne((float) report.breath_variance_index));
        if (report.health_quality.breath.variance_index_status == 0) {
            tvVarianceStatus.setText("正常");
            tvVarianceStatus.setBackgroundResource(R.drawable.bg_r_2_54c47d);
            tvVarianceNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_63A7D9));
        } else {
            tvVarianceStatus.setText("异常");
            tvVarianceStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
            tvVarianceNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_ed6400));
        }
        // Shown again because clearReport hides it.
        tvVarianceStatus.setVisibility(View.VISIBLE);

        cycle = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();

        // If health_stage is null, addAll throws and the exception is caught, leaving the list
        // empty so every month becomes "*".
        List<HealthStage> pressureCycle = new ArrayList<>();
        try {
            pressureCycle.addAll(report.health_quality.health_stage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Index of the next stage to examine. Matching assumes stages are in ascending month
        // order, because a stage behind this index is never checked again.
        int first = 0;
        // Example with stages for month offsets 0 and 2: i=0 matches stage 0 and sets first=1; i=1
        // checks only stage 1, which is offset 2, and adds "*" because it is the last stage; i=2
        // matches stage 1 and sets first=2; i=3 to 11 find first at the list size and add "*". The
        // result is rate, "*", rate, then nine "*".
        for (int i = 0; i < 12; i++) {
            // With currentDate null, no entry is added and cycle stays shorter than twelve.
            if (currentDate != null) {
                DateTime dateTime = currentDate.plusMonths(i);
                //取到对应月份的呼吸率
                if (first >= pressureCycle.size()) {
                    //没data
                    cycle.add("*");
                    colorList.add(0xFF63A7D9);
                }
                // While first is inside the list, the scan either matches and breaks or adds "*"
                // on reaching the last stage, so each month adds exactly one entry.
                for (int j = first; j < pressureCycle.size(); j++) {
                    HealthStage st = pressureCycle.get(j);
                    String date = dateTime.toString("yyyy-MM");
                    // The stage date must equal the month in "yyyy-MM" form; null stages and empty
                    // dates never match.
                    if (st != null && !TextUtils.isEmpty(st.date) && st.date.equals(date)) {
                        //添加数据
                        cycle.add(st.breath + "");
                        // A bar is blue only for 12–20 inclusive and orange otherwise. Months with
                        // "*" get blue too but have no bar.
                        if (st.breath <= 20 && st.breath >= 12) {
                            colorList.add(0xFF63A7D9);
                        } else {
                            colorList.add(0xFFED6400);
                        }
                        // Moves the start of the next month's scan past the stage just used.
                        first = j + 1;
                        break;
                    } else {
                        if (j == pressureCycle.size() - 1) {
                            //没data
                            cycle.add("*");
                            colorList.add(0xFF63A7D9);
                        }
                    }
                }
            }
        }
        LogUtil.e("==breathe-year==" + JsonHelp.toJson(cycle));
        // setChartData does not use the empty title.
        setChartData("", xVals, cycle, colorList);

        // Walks back from the last month to show the latest month with a non-zero rate as the
        // default selection. For example, with rates only in months 1 and 3, it shows "3月" and
        // that rate. Entries other than "*" must be integer text here because Integer.parseInt
        // reads them.
        for (int i = xVals.length - 1; i >= 0; i--) {
            String key = cycle.get(i);
            //"*"表示该月没有数据
            if ("*".equals(key) || Integer.parseInt(key) == 0) {
                // When every month is "*" or 0, the walk reaches index 0 and falls back to the
                // last label, "12月", with an empty value.
                if (i == 0) {
                    tvChart0.setText(xVals[xVals.length - 1] + "月");
                    tvChart1.setText("");
                }
            } else {
                tvChart0.setText(xVals[i] + "月");
                tvChart1.setText(key + "次/分钟");
                break;
            }
        }

        // This breath block feeds the three detail rows and the analysis and advice text.
        ReportBreath breath = report.health_quality.breath;
        // A new report always opens collapsed.
        showMore = false;
        itemList = new ArrayList<>();

        ReportContentItem item = new ReportContentItem();
        ReportContentItem item2 = new ReportContentItem();
        ReportContentItem item3 = new ReportContentItem();

        item.title = "平均呼吸率";
        item.tip = "参考值12-20次/分";
        item.num = breath.average + "次/分钟";
        item.status = breath.average_status;
        // -1, 0 and 1 map to "偏低", "正常" and "偏高"; any other status leaves statusTxt as the new
        // item had it.
        switch (item.status) {
            case -1:
                item.statusTxt = "偏低";
                break;
            case 0:
                item.statusTxt = "正常";
                break;
            case 1:
                item.statusTxt = "偏高";
                break;
        }

        item2.title = "最慢呼吸率";
        item2.tip = "参考值：≥12次/分钟";
        item2.num = breath.lowest + "次/分钟";
        item2.status = breath.lowest_status;
        // Slowest and fastest rates use only two states: 0 is normal and anything else is
        // abnormal.
        if (item2.status == 0) {
            item2.statusTxt = "正常";
        } else {
            item2.statusTxt = "异常";
        }

        item3.title = "最快呼吸率";
        item3.tip = "参考值：≤20次/分钟";
        item3.num = breath.highest + "次/分钟";
        item3.status = breath.highest_status;
        if (item3.status == 0) {
            item3.statusTxt = "正常";
        } else {
            item3.statusTxt = "异常";
        }

        // Abnormal rows are added first, then normal ones, each group in the order average,
        // slowest, fastest, so the two-row collapsed view shows abnormal results first.
        if (item.status != 0) {
            itemList.add(item);
        }
        if (item2.status != 0) {
            itemList.add(item2);
        }
        if (item3.status != 0) {
            itemList.add(item3);
        }

        if (item.status == 0) {
            itemList.add(item);
        }
        if (item2.status == 0) {
            itemList.add(item2);
        }
        if (item3.status == 0) {
            itemList.add(item3);
        }

        // Applies the new list with the collapsed state set above.
        setDetailList();
        tvReason.setText(breath.analysis);
        tvSuggestion.setText(breath.advice);

    }

    private void clearReport() {

        // Reset: the arc goes to 0, values show "--" in the 63A7D9 colour, and the status tags are
        // hidden.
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
        // Emptied so that later 1045 selections return early in receiveEvent.
        cycle = new ArrayList<>();
        // Clears the values but keeps the data set, so the next setChartData call reuses it.
        if (chart.getData() != null) {
            chart.getData().clearValues();
            chart.notifyDataSetChanged();
            chart.invalidate();
        }

        showMore = false;
        itemList = new ArrayList<>();

        ReportContentItem item = new ReportContentItem();
        ReportContentItem item2 = new ReportContentItem();
        ReportContentItem item3 = new ReportContentItem();

        item.title = "平均呼吸率";
        item.tip = "参考值12-20次/分";
        item.num = "--次/分钟";
        // -100 marks a placeholder row; checkPopup reads reportCycle, which is null here, so its
        // popups show "--" regardless.
        item.status = -100;
        item.statusTxt = "--";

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

        // Fixed order, so the collapsed view shows average and slowest.
        itemList.add(item);
        itemList.add(item2);
        itemList.add(item3);

        setDetailList();
        tvSuggestion.setText("");
        tvReason.setText("");

    }

    /**
     * Builds one bar per non-"*" entry at its list index, so months without data leave gaps. Each
     * value is trimmed and parsed as a float, and title is not used.
     */
    private void setChartData(String title, String[] xxVals, List<String> yDatas, List<Integer> colorList) {
        List<BarEntry> values = new ArrayList<>();
        // The top of the Y axis starts at 25 and rises to the ceiling of the largest value.
        int maxY = 25;
        for (int i = 0; i < yDatas.size(); i++) {
            if (!"*".equals(yDatas.get(i))) {
                float val = Float.parseFloat(yDatas.get(i).trim());
                values.add(new BarEntry(i, val));
                if (val > maxY) {
                    maxY = (int) Math.ceil(val);
                }
            }
        }

        // Above 25, the top rounds to five steps of (top / 5) + 1. For example, a largest value of
        // 32.4 gives ceil 33, step 6, granularity 7 and top 35; 26 gives step 5 and top 30. At or
        // below 25, the top stays 25 with steps of 5.
        int granularity = 5;
        if (maxY > 25) {
            int step = maxY / 5;
            granularity = step + 1;
            maxY = granularity * 5;
        } else {
            granularity = 5;
            maxY = 25;
        }
        YAxis yAxis = chart.getAxisLeft();
        // Y labels are shown as whole numbers.
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int) value + "";
            }
        });
        // The old maximum is cleared before the new one is set.
        yAxis.resetAxisMaximum();//重新设置最大值
        yAxis.setAxisMaximum(maxY);//设置Y轴最大值
        yAxis.setGranularity(granularity);

        XAxis xAxis = chart.getXAxis();
        // The formatter keeps this call's xxVals. The index wraps by modulo, and an empty array or
        // a negative value gives an empty label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                try {
                    if (value >= 0 && xxVals.length > 0) {
                        int offset = (int) (value % xxVals.length);
                        return xxVals[offset];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });
        try {
            // Reuse branch: it replaces values and colours in the existing data set and keeps the
            // styling set on first creation.
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                BarDataSet dataSet = (BarDataSet) chart.getBarData().getDataSetByIndex(0);
                dataSet.setValues(values);
                dataSet.setColors(colorList);
                // Notify and redraw are run on the UI thread through mActivity.
                mActivity.runOnUiThread(() -> {
                    chart.getData().notifyDataChanged();
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                });
            } else {
                // First creation, reached from initChart: bar values are hidden, highlight alpha
                // is 120, and each bar is 0.2 x units wide.
                BarDataSet dataSet;
                BarData data;
                dataSet = new BarDataSet(values, "");
                dataSet.setDrawValues(false);
                dataSet.setHighLightAlpha(120);

                dataSet.setColors(colorList);

                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(dataSet);

                data = new BarData(dataSets);
                data.setBarWidth(0.2f);

                chart.setBorderWidth(0);
                chart.setData(data);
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

    private void initChart() {
        chart.getDescription().setText("");
        chart.setNoDataText("");
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        // Twelve labels over -0.5 to 11.5 leave half a unit on each side, so the bars at indices 0
        // and 11 are fully drawn.
        xAxis.setLabelCount(12, false);
        xAxis.setAxisMaximum(11.5f);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(0xFFB3B3B3);
        XAxis.XAxisPosition position = XAxis.XAxisPosition.BOTTOM;
        xAxis.setPosition(position);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1);
        xAxis.setGridLineWidth(0);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawLabels(true);
        // A range of 0 to 25 with six labels gives steps of 5 until setChartData changes the
        // maximum.
        yAxis.setAxisMinimum(0);
        yAxis.setAxisMaximum(25);
        yAxis.setLabelCount(6);
        yAxis.setDrawAxisLine(false);
        yAxis.setTextColor(0x99000000);
        yAxis.setDrawGridLines(true);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        //清除视图
        List<Integer> colorList = new ArrayList<>();
        colorList.add(0xFF63A7D9);
        setChartData("", new String[]{}, new ArrayList<>(), colorList);

    }

    /**
     * Clicking a row opens the tip popup for that row.
     */
    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new NormalContentAdapter(requireContext());
        adapter.addItemClickListener(new ParentAdapter.onItemClickListener() {
            @Override
            public void itemClick(View v, Object o, int position) {
                checkPopup((ReportContentItem) o);
            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * Chooses the popup by row title, so titles must match those set in updateReport and
     * clearReport, or nothing opens. The average row words its status with TipStatusType.PRESSURE,
     * and the other two rows use DEFAULT. Without a report, the value shows "--".
     */
    private void checkPopup(ReportContentItem obj) {
        TipBody body = null;
        switch (obj.title) {
            case "平均呼吸率":
                body = new TipBody("参考范围：12-20次/分钟", reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.breath.average_status, TipStatusType.PRESSURE) : "", NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.breath.average_status), reportCycle != null, "平均呼吸率", reportCycle != null ? reportCycle.health_quality.breath.average + "" : "--", "次/分钟", TipContentType.DEFAULT, "　　平均呼吸率是指在一定时间内呼吸周期（一次完整的吸气加呼气过程）的平均次数。老年人在静息状态下的平均呼吸率范围是每分钟12至20次。\n　　对于老年人，呼吸率的异常可能是多种疾病的早期信号，因此一旦发现呼吸频率偏离正常范围，应及时就医。此外，保持良好的生活习惯，定期进行健康检查，对于预防和早期发现呼吸系统疾病也非常重要。");
                showTip(body);
                break;
            case "最快呼吸率":
                body = new TipBody("参考范围：≤20次/分钟", reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.breath.highest_status, TipStatusType.DEFAULT) : "", NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.breath.highest_status), reportCycle != null, "最快呼吸率", reportCycle != null ? reportCycle.health_quality.breath.highest + "" : "--", "次/分钟", TipContentType.DEFAULT, "　　最快呼吸率是指在特定时间段里记录到的最高呼吸频率。如果呼吸频率超过每分钟20次，通常被认为是呼吸过速。\n　　呼吸过速可导致氧气摄入不足，身体组织缺氧，引起心慌、心悸、头晕、乏力等症状，长期可能加重心脏负担，影响整体健康状态。");
                showTip(body);
                break;
            case "最慢呼吸率":
                body = new TipBody("参考范围：≥12次/分钟", reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.breath.lowest_status, TipStatusType.DEFAULT) : "", NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.breath.lowest_status), reportCycle != null, "最慢呼吸率", reportCycle != null ? reportCycle.health_quality.breath.lowest + "" : "--", "次/分钟", TipContentType.DEFAULT, "　　最慢呼吸率是指在特定时间段里记录到的最低呼吸频率。如果呼吸频率低于每分钟12次，则被视为呼吸过缓。\n　　呼吸过缓可导致氧气供应不足，影响大脑和身体其他器官的功能，严重时可引起意识模糊、昏迷，甚至生命危险。");
                showTip(body);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that supplies every view bound above, including llBottom, ivTip0 and ivTip1.
        return R.layout.fragment_report3_n_breathe_year;
    }

}
