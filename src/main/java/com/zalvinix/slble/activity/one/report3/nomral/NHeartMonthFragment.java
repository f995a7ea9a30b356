/*
 * Shows one month of heart data from an activity-scoped ReportViewModel, which supplies the month
 * date and the monthly ReportCycle. Each new cycle goes through freshReport, which either fills
 * the status arc, the two index badges, a per-day bar chart, a four-row detail list and the
 * analysis texts, or resets them all to placeholders when the cycle is null. The fields xVals and
 * cycle are parallel per-day arrays. updateReport builds them, and receiveEvent reads them when a
 * bar is tapped. The observers call into the chart and the adapter, so initChart and initRv must
 * have run before any data arrives. Tip icons and list rows open explanation popups or an
 * activity; other clicks only post EventBus events with numeric codes.
 */
package com.zalvinix.slble.activity.one.report3.nomral;

import android.content.Intent;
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

public class NHeartMonthFragment extends MyBaseFragment<BasePresenter> {

    //顶部
    @BindView(R.id.reportDate)
    TextView reportDate;
    /**
     * First day of the shown month, taken from the view model. updateReport counts the month's
     * days from it and walks forward from it, so it must be non-null before a non-null cycle
     * arrives.
     */
    DateTime currentDate;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report3_n_heart_month;
    }
    @Override
    protected void initView(Bundle savedInstanceState, View view, Bundle arguments) {
        // initChart also installs an empty dataset. Later setChartData calls then take the branch
        // that updates that dataset in place.
        initChart();
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Posts the tapped bar's x index, which is the day index, as event 1034. This
                // fragment's own receiveEvent handles that code and updates the two labels above
                // the chart.
                EventBusUtils.sendEvent(new BaseEvent<>(1034, (int) e.getX()));
            }

            @Override
            public void onNothingSelected() {

            }
        });
        initRv();
    }

    @Override
    protected void initData() {
        // The view model is scoped to the host activity, so other fragments of that activity that
        // ask for it the same way share the same month date and cycle.
        reportViewModel = new ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(ReportViewModel.class);
        // Boolean.TRUE.equals turns a null LiveData value into false instead of throwing on
        // unboxing.
        elderMode = Boolean.TRUE.equals(reportViewModel.getElderMode().getValue());
        reportViewModel.getElderMode().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                elderMode = aBoolean;
            }
        });
        //首先是更新自己的时间
        try {
            // If no month date has been set yet, toString on null throws here. The catch leaves
            // the label with its layout text.
            currentDate = reportViewModel.getMonthDate().getValue();
            reportDate.setText(currentDate.toString("yyyy.MM"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //监听时间
        reportViewModel.getMonthDate().observe(this, new Observer<DateTime>() {
            @Override
            public void onChanged(DateTime dateTime) {
                try {
                    // Reads the LiveData's current value again rather than using the callback
                    // argument; both hold the value just posted.
                    currentDate = reportViewModel.getMonthDate().getValue();
                    reportDate.setText(currentDate.toString("yyyy.MM"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //监听数据
        reportViewModel.getMonthCycle().observe(this, new Observer<ReportCycle>() {
            @Override
            public void onChanged(ReportCycle reportCycle) {
                // Kept in a field because the tip, voice and list-popup handlers read it later to
                // decide between real values and "--" placeholders.
                NHeartMonthFragment.this.reportCycle = reportCycle;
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

    @OnClick({
            R.id.reportDate,
    })
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.reportDate:
                // Posts event code 1026 with empty data; what reacts to it is handled elsewhere.
                EventBusUtils.sendEvent(new BaseEvent<>(1026, ""));
                break;
        }
    }

    //----------------------语音------------------------
    @BindView(R.id.ivVoice)
    ImageView ivVoice;
    @OnClick({R.id.ivVoice})
    public void onViewClick3(View v) {
        switch (v.getId()) {
            case R.id.ivVoice:
                // The voice event is only sent once a cycle has been loaded.
                if(reportCycle==null){
                    return;
                }
                EventBusUtils.sendEvent(new BaseEvent<>(1020,6));
                break;
        }
    }

    @OnClick(R.id.llBottom)
    public void onViewClick2(View v) {
        switch (v.getId()) {
            case R.id.llBottom:
                EventBusUtils.sendEvent(new BaseEvent<>(1049, ""));
                break;
        }
    }

    //----------------------tip------------------------
    @OnClick({
            R.id.ivTip0,
            R.id.ivTip1
    })
    public void showTips2(View v) {
        switch (v.getId()) {
            case R.id.ivTip0: {
                // Every argument checks reportCycle, so the tip still opens before data arrives,
                // showing "--", an empty status word and the colour for status 0.
                TipBody tipBody = new TipBody(
                        "参考范围：0.8-1.2",
                        (reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.health_index_status, TipStatusType.DEFAULT) : ""),
                        NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.heart.health_index_status),
                        (reportCycle != null),
                        "心血管健康指数",
                        (reportCycle != null ? String.valueOf(reportCycle.health_index) : "--"),
                        "",
                        TipContentType.DEFAULT,
                        ""
                );
                // Unlike the other tips, this one opens an activity. The TipBody goes into the
                // "data" extra as JSON, so it must stay serialisable by JsonHelp.
                startActivity(new Intent(requireActivity(), CardiovascularHealthExplainActivity.class).putExtra("data", JsonHelp.toJson(tipBody)));
            }
            break;
            case R.id.ivTip1: {
                TipBody tipBody = new TipBody(
                        "参考范围：<10",
                        (reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.variance_index_status, TipStatusType.DEFAULT) : ""),
                        NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.heart.variance_index_status),
                        (reportCycle != null),
                        "心率变异指数",
                        (reportCycle != null ? String.valueOf(reportCycle.health_quality.heart.variance_index) : "--"),
                        "",
                        TipContentType.DEFAULT,
                        "　　指综合心率变异性的各项指标判断用户的身体状态，单个指标异常可能不会引起综合指标异常。"
                );
                showTip(tipBody);
            }
            break;
        }
    }

    private void showTip(TipBody tipBody) {
        // Bottom popup with a dimmed background that closes on an outside touch, cannot be
        // dragged, and tints the navigation bar white.
        new XPopup.Builder(requireContext())
                .hasShadowBg(true).dismissOnTouchOutside(true).enableDrag(false)
                .navigationBarColor(ContextCompat.getColor(requireContext(), R.color.white))
                .asCustom(new TipBottomPopup(requireContext(), tipBody)).show();
    }

    @BindView(R.id.tvInfo)
    TextView tvInfo;
    boolean showMore = false;
    @OnClick({R.id.tvInfo})
    public void onShowMore() {
        // Flips between the collapsed and expanded list, then redraws the arrow and the rows.
        showMore = !showMore;
        setDetailList();
    }
    /**
     * Needs itemList to hold at least two items. clearReport and updateReport both always build
     * exactly four, so it must not be called before one of them has run.
     */
    private void setDetailList() {
        tvInfo.setText(showMore ? "收起" : "展开");
        tvInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), showMore ? R.mipmap.ic_report3_arrow_up : R.mipmap.ic_report3_arrow_down), null);
        if (showMore) {
            adapter.setList(itemList);
        } else {
            List<ReportContentItem> l = new ArrayList<>();
            // In the collapsed state only the first two rows show. Since updateReport puts
            // abnormal items first, these are the two most relevant rows.
            l.add(itemList.get(0));
            l.add(itemList.get(1));
            adapter.setList(l);
        }
    }

    @Override
    protected void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 1034:
                try {
                    // The event data is the bar's x index. It is ignored when it falls outside the
                    // current per-day list, for example after clearReport emptied it.
                    if (cycle == null || cycle.size() <= (int) event.getData()) {
                        return;
                    }
                    if (xVals.length > (int) event.getData()) {
                        // xVals and cycle are the same length after updateReport, so this check is
                        // extra protection for the label alone.
                        tvChart0.setText(xVals[(int) event.getData()]);
                    } else {
                        tvChart0.setText("");
                    }
                    // The value can be "*" for a day without a reading; it is shown as stored.
                    String str = cycle.get((int) event.getData());
                    tvChart1.setText(str + "次/分钟");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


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
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.tvSuggestion)
    TextView tvSuggestion;

    private void freshReport() {
        // A null cycle means there is no data for the month, so every widget goes back to
        // placeholders instead of keeping the previous month's values.
        if(reportCycle!=null){
            updateReport(reportCycle);
        }else{
            clearReport();
        }
    }

    private void clearReport(){
        // Animates the arc back to 0, using the same second argument of 500 as updateReport.
        arcStatusBar.showAnimation(0,500);
        tvStatus.setText("--");
        tvStatus.setTextColor(0xFF63A7D9);
        tvHealthNum.setText("--");
        tvHealthNum.setTextColor(0xFF63A7D9);
        tvHealthStatus.setVisibility(View.INVISIBLE);
        tvVarianceNum.setText("--");
        tvVarianceNum.setTextColor(0xFF63A7D9);
        tvVarianceStatus.setVisibility(View.INVISIBLE);



        //chart
        tvChart0.setText("");
        tvChart1.setText("");
        // Empties the per-day arrays so a late 1034 event fails the size check in receiveEvent.
        xVals = new String[]{};
        cycle = new ArrayList<>();
        if (chart.getData() != null) {
            // Clears the entries but keeps the dataset object, so the next setChartData still
            // reuses it; the axis settings stay as they were.
            chart.getData().clearValues();
            chart.notifyDataSetChanged();
            chart.invalidate();
        }
        //list
        showMore=false;
        itemList = new ArrayList<>();
        ReportContentItem item0 = new ReportContentItem();
        ReportContentItem item1 = new ReportContentItem();
        ReportContentItem item2 = new ReportContentItem();
        ReportContentItem item3 = new ReportContentItem();
        item0.title = "平均晨脉";
        item0.tip = "参考值60-100次/分";
        item0.num = "--次/分钟";
        // -100 is a placeholder status that is none of -1, 0 or 1. The titles set here must match
        // the case labels in checkPopup for row taps to open a tip.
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
        setDetailList();

        tvReason.setText("");
        tvSuggestion.setText("");
    }

    private void updateReport(ReportCycle reportCycle) {
        // Maps the overall heart status to a word, a colour and an arc value: -1 gives 35, 0 gives
        // 65, 1 gives 80. Any other value falls into default and gives 95; the position of default
        // among the cases does not change this.
        switch (reportCycle.health_quality.heart.status) {
            case -1: {
                tvStatus.setText("较差");
                tvStatus.setTextColor(0xFFFF3B30);
                arcStatusBar.showAnimation(35, 500);
            }
            break;
            case 1: {
                tvStatus.setText("良好");
                tvStatus.setTextColor(0xFF3DA400);
                arcStatusBar.showAnimation(80, 500);
            }
            break;
            default: {
                tvStatus.setText("优秀");
                tvStatus.setTextColor(0xFF3DA400);
                arcStatusBar.showAnimation(95, 500);
            }
            break;
            case 0: {
                tvStatus.setText("一般");
                tvStatus.setTextColor(0xFF63A7D9);
                arcStatusBar.showAnimation(65, 500);
            }
            break;
        }
        float healthNum=(float)reportCycle.health_index;
        tvHealthNum.setText(String.valueOf(healthNum));
        // A status of 0 means normal, with a green-backed badge; any other value shows the
        // abnormal badge.
        if (reportCycle.health_quality.heart.health_index_status == 0) {
            tvHealthStatus.setText("正常");
            tvHealthStatus.setBackgroundResource(R.drawable.bg_r_2_54c47d);
            tvHealthNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_63A7D9));
        } else {
            tvHealthStatus.setText("异常");
            tvHealthStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
        }
        tvHealthStatus.setVisibility(View.VISIBLE);
        tvVarianceNum.setText(NumberTool.txOne((float) reportCycle.health_quality.heart.variance_index));
        if (reportCycle.health_quality.heart.variance_index_status == 0) {
            tvVarianceStatus.setText("正常");
            tvVarianceStatus.setBackgroundResource(R.drawable.bg_r_2_54c47d);
            tvVarianceNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_63A7D9));
        } else {
            tvVarianceStatus.setText("异常");
            tvVarianceStatus.setBackgroundResource(R.drawable.bg_r_2_ed6400);
        }
        // Shown again because clearReport made both badges invisible.
        tvVarianceStatus.setVisibility(View.VISIBLE);

        //chart
        cycle = new ArrayList<>();
        List<Integer> ys = new ArrayList<>();
        //求出我这个月有多少天
        DateTime month = currentDate.plusMonths(1).minusDays(1);
        int maxDay = month.getDayOfMonth();
        xVals = new String[maxDay];
        List<HealthStage> corStages = new ArrayList<>();
        try {
            // A null health_stage list throws inside addAll. The catch leaves corStages empty, so
            // every day is marked "*".
            corStages.addAll(reportCycle.health_quality.health_stage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int m = currentDate.getMonthOfYear();
        // Index of the next stage not yet matched. Stages are expected in ascending date order, so
        // each day only scans forward from here.
        int currentKey = 0;
        for (int i = 0; i < maxDay; i++) {
            DateTime d = currentDate.plusDays(i);
            int day = d.getDayOfMonth();
            // Zero-pads both parts into "MM.dd": month 3, day 7 gives "03.07".
            String str = "" + (m > 9 ? m : ("0" + m)) + "." + (day >= 10 ? day : ("0" + day));
            xVals[i] = str;
            // All stages are used up, so this day has no reading. The inner loop below does not
            // run because its start index is already past the end.
            if (currentKey >= corStages.size()) {
                //没得了 结束了
                cycle.add("*");
                ys.add(0xFF63A7D9);
            }
            // Each day adds exactly one entry to cycle and ys: a matched value with break, or "*"
            // once the last stage is reached without a match. Trace with stages for day 1 and day
            // 3: day 1 matches at j=0 and currentKey becomes 1; day 2 reaches j=1 (last) without a
            // match and gets "*"; day 3 matches at j=1; day 4 hits the check above and gets "*".
            for (int j = currentKey; j < corStages.size(); j++) {
               HealthStage healthStage = corStages.get(j);
                String dateStr = d.toString("yyyy-MM-dd");
                //下面是判断日期
                if (healthStage != null && !TextUtils.isEmpty(healthStage.date) && healthStage.date.equals(dateStr)) {
                    //找到了
                    cycle.add("" + healthStage.heart);
                    // Readings above 100 or below 60 get the orange colour; readings from 60 to
                    // 100 get the blue one.
                    if(healthStage.heart>100||healthStage.heart<60){
                        ys.add(0xFFED6400);
                    }else{
                        ys.add(0xFF63A7D9);
                    }
                    // Stages before j+1 are never scanned again, including any unmatched ones that
                    // were skipped.
                    currentKey = j + 1;
                    break;
                } else if (j == corStages.size() - 1) {
                    //没得了 结束了
                    cycle.add("*");
                    ys.add(0xFF63A7D9);
                }
            }
        }

        // Each list holds maxDay entries, one per day. cycle keeps "*" for missing days, and
        // setChartData skips those as bars.
        setChartData("", xVals, cycle, ys);
        // Scans from the last day backwards so the labels start out showing the most recent day
        // that has a nonzero reading.
        for (int i = xVals.length - 1; i >= 0; i--) {
            String v = cycle.get(i);
            // "*" marks a day without data
            int num = "*".equals(v) ? 0 : Integer.parseInt(v);
            if (num != 0) {
                tvChart0.setText(xVals[i]);
                tvChart1.setText(v + "次/分钟");
                break;
            } else if (i == 0) {
                //一直没找到
                tvChart0.setText(xVals[xVals.length - 1]);
                tvChart1.setText("");
            }
        }
        ReportHeart heart = reportCycle.health_quality.heart;
        showMore=false;
        // The list is rebuilt from scratch and collapsed, because setDetailList reads itemList and
        // showMore.
        itemList = new ArrayList<>();
        ReportContentItem item0 = new ReportContentItem();
        ReportContentItem item1 = new ReportContentItem();
        ReportContentItem item2 = new ReportContentItem();
        ReportContentItem item3 = new ReportContentItem();
        item0.title = "平均晨脉";
        item0.tip = "参考值60-100次/分";
        item0.num = "" + heart.morning_pulse + "次/分钟";
        item0.status = heart.morning_pulse_status;
        // The two average rows use three states: -1 is low, 0 is normal, 1 is high. Other values
        // leave statusTxt unset.
        switch (item0.status) {
            case -1:
                item0.statusTxt = "偏低";
                break;
            case 0:
                item0.statusTxt = "正常";
                break;
            case 1:
                item0.statusTxt = "偏高";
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
            case 0:
                item1.statusTxt = "正常";
                break;
            case 1:
                item1.statusTxt = "偏高";
                break;
        }
        item2.title = "最慢心率";
        item2.tip = "参考值：≥60次/分钟";
        item2.num = heart.lowest + "次/分钟";
        item2.status = heart.lowest_status;
        // The extreme rows only tell 0, normal, apart from everything else, which is abnormal.
        switch (item2.status) {
            default:
                item2.statusTxt = "异常";
                break;
            case 0:
                item2.statusTxt = "正常";
                break;
        }
        item3.title = "最快心率";
        item3.tip = "参考值：≤100次/分钟";
        item3.num = heart.highest + "次/分钟";
        item3.status = heart.highest_status;
        switch (item3.status) {
            default:
                item3.statusTxt = "异常";
                break;
            case 0:
                item3.statusTxt = "正常";
                break;
        }
        //把正常的放在最后面，异常的放在前面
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
        // Must run after itemList is filled; the collapsed view shows the first two rows of this
        // order.
        setDetailList();
        tvReason.setText(heart.analysis);
        tvSuggestion.setText(heart.advice);
    }

    @BindView(R.id.chart)
    TopRoundBarChartInViewPager chart;
    @BindView(R.id.tvChart0)
    TextView tvChart0;
    @BindView(R.id.tvChart1)
    TextView tvChart1;
    /**
     * Day labels in "MM.dd" form, indexed by bar x. receiveEvent and the axis formatter both read
     * them.
     */
    String[] xVals;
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
        // Starting the axis half a unit below zero keeps the first bar, centred at x=0, from being
        // cut off.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawLabels(true);//是否显示X坐标轴上的刻度，默认是true
        xAxis.setTextColor(0xFFB3B3B3);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawGridLines(false);
        // A step of 1 means labels fall only on whole day indexes.
        xAxis.setGranularity(1f);
        xAxis.setGridLineWidth(0);


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawLabels(true);//是否显示Y坐标轴上的刻度，默认是true
        leftAxis.setAxisMinimum(0f);
        // This starting maximum of 200 and label count are replaced by setChartData's calculated
        // maximum and step on every call.
        leftAxis.setAxisMaximum(200f);
        leftAxis.setLabelCount(6);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(0x99000000);
        leftAxis.setDrawGridLines(true);
        YAxis rightAxis = chart.getAxisRight();
        //不绘制右边轴
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        List<Integer> ys = new ArrayList<>();
        ys.add(0xFF63A7D9);
        // Starts with an empty dataset and one colour, so the chart exists with no bars until real
        // data comes in.
        setChartData("", new String[]{}, new ArrayList<>(), ys);
    }
    /**
     * Per-day values as strings: a number for a day with a reading, "*" for a day without one.
     */
    List<String> cycle = new ArrayList<>();
    /**
     * Builds bars only from non-"*" values, at x = day index, and sizes the left axis from the
     * largest of them. The formatters capture the xVals parameter, not the field.
     */
    private void setChartData(String desc, String[] xVals, List<String> cycle, List<Integer> color) {
        List<BarEntry> values = new ArrayList<>();
        // 100 is the floor for the axis maximum, so months with low readings still get a 0 to 100
        // scale.
        int max = 100;
        for (int i = 0; i < cycle.size(); i++) {
            if(!"*".equals(cycle.get(i))){
                float val = Float.parseFloat(cycle.get(i).trim());
                values.add(new BarEntry(i, val));
                //添加数据的时候，顺便做判断，求出来最大值，下面左边的argis需要用
                if (val > max) {
                    // Rounded up so a fractional peak still fits under the axis maximum.
                    max = (int) Math.ceil(val);
                }
            }
        }
        YAxis yAxis = chart.getAxisLeft();
        int increase;
        if (max > 100) {
            // Rounds the maximum up to a multiple of five steps. A peak of 137 gives a step of 28
            // and a maximum of 140; a peak of exactly 150 gives 31 and 155, since the +1 always
            // adds headroom.
            increase = (max / 5) + 1;
            max = increase * 5;
        } else {
            max = 100;
            // With a maximum of 100, a step of 20 gives labels 0, 20, 40, 60, 80, 100.
            increase = 20;
        }
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + (int) value;
            }
        });
        // Clears the earlier custom maximum before setting the new one.
        yAxis.resetAxisMaximum();
        yAxis.setAxisMaximum(max);
        yAxis.setGranularity(increase);
        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                try {
                    if (value < 0 || xVals == null || xVals.length <= 0) {
                        return "";
                    }
                    // The modulo keeps any x value inside the label array, so an index past the
                    // end wraps around instead of going out of bounds.
                    int index = ((int) value) % xVals.length;
                    return xVals[index];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });
        try {
            // create a dataset and give it a type
            if ((chart.getData() != null) && (chart.getData().getDataSetCount() > 0)) {
                BarDataSet set1 = (BarDataSet) chart.getBarData().getDataSetByIndex(0);
                set1.setValues(values);
                set1.setColors(color);
                // The chart refresh goes through runOnUiThread on mActivity, which covers calls
                // that arrive from observer callbacks.
                mActivity.runOnUiThread(() -> {
                    chart.getData().notifyDataChanged();
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                });
            } else {
                BarDataSet set1 = new BarDataSet(values, desc);
                set1.setDrawValues(false);
                set1.setHighLightAlpha(120);
                set1.setColors(color);
                // create a data object with the data sets
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                BarData data = new BarData(dataSets);
                // A bar width of 0.2 of each one-unit day slot leaves wide gaps between the day
                // bars.
                data.setBarWidth(0.2f);
                chart.setBorderWidth(0);
                // set data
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


    /**
     * Latest monthly data from the view model; null until a cycle arrives or when the month has
     * none.
     */
    ReportCycle reportCycle;
    ReportViewModel reportViewModel;

    @BindView(R.id.rv)
    RecyclerView rv;
    NormalContentAdapter adapter;
    List<ReportContentItem> itemList;

    boolean elderMode = false;

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter's list stays empty until clearReport or updateReport calls setDetailList.
        adapter = new NormalContentAdapter(requireContext());
        adapter.addItemClickListener(new ParentAdapter.onItemClickListener() {
            @Override
            public void itemClick(View v, Object data, int pos) {
                // Rows hold ReportContentItem objects, so the cast matches what setDetailList
                // passes to the adapter.
                ReportContentItem item = (ReportContentItem) data;
                checkPopup(item);
            }
        });
        rv.setAdapter(adapter);
    }

    //异常弹窗的逻辑
    private void checkPopup(ReportContentItem item) {
        TipBody tipBody = null;
        // Chooses the tip by row title. Titles must match exactly those set in clearReport and
        // updateReport; any other title leaves tipBody null and nothing opens.
        switch (item.title) {
            case "平均晨脉": {
                tipBody = new TipBody(
                        "参考范围：60-100次/分钟",
                        (reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.morning_pulse_status, TipStatusType.PRESSURE) : ""),
                        NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.heart.morning_pulse_status),
                        (reportCycle != null),
                        "晨脉",
                        (reportCycle != null ? String.valueOf(reportCycle.health_quality.heart.morning_pulse) : "--"),
                        "次/分钟",
                        TipContentType.DEFAULT,
                        "　　晨脉，即早晨醒来后静息状态下的脉搏次数，这个数值反映了在经过一夜的休息后，清晨醒来时心脏的跳动频率。老年人正常范围通常是每分钟60到100次。如果晨脉持续偏离正常范围，应咨询医生，以排除潜在的健康问题，如心脏疾病、药物副作用或其他内科疾病。同时，突发的晨脉变化也应引起注意，可能需要及时医疗干预。"
                );
            }
            break;
            case "平均心率": {
                tipBody = new TipBody(
                        "参考范围：60-100次/分钟",
                        (reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.average_status, TipStatusType.PRESSURE) : ""),
                        NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.heart.average_status),
                        (reportCycle != null),
                        "平均心率",
                        (reportCycle != null ? String.valueOf(reportCycle.health_quality.heart.average) : "--"),
                        "次/分钟",
                        TipContentType.DEFAULT,
                        "　　平均心率是指在特定时间段内，心脏跳动次数的平均值，通常以每分钟心跳次数（bpm，即beats per minute）来表示。老年人在休息时正常的心跳范围是60至100次/分。"
                );
            }
            break;
            case "最慢心率": {
                tipBody = new TipBody(
                        "参考范围：≥60次/分钟",
                        (reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.lowest_status, TipStatusType.DEFAULT) : ""),
                        NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.heart.lowest_status),
                        (reportCycle != null),
                        "最慢心率",
                        (reportCycle != null ? String.valueOf(reportCycle.health_quality.heart.lowest) : "--"),
                        "次/分钟",
                        TipContentType.DEFAULT,
                        "　　最慢心率是指在特定时间段内心脏跳动的最慢心率值，老年人如果心率低于60次/分，属于心率过缓，对心脏排血量会有明显影响，机体代偿能力会下降，很有可能会导致脑供血不足，从而出现头晕，嗜睡或者是晕厥，黑蒙。特别是改变体位以后，就容易导致晕倒，甚至还会引起外伤等情况。"
                );
            }
            break;
            case "最快心率": {
                tipBody = new TipBody(
                        "参考范围：≤100次/分钟",
                        (reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.highest_status, TipStatusType.DEFAULT) : ""),
                        NumberTool.getColorStatus(reportCycle == null ? 0 : reportCycle.health_quality.heart.highest_status),
                        (reportCycle != null),
                        "最快心率",
                        (reportCycle != null ? String.valueOf(reportCycle.health_quality.heart.highest) : "--"),
                        "次/分钟",
                        TipContentType.DEFAULT,
                        "　　最快心率是指在特定时间段内心脏跳动的最快心率值，老年人心率高于100次/分以上称为心率过速，心率过快是有危险的。老年人本身心脏功能有所退化，心率过快会增加心肌的耗氧量，加重心脏负担。长期的心率过快会引起心衰，心脏扩大，严重的时候会危及生命。"
                );
            }
            break;
        }
        // Even placeholder rows open a tip, with "--" values, because each argument checks
        // reportCycle for null.
        if (tipBody != null) {
            showTip(tipBody);
        }
    }
}
