/*
 * Shows one month of breathing data from the activity-scoped ReportViewModel: a status arc, AHI
 * and variance figures, a per-day bar chart of breathing rate, and a collapsible list of average,
 * slowest and fastest rates. Each ReportCycle emitted by getMonthCycle() is stored in reportCycle
 * and passed to freshReport(). A non-null cycle is drawn by updateReport(); null resets every view
 * to placeholders through clearReport(). Tapping a bar sends event 1044 with the bar's x index,
 * and receiveEvent() uses that index to read cycle and xVals for the caption. Other taps post
 * EventBus codes or open TipBottomPopup sheets built from the current reportCycle.
 */
package com.zalvinix.slble.activity.one.report3.nomral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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
 * The presenter type is the plain BasePresenter, so all data comes from the shared ViewModel and
 * all outgoing actions go through EventBusUtils events.
 */
public class NBreatheMonthFragment extends MyBaseFragment<BasePresenter> {
    /**
     * Obtained in initData() with requireActivity() as the owner, so every fragment hosted by the
     * same activity shares this instance and its LiveData values.
     */
    ReportViewModel reportViewModel;
    /**
     * First day of the shown month, taken from getMonthDate(); updateReport() counts the month's
     * days and builds each day's date from it by adding days.
     */
    DateTime currentDate;
    @BindView(R.id.reportDate)
    TextView reportDate;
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

    @BindView(R.id.chart)
    TopRoundBarChartInViewPager chart;

    boolean elderMode = false;
    /**
     * One string per day of the month, holding that day's breathing rate or "*" where no record
     * matched. Index i lines up with xVals[i] and with bar x position i, which receiveEvent()
     * relies on.
     */
    List<String> cycle = new ArrayList<>();
    /**
     * Axis and caption labels in "MM.dd" form, one per day, rebuilt by updateReport();
     * clearReport() leaves the old array in place and empties cycle instead.
     */
    String[] xVals;

    /**
     * Latest cycle from the ViewModel; null means no report, and the tip popups then show "--" and
     * an empty status.
     */
    ReportCycle reportCycle;

    @BindView(R.id.tvChart0)
    TextView tvChart0;
    @BindView(R.id.tvChart1)
    TextView tvChart1;
    @BindView(R.id.ivVoice)
    ImageView ivVoice;

    @BindView(R.id.tvInfo)
    TextView tvInfo;
    /**
     * Whether the detail list shows all items (true) or only the first two; every rebuild of
     * itemList resets it to false.
     */
    boolean showMore = false;

    /**
     * Always holds exactly three items once a report or placeholder has been built, because
     * setDetailList() reads indexes 0 and 1 when collapsed.
     */
    List<ReportContentItem> itemList;

    @BindView(R.id.rv)
    RecyclerView rv;
    NormalContentAdapter adapter;

    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.tvSuggestion)
    TextView tvSuggestion;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report3_n_breathe_month;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, @NonNull View view, @Nullable Bundle bundle) {
        // The chart is set up and given an empty data set before any data arrives, so later
        // setChartData() calls take the branch that updates the existing set.
        initChart();
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Entry x equals the day index used in setChartData(), so the event carries the
                // day position that receiveEvent() looks up.
                EventBusUtils.sendEvent(new BaseEvent(1044, (int) e.getX()));
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // The adapter must exist before the first cycle is emitted, since setDetailList() calls
        // adapter.setList().
        initRv();
    }

    @Override
    protected void initData() {
        // Scoped to the activity rather than the fragment, so the month date and cycle set
        // elsewhere in the activity are visible here.
        reportViewModel = new ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(ReportViewModel.class);
        // Read once here so the field is correct before the observer first fires;
        // Boolean.TRUE.equals treats a null value as false.
        elderMode = Boolean.TRUE.equals(reportViewModel.getElderMode().getValue());
        reportViewModel.getElderMode().observe(NBreatheMonthFragment.this, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                elderMode = aBoolean;
            }
        });
        // The date is read directly as well as observed; the try block keeps a missing (null)
        // month date from crashing the view setup, leaving the label unchanged.
        try {
            currentDate = reportViewModel.getMonthDate().getValue();
            reportDate.setText(currentDate.toString("yyyy.MM"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The observer reads getValue() again instead of its argument; both refer to the same
        // emitted DateTime.
        reportViewModel.getMonthDate().observe(NBreatheMonthFragment.this, new androidx.lifecycle.Observer<DateTime>() {
            @Override
            public void onChanged(DateTime aLong) {
                try {
                    currentDate = reportViewModel.getMonthDate().getValue();
                    reportDate.setText(currentDate.toString("yyyy.MM"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Every emission replaces reportCycle and redraws the whole report, including a null
        // emission, which clears it.
        reportViewModel.getMonthCycle().observe(NBreatheMonthFragment.this, new androidx.lifecycle.Observer<ReportCycle>() {
            @Override
            public void onChanged(ReportCycle reportEntity) {
                reportCycle = reportEntity;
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
            EventBusUtils.sendEvent(new BaseEvent(1026, ""));
        }
    }

    @OnClick({R.id.ivVoice})
    public void onViewClick3(View view) {
        // The event (code 1020, data 10) is posted only when a report is loaded; with reportCycle
        // null the tap does nothing.
        if (view.getId() == R.id.ivVoice && reportCycle != null) {
            EventBusUtils.sendEvent(new BaseEvent(1020, 10));

        }
    }

    @OnClick({R.id.llBottom})
    public void onViewClick2(View view) {
        if (view.getId() == R.id.llBottom) {
            EventBusUtils.sendEvent(new BaseEvent(1049, ""));
        }
    }

    /**
     * Both tips fall back to status 0 for the colour, "--" for the value and false for the flag
     * argument when no report is loaded, so they can open before data arrives.
     */
    @OnClick({R.id.ivTip0, R.id.ivTip1})
    public void showTips2(View view) {
        switch (view.getId()) {
            case R.id.ivTip0:
                // The variance tip reads variance_index and variance_index_status from
                // health_quality.breath, and maps the status word with TipStatusType.DEFAULT.
                showTip(new TipBody("参考范围：<6",
                        reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.breath.variance_index_status, TipStatusType.DEFAULT) : "",
                        NumberTool.getColorStatus(reportCycle != null ? reportCycle.health_quality.breath.variance_index_status : 0),
                        reportCycle != null, "呼吸变异指数",
                        reportCycle != null ? String.valueOf(reportCycle.health_quality.breath.variance_index) : "--", "", TipContentType.DEFAULT, "　　指综合呼吸率变异性的各项指标判断用户的身体状态，单个指标异常可能不会引起综合指标异常。指数＜6为正常，≥6为异常。"));

                break;
            case R.id.ivTip1:

                // The AHI tip shows health_quality.breath.ahi and maps its status with
                // TipStatusType.AHI; the on-screen number in updateReport() instead comes from
                // reportCycle.ahi_index.
                showTip(new TipBody("参考范围：<5次/小时",
                        reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.breath.ahi_status, TipStatusType.AHI) : "",
                        NumberTool.getColorStatus(reportCycle != null ? reportCycle.health_quality.breath.ahi_status : 0),
                        reportCycle != null, "AHI",
                        reportCycle != null ? String.valueOf(reportCycle.health_quality.breath.ahi) : "--", "", TipContentType.DEFAULT, "　　老年人的AHI（睡眠呼吸暂停低通气指数）用于评估睡眠期间呼吸暂停和低通气事件的严重程度。AHI通过计算每小时睡眠中呼吸暂停和低通气事件的总次数来确定。\n" +
                        "轻度睡眠呼吸暂停：5 ≤ AHI < 15次/小时\n" +
                        "中度睡眠呼吸暂停：15 ≤ AHI < 30次/小时\n" +
                        "重度睡眠呼吸暂停：AHI ≥ 30次/小时\n" +
                        "　　老年人AHI指数异常，会导致心血管疾病风险增加、日间嗜睡与认知功能下降、代谢问题、精神健康问题以及呼吸系统负担加重，对于已有慢性阻塞性肺疾病（COPD）或其他呼吸系统疾病的老年人，AHI指数异常可能加重病情。"));
                break;
        }
    }

    /**
     * Opens the tip as a bottom sheet with a dimmed background that closes on an outside tap and
     * cannot be dragged.
     */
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
     * Each tap flips between the full list and the first two items, redrawing the arrow icon and
     * label through setDetailList().
     */
    @OnClick({R.id.tvInfo})
    public void onShowMore() {
        showMore = !showMore;
        setDetailList();
    }

    /**
     * Collapsed mode copies items 0 and 1 into a new list, so the adapter never holds the full
     * itemList while collapsed. Because updateReport() puts abnormal items first, the two shown
     * are the abnormal ones when there are any.
     */
    private void setDetailList() {
        tvInfo.setText(showMore ? "收起" : "展开");
        tvInfo.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(requireContext(), showMore ? R.mipmap.ic_report3_arrow_up : R.mipmap.ic_report3_arrow_down), null);
        if (showMore) {
            adapter.setList(itemList);
        } else {
            List<ReportContentItem> itemList2 = new ArrayList<>();
            itemList2.add(itemList.get(0));
            itemList2.add(itemList.get(1));

            adapter.setList(itemList2);
        }

    }

    /**
     * Handles the bar-selection event from the chart listener; the data is the day index, which is
     * checked against cycle's size before cycle and xVals are indexed.
     */
    @Override
    protected void receiveEvent(BaseEvent baseEvent) {
        super.receiveEvent(baseEvent);
        if (baseEvent.getCode() == 1044) {
            try {
                // After clearReport() cycle is empty, so any selection event is ignored until a
                // new report is drawn.
                if (cycle == null || cycle.size() <= (int) baseEvent.getData()) {
                    return;
                }
                String v = cycle.get((int) baseEvent.getData());
                // xVals is indexed without its own bounds check; it has the same length as cycle
                // after updateReport(), and the catch block covers any other mismatch.
                tvChart0.setText(xVals[(int) baseEvent.getData()]);
                tvChart1.setText(v + "次/分钟");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Single entry point for redrawing, called on every month-cycle emission.
     */
    private void freshReport() {
        if (reportCycle != null) {
            updateReport(reportCycle);
        } else {
            clearReport();
        }

    }

    private void clearReport() {
        // The arc animates to 0 over 500 ms, the same duration updateReport() uses for its status
        // levels.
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

        // An empty list makes receiveEvent() ignore selections, and existing chart values are
        // cleared only if the chart already holds data.
        cycle = new ArrayList<>();
        if (chart.getData() != null) {
            chart.getBarData().clearValues();
            chart.notifyDataSetChanged();
            chart.invalidate();
        }

        // Placeholder items use status -100 and "--" text; the titles must match the strings in
        // showPopup() for their taps to open a tip.
        showMore = false;
        itemList = new ArrayList<>();
        ReportContentItem item1 = new ReportContentItem();
        ReportContentItem item2 = new ReportContentItem();
        ReportContentItem item3 = new ReportContentItem();
        item1.title = "平均呼吸率";
        item1.tip = "参考值12-20次/分";
        item1.num = "--次/分钟";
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
        // Redraws the list collapsed with the placeholder items; the reason and suggestion texts
        // are then emptied.
        setDetailList();

        tvSuggestion.setText("");
        tvReason.setText("");
    }

    /**
     * Fills every section from the cycle: status arc and label, AHI, variance, per-day chart with
     * its latest-value caption, the detail list, and the analysis and advice texts.
     */
    private void updateReport(ReportCycle reportCycle) {

        // Status -1, 0 and 1 map to arc levels 35, 65 and 80; status 2 and any value not listed
        // fall through to the top level, 95.
        switch (reportCycle.health_quality.breath.status) {
            case -1:
                tvStatus.setText("较差");
                tvStatus.setTextColor(0xffff3b30);
                arcStatusBar.showAnimation(35, 500);
                break;
            case 0:
                tvStatus.setText("一般");
                tvStatus.setTextColor(0xFF63A7D9);
                arcStatusBar.showAnimation(65, 500);
                break;
            case 1:
                tvStatus.setText("良好");
                tvStatus.setTextColor(0xff3da400);
                arcStatusBar.showAnimation(80, 500);
                break;
            default:
            case 2:
                tvStatus.setText("优秀");
                tvStatus.setTextColor(0xff3da400);
                arcStatusBar.showAnimation(95, 500);
                break;
        }

        // The number is drawn orange first and switched to blue only in the status-0 branch, so
        // statuses 1 to 3 keep the orange colour.
        float ahi = reportCycle.ahi_index;
        tvAhiNum.setText(String.valueOf(ahi));
        tvAhiNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_ed6400));
        switch (reportCycle.health_quality.breath.ahi_status) {
            // The default label sits above case 0, so an unknown AHI status is shown as normal.
            default:
            case 0:
                tvAhiStatus.setText("正常");
                tvAhiStatus.setBackgroundResource(R.drawable.bg_r_2_54c47d);
                tvAhiNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_63A7D9));
                break;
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
        }
        tvAhiStatus.setVisibility(View.VISIBLE);


        // Status 0 shows a normal badge and a blue number; any other value shows the abnormal
        // badge and leaves the number's text colour as it was.
        tvVarianceNum.setText(NumberTool.txOne((float) reportCycle.breath_variance_index));
        if (reportCycle.health_quality.breath.variance_index_status == 0) {
            tvVarianceStatus.setText("正常");
            tvVarianceStatus.setBackgroundResource(R.drawable.bg_r_2_54c47d);
            tvVarianceNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_63A7D9));
        } else {
            tvVarianceStatus.setText("异常");
            tvVarianceStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
        }
        tvVarianceStatus.setVisibility(View.VISIBLE);
        // 每日呼吸率柱状图，无数据的日期记为 "*"
        cycle = new ArrayList<>();
        // colors is filled with exactly one entry per day, alongside cycle, including days marked
        // "*".
        List<Integer> colors = new ArrayList<>();
        // With currentDate on the first of the month, adding a month and removing a day lands on
        // the month's last day; for a 30-day month its day-of-month is 30, so monthDay is 30.
        int monthDay = currentDate.plusMonths(1).minusDays(1).getDayOfMonth();

        xVals = new String[monthDay];
        List<HealthStage> healthStageList = new ArrayList<>();
        // A missing health_stage list is caught here, leaving the list empty so that every day
        // becomes "*".
        try {
            healthStageList.addAll(reportCycle.health_quality.health_stage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int month = currentDate.getMonthOfYear();

        // currentIndex is the first record not yet matched to a day. Records are consumed in list
        // order, so they must be in ascending date order; a record skipped before a later match is
        // never looked at again.
        int currentIndex = 0;
        for (int i = 0; i < monthDay; i++) {
            DateTime dateTime = currentDate.plusDays(i);
            int day = dateTime.getDayOfMonth();
            // Month and day are zero-padded to two digits, so the 3rd day of month 7 becomes
            // "07.03".
            xVals[i] = (month > 9 ? String.valueOf(month) : "0" + month) + "." + (day >= 10 ? String.valueOf(day) : "0" + day);
            // Once every record has been consumed, this branch adds the "*" and the inner loop
            // below does not run, so each day still gets exactly one entry.
            if (currentIndex >= healthStageList.size()) {
                cycle.add("*");
                colors.add(0xFF63A7D9);
            }
            // Searches forward for a record whose date equals this day. For records on days 2 and
            // 4: day 1 finds no match and adds "*" at the last record, day 2 matches index 0, day
            // 3 adds "*", day 4 matches index 1, and later days hit the branch above.
            for (int j = currentIndex; j < healthStageList.size(); j++) {
                HealthStage healthStage = healthStageList.get(j);
                String dateStr = dateTime.toString("yyyy-MM-dd");
                if (healthStage != null && !TextUtils.isEmpty(healthStage.date) && healthStage.date.equals(dateStr)) {
                    cycle.add(healthStage.breath + "");
                    // Bars are blue only for 12–20 inclusive, and orange otherwise.
                    if (healthStage.breath <= 20 && healthStage.breath >= 12) {
                        colors.add(0xFF63A7D9);
                    } else {
                        colors.add(0xffED6400);
                    }

                    // Advancing past the matched record means the next day's search starts after
                    // it.
                    currentIndex = j + 1;

                    break;
                } else if (j == healthStageList.size() - 1) {
                    cycle.add("*");
                    colors.add(0xFF63A7D9);
                }
            }
        }
        // setChartData() skips "*" days, so those days get no bar, while the x labels still cover
        // every day.
        setChartData("", xVals, cycle, colors);
        // Scans from the last day backwards for the latest day with a non-zero rate and shows it
        // in the caption. If none exists, reaching index 0 shows the last day's label with an
        // empty value.
        for (int i = xVals.length - 1; i >= 0; i--) {
            String v = cycle.get(i);
            // Integer.parseInt expects cycle values written as whole numbers, which is how
            // healthStage.breath is appended above.
            if (!"*".equals(v) && Integer.parseInt(v) != 0) {
                tvChart0.setText(xVals[i]);
                tvChart1.setText(v + "次/分钟");
                break;
            } else if (i == 0) {
                tvChart0.setText(xVals[xVals.length - 1]);
                tvChart1.setText("");
            }
        }
        // All detail figures, statuses and texts below come from health_quality.breath rather than
        // the top-level cycle fields.
        ReportBreath reportBreath = reportCycle.health_quality.breath;

        // A new report always starts with the list collapsed.
        showMore = false;
        itemList = new ArrayList<>();
        ReportContentItem item1 = new ReportContentItem();
        ReportContentItem item2 = new ReportContentItem();
        ReportContentItem item3 = new ReportContentItem();
        item1.title = "平均呼吸率";
        item1.tip = "参考值12-20次/分";
        item1.num = reportBreath.average + "次/分钟";
        item1.status = reportBreath.average_status;
        // Only 1, 0 and -1 get a label; any other status leaves statusTxt at the item's default.
        switch (item1.status) {
            case 1:
                item1.statusTxt = "偏高";
                break;
            case 0:
                item1.statusTxt = "正常";
                break;
            case -1:
                item1.statusTxt = "偏低";
                break;
        }
        item2.title = "最慢呼吸率";
        item2.tip = "参考值：≥12次/分钟";
        item2.num = reportBreath.lowest + "次/分钟";
        item2.status = reportBreath.lowest_status;
        // For the slowest and fastest rates, any non-zero status reads as abnormal.
        if (item2.status != 0) {
            item2.statusTxt = "异常";
        } else {
            item2.statusTxt = "正常";
        }

        item3.title = "最快呼吸率";
        item3.tip = "参考值：≤20次/分钟";
        item3.num = reportBreath.highest + "次/分钟";
        item3.status = reportBreath.highest_status;
        if (item3.status != 0) {
            item3.statusTxt = "异常";
        } else {
            item3.statusTxt = "正常";
        }

        // Abnormal items are added first and normal ones after, keeping the order average,
        // slowest, fastest within each group. For example, if only the slowest is abnormal the
        // list is slowest, average, fastest. Each item is added exactly once, so the list always
        // has three items.
        if (item1.status != 0) {
            itemList.add(item1);
        }
        if (item2.status != 0) {
            itemList.add(item2);
        }
        if (item3.status != 0) {
            itemList.add(item3);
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

        // Sets the collapsed list, then fills the analysis and advice texts from the breath data.
        setDetailList();

        tvReason.setText(reportBreath.analysis);
        tvSuggestion.setText(reportBreath.advice);

    }

    /**
     * One-time chart styling; setChartData() later changes only the y maximum, granularity and
     * formatters.
     */
    private void initChart() {

        chart.getDescription().setText("");
        chart.setNoDataText("");

        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);

        chart.setDrawGridBackground(false);
        Legend l = chart.getLegend();
        l.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        // Starting the x axis at -0.5 leaves room to the left of the first bar, which sits at x 0
        // and is 0.2 wide.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(0xffb3b3b3);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);

        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setGridLineWidth(0f);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        // Default range 0 to 25 with six labels gives steps of 5; setChartData() raises the
        // maximum when a value goes above 25.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(25f);
        leftAxis.setLabelCount(6);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(0x99000000);
        leftAxis.setDrawGridLines(true);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        List<Integer> colorList = new ArrayList<>();
        colorList.add(0xFF63A7D9);
        // An empty data set with one colour is installed so that chart.getData() is non-null and
        // later calls update this set in place.
        setChartData("", new String[]{}, new ArrayList<>(), colorList);

    }

    /**
     * Turns the day strings into bar entries, scales the y axis, installs the label formatters,
     * then either updates the existing data set or creates the first one. The name argument is not
     * read.
     */
    private void setChartData(String name, String[] xVal, List<String> yVal, List<Integer> colorList) {
        List<BarEntry> values = new ArrayList<>();
        // maxY stays at 25 unless a value is larger, in which case it becomes that value rounded
        // up.
        int maxY = 25;

        for (int i = 0; i < yVal.size(); i++) {
            if (!"*".equals(yVal.get(i))) {
                float val = Float.parseFloat(yVal.get(i).trim());
                values.add(new BarEntry(i, val));
                if (val > maxY) {
                    maxY = (int) Math.ceil(val);
                }
            }
        }
        // Above 25 the maximum is pushed up to the next multiple of 5 past maxY, and the
        // granularity becomes maxY/5 + 1. For a peak of 31.2: ceil gives 32, 32/5 is 6,
        // yGroupCount becomes 7, and maxY becomes 35.
        int yGroupCount = 5;
        if (maxY > 25) {
            yGroupCount = maxY / 5;
            yGroupCount += 1;
            maxY = 5 * yGroupCount;
        }
        YAxis leftAxis = chart.getAxisLeft();
        // Y labels are shown as whole numbers by truncating the float value.
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                return (int) value + "" ;
            }
        });
        // The maximum is reset before being set, so the new value applies even when it is lower
        // than the last month's.
        leftAxis.resetAxisMaximum();
        leftAxis.setAxisMaximum(maxY);
        leftAxis.setGranularity(yGroupCount);

        XAxis xAxis = chart.getXAxis();
        // A new formatter is installed on each call, capturing this call's label array, so labels
        // always match the data just set.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                // Negative positions, such as the -0.5 axis start, and an empty label array
                // produce no label.
                if (value >= 0) {
                    try {
                        if (xVal.length > 0) {
                            // The modulo keeps the index inside the array, so a position at or
                            // past the array length wraps to an earlier label rather than
                            // throwing.
                            int pos = (int) (value % xVal.length);
                            return xVal[pos];
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return "";
            }
        });

        try {
            // When a set already exists, its values and colours are swapped in place, keeping the
            // chart's data object and styling.
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                BarDataSet set1 = (BarDataSet) chart.getBarData().getDataSetByIndex(0);
                set1.setValues(values);
                set1.setColors(colorList);
                // The redraw is posted to mActivity's UI thread; both branches end with the same
                // three refresh calls.
                mActivity.runOnUiThread(() -> {
                    chart.getBarData().notifyDataChanged();
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                });
            } else {
                // First-time creation: value text on bars is turned off, highlight alpha is 120,
                // and bars are 0.2 wide.
                BarDataSet set1;
                set1 = new BarDataSet(values, "");
                set1.setDrawValues(false);
                set1.setHighLightAlpha(120);
                set1.setColors(colorList);
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);

                BarData data = new BarData(dataSets);
                data.setBarWidth(0.2f);
                chart.setBorderWidth(0);
                chart.setData(data);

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
     * The list uses a vertical LinearLayoutManager, and tapping a row passes its ReportContentItem
     * to showPopup().
     */
    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new NormalContentAdapter(requireContext());
        adapter.addItemClickListener(new ParentAdapter.onItemClickListener() {
            @Override
            public void itemClick(@NonNull View view, @Nullable Object data, int grad) {
                ReportContentItem item = (ReportContentItem) data;
                showPopup(item);
            }
        });
        rv.setAdapter(adapter);
    }

    private void showPopup(ReportContentItem item) {

        // The switch keys on item.title, so these strings must match the titles set in
        // clearReport() and updateReport(); any other title opens nothing.
        switch (item.title) {
            case "平均呼吸率":

                showTip(new TipBody("参考范围：12-20次/分钟",
                        reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.breath.average_status, TipStatusType.PRESSURE) : "",
                        NumberTool.getColorStatus(reportCycle != null ? reportCycle.health_quality.breath.average_status : 0),
                        reportCycle != null, "平均呼吸率",
                        reportCycle != null ? String.valueOf(reportCycle.health_quality.breath.average) : "--", "次/分钟", TipContentType.DEFAULT, "　　平均呼吸率是指在一定时间内呼吸周期（一次完整的吸气加呼气过程）的平均次数。老年人在静息状态下的平均呼吸率范围是每分钟12至20次。\n" +
                        "　　对于老年人，呼吸率的异常可能是多种疾病的早期信号，因此一旦发现呼吸频率偏离正常范围，应及时就医。此外，保持良好的生活习惯，定期进行健康检查，对于预防和早期发现呼吸系统疾病也非常重要。"));
                break;
            case "最慢呼吸率":
                showTip(new TipBody("参考范围：≥12次/分钟",
                        reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.breath.lowest_status, TipStatusType.DEFAULT) : "",
                        NumberTool.getColorStatus(reportCycle != null ? reportCycle.health_quality.breath.lowest_status : 0),
                        reportCycle != null, "最慢呼吸率",
                        reportCycle != null ? String.valueOf(reportCycle.health_quality.breath.lowest) : "--", "次/分钟", TipContentType.DEFAULT, "　　最慢呼吸率是指在特定时间段里记录到的最低呼吸频率。如果呼吸频率低于每分钟12次，则被视为呼吸过缓。\n" +
                        "　　呼吸过缓可导致氧气供应不足，影响大脑和身体其他器官的功能，严重时可引起意识模糊、昏迷，甚至生命危险。"));
                break;
            case "最快呼吸率":
                showTip(new TipBody("参考范围：≤20次/分钟",
                        reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.breath.highest_status, TipStatusType.DEFAULT) : "",
                        NumberTool.getColorStatus(reportCycle != null ? reportCycle.health_quality.breath.highest_status : 0),
                        reportCycle != null, "最快呼吸率",
                        reportCycle != null ? String.valueOf(reportCycle.health_quality.breath.highest) : "--", "次/分钟", TipContentType.DEFAULT, "　　最快呼吸率是指在特定时间段里记录到的最高呼吸频率。如果呼吸频率超过每分钟20次，通常被认为是呼吸过速。\n" +
                        "　　呼吸过速可导致氧气摄入不足，身体组织缺氧，引起心慌、心悸、头晕、乏力等症状，长期可能加重心脏负担，影响整体健康状态。"));
                break;

        }

    }
}
