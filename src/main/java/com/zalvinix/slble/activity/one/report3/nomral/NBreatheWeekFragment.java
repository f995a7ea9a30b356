/*
 * Renders a weekly breathing report: a graded status arc, AHI and variance figures with status
 * badges, a seven-day bar chart of per-day breath rates, and an expandable list of average, lowest
 * and highest rate items. initView prepares the chart and list. initData takes the activity-scoped
 * ReportViewModel and observes its elder-mode flag, week end date and week cycle. Each emitted
 * cycle passes through freshReport to either updateReport or clearReport. updateReport counts the
 * seven chart days back from currentDate, so the week date must be set before a cycle arrives.
 * Taps are forwarded as EventBus events with numeric codes, and a bar tap comes back through
 * receiveEvent as code 1043.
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

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Fragment for the breathing tab of the weekly report; every view below is bound by ButterKnife
 * from the layout returned by getLayoutId.
 */
public class NBreatheWeekFragment extends MyBaseFragment<BasePresenter> {
    @BindView(R.id.reportDate)
    TextView reportDate;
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
    @BindView(R.id.tvChart0)
    TextView tvChart0;
    @BindView(R.id.tvChart1)
    TextView tvChart1;
    @BindView(R.id.chart)
    TopRoundBarChartInViewPager chart;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvSuggestion)
    TextView tvSuggestion;
    @BindView(R.id.tvReason)
    TextView tvReason;
    /**
     * Adapter for the detail list; created in initRv and fed only through setDetailList.
     */
    NormalContentAdapter adapter;
    /**
     * Shared with the hosting activity, so the week date and cycle it carries are the same ones
     * other fragments of that activity see.
     */
    ReportViewModel reportViewModel;

    /**
     * Mirrors the view model's elder-mode flag; it is set once in initData and then kept current
     * by its observer.
     */
    boolean elderMode = false;
    /**
     * Chart slot i is labelled xVals[i] and holds the day that is currentDate minus (6 - i) days,
     * so index 0 is the oldest day and index 6 is currentDate itself.
     */
    String[] xVals = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Last day of the displayed week; the header shows it together with the day six days earlier.
     */
    DateTime currentDate;
    /**
     * Null means no report is loaded, and the tip builders and voice button check this before they
     * read any report fields.
     */
    ReportCycle reportCycle;
    /**
     * One string per chart slot, either the day's breath value or "*" when that day has no entry;
     * updateReport always fills exactly seven, clearReport empties it, and receiveEvent reads it.
     */
    List<String> cycle = new ArrayList<>();

    /**
     * True when the detail list shows every item; false limits it to the first two.
     */
    boolean showMore = false;
    /**
     * Full set of detail rows; both builders put exactly three items in it, which setDetailList's
     * collapsed branch depends on.
     */
    List<ReportContentItem> itemList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report3_n_breathe_week;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView, Bundle bundle) {
        // The chart is configured and given its initial empty data set before the selection
        // listener is attached.
        initChart();
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The bar's x value is its slot index 0 to 6; code 1043 is the one this fragment's
                // receiveEvent turns into the day label and rate text.
                EventBusUtils.sendEvent(new BaseEvent<>(1043, (int) e.getX()));
            }

            @Override
            public void onNothingSelected() {

            }
        });

        initRv();
    }

    @Override
    protected void initData() {

        // Scoping the provider to requireActivity() rather than to this fragment gives back the
        // one ReportViewModel the activity holds.
        ViewModelProvider.AndroidViewModelFactory androidViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());
        reportViewModel = new ViewModelProvider(requireActivity(), androidViewModelFactory).get(ReportViewModel.class);

        // Boolean.TRUE.equals treats a null LiveData value as false.
        elderMode = Boolean.TRUE.equals(reportViewModel.getElderMode().getValue());
        reportViewModel.getElderMode().observe(this, aBoolean -> elderMode = aBoolean);

        // Sets the header immediately from whatever week date is already stored; a null date makes
        // minusDays throw, and the catch leaves the header unchanged.
        try {
            currentDate = reportViewModel.getWeekDate().getValue();
            // Formats as start~end in MM.dd, where start is six days before currentDate, giving a
            // seven-day span that includes both ends.
            reportDate.setText(currentDate.minusDays(6).toString("MM.dd") + "~" + currentDate.toString("MM.dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The observer re-reads getValue() instead of using its argument, which yields the same
        // date, and refreshes both currentDate and the header.
        reportViewModel.getWeekDate().observe(this, time -> {
            try {
                currentDate = reportViewModel.getWeekDate().getValue();
                reportDate.setText(currentDate.minusDays(6).toString("MM.dd") + "~" + currentDate.toString("MM.dd"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Every emission, null included, replaces reportCycle, and freshReport then either fills
        // or blanks the whole screen.
        reportViewModel.getWeekCycle().observe(this, cycle -> {
            reportCycle = cycle;
            freshReport();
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
     * Tapping the date range only posts event 1025 with an empty payload; any handling happens
     * outside this fragment.
     */
    @OnClick({R.id.reportDate})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.reportDate: {
                EventBusUtils.sendEvent(new BaseEvent<>(1025, ""));
                break;
            }
        }
    }

    @OnClick({R.id.ivVoice})
    public void onViewClick3(View view) {
        switch (view.getId()) {
            case R.id.ivVoice: {
                // The voice event is sent only when a report is loaded. Index 9 is breath for the week.
                if (reportCycle == null) {
                    return;
                }
                EventBusUtils.sendEvent(new BaseEvent<>(1020, 9));
                break;
            }
        }
    }

    @OnClick({R.id.llBottom})
    public void onViewClick2(View view) {
        switch (view.getId()) {
            case R.id.llBottom: {
                // Tapping the bottom area posts event 1049 with an empty payload.
                EventBusUtils.sendEvent(new BaseEvent<>(1049, ""));
                break;
            }
        }
    }

    /**
     * Both tips fall back to an empty status word, the colour for status 0, a false flag and a
     * value of "--" when no report is loaded; otherwise they take the variance or AHI status and
     * value from the report's breath block.
     */
    @OnClick({R.id.ivTip0, R.id.ivTip1})
    public void showTips2(View view) {
        switch (view.getId()) {
            case R.id.ivTip0: {
                TipBody tip = new TipBody(
                        "参考范围：<6",
                        reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.breath.variance_index_status, TipStatusType.DEFAULT) : "",
                        NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.breath.variance_index_status),
                        reportCycle != null, "呼吸变异指数", reportCycle != null ? String.valueOf(reportCycle.health_quality.breath.variance_index) : "--", ""
                        , TipContentType.DEFAULT, "　　指综合呼吸率变异性的各项指标判断用户的身体状态，单个指标异常可能不会引起综合指标异常。指数＜6为正常，≥6为异常。"
                );
                showTip(tip);
                break;
            }
            case R.id.ivTip1: {

                TipBody tip = new TipBody(
                        "参考范围：<5次/小时",
                        reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.breath.ahi_status, TipStatusType.AHI) : "",
                        NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.breath.ahi_status),
                        reportCycle != null, "AHI", reportCycle != null ? String.valueOf(reportCycle.health_quality.breath.ahi) : "--", ""
                        , TipContentType.DEFAULT, "　　老年人的AHI（睡眠呼吸暂停低通气指数）用于评估睡眠期间呼吸暂停和低通气事件的严重程度。AHI通过计算每小时睡眠中呼吸暂停和低通气事件的总次数来确定。\n" +
                        "轻度睡眠呼吸暂停：5 ≤ AHI < 15次/小时\n" +
                        "中度睡眠呼吸暂停：15 ≤ AHI < 30次/小时\n" +
                        "重度睡眠呼吸暂停：AHI ≥ 30次/小时\n" +
                        "　　老年人AHI指数异常，会导致心血管疾病风险增加、日间嗜睡与认知功能下降、代谢问题、精神健康问题以及呼吸系统负担加重，对于已有慢性阻塞性肺疾病（COPD）或其他呼吸系统疾病的老年人，AHI指数异常可能加重病情。");
                showTip(tip);
                break;
            }
        }
    }

    /**
     * Opens the tip as a bottom popup with a shadowed background that closes on an outside touch,
     * cannot be dragged, and sets the navigation bar to white while shown.
     */
    private void showTip(TipBody data) {
        new XPopup.Builder(requireContext()).hasShadowBg(true).dismissOnTouchOutside(true).enableDrag(false).navigationBarColor(ContextCompat.getColor(requireContext(), R.color.white)).asCustom(new TipBottomPopup(requireContext(), data)).show();
    }

    @OnClick(R.id.tvInfo)
    public void onShowMore() {
        // Each tap flips between collapsed and expanded, and setDetailList redraws the label, the
        // arrow and the rows.
        showMore = !showMore;
        setDetailList();
    }

    /**
     * Updates the toggle text and arrow icon first, then swaps the adapter's rows. The collapsed
     * branch reads indexes 0 and 1 directly, so itemList must already hold at least two items,
     * which clearReport or updateReport guarantees.
     */
    private void setDetailList() {
        tvInfo.setText(showMore ? "收起" : "展开");
        tvInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), showMore ? com.zalvinix.slble.R.mipmap.ic_report3_arrow_up : com.zalvinix.slble.R.mipmap.ic_report3_arrow_down), null);

        if (showMore) {
            adapter.setList(itemList);
        } else {
            // The collapsed view copies the first two rows into a new list, so the adapter never
            // holds a shortened itemList itself.
            List<ReportContentItem> showList = new ArrayList<>();
            showList.add(itemList.get(0));
            showList.add(itemList.get(1));
            adapter.setList(showList);
        }
    }

    @Override
    protected void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 1043: {
                try {
                    // The payload is used as the slot index; the size check and the bound of 7
                    // keep both cycle and xVals in range, while a negative index or a non-integer
                    // payload throws inside the try and is only logged.
                    if (cycle != null && cycle.size() > (int) event.getData() && (int) event.getData() < 7) {
                        String data = cycle.get((int) event.getData());
                        tvChart0.setText(xVals[(int) event.getData()]);
                        // Shows the slot's stored string followed by the per-minute unit for the
                        // selected bar.
                        tvChart1.setText(data + "次/分钟");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
        }
    }

    /**
     * A null cycle means no report for the week, so the screen is blanked rather than left with
     * the previous week's figures.
     */
    private void freshReport() {
        if (reportCycle != null) {
            updateReport(reportCycle);
        } else {
            clearReport();
        }
    }

    /**
     * Puts every widget back into its no-data state: arc at 0, dashes in blue, badges hidden,
     * chart values cleared, and three placeholder rows with status -100 and "--" shown collapsed.
     */
    private void clearReport() {
        arcStatusBar.showAnimation(0, 500);
        tvStatus.setText("--");
        tvStatus.setTextColor(0xff63a7d9);

        tvAhiNum.setText("--");
        tvAhiNum.setTextColor(0xff63a7d9);
        tvAhiStatus.setVisibility(View.INVISIBLE);

        tvVarianceNum.setText("--");
        tvVarianceNum.setTextColor(0xff63a7d9);
        tvVarianceStatus.setVisibility(View.INVISIBLE);

        tvChart0.setText("");
        tvChart1.setText("");
        // Clearing cycle makes a later bar-selection event fail the size check in receiveEvent, so
        // no stale day value is shown.
        cycle = new ArrayList<>();

        // Only the values are cleared, and the data set itself is kept, so the next setChartData
        // call takes its in-place update branch.
        if (chart.getData() != null) {
            chart.getBarData().clearValues();
            chart.notifyDataSetChanged();
            chart.invalidate();
        }

        showMore = false;
        itemList = new ArrayList<>();

        ReportContentItem item0 = new ReportContentItem();
        ReportContentItem item1 = new ReportContentItem();
        ReportContentItem item2 = new ReportContentItem();
        item0.title = "平均呼吸率";
        item0.tip = "参考值12-20次/分";
        item0.num = "--次/分钟";
        // The placeholder rows keep the same titles as real rows, so checkPopup still opens the
        // matching tip, which then shows "--" because reportCycle is null.
        item0.status = -100;
        item0.statusTxt = "--";

        item1.title = "最慢呼吸率";
        item1.tip = "参考值：≥12次/分钟";
        item1.num = "--次/分钟";
        item1.status = -100;
        item1.statusTxt = "--";

        item2.title = "最快呼吸率";
        item2.tip = "参考值：≤20次/分钟";
        item2.num = "--次/分钟";
        item2.status = -100;
        item2.statusTxt = "--";

        itemList.add(item0);
        itemList.add(item1);
        itemList.add(item2);

        setDetailList();

        tvSuggestion.setText("");
        tvReason.setText("");
    }

    /**
     * Fills the screen from one weekly cycle. Breath status picks the grade and arc position; the
     * AHI and variance statuses pick badge text and colours; health_stage entries are matched to
     * the seven days for the chart; and the breath block's average, lowest and highest feed the
     * detail list.
     */
    private void updateReport(ReportCycle report) {
        // Status -1 sets the arc to 35, 0 to 65, and 1 to 80; any other value, such as 2, falls to
        // the default branch with 95 and green text.
        switch (report.health_quality.breath.status) {
            case -1: {
                tvStatus.setText("较差");
                tvStatus.setTextColor(0xffff3b30);
                arcStatusBar.showAnimation(35, 500);
                break;
            }
            case 0: {
                tvStatus.setText("一般");
                tvStatus.setTextColor(0xff63a7d9);
                arcStatusBar.showAnimation(65, 500);
                break;
            }
            case 1: {
                tvStatus.setText("良好");
                tvStatus.setTextColor(0xff3da400);
                arcStatusBar.showAnimation(80, 500);
                break;
            }
            default: {
                tvStatus.setText("优秀");
                tvStatus.setTextColor(0xff3da400);
                arcStatusBar.showAnimation(95, 500);
                break;
            }
        }

        // The number comes from the cycle's ahi_index, while the badge comes from
        // breath.ahi_status; it starts orange and turns blue only in the normal branch.
        float avg = report.ahi_index;
        tvAhiNum.setText(String.valueOf(avg));
        tvAhiNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_ed6400));
        // Statuses 1, 2 and 3 share the orange badge and differ only in text; every other value, 0
        // or unexpected, counts as normal with a green badge.
        switch (report.health_quality.breath.ahi_status) {
            case 1: {
                tvAhiStatus.setText("轻度");
                tvAhiStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
                break;
            }
            case 2: {
                tvAhiStatus.setText("中度");
                tvAhiStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
                break;
            }
            case 3: {
                tvAhiStatus.setText("重度");
                tvAhiStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
                break;
            }
            default: {
                tvAhiStatus.setText("正常");
                tvAhiStatus.setBackgroundResource(R.drawable.bg_r_2_54c47d);
                tvAhiNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_63A7D9));
                break;
            }
        }
        tvAhiStatus.setVisibility(View.VISIBLE);

        tvVarianceNum.setText(NumberTool.txOne((float) report.breath_variance_index));
        // Only a variance status of exactly 0 is normal; any non-zero value gets the orange
        // abnormal badge and leaves the number at its current colour.
        if (report.health_quality.breath.variance_index_status == 0) {
            tvVarianceStatus.setText("正常");
            tvVarianceStatus.setBackgroundResource(R.drawable.bg_r_2_54c47d);
            tvVarianceNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_63A7D9));
        } else {
            tvVarianceStatus.setText("异常");
            tvVarianceStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
        }
        tvVarianceStatus.setVisibility(View.VISIBLE);

        // A fresh list replaces cycle, so the chart and receiveEvent see only this report's seven
        // days.
        cycle = new ArrayList<>();

        List<Integer> color = new ArrayList<>();
        List<HealthStage> data = new ArrayList<>();
        try {
            // A null health_stage makes addAll throw; the catch leaves data empty, so all seven
            // days become "*".
            data.addAll(report.health_quality.health_stage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // listIndex is where the next search through data starts. Entries are matched in order and
        // each is used at most once, so any entry passed over while looking for a later day is
        // never used again.
        int listIndex = 0;
        //遍历七天
        for (int i = 0; i < 7; i++) {
            DateTime its = currentDate.minusDays(6 - i);
            // Once every entry has been used, the remaining days get "*" straight away and the
            // inner loop does not run.
            if (listIndex >= data.size()) {
                cycle.add("*");
                color.add(0xFF63A7D9);
            }
            // Scans forward for an entry dated on this day. Each day adds exactly one value,
            // either on a match or, after the last entry is checked without one, "*", so cycle
            // always ends with seven items. For example, with entries for slots 2 and 5: slot 0
            // scans both, reaches the last and adds "*"; slot 2 matches index 0; slot 5 matches
            // index 1; slot 6 finds listIndex at 2 and adds "*".
            for (int j = listIndex; j < data.size(); j++) {
                HealthStage sleepStageItem = data.get(j);
                String dateStr = its.toString("yyyy-MM-dd");

                if (sleepStageItem != null && !TextUtils.isEmpty(sleepStageItem.date) && sleepStageItem.date.equals(dateStr)) {
                    listIndex = j + 1;
                    cycle.add(sleepStageItem.breath + "");
                    // Readings from 12 to 20 inclusive are drawn blue and anything else orange, so
                    // 11 and 21 are both orange. A zero reading is kept as "0" and drawn as a
                    // zero-height bar rather than "*".
                    if (sleepStageItem.breath <= 20 && sleepStageItem.breath >= 12) {
                        color.add(0xFF63A7D9);
                    } else {
                        color.add(0xffed6400);
                    }
                    break;
                }

                if (j == data.size() - 1) {
                    cycle.add("*");
                    color.add(0xFF63A7D9);
                    break;
                }
            }
        }

        // Passes the field xVals as labels, the seven-slot cycle as values and the per-day
        // colours.
        setChartData("", xVals, cycle, color);

        // Picks the initial chart caption by walking from Sunday back to Monday and taking the
        // latest day with a non-zero numeric value. If every day is "*" or "0", the loop reaches i
        // == 0 and shows Sunday's label with an empty value. A match at slot 0 breaks before the i
        // == 0 check runs.
        for (int i = xVals.length - 1; i >= 0; i--) {
            String txt = cycle.get(i);
            if (!"*".equals(txt) && Integer.parseInt(txt) != 0) {
                tvChart0.setText(xVals[i]);
                tvChart1.setText(txt + "次/分钟");
                break;
            }
            if (i == 0) {
                tvChart0.setText(xVals[xVals.length - 1]);
                tvChart1.setText("");
            }
        }

        ReportBreath breath = report.health_quality.breath;

        showMore = false;
        itemList = new ArrayList<>();

        ReportContentItem item0 = new ReportContentItem();
        ReportContentItem item1 = new ReportContentItem();
        ReportContentItem item2 = new ReportContentItem();
        item0.title = "平均呼吸率";
        item0.tip = "参考值12-20次/分";
        item0.num = breath.average + "次/分钟";
        item0.status = breath.average_status;
        // Only -1, 0 and 1 get a status word here; other values leave statusTxt as this code does
        // not set it.
        switch (item0.status) {
            case -1: {
                item0.statusTxt = "偏低";
                break;
            }
            case 0: {
                item0.statusTxt = "正常";
                break;
            }
            case 1: {
                item0.statusTxt = "偏高";
                break;
            }
        }

        item1.title = "最慢呼吸率";
        item1.tip = "参考值：≥12次/分钟";
        item1.num = breath.lowest + "次/分钟";
        item1.status = breath.lowest_status;
        // Lowest and highest rates only separate normal (0) from abnormal (any other value).
        if (item1.status != 0) {
            item1.statusTxt = "异常";
        } else {
            item1.statusTxt = "正常";
        }

        item2.title = "最快呼吸率";
        item2.tip = "参考值：≤20次/分钟";
        item2.num = breath.highest + "次/分钟";
        item2.status = breath.highest_status;
        if (item2.status != 0) {
            item2.statusTxt = "异常";
        } else {
            item2.statusTxt = "正常";
        }


        // Abnormal rows come first in the fixed order average, lowest, highest, followed by the
        // normal ones, so the collapsed two-row view favours abnormal rows. For example, if only
        // the highest rate is abnormal the order is highest, average, lowest.
        if (item0.status != 0) {
            itemList.add(item0);
        }
        if (item1.status != 0) {
            itemList.add(item1);
        }
        if (item2.status != 0) {
            itemList.add(item2);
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

        // Each new report therefore opens with the list collapsed, because showMore was reset
        // above.
        setDetailList();

        tvReason.setText(breath.analysis);
        tvSuggestion.setText(breath.advice);
    }

    /**
     * Configures a fixed seven-slot bar chart with zoom, scaling, legend and description turned
     * off.
     */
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
        xAxis.setLabelCount(7);
        // The x range from -0.5 to 6.5 centres slots 0 to 6 with half a slot of margin on each
        // side.
        xAxis.setAxisMaximum(6.5f);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(0xffb3b3b3);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setGridLineWidth(0);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setAxisMinimum(0f);
        // The default y range is 0 to 25 with six labels, giving steps of 5; setChartData raises
        // the top only when a value exceeds 25.
        leftAxis.setAxisMaximum(25f);
        leftAxis.setLabelCount(6);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(0x99000000);
        leftAxis.setDrawGridLines(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        List<Integer> colors = new ArrayList<>();
        colors.add(0xFF63A7D9);
        // Installs an empty data set with one colour so that every later setChartData call updates
        // that set in place.
        setChartData("", new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}, new ArrayList<>(), colors);
    }

    /**
     * Turns slot strings into bars at x equal to the slot index, skipping "*" so that day has no
     * bar, and rescales the y-axis to the largest value. A blank or non-numeric string makes
     * Float.parseFloat throw before the chart is touched.
     */
    private void setChartData(String title, String[] xVals, List<String> data, List<Integer> colors) {
        List<BarEntry> barEntries = new ArrayList<>();
        int maxY = 25;
        for (int i = 0; i < data.size(); i++) {
            if (!"*".equals(data.get(i))) {
                float y = Float.parseFloat(data.get(i).trim());
                barEntries.add(new BarEntry((float) i, y));

                if (y > maxY) {
                    // maxY is only ever raised, to the ceiling of the largest value; 25.4 becomes
                    // 26.
                    maxY = (int) Math.ceil(y);
                }
            }
        }

        // granularity is the y-axis step. Up to 25 the axis stays 0..25 in steps of 5.
        // Above that, the step is maxY / 5 + 1 and the top is five steps. For example, a peak of
        // 31 gives a step of 7 and a top of 35, and a peak of exactly 30 also gives 7 and 35.
        int granularity = 5;
        if (maxY > 25) {
            granularity = maxY / 5 + 1;
            maxY = granularity * 5;
        }

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Y labels are truncated to whole numbers, which matches the integer granularity.
                return (int) value + "";
            }
        });
        leftAxis.resetAxisMaximum();
        leftAxis.setAxisMaximum(maxY);
        leftAxis.setGranularity(granularity);

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                try {
                    // A slot index above the label count wraps around through the modulo, and
                    // negative values return an empty label.
                    if (value >= 0 && xVals.length > 0) {
                        return xVals[(int) (value % xVals.length)];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });

        try {
            // The branch is chosen by whether the chart already holds a data set. Reusing it keeps
            // the bar width, highlight alpha and hidden values set when it was created, and
            // replaces only the entries and colours.
            if (chart.getData() != null && chart.getBarData().getDataSetCount() > 0) {
                BarDataSet set1 = (BarDataSet) chart.getBarData().getDataSetByIndex(0);
                set1.setValues(barEntries);
                set1.setColors(colors);

                // runOnUiThread runs the refresh at once on the UI thread or posts it there from
                // any other thread; notifyDataChanged recomputes the data bounds before the chart
                // recalculates and redraws.
                mActivity.runOnUiThread(() -> {
                    chart.getBarData().notifyDataChanged();
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                });
            } else {
                BarDataSet set1 = new BarDataSet(barEntries, "");
                set1.setDrawValues(false);
                set1.setHighLightAlpha(120);
                set1.setColors(colors);
                List<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                BarData barData = new BarData(dataSets);
                // Bars take 0.2 of each one-unit slot, leaving wide gaps between the seven days.
                barData.setBarWidth(0.2f);
                chart.setBorderWidth(0);
                chart.setData(barData);

                mActivity.runOnUiThread(() -> {
                    chart.getBarData().notifyDataChanged();
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list uses a vertical linear layout; each tapped row's data is cast to ReportContentItem
     * and passed to checkPopup.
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


    /**
     * Chooses the tip by the row's title string, so these cases must match the titles set in
     * clearReport and updateReport exactly; a title that matches no case opens nothing. Status and
     * value come from reportCycle, falling back to "--" when it is null.
     */
    private void checkPopup(ReportContentItem data) {
        switch (data.title) {
            case "平均呼吸率": {
                TipBody tip = new TipBody(
                        "参考范围：12-20次/分钟",
                        reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.breath.average_status, TipStatusType.PRESSURE) : "",
                        NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.breath.average_status),
                        reportCycle != null, "平均呼吸率", reportCycle != null ? String.valueOf(reportCycle.health_quality.breath.average) : "--", "次/分钟"
                        , TipContentType.DEFAULT, "　　平均呼吸率是指在一定时间内呼吸周期（一次完整的吸气加呼气过程）的平均次数。老年人在静息状态下的平均呼吸率范围是每分钟12至20次。\n" +
                        "　　对于老年人，呼吸率的异常可能是多种疾病的早期信号，因此一旦发现呼吸频率偏离正常范围，应及时就医。此外，保持良好的生活习惯，定期进行健康检查，对于预防和早期发现呼吸系统疾病也非常重要。"
                );
                showTip(tip);
                break;
            }
            case "最慢呼吸率": {
                TipBody tip = new TipBody(
                        "参考范围：≥12次/分钟",
                        reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.breath.lowest_status, TipStatusType.DEFAULT) : "",
                        NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.breath.lowest_status),
                        reportCycle != null, "最慢呼吸率", reportCycle != null ? String.valueOf(reportCycle.health_quality.breath.lowest) : "--", "次/分钟"
                        , TipContentType.DEFAULT, "　　最慢呼吸率是指在特定时间段里记录到的最低呼吸频率。如果呼吸频率低于每分钟12次，则被视为呼吸过缓。\n" +
                        "　　呼吸过缓可导致氧气供应不足，影响大脑和身体其他器官的功能，严重时可引起意识模糊、昏迷，甚至生命危险。");
                showTip(tip);
                break;
            }
            case "最快呼吸率": {
                TipBody tip = new TipBody(
                        "参考范围：≤20次/分钟",
                        reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.breath.highest_status, TipStatusType.DEFAULT) : "",
                        NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.breath.highest_status),
                        reportCycle != null, "最快呼吸率", reportCycle != null ? String.valueOf(reportCycle.health_quality.breath.highest) : "--", "次/分钟"
                        , TipContentType.DEFAULT, "　　最快呼吸率是指在特定时间段里记录到的最高呼吸频率。如果呼吸频率超过每分钟20次，通常被认为是呼吸过速。\n" +
                        "　　呼吸过速可导致氧气摄入不足，身体组织缺氧，引起心慌、心悸、头晕、乏力等症状，长期可能加重心脏负担，影响整体健康状态。");
                showTip(tip);
                break;
            }
        }
    }
}
