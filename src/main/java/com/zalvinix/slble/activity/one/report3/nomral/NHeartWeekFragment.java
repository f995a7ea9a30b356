/*
 * Shows a one-week heart report: the activity-scoped ReportViewModel supplies the week's last day
 * and a ReportCycle, and each new cycle is drawn as an overall status with an arc animation, two
 * index values, a seven-day bar chart and a collapsible list of four detail items. freshReport
 * either fills these views from the cycle or resets them to "--" placeholders when the cycle is
 * null. Tapping a bar sends event 1029 with the bar's day index through EventBusUtils, and
 * receiveEvent takes that code back to relabel the chart caption from the shared cycle list. Tip
 * icons and detail rows build a TipBody from the current cycle and show it in a bottom popup or an
 * explanation activity. updateReport reads currentDate, so it relies on the week-date value having
 * been read first.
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

import com.github.mikephil.charting.components.Description;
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

public class NHeartWeekFragment extends MyBaseFragment<BasePresenter> {

    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.arcStatusBar)
    ArcStatusBar arcStatusBar;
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
    @BindView(R.id.reportDate)
    TextView reportDate;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvChart0)
    TextView tvChart0;
    @BindView(R.id.tvChart1)
    TextView tvChart1;
    @BindView(R.id.chart)
    TopRoundBarChartInViewPager chart;
    @BindView(R.id.ivVoice)
    ImageView ivVoice;


    /**
     * Obtained with the activity as owner, so every fragment of the same activity that asks for
     * ReportViewModel this way gets the same instance and the same LiveData.
     */
    ReportViewModel reportViewModel;
    /**
     * Mirrors the view model's elder-mode flag, and the observer in initData keeps it current.
     */
    boolean elderMode = false;
    /**
     * Latest weekly cycle, or null when there is none; freshReport picks update or clear on this,
     * and the tip builders fall back to an empty status and "--" when it is null.
     */
    ReportCycle reportCycle;
    /**
     * Last day of the shown week; the chart and the date label cover this day minus six through
     * this day, seven days inclusive.
     */
    DateTime currentDate;
    /**
     * Chart labels indexed by bar position 0 to 6, shared by the axis caption and receiveEvent.
     */
    String[] xVals = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * One string per chart day in the same order as xVals: the day's heart value, or "*" when that
     * day has no data.
     */
    List<String> cycle = new ArrayList<>();
    /**
     * Detail items shown by the adapter; both clearReport and updateReport fill it with exactly
     * four entries.
     */
    List<ReportContentItem> itemList;
    NormalContentAdapter adapter;
    /**
     * When false the list shows only the first two items of itemList; updateReport and clearReport
     * reset it to false.
     */
    boolean showMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report3_n_heart_week;
    }


    /**
     * Sets up the chart and the list views; the adapter must exist before setDetailList runs,
     * since clearReport and updateReport both call it.
     */
    @Override
    protected void initView(Bundle arg0, View view, Bundle savedInstanceState) {
        initChart();
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Bars are created with x equal to the day index, so this sends 0 to 6; days
                // marked "*" have no bar and cannot be selected.
                EventBusUtils.sendEvent(new BaseEvent(1029, (int) e.getX()));
            }

            @Override
            public void onNothingSelected() {
            }
        });
        initRv();
    }

    @Override
    protected void initData() {
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());
        reportViewModel = new ViewModelProvider(requireActivity(), (ViewModelProvider.Factory) factory).get(ReportViewModel.class);
        // Boolean.TRUE.equals turns a null, not-yet-set LiveData value into false instead of
        // throwing on unboxing.
        elderMode = Boolean.TRUE.equals(reportViewModel.getElderMode().getValue());
        reportViewModel.getElderMode().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean elderMode) {
                NHeartWeekFragment.this.elderMode = elderMode;
            }
        });
        // If the week date has no value yet, minusDays throws on null; the catch leaves the date
        // label unchanged, and the observer below fills it later.
        try {
            currentDate = reportViewModel.getWeekDate().getValue();
            reportDate.setText(currentDate.minusDays(6).toString("MM.dd") + "~" + currentDate.toString("MM.dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportViewModel.getWeekDate().observe(this, new Observer<DateTime>() {
            @Override
            public void onChanged(DateTime dateTime) {
                try {
                    // Reads the LiveData again rather than using the parameter; both give the
                    // value being delivered.
                    currentDate = reportViewModel.getWeekDate().getValue();
                    reportDate.setText(currentDate.minusDays(6).toString("MM.dd") + "~" + currentDate.toString("MM.dd"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Every new cycle, null included, replaces the stored one and redraws the whole report.
        reportViewModel.getWeekCycle().observe(this, new Observer<ReportCycle>() {
            @Override
            public void onChanged(ReportCycle reportCycle) {
                NHeartWeekFragment.this.reportCycle = reportCycle;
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

    /**
     * Asks other listeners, through event 1025, to handle a tap on the date range.
     */
    @OnClick({R.id.reportDate})
    public void onClickView(View v) {
        if (v.getId() == R.id.reportDate) {
            EventBusUtils.sendEvent(new BaseEvent(1025, ""));
        }
    }

    @OnClick({R.id.ivVoice})
    public void onViewClick3(View v) {
        if (v.getId() == R.id.ivVoice) {
            // The event is sent only once a cycle is loaded, so a tap before data arrives does
            // nothing.
            if (reportCycle != null) {
                EventBusUtils.sendEvent(new BaseEvent(1020, 5));
            }
        }
    }

    /**
     * Forwards a tap on the bottom area as event 1049 with empty data.
     */
    @OnClick({R.id.llBottom})
    public void onViewClick2(View v) {
        if (v.getId() == R.id.llBottom) {
            EventBusUtils.sendEvent(new BaseEvent(1049, ""));
        }
    }

    /**
     * ivTip0 serialises its TipBody to JSON and passes it to CardiovascularHealthExplainActivity
     * under the "data" extra, while ivTip1 shows its TipBody in the bottom popup. Without a cycle,
     * both use an empty status word, the color for status 0 and the value "--".
     */
    @OnClick({R.id.ivTip0, R.id.ivTip1})
    public void showTips2(View v) {
        TipBody tipBody;
        switch (v.getId()) {
            case R.id.ivTip0:
                tipBody = new TipBody("参考范围：0.8-1.2", reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.health_index_status, TipStatusType.DEFAULT) : "", NumberTool.getColorStatus((reportCycle == null ? 0 : reportCycle.health_quality.heart.health_index_status)),
                        reportCycle != null, "心血管健康指数", reportCycle != null ? String.valueOf(reportCycle.health_index) : "--", "", TipContentType.DEFAULT, "");
                startActivity(new Intent(requireActivity(), CardiovascularHealthExplainActivity.class).putExtra("data", JsonHelp.toJson(tipBody)));
                break;
            case R.id.ivTip1:
                tipBody = new TipBody("参考范围：<10", reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.variance_index_status, TipStatusType.DEFAULT) : "", NumberTool.getColorStatus((reportCycle == null ? 0 : reportCycle.health_quality.heart.variance_index_status)),
                        reportCycle != null, "心率变异指数", reportCycle != null ? String.valueOf(reportCycle.health_quality.heart.variance_index) : "--", "", TipContentType.DEFAULT, "　　指综合心率变异性的各项指标判断用户的身体状态，单个指标异常可能不会引起综合指标异常。");
                showTip(tipBody);
                break;
            default:
                break;
        }
    }

    /**
     * Opens TipBottomPopup with a shadowed background, closes it on outside touch, and disables
     * drag-to-dismiss.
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
     * Toggles between the collapsed and full list and updates the label and arrow to match.
     */
    @OnClick({R.id.tvInfo})
    public void onShowMore() {
        showMore = !showMore;
        setDetailList();
    }

    /**
     * Reads itemList.get(0) and get(1), so itemList needs at least two entries; the four-entry
     * lists built in clearReport and updateReport meet this.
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

    @Override
    protected void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        // Event 1029 carries a day index from a chart tap; it looks up that day's value in cycle
        // and its label in xVals. An index outside cycle throws inside the try, which is caught,
        // and the captions then stay as they were.
        if (event.getCode() == 1029) {
            try {
                if (cycle == null && cycle.size() < (int) (Integer) event.getData() && (int) (Integer) event.getData() >= 7) {
                    return;
                }
                String p = cycle.get((int) (Integer) event.getData());
                tvChart0.setText(xVals[(int) (Integer) event.getData()]);
                tvChart1.setText(p + "次/分钟");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Single entry point for redraws, called by the cycle observer.
     */
    private void freshReport() {
        if (reportCycle != null) {
            updateReport(reportCycle);
        } else {
            clearReport();
        }
    }

    /**
     * Resets every view to a no-data look with "--" placeholders. It empties cycle, and it clears
     * the chart's values while keeping its data object, so the next setChartData reuses the
     * existing data set.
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
        cycle = new ArrayList<>();
        if (chart.getData() != null) {
            chart.getData().clearValues();
            chart.notifyDataSetChanged();
            chart.invalidate();
        }

        showMore = false;
        itemList = new ArrayList<>();
        ReportContentItem item0 = new ReportContentItem();
        ReportContentItem item1 = new ReportContentItem();
        ReportContentItem item2 = new ReportContentItem();
        ReportContentItem item3 = new ReportContentItem();
        item0.title = "平均晨脉";
        item0.tip = "参考值60-100次/分";
        item0.num = "--次/分钟";
        // -100 matches none of the status cases used in updateReport and marks a placeholder item.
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
        // The placeholder list still has four items, so the collapsed view shows the first two.
        setDetailList();
        tvSuggestion.setText("");
        tvReason.setText("");
    }

    /**
     * The default branch comes first in the source but is taken only for statuses other than 1, 0
     * and -1; for example, a status of 2 shows the first label with the arc at 95.
     */
    private void updateReport(ReportCycle reportCycle) {
        //整体情况
        switch (reportCycle.health_quality.heart.status) {
            default:
                tvStatus.setText("优秀");
                tvStatus.setTextColor(0xFF3DA400);
                arcStatusBar.showAnimation(95, 500);
                break;
            case 1:
                tvStatus.setText("良好");
                tvStatus.setTextColor(0xFF3DA400);
                arcStatusBar.showAnimation(80, 500);
                break;
            case 0:
                tvStatus.setText("一般");
                tvStatus.setTextColor(0xFF63A7D9);
                arcStatusBar.showAnimation(65, 500);
                break;
            case -1:
                tvStatus.setText("较差");
                tvStatus.setTextColor(0xFFFF3B30);
                arcStatusBar.showAnimation(35, 500);
                break;
        }
        // The index is shown as a float, so a value of 1 appears as "1.0".
        tvHealthNum.setText(String.valueOf((float) reportCycle.health_index));
        // Only the normal branch sets the number's text color; the abnormal branch leaves it
        // unchanged.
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
        tvVarianceStatus.setVisibility(View.VISIBLE);
        //完整数据
        cycle = new ArrayList<>();
        List<Integer> list = new ArrayList<>();
        List<HealthStage> stageList = new ArrayList<>();
        // If health_stage is null, addAll throws and the catch leaves stageList empty, so all
        // seven days become "*".
        try {
            stageList.addAll(reportCycle.health_quality.health_stage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Walks the stages once, in order, against the seven days. A stage matched to a day moves
        // cindex past it, so later days search only later stages. Each day adds exactly one entry,
        // either a matched value or "*" when the scan reaches the last stage without a match.
        // Example: with stages for day 1 and day 3, day 0 gets "*", day 1 gets stage 0, day 2 gets
        // "*", day 3 gets stage 1, and days 4 to 6 get "*" from the exhausted branch.
        int cindex = 0;
        for (int i = 0; i < 7; i++) {
            DateTime date = currentDate.minusDays(6 - i);
            // Once all stages are used, the inner loop below does not run, so this branch alone
            // supplies the day's "*".
            if (cindex >= stageList.size()) {
                cycle.add("*");
                list.add(0xFF63A7D9);
            }
            for (int j = cindex; j < stageList.size(); j++) {
                HealthStage stage = stageList.get(j);
                String dateString = date.toString("yyyy-MM-dd");
                if (stage == null || TextUtils.isEmpty(stage.date) || !stage.date.equals(dateString)) {
                    if (j == stageList.size() - 1) {
                        cycle.add("*");
                        list.add(0xFF63A7D9);
                    }
                    continue;
                }
                cycle.add(stage.heart + "");
                // Values from 60 to 100 inclusive use the normal blue; for example, 58 or 101 is
                // drawn orange.
                if (stage.heart <= 100 && stage.heart >= 60) {
                    list.add(0xFF63A7D9);
                } else {
                    list.add(0xFFED6400);
                }
                cindex = j + 1;
                break;
            }
        }
        setChartData("", new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}, cycle, list);
        // Walks back from Sunday to find the latest day with a non-zero value and shows it as the
        // default caption. If none exists, the caption shows the last label with an empty value.
        for (int k = xVals.length - 1; k >= 0; k--) {
            String p = cycle.get(k);
            // "*" marks a day without data
            if (!"*".equals(p) && Integer.parseInt(p) != 0) {
                tvChart0.setText(xVals[k]);
                tvChart1.setText(p + "次/分钟");
                break;
            } else if (k == 0) {
                tvChart0.setText(xVals[xVals.length - 1]);
                tvChart1.setText("");
            }
        }

        // The four detail rows and the two bottom texts all read from this object.
        ReportHeart heart = reportCycle.health_quality.heart;
        //详情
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
        // Statuses other than 0, 1 and -1 leave statusTxt unassigned.
        switch (item0.status) {
            case 0:
                item0.statusTxt = "正常";
                break;
            case 1:
                item0.statusTxt = "偏高";
                break;
            case -1:
                item0.statusTxt = "偏低";
                break;
        }
        item1.title = "平均心率";
        item1.tip = "参考值60-100次/分";
        item1.num = heart.average + "次/分钟";
        item1.status = heart.average_status;
        switch (item1.status) {
            case 0:
                item1.statusTxt = "正常";
                break;
            case 1:
                item1.statusTxt = "偏高";
                break;
            case -1:
                item1.statusTxt = "偏低";
                break;
        }

        item2.title = "最慢心率";
        item2.tip = "参考值：≥60次/分钟";
        item2.num = heart.lowest + "次/分钟";
        item2.status = heart.lowest_status;
        // For the slowest and fastest rates, any non-zero status counts as abnormal, with no high
        // or low split.
        switch (item2.status) {
            case 0:
                item2.statusTxt = "正常";
                break;
            default:
                item2.statusTxt = "异常";
                break;
        }
        item3.title = "最快心率";
        item3.tip = "参考值：≤100次/分钟";
        item3.num = heart.highest + "次/分钟";
        item3.status = heart.highest_status;
        switch (item3.status) {
            case 0:
                item3.statusTxt = "正常";
                break;
            default:
                item3.statusTxt = "异常";
                break;
        }

        // Abnormal items come first and normal ones after, each group in the fixed order morning
        // pulse, average, slowest, fastest. For example, if only the fastest rate is abnormal, the
        // order is fastest, morning pulse, average, slowest, so the collapsed view shows the
        // fastest rate and the morning pulse.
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
        setDetailList();
        tvReason.setText(heart.analysis);
        tvSuggestion.setText(heart.advice);
    }


    /**
     * The x range -0.5 to 6.5 centres seven bars at 0 to 6 with half a slot of margin at each end.
     * The initial 0 to 200 y range is replaced by setChartData on each call.
     */
    private void initChart() {
        final XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(7);
        xAxis.setAxisMaximum(6.5f);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(0xFFB3B3B3);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setGridLineWidth(0f);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(200f);
        leftAxis.setLabelCount(6);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(0x99000000);
        leftAxis.setDrawGridLines(true);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        Description description = chart.getDescription();
        description.setText("");
        chart.setNoDataText("");
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.getLegend().setEnabled(false);

        List<Integer> list = new ArrayList<>();
        list.add(0xFF63A7D9);
        // An empty first call builds the data set, so every later setChartData call takes the
        // branch that reuses it.
        setChartData("", new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}, new ArrayList<>(), list);
    }

    /**
     * Turns each non-"*" value into a bar at x equal to its index, so days without data leave a
     * gap. It raises the y top above 100 when a value needs it, then updates or creates the single
     * bar data set.
     */
    private void setChartData(String from, final String[] xVals, List<String> yVals, List<Integer> colors) {
        List<BarEntry> list = new ArrayList<>();
        // The top never drops below 100; a value above it is rounded up to the next whole number
        // before scaling.
        int max = 100;
        for (int i = 0; i < yVals.size(); i++) {
            if ("*".equals(yVals.get(i))) {
                continue;
            }
            float temp = Float.parseFloat(yVals.get(i).trim());
            list.add(new BarEntry(i, temp));
            if (temp > max) {
                max = (int) Math.ceil(temp);
            }
        }
        int granularity = 20;
        // Above 100, the top is rounded up to a multiple of five steps. For example, a peak of 143
        // gives step 29 and a top of 145, and a peak of 100.3 gives 101, step 21 and a top of 105.
        // Up to 100 it stays 0..100 in steps of 20.
        if (max > 100) {
            granularity = max / 5 + 1;
            max = granularity * 5;
        }
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncates axis values to whole numbers for the left labels.
                return "" + ((int) value);
            }
        });
        // Clears any earlier maximum first, so a smaller week after a large one shrinks the axis
        // back.
        leftAxis.resetAxisMaximum();
        leftAxis.setAxisMaximum(max);
        leftAxis.setGranularity(granularity);
        final XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Maps an x value to its label by index modulo the label count; negative values,
                // such as the -0.5 edge, get an empty label.
                if (value >= 0) {
                    try {
                        if (xVals.length > 0) {
                            return xVals[(int) (value % xVals.length)];
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return "";
            }
        });

        try {
            BarDataSet set1;
            // Reuses the first data set, swapping in the values and colors, so the chart keeps its
            // styling and bar width across updates.
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                set1 = (BarDataSet) chart.getBarData().getDataSetByIndex(0);
                set1.setValues(list);
                set1.setColors(colors);
                // The refresh is posted through the host activity's runOnUiThread, so it runs on
                // the UI thread.
                mActivity.runOnUiThread(() -> {
                    chart.getData().notifyDataChanged();
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                });
            } else {
                set1 = new BarDataSet(list, "");
                set1.setDrawValues(false);
                set1.setHighLightAlpha(120);
                set1.setColors(colors);

                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1); // add the data sets
                BarData data = new BarData(dataSets);
                // Each bar takes 0.2 of one x unit, which leaves wide gaps between the seven days.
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

    /**
     * Each tap on a row passes that row's ReportContentItem to checkPopup.
     */
    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new NormalContentAdapter(requireContext());
        adapter.addItemClickListener(new ParentAdapter.onItemClickListener() {
            @Override
            public void itemClick(View view, Object data, int position) {
                checkPopup((ReportContentItem) data);
            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * Picks the popup by exact title string, so these cases must match the titles set in
     * clearReport and updateReport; any other title shows nothing. The morning-pulse and average
     * cases ask NumberTool for the status word with TipStatusType.PRESSURE, and the other two use
     * DEFAULT.
     */
    private void checkPopup(ReportContentItem item) {
        TipBody tipBody;
        switch (item.title) {
            case "平均晨脉":
                tipBody = new TipBody("参考范围：60-100次/分钟", reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.morning_pulse_status, TipStatusType.PRESSURE) : "", NumberTool.getColorStatus((reportCycle == null ? 0 : reportCycle.health_quality.heart.morning_pulse_status)),
                        reportCycle != null, "晨脉", reportCycle != null ? String.valueOf(reportCycle.health_quality.heart.morning_pulse) : "--", "次/分钟", TipContentType.DEFAULT, "　　晨脉，即早晨醒来后静息状态下的脉搏次数，这个数值反映了在经过一夜的休息后，清晨醒来时心脏的跳动频率。老年人正常范围通常是每分钟60到100次。如果晨脉持续偏离正常范围，应咨询医生，以排除潜在的健康问题，如心脏疾病、药物副作用或其他内科疾病。同时，突发的晨脉变化也应引起注意，可能需要及时医疗干预。");
                showTip(tipBody);
                break;
            case "平均心率":
                tipBody = new TipBody("参考范围：60-100次/分钟", reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.average_status, TipStatusType.PRESSURE) : "", NumberTool.getColorStatus((reportCycle == null ? 0 : reportCycle.health_quality.heart.average_status)),
                        reportCycle != null, "平均心率", reportCycle != null ? String.valueOf(reportCycle.health_quality.heart.average) : "--", "次/分钟", TipContentType.DEFAULT, "　　平均心率是指在特定时间段内，心脏跳动次数的平均值，通常以每分钟心跳次数（bpm，即beats per minute）来表示。老年人在休息时正常的心跳范围是60至100次/分。");
                showTip(tipBody);
                break;
            case "最慢心率":
                tipBody = new TipBody("参考范围：≥60次/分钟", reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.lowest_status, TipStatusType.DEFAULT) : "", NumberTool.getColorStatus((reportCycle == null ? 0 : reportCycle.health_quality.heart.lowest_status)),
                        reportCycle != null, "最慢心率", reportCycle != null ? String.valueOf(reportCycle.health_quality.heart.lowest) : "--", "次/分钟", TipContentType.DEFAULT, "　　最慢心率是指在特定时间段内心脏跳动的最慢心率值，老年人如果心率低于60次/分，属于心率过缓，对心脏排血量会有明显影响，机体代偿能力会下降，很有可能会导致脑供血不足，从而出现头晕，嗜睡或者是晕厥，黑蒙。特别是改变体位以后，就容易导致晕倒，甚至还会引起外伤等情况。");
                showTip(tipBody);
                break;
            case "最快心率":
                tipBody = new TipBody("参考范围：≤100次/分钟", reportCycle != null ? NumberTool.getWordStatus(reportCycle.health_quality.heart.highest_status, TipStatusType.DEFAULT) : "", NumberTool.getColorStatus((reportCycle == null ? 0 : reportCycle.health_quality.heart.highest_status)),
                        reportCycle != null, "最快心率", reportCycle != null ? String.valueOf(reportCycle.health_quality.heart.highest) : "--", "次/分钟", TipContentType.DEFAULT, "　　最快心率是指在特定时间段内心脏跳动的最快心率值，老年人心率高于100次/分以上称为心率过速，心率过快是有危险的。老年人本身心脏功能有所退化，心率过快会增加心肌的耗氧量，加重心脏负担。长期的心率过快会引起心衰，心脏扩大，严重的时候会危及生命。");
                showTip(tipBody);
                break;
        }
    }
}
