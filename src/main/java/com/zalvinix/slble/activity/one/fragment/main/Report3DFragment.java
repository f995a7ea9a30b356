/*
 * Shows one day's sleep report for the signed-in user or for a person they care for, chosen from a
 * horizontal name strip, prev/next labels or an event. Choosing a person or a date sets
 * currentPeopleId and requestDate and asks the presenter for that day. The success callback passes
 * the report through setReport into updateReport, which fills the score ring, the two gauges, the
 * status labels and the line and bar charts; a failure resets the page with clearData. Every
 * callback compares its id and date with the current selection, so a late answer for a person or
 * day no longer on screen does not replace what is shown. When the shown day is the newest one
 * (currentMaxDate), the home page is told through EventBus: code 1010 when there is no report, or
 * a ReportPreview when there is one. Elder mode hides the charts, and a text-to-speech engine can
 * read the report's tips aloud.
 */
package com.zalvinix.slble.activity.one.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.keeson.keeson_tool.dashview.DashboardViewSimple;
import com.king.view.arcseekbar.ArcSeekBar;
import com.lxj.xpopup.XPopup;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpFragment;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.activity.one.adapter.CareNameAdapter;
import com.zalvinix.slble.activity.one.care.CareActivity;
import com.zalvinix.slble.activity.one.report3.ReportSingleLoadActivity;
import com.zalvinix.slble.activity.one.report3.tool.CircleProgressView;
import com.zalvinix.slble.activity.one.report3.tool.NumberTool;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.contract.HomeContract;
import com.zalvinix.slble.model.bed.LastRealTimeData;
import com.zalvinix.slble.model.bed.RealTimeData;
import com.zalvinix.slble.model.care.CareListInfo;
import com.zalvinix.slble.model.home.ReportPreview;
import com.zalvinix.slble.model.report.ReportCheck;
import com.zalvinix.slble.model.report.ReportDay;
import com.zalvinix.slble.model.report.ReportWarningInfo;
import com.zalvinix.slble.model.user.UserBody;
import com.zalvinix.slble.out.ChartUtils;
import com.zalvinix.slble.out.bean.MoveBean;
import com.zalvinix.slble.out.bean.SleepChartValueBean;
import com.zalvinix.slble.out.chart.BarChartCustom;
import com.zalvinix.slble.out.chart.LineChartCustom;
import com.zalvinix.slble.out.popup.CalendarPopup;
import com.zalvinix.slble.out.popup.CareCalendarPopup;
import com.zalvinix.slble.out.ui.SleepChartSmallView;
import com.zalvinix.slble.presenter.HomePresenter;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.UIHelper;
import com.zalvinix.slble.util.tool.TextItem2;
import com.zalvinix.slble.util.ui.AutoLocateHorizontalView;
import com.zalvinix.slble.util.ui.TextViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Implements HomeContract.View, so it also receives the real-time, report-list and diary
 * callbacks; those bodies are empty here and only the report-day, home-preview, refresh and
 * care-list callbacks change the page.
 */
public class Report3DFragment extends BaseMvpFragment<HomeContract.Presenter> implements HomeContract.View {
    @BindView(R.id.fakeStatusBar)
    View fakeStatusBar;
    @BindView(R.id.reportDate)
    TextView reportDate;
    /**
     * The report day in yyyy-MM-dd form. Every report request uses it, and every presenter
     * callback checks its date argument against it to decide whether the answer still belongs to
     * the screen.
     */
    private String requestDate;
    @BindView(R.id.ivFreshReport)
    ImageView ivFreshReport;
    @BindView(R.id.tvCareTip)
    TextView tvCareTip;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv0)
    TextView tv0;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tvData0)
    TextView tvData0;
    @BindView(R.id.tvData01)
    TextView tvData01;
    @BindView(R.id.tvData1)
    TextView tvData1;
    @BindView(R.id.tvData2)
    TextView tvData2;
    @BindView(R.id.tvData5)
    TextView tvData5;
    @BindView(R.id.llData0)
    LinearLayout llData0;
    @BindView(R.id.llData1)
    LinearLayout llData1;
    @BindView(R.id.llData2)
    LinearLayout llData2;
    @BindView(R.id.llData5)
    LinearLayout llData5;
    @BindView(R.id.iv0)
    ImageView iv0;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.tvStatus0)
    TextView tvStatus0;
    @BindView(R.id.tvDate0)
    TextView tvDate0;
    @BindView(R.id.tvStatus1)
    TextView tvStatus1;
    @BindView(R.id.tvDate1)
    TextView tvDate1;
    @BindView(R.id.tvStatus2)
    TextView tvStatus2;
    @BindView(R.id.tvDate2)
    TextView tvDate2;
    @BindView(R.id.tvStatus5)
    TextView tvStatus5;
    @BindView(R.id.tvDate5)
    TextView tvDate5;
    @BindView(R.id.dashboardView)
    DashboardViewSimple dashboardView;
    @BindView(R.id.dashboardView2)
    DashboardViewSimple dashboardView2;
    @BindView(R.id.chart0)
    SleepChartSmallView chart0;
    @BindView(R.id.chart1)
    LineChartCustom chart1;
    @BindView(R.id.chart2)
    LineChartCustom chart2;
    @BindView(R.id.chart5)
    BarChartCustom chart5;
    @BindView(R.id.arcStatusBar1)
    ArcSeekBar arcStatusBar1;
    @BindView(R.id.arcStatusBar2)
    ArcSeekBar arcStatusBar2;
    @BindView(R.id.cp0)
    CircleProgressView cp0;
    @BindView(R.id.tvAhi)
    TextView tvAhi;
    @BindView(R.id.tvAhiUnit)
    TextView tvAhiUnit;
    @BindView(R.id.tvHeartHealth)
    TextView tvHeartHealth;
    @BindView(R.id.tvHeartHealthUnit)
    TextView tvHeartHealthUnit;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvAhiStatus)
    TextView tvAhiStatus;
    @BindView(R.id.tvHeartHealthStatus)
    TextView tvHeartHealthStatus;
    @BindView(R.id.recyleview)
    AutoLocateHorizontalView recyleview;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvPre)
    TextView tvPre;
    @BindView(R.id.tvSelect)
    TextView tvSelect;

    /**
     * Set to yesterday in initData and moved forward only by event 1140. It is always compared as
     * a yyyy-MM-dd string, so its time of day never matters.
     */
    private DateTime currentMaxDate;  //最新报告日期
    /**
     * Built over the same persons list object. getCareListSuccess refills that list in place and
     * then hands it to setList2.
     */
    private CareNameAdapter adapter;
    List<ReportWarningInfo> contentWarnings;
    /**
     * The systolic and diastolic lists are replaced only when their byte arrays are non-empty.
     */
    ArrayList<MoveBean> systolicBeans;//收缩压 高压
    ArrayList<MoveBean> diastolicBeans;//舒张压 低压
    ArrayList<MoveBean> heartBeans;
    List<ReportWarningInfo> heartWarnings;
    ArrayList<MoveBean> breathBeans;
    List<ReportWarningInfo> breathWarnings;
    /**
     * Reset to null before each parse. It stays null when the report has no snore bytes, and the
     * bar chart is then cleared.
     */
    ArrayList<MoveBean> snoreBeans;

    /**
     * The report for the current person and date, or null when there is none. It is serialized
     * into the detail screen's intent and its tips are read aloud.
     */
    ReportDay reportDay;
    /**
     * The entry at index 0 is always the signed-in user: initTab and getCareListSuccess both add
     * that entry first and put the cared persons after it.
     */
    List<CareListInfo> persons;
    CareListInfo selectCare;
    /**
     * Position of selectCare in persons. Each switching path sets selectIndex first and then
     * derives selectCare and currentPeopleId from it, so the three stay in step.
     */
    int selectIndex;

    boolean elderMode = false;  //老人模式
    private TextToSpeech textToSpeech;
    /**
     * Starts true and is set false only when the engine starts but rejects the Chinese locale.
     * Until onInit runs, it stays true.
     */
    boolean chinaVoiceAble = true;
    /**
     * True only while reportDay holds a non-null report for the screen. Speech is refused while it
     * is false.
     */
    boolean hadReport = false;
    /**
     * The signed-in user's id. Comparing currentPeopleId with it picks between the user's own
     * calendar and the cared person's calendar.
     */
    int userId;
    /**
     * Id of the person whose report is on screen. It is sent with every report request and is the
     * "id" that callbacks are checked against.
     */
    int currentPeopleId;
    /**
     * Set false when a manual refresh starts; set true again on resume and in both refresh
     * callbacks.
     */
    boolean freshFlag = true;
    //日历
    CalendarPopup calendarPopup;
    /**
     * Built once and reused on later opens. careCalendarPopup, by contrast, is rebuilt on every
     * open.
     */
    CareCalendarPopup careCalendarPopup;

    @Override
    public HomeContract.Presenter initPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView, Bundle arguments) {
        // ImmersionBar sizes the placeholder view so that content starts below the system status
        // bar.
        ImmersionBar.setStatusBarView(requireActivity(), fakeStatusBar);
        // initTab must run before initChange, because the adapter is built from the persons list
        // that initTab creates. In the other order the adapter would receive null.
        initTab();
        initChange();
        initChart0();
        initChart1();
        initChart2();
        initChart5();
        //语音初始化
        textToSpeech = new TextToSpeech(requireContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                int result = status;
                if (result == TextToSpeech.SUCCESS) {
                    // Only LANG_AVAILABLE and LANG_COUNTRY_AVAILABLE count as usable. Any other
                    // result from setLanguage turns speech off for the fragment's lifetime.
                    result = textToSpeech.setLanguage(Locale.CHINA);
                    if (result != TextToSpeech.LANG_COUNTRY_AVAILABLE && result != TextToSpeech.LANG_AVAILABLE) {
                        chinaVoiceAble = false;
                    }
                }
            }
        });
        tvCareTip.setText("");
    }

    private void initChange() {
        adapter = new CareNameAdapter(requireContext(), persons);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the names scroll sideways.
        linearLayoutManager.setOrientation(0);
        recyleview.setLayoutManager(linearLayoutManager);
        // Fires when scrolling settles on a name. Only a position different from selectIndex
        // switches person. The date stays as it is, the new person's report is requested for
        // requestDate, and code 1132 with the new index is broadcast.
        recyleview.setOnSelectedPositionChangedListener(new AutoLocateHorizontalView.OnSelectedPositionChangedListener() {
            @Override
            public void selectedPositionChanged(int pos) {
                if (selectIndex != pos) {
                    selectIndex = pos;
                    selectCare = persons.get(selectIndex);
                    currentPeopleId = (int) selectCare.user_id;
                    updateCurrentCare(true);
                    showConnect();
                    EventBusUtils.sendEvent(new BaseEvent(1132, selectIndex));
                }
            }
        });
        // Tap handler. The upper bound check drops a stale position left over from a longer list.
        // The strip is first scrolled to the tapped name, and then the same switch steps run as
        // for a scroll.
        adapter.addItemClickListener(new ParentAdapter.onItemClickListener() {
            @Override
            public void itemClick(View view, Object data, int pos) {
                if (selectIndex != pos && pos <= persons.size() - 1) {
                    recyleview.moveToPosition(pos);
                    selectIndex = pos;
                    selectCare = persons.get(selectIndex);
                    currentPeopleId = (int) selectCare.user_id;
                    updateCurrentCare(true);
                    showConnect();
                    EventBusUtils.sendEvent(new BaseEvent(1132, pos));
                }
            }
        });
        // Start at position 0 to match selectIndex 0, which initTab set.
        recyleview.setInitPos(0);
        recyleview.setAdapter(adapter);
    }

    /**
     * Seeds the list with only the signed-in user, taken from UserDataCache, until getCareList
     * answers. The entry gets no note, so setCareLst falls back to its name.
     */
    private void initTab() {
        persons = new ArrayList<>();
        CareListInfo selfInfo = new CareListInfo();
        selfInfo.name = "本人";
        selfInfo.user_id = UserDataCache.getInstance().getUser().id;
        selfInfo.device_id = UserDataCache.getInstance().getBleDeviceName();
        LogUtil.e("==CareListInfo=1=" + JsonHelp.toJson(selfInfo));
        persons.add(selfInfo);
        selectCare = selfInfo;
        currentPeopleId = UserDataCache.getInstance().getUser().id;
        selectIndex = 0;
        tvSelect.setText("本人");
        tvPre.setText("");
        tvPre.setText("");
    }

    @Override
    protected void initData() {
        super.initData();
        //默认
        requestDate = DateTime.now().minusDays(1).toString("yyyy-MM-dd");
        reportDate.setText(requestDate.replace("-", "."));
        currentMaxDate = DateTime.now().minusDays(1);
        userId = UserDataCache.getInstance().getUser().id;
        //初始化老人模式
        elderMode = UserDataCache.getInstance().isElderMode();
        // Mode layout is applied before clearData, so placeholders appear in the chosen layout
        // even before any report arrives.
        changePageMode();
        updateModeDetail();
        clearData();
    }

    @Override
    public void onResume() {
        super.onResume();
        freshFlag = true;
    }

    /**
     * Only logs how yesterday compares with currentMaxDate, using the same two tests as event
     * 1140. It requests nothing.
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        DateTime dateTime = DateTime.now().minusDays(1);
        LogUtil.e("==hometest2" + dateTime.toString());
        LogUtil.e("==hometest2" + currentMaxDate.toString());
        LogUtil.e("==hometest2" + (dateTime.compareTo(currentMaxDate) == 1));
        LogUtil.e("==hometest2" + (!dateTime.toString("yyyy-MM-dd").equals(currentMaxDate.toString("yyyy-MM-dd"))));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Speech stops as soon as the fragment leaves the foreground, so a report is not read over
        // another screen.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }

    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initView has created the engine.
        // shutdown releases the engine, which stop alone does not.
        if (null != textToSpeech) {
            textToSpeech.stop();
            textToSpeech.setOnUtteranceProgressListener(null);
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    //跳转详情
    @OnClick({R.id.rl0, R.id.rl1, R.id.rl2, R.id.rl5})
    public void onViewClick(View view) {
        // The detail screen receives the whole report as JSON plus the date and person, so it can
        // open without fetching again.
        Intent intent = new Intent(requireActivity(), ReportSingleLoadActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP: if the detail activity is already in the task, the activities
        // above it are closed instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("reportDay", JsonHelp.toJson(reportDay));
        intent.putExtra("date", requestDate);
        intent.putExtra("userId", currentPeopleId);
        // Tabs are rl0 to 0, rl1 to 1 and rl2 to 2. The detail has no snore page, so rl5 opens the
        // sleep page (0), as does any other view.
        switch (view.getId()) {
            case R.id.rl1:
                intent.putExtra("tab", 1);
                break;
            case R.id.rl2:
                intent.putExtra("tab", 2);
                break;
            case R.id.rl5:
                intent.putExtra("tab", 0);
                break;
            case R.id.rl0:
            default:
                intent.putExtra("tab", 0);
                break;
        }
        requireActivity().startActivity(intent);
    }

    /**
     * With one person both labels do nothing. With two, each label moves only toward the other
     * person and never wraps. With three or more, the index wraps: with four persons, Next at
     * index 3 goes to 0 and Pre at index 0 goes to 3. Unlike a tap in the strip, this path does
     * not scroll the strip or broadcast 1132, and it shows a loading dialog.
     */
    @OnClick({R.id.tvNext, R.id.tvPre})
    public void onClickView5(View view) {
        switch (view.getId()) {
            case R.id.tvNext:
                if (1 == persons.size()) {
                    return;
                } else if (2 == persons.size()) {
                    if (0 == selectIndex) {
                        selectIndex = 1;
                        selectCare = persons.get(selectIndex);
                        currentPeopleId = (int) selectCare.user_id;
                        clearCareCalendar();
                        setCareLst();
                        showLoadingDialog("");
                        // The date is kept, so the same day is loaded for the newly chosen person.
                        mPresenter.getReportDay(currentPeopleId, requestDate);
                    }
                } else if (3 <= persons.size()) {
                    if (selectIndex == persons.size() - 1) {
                        selectIndex = 0;
                    } else {
                        selectIndex++;
                    }
                    selectCare = persons.get(selectIndex);
                    currentPeopleId = (int) selectCare.user_id;
                    clearCareCalendar();
                    setCareLst();
                    showLoadingDialog("");
                    mPresenter.getReportDay(currentPeopleId, requestDate);
                }
                break;
            case R.id.tvPre:
                if (1 == persons.size()) {
                    return;
                } else if (2 == persons.size()) {
                    if (1 == selectIndex) {
                        selectIndex = 0;
                        selectCare = persons.get(selectIndex);
                        currentPeopleId = (int) selectCare.user_id;
                        clearCareCalendar();
                        setCareLst();
                        showLoadingDialog("");
                        mPresenter.getReportDay(currentPeopleId, requestDate);
                    }
                } else if (3 <= persons.size()) {
                    if (selectIndex == 0) {
                        selectIndex = persons.size() - 1;
                    } else {
                        selectIndex = selectIndex - 1;
                    }
                    selectCare = persons.get(selectIndex);
                    currentPeopleId = (int) selectCare.user_id;
                    clearCareCalendar();
                    setCareLst();
                    showLoadingDialog("");
                    mPresenter.getReportDay(currentPeopleId, requestDate);
                }
                break;
        }
    }

    @OnClick({R.id.reportDate})
    public void onClickView4(View view) {
        switch (view.getId()) {
            case R.id.reportDate:
                // The user's own calendar and the cared person's calendar are separate popups.
                // Only the cared person's one is bound to currentPeopleId.
                if (currentPeopleId == userId) {
                    showCalendar();
                } else {
                    showCaredCalendar();
                }
                break;
        }
    }

    @OnClick({R.id.ivFreshReport})
    public void onClickView2(View view) {
        switch (view.getId()) {
            case R.id.ivFreshReport:
                // The page is cleared before the request, so old values are not shown while the
                // refresh runs. Both refresh callbacks close the dialog and set freshFlag back to
                // true.
                freshFlag = false;
                showLoadingDialog("报告刷新中");
                clearData();
                mPresenter.refreshReportDay(currentPeopleId, requestDate);
                break;
        }
    }

    //看护页面
    @OnClick({R.id.ivCare})
    public void onViewClick3(View view) {
        switch (view.getId()) {
            case R.id.ivCare:
                UIHelper.toActivityCommon(requireActivity(), CareActivity.class);
                break;
        }
    }


    @OnClick({R.id.llPlayMusic})
    public void onViewClick2(View view) {
        switch (view.getId()) {
            case R.id.llPlayMusic:
                // The same view both starts and stops speech. While the engine is speaking, a tap
                // only stops it.
                if (textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                } else {
                    // Both a usable Chinese engine and a loaded report are needed. Only a missing
                    // engine shows a toast; a missing report is only logged.
                    if (!chinaVoiceAble || !hadReport) {
                        if (!chinaVoiceAble) {
                            toast("未检测到可使用的语音引擎");
                        }
                        LogUtil.e("=================报告与音频准备" + hadReport + "," + chinaVoiceAble);
                        return;
                    }
                    // Null tips become an empty string. Every '#' is removed, the same as for the
                    // on-screen tip.
                    String text = reportDay.tips == null ? "" : reportDay.tips.replace("#", "");
                    // QUEUE_ADD appends the text to whatever the engine has queued, rather than
                    // replacing it.
                    textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
                }
                break;
        }
    }


    //点击日历时间
    private void showCalendar() {
        // Stops a second popup from being stacked while one is already showing.
        if (calendarPopup != null && calendarPopup.isShow()) {
            return;
        }
        // requestDate is passed only when the popup is first built. Later opens reuse the instance
        // and call setNewestDay and getReadedReports on it instead.
        if (calendarPopup == null) {
            calendarPopup = new CalendarPopup(requireContext(), requestDate, new CalendarPopup.OnSelectDateListener() {
                @Override
                public void onSelect(CalendarDay date) {
                    // getMonth() is taken as zero-based, so 1 is added for Joda: a month value of
                    // 4 becomes 5, which is May. The time is set to midnight so that toString
                    // gives only the day.
                    DateTime dt = new DateTime(date.getYear(), date.getMonth() + 1, date.getDay(), 0, 0, 0);
                    String showDate = dt.toString("yyyy-MM-dd");
                    requestDate = showDate;
                    reportDate.setText(requestDate.replace("-", "."));
                    showLoadingDialog("");
                    // Picking a date in the user's own calendar does not touch the refresh icon's
                    // visibility. Only the cared-person calendar changes it.
                    mPresenter.getReportDay(currentPeopleId, requestDate);
                }
            });
        } else {
            calendarPopup.setNewestDay();
            calendarPopup.getReadedReports();
        }
        new XPopup.Builder(requireContext())
                .navigationBarColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                .asCustom(calendarPopup)
                .show();
    }

    //看护人的日历
    private void showCaredCalendar() {
        if (careCalendarPopup != null && careCalendarPopup.isShow()) {
            return;
        }
        // Rebuilt on every open, so it always gets the current person and requestDate.
        careCalendarPopup = new CareCalendarPopup(requireContext(), currentPeopleId, requestDate, new CareCalendarPopup.OnSelectDateListener() {
            @Override
            public void onSelect(CalendarDay date) {
                DateTime dt = new DateTime(date.getYear(), date.getMonth() + 1, date.getDay(), 0, 0, 0);
                requestDate = dt.toString("yyyy-MM-dd");
                //31天及以前的报告不显示刷新按钮
                long days = (DateTime.now().getMillis()
                        - DateTime.parse(requestDate + " 00:00:00", DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).getMillis())
                        / 1000L / 60L / 60L / 24L;
                ivFreshReport.setVisibility(days >= 31L ? View.GONE : View.VISIBLE);
                reportDate.setText(requestDate.replace("-", "."));
                showLoadingDialog("");
                mPresenter.getReportDay(currentPeopleId, requestDate);
            }
        });
        new XPopup.Builder(requireContext())
                .navigationBarColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                .asCustom(careCalendarPopup)
                .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report3_change_d;
    }

    @Override
    protected void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        // Codes handled: 1122 picks a person by index, 1046 sets elder mode, 1047 sets the date,
        // 1139 reloads, 1140 checks for a newer day and reloads the care list, and 1048 shows a
        // report passed as JSON. Other codes are ignored.
        switch (event.getCode()) {
            case 1122:
                // Follows the same switch steps as a tap in the strip, except that showConnect
                // runs even when the index is unchanged or out of range.
                int index = (int) event.getData();
                if (selectIndex != index && index <= persons.size() - 1) {
                    recyleview.moveToPosition(index);
                    selectIndex = index;
                    selectCare = persons.get(selectIndex);
                    currentPeopleId = (int) selectCare.user_id;
                    updateCurrentCare(true);
                    EventBusUtils.sendEvent(new BaseEvent(1132, index));
                }
                showConnect();
                break;
            case 1046:
                elderMode = (boolean) event.getData();
                changePageMode();
                updateModeDetail();
                break;
            case 1047:
                // Only the date and its label change here. Nothing is requested until something
                // else asks, such as code 1139.
                requestDate = (String) event.getData();
                reportDate.setText(requestDate.replace("-", "."));
                break;
            case 1139:
                mPresenter.getReportDay(currentPeopleId, requestDate);
                break;
            case 1140:
                DateTime newestTime = DateTime.now().minusDays(1);
                // Advances only when yesterday is both later than currentMaxDate and a different
                // calendar day. For example, if the app was opened late in the evening and is
                // still open after midnight, yesterday has moved on, so the newest day is fetched
                // for the home preview. The screen's own requestDate is left as it is.
                if (newestTime.compareTo(currentMaxDate) == 1 && !newestTime.toString("yyyy-MM-dd").equals(currentMaxDate.toString("yyyy-MM-dd"))) {
                    currentMaxDate = newestTime;
                    mPresenter.getReportDayHome(currentPeopleId, newestTime.toString("yyyy-MM-dd"));
                }
                //刷新看护人的看护列表
                showLoadingDialog("");
                // Reloading the care list ends in getCareListSuccess, which keeps or resets the
                // selection and then requests the report again.
                mPresenter.getCareList(userId, 1, 1, 1);
                break;
            case 1048:
                String jsons = (String) event.getData();
                // No id or date check is made here. The parsed report is shown for whoever is
                // currently selected, and a null report clears the page.
                ReportDay reportDay1 = JsonHelp.json2Bean(jsons, ReportDay.class);
                this.reportDay = reportDay1;
                hadReport = reportDay1 != null;
                if (reportDay1 != null) {
                    updateReport(reportDay1, currentPeopleId);
                } else {
                    clearData();
                }
                break;
        }
    }

    @Override
    public void getLastRealTimeSuccess(ArrayList<LastRealTimeData> lastRealTimeData) {

    }

    @Override
    public void getLastRealTimeFail(String msg) {

    }

    @Override
    public void getRealTime5sDataSuccess(RealTimeData realTimeData) {

    }

    @Override
    public void getRealTime5sDataFail(String msg) {

    }

    @Override
    public void getRealTime60sDataSuccess(RealTimeData realTimeData) {
    }

    @Override
    public void getRealTime60sDataFail(String msg) {
    }


    @Override
    public void getReportListSuccess(ArrayList<ReportCheck> data, String date) {

    }

    @Override
    public void getReportListFail(String msg, String date) {

    }

    @Override
    public void getReportDaySuccess(ReportDay data, int id, String date) {
        dismissLoadingDialog();
        setReport(data, id, date);
    }

    /**
     * isCurrent needs both the person and the date to match the screen. A late answer, such as
     * person A's report arriving after the user has switched to B, still records the read date in
     * the cache but leaves the page and reportDay alone.
     */
    private void setReport(ReportDay data, int id, String date) {
        boolean isCurrent = currentPeopleId == id && requestDate.equals(date);
        if (isCurrent) {
            hadReport = data != null;
            this.reportDay = data;
        }
        //当前人最新日期无报告时通知首页
        if (requestDate.equals(date)) {
            // Home is told that the newest report is missing only when the answer is empty and is
            // for the current person on the newest day.
            if (data == null && currentPeopleId == id && date.equals(currentMaxDate.toString("yyyy-MM-dd"))) {
                EventBusUtils.sendEvent(new BaseEvent(1010, date));
            }
        }
        if (data != null) {
            // The user's own reports are recorded with setReadedReport. A cared person's reports
            // are recorded per person id with addCareReportDates.
            if (id == UserDataCache.getInstance().getUser().id) {
                UserDataCache.getInstance().setReadedReport(date);
            } else {
                UserDataCache.getInstance().addCareReportDates(id, date);
            }
            if (isCurrent) {
                updateReport(data, id);
            }
        }
    }

    /**
     * Expects breath, heart, snore, sleep_detail, the warning list and bed_time to be non-null,
     * because those reads sit outside any try. The per-chart parses, by contrast, are each
     * wrapped, so one bad series does not stop the others.
     */
    private void updateReport(ReportDay data, int id) {
        // The quality score is truncated to an int for both the ring and the number.
        int sleepQuality = (int) data.sleep_quality;
        tvBalance.setText(String.valueOf(sleepQuality));
        // Three bands set the ring's three colours: above 80, from 60 to 80, and below 60. A score
        // of 80 falls in the middle band; 81 falls in the top band.
        if (sleepQuality > 80) {
            cp0.setColor(0xffd9dcdc, 0xff4dcf1b, 0xffc2fd81);
        } else if (sleepQuality >= 60) {
            cp0.setColor(0xffd9dcdc, 0xffffbe4e, 0xfffff5c3);
        } else {
            cp0.setColor(0xffd9dcdc, 0xffff5a4e, 0xffffddc3);
        }
        cp0.setProgress(sleepQuality);
        // Breath status 0 maps to "average" at 65%, -1 to "poor" at 35%, and every other value to
        // "excellent" at 95%.
        switch (data.breath.status) {
            case 0:
                tvAhiStatus.setText("一般");
                tvAhiStatus.setTextColor(0xffffbe4e);
                dashboardView.setStartColor(0xfffff5c3);
                dashboardView.setEndColor(0xffffbe4e);
                dashboardView.setPercent(65);
                break;
            case -1:
                tvAhiStatus.setText("较差");
                tvAhiStatus.setTextColor(0xffff5a4e);
                dashboardView.setStartColor(0xffff5a4e);
                dashboardView.setEndColor(0xffffddc3);
                dashboardView.setPercent(35);
                break;
            default:
                tvAhiStatus.setText("优秀");
                tvAhiStatus.setTextColor(0xff3da400);
                dashboardView.setStartColor(0xff4dcf1b);
                dashboardView.setEndColor(0xffc2fd81);
                dashboardView.setPercent(95);
                break;
        }
        // Heart status uses the same three cases and percentages as breath, but its own text and
        // gauge colours.
        switch (data.heart.status) {
            case 0:
                tvHeartHealthStatus.setText("一般");
                tvHeartHealthStatus.setTextColor(0xffffbe4e);
                dashboardView2.setStartColor(0xfffff5c3);
                dashboardView2.setEndColor(0xffffbe4e);
                dashboardView2.setPercent(65);
                break;
            case -1:
                tvHeartHealthStatus.setText("较差");
                tvHeartHealthStatus.setTextColor(0xff63a7d9);
                dashboardView2.setStartColor(0xffffddc3);
                dashboardView2.setEndColor(0xffff5a4e);
                dashboardView2.setPercent(35);
                break;
            default:
                tvHeartHealthStatus.setText("优秀");
                tvHeartHealthStatus.setTextColor(0xff3da400);
                dashboardView2.setStartColor(0xff4dcf1b);
                dashboardView2.setEndColor(0xffc2fd81);
                dashboardView2.setPercent(95);
                break;
        }
        // If tips is null, replace throws inside this try, and the tip label keeps whatever text
        // it had before.
        try {
            tvCareTip.setText(data.tips.replace("#", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Total sleep minutes are split into hours and leftover minutes with no zero padding: 425
        // minutes shows "7" and "5".
        int totalSleepTime = data.sleep_detail.total_sleep_time;
        String time1 = String.valueOf(totalSleepTime / 60);
        String time01 = String.valueOf(totalSleepTime % 60);
        tvData0.setText(time1);
        tvData01.setText(time01);
        // Taken from requestDate, not from data.date: "yyyy-MM-dd" minus its first five characters
        // gives "MM-dd", which becomes "MM/dd".
        String time2 = requestDate.substring(5).replace("-", "/");
        String heartAverage = String.valueOf(data.heart.average);
        tvData1.setText(heartAverage);
        String breatheAverage = String.valueOf(data.breath.average);
        tvData2.setText(breatheAverage);

        List<ReportWarningInfo> sos = new ArrayList<>();
        for (ReportWarningInfo info : data.warning_info_list) {
            if (!info.warning_level.equals("-")) {
                sos.add(info);
            }
        }
        tvData5.setText(String.valueOf(data.snore.total));
        tvDate0.setText(time2);
        tvDate1.setText(time2);
        tvDate2.setText(time2);
        tvDate5.setText(time2);

        // Overall status has four known values. Any other value leaves the label's text and colour
        // unchanged.
        switch (data.status) {
            case 0:
                tvStatus0.setText("一般");
                tvStatus0.setTextColor(0xffed6400);
                break;
            case -1:
                tvStatus0.setText("较差");
                tvStatus0.setTextColor(0xffed6400);
                break;
            case 2:
                tvStatus0.setText("优秀");
                tvStatus0.setTextColor(0xff47b705);
                break;
            case 1:
                tvStatus0.setText("良好");
                tvStatus0.setTextColor(0xff47b705);
                break;
        }
        switch (data.heart.status) {
            case 0:
                tvStatus1.setText("一般");
                tvStatus1.setTextColor(0xffed6400);
                break;
            case -1:
                tvStatus1.setText("较差");
                tvStatus1.setTextColor(0xffed6400);
                break;
            default:
                tvStatus1.setText("优秀");
                tvStatus1.setTextColor(0xff47b705);
                break;
        }
        switch (data.breath.status) {
            case 0:
                tvStatus2.setText("一般");
                tvStatus2.setTextColor(0xffed6400);
                break;
            case -1:
                tvStatus2.setText("较差");
                tvStatus2.setTextColor(0xffed6400);
                break;
            default:
                tvStatus2.setText("优秀");
                tvStatus2.setTextColor(0xff47b705);
                break;
        }
        // Snore status 1 to 3 is graded mild, moderate or severe. Any other value shows "normal".
        switch (data.snore.status) {
            case 1:
                tvStatus5.setText("轻度");
                tvStatus5.setTextColor(0xffed6400);
                break;
            case 2:
                tvStatus5.setText("中度");
                tvStatus5.setTextColor(0xffed6400);
                break;
            case 3:
                tvStatus5.setText("重度");
                tvStatus5.setTextColor(0xffed6400);
                break;
            default:
                tvStatus5.setText("正常");
                tvStatus5.setTextColor(0xff47b705);
                break;
        }
        // Every per-minute series labels sample i with bed time plus i minutes in HH:mm. With a
        // bed time of 22:30, sample 90 becomes "00:00". A bed_time in a format other than this
        // pattern throws out of updateReport before any chart is drawn.
        DateTime start = DateTime.parse(data.bed_time, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        setChart0Data(data);
        try {
            // Heart samples arrive as a JSON byte array. The list is rebuilt on every call, so an
            // empty or null array leaves it empty and the heart chart is cleared.
            heartBeans = new ArrayList<>();
            byte[] heartData = JsonHelp.json2Bean(data.heart.data_value, new TypeToken<byte[]>() {
            }.getType());
            if (heartData != null && 0 != heartData.length) {
                for (int i = 0; i < heartData.length; i++) {
                    int data0 = NumberTool.getUnsignedByte(heartData[i]);
                    MoveBean bean = new MoveBean();
                    bean.setMoveNum(data0);
                    bean.setTime(start.plusMinutes(i).toString("HH:mm"));
                    heartBeans.add(bean);
                }
            }
            breathBeans = new ArrayList<>();
            byte[] breathData = JsonHelp.json2Bean(data.breath.data_value, new TypeToken<byte[]>() {
            }.getType());
            if (breathData != null && 0 != breathData.length) {
                for (int i = 0; i < breathData.length; i++) {
                    try {
                        int data0 = NumberTool.getUnsignedByte(breathData[i]);
                        // Breath values of 100 or more are divided by 10 with integer division, so
                        // 156 becomes 15 while 18 stays 18. The inner try skips a bad sample
                        // without losing the rest of the series.
                        if (data0 >= 100) {
                            data0 /= 10;
                        }

                        MoveBean bean = new MoveBean();
                        bean.setMoveNum(data0);
                        bean.setTime(start.plusMinutes(i).toString("HH:mm"));
                        breathBeans.add(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The x value of each entry is the sample index, not a time, so both line charts share
            // one minute-per-step axis starting at bed time.
            List<Entry> heartDataEntry = new ArrayList<>();
            List<Entry> breatheDataEntry = new ArrayList<>();
            List<Entry> warningDataEntry = new ArrayList<>();
            for (int i = 0; i < heartBeans.size(); i++) {
                heartDataEntry.add(new Entry(i, heartBeans.get(i).getMoveNum()));
            }
            for (int i = 0; i < breathBeans.size(); i++) {
                breatheDataEntry.add(new Entry(i, breathBeans.get(i).getMoveNum()));
            }
            // Each warning's first five characters are matched against the HH:mm labels. The
            // search resumes from the last matched index, so the warnings must be in time order; a
            // warning earlier than the previous match is not found.
            if (contentWarnings != null && null != heartBeans) {
                int heartIndex = 0;
                for (int i = 0; i < contentWarnings.size(); i++) {
                    String time = contentWarnings.get(i).content;
                    for (int j = heartIndex; j < heartBeans.size(); j++) {
                        MoveBean bean = heartBeans.get(j);
                        if (time.substring(0, 5).equals(bean.getTime())) {
                            warningDataEntry.add(new Entry(j, 0));
                            heartIndex = j;
                            break;
                        }
                    }
                }
            }
            // Heart and breath warnings are matched on the full abnormal_time, not a prefix, so
            // that value must already be in HH:mm form to hit a label.
            if (heartWarnings != null && null != heartBeans) {
                int heartIndex = 0;
                for (int i = 0; i < heartWarnings.size(); i++) {
                    String time = heartWarnings.get(i).abnormal_time;
                    for (int j = heartIndex; j < heartBeans.size(); j++) {
                        if (time.equals(heartBeans.get(j).getTime())) {
                            addXLimit(j, 0xffed6400);
                            heartIndex = j;
                            break;
                        }
                    }
                }
            }
            if (breathWarnings != null && null != breathBeans) {
                int breathIndex = 0;
                for (int i = 0; i < breathWarnings.size(); i++) {
                    String time = breathWarnings.get(i).abnormal_time;
                    for (int j = breathIndex; j < breathBeans.size(); j++) {
                        if (time.equals(breathBeans.get(j).getTime())) {
                            addXLimit(j, 0xffed6400);
                            breathIndex = j;
                            break;
                        }
                    }
                }
            }
            setChart1Data(heartBeans);
            setChart2Data(breathBeans);
            setChart3Data(heartBeans, heartDataEntry, breatheDataEntry, warningDataEntry);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Cleared first, so a previous report's snore series cannot survive when this report
            // has none.
            snoreBeans = null;
            byte[] snoreData = JsonHelp.json2Bean(data.snore.data_value, new TypeToken<byte[]>() {
            }.getType());
            if (snoreData != null && 0 != snoreData.length) {
                snoreBeans = new ArrayList<>();
                for (int i = 0; i < snoreData.length; i++) {
                    int data0 = NumberTool.getUnsignedByte(snoreData[i]);
                    MoveBean bean = new MoveBean();
                    bean.setMoveNum(data0);
                    bean.setTime(start.plusMinutes(i).toString("HH:mm"));
                    snoreBeans.add(bean);
                }
            }
            if (null != snoreBeans && !snoreBeans.isEmpty()) {
                List<BarEntry> snoreDataEntry = new ArrayList<>();
                for (int i = 0; i < snoreBeans.size(); i++) {
                    snoreDataEntry.add(new BarEntry(i, snoreBeans.get(i).getMoveNum()));
                }
                BarDataSet barDataSet = new BarDataSet(snoreDataEntry, "");
                barDataSet.setBarBorderColor(ContextCompat.getColor(requireContext(), R.color.color_63A7D9));
                barDataSet.setColor(ContextCompat.getColor(requireContext(), R.color.color_63A7D9));
                barDataSet.setDrawValues(false);

                BarData barData = new BarData(barDataSet);
                // At a bar spacing of 1 on the x axis, a width of 0.85 leaves a 0.15 gap between
                // neighbouring bars.
                barData.setBarWidth(0.85f);
                chart5.setData(barData);
                // The data, then the chart, must be told about the change before invalidate;
                // otherwise the cached bounds from the last report would be drawn.
                chart5.getData().notifyDataChanged();
                chart5.notifyDataSetChanged();
                chart5.invalidate();
            } else {
                // clear() drops the data, so the chart shows its no-data text instead of empty
                // bars.
                chart5.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            byte[] systolicData = JsonHelp.json2Bean(data.systolic_pressure.data_value, new TypeToken<byte[]>() {
            }.getType());
            if (systolicData != null && 0 != systolicData.length) {
                systolicBeans = new ArrayList<>();
                for (int i = 0; i < systolicData.length; i++) {
                    int data0 = NumberTool.getUnsignedByte(systolicData[i]);
                    MoveBean bean = new MoveBean();
                    bean.setMoveNum(data0);
                    bean.setTime(start.plusMinutes(i).toString("HH:mm"));
                    systolicBeans.add(bean);
                }
            }
            byte[] diastolicData = JsonHelp.json2Bean(data.diastolic_pressure.data_value, new TypeToken<byte[]>() {
            }.getType());
            if (diastolicData != null && 0 != diastolicData.length) {
                diastolicBeans = new ArrayList<>();
                for (int i = 0; i < diastolicData.length; i++) {
                    int data0 = NumberTool.getUnsignedByte(diastolicData[i]);
                    MoveBean bean = new MoveBean();
                    bean.setMoveNum(data0);
                    bean.setTime(start.plusMinutes(i).toString("HH:mm"));
                    diastolicBeans.add(bean);
                }
            }
            setChart4Data(systolicBeans, diastolicBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Re-applied after the charts are filled, so elder mode keeps them hidden even though new
        // data was just set.
        updateModeDetail();
        // A preview is posted only when the report belongs to the current person and is for the
        // newest day. Older days never update the home page.
        if (currentPeopleId == id && data.date.equals(currentMaxDate.toString("yyyy-MM-dd"))) {
            ReportPreview preview = new ReportPreview();
            preview.date = data.date;
            preview.heartAverage = data.heart.average;
            preview.previewTip = data.tips;
            preview.breatheAverage = data.breath.average;
            preview.sleep_quality = (int) data.sleep_quality;
            EventBus.getDefault().post(preview);
        }
    }

    /**
     * Shows or hides the four charts and their icons according to elderMode, and centres the value
     * blocks in elder mode.
     */
    private void updateModeDetail() {
        chart0.setVisibility(elderMode ? View.GONE : View.VISIBLE);
        chart1.setVisibility(elderMode ? View.GONE : View.VISIBLE);
        chart2.setVisibility(elderMode ? View.GONE : View.VISIBLE);
        chart5.setVisibility(elderMode ? View.GONE : View.VISIBLE);
        iv0.setVisibility(elderMode ? View.GONE : View.VISIBLE);
        iv1.setVisibility(elderMode ? View.GONE : View.VISIBLE);
        iv2.setVisibility(elderMode ? View.GONE : View.VISIBLE);
        iv5.setVisibility(elderMode ? View.GONE : View.VISIBLE);
        // One new params object is shared by all four blocks. It replaces whatever layout params
        // the layout file gave them, including any margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This sets the children's layout gravity inside their LinearLayout parent: centred in
        // elder mode, start-aligned otherwise.
        params.gravity = elderMode ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        llData0.setLayoutParams(params);
        llData1.setLayoutParams(params);
        llData2.setLayoutParams(params);
        llData5.setLayoutParams(params);
    }

    private void changePageMode() {
    }

    @Override
    public void getNewestUserDiarySuccess(ArrayList<UserBody> data) {

    }

    @Override
    public void getNewestUserDiaryFail(String msg) {

    }

    /**
     * Needs at least five strings: tips[0] to tips[4] are read without any check. The three
     * value/unit pairs are joined into one string, and the second and third values are made bold
     * using the offsets that TextItem2 reports.
     */
    public CharSequence buildCareTip(String[] tips) {
        Context context = requireContext();
        TextItem2 textItem = new TextItem2("", tips[0], tips[1], tips[2],
                tips[3], tips[4]);
        SpannableStringBuilder ssb = new SpannableStringBuilder(textItem.getValue() + textItem.getUnit()
                + textItem.getValue2() + textItem.getUnit2()
                + textItem.getValue3() + textItem.getUnit3());
        return new TextViewUtil(ssb)
                .setStyleSpan(context, textItem.getFirstLength(), textItem.getFirstLength() + textItem.getValue2Length(), Typeface.BOLD)
                .setStyleSpan(context, textItem.getFirstAndSecondLength(), textItem.getFirstAndSecondLength() + textItem.getValue3Length(), Typeface.BOLD)
                .build();
    }

    /**
     * A failure for a person or date no longer on screen is dropped. Otherwise the page is cleared
     * and speech disabled before home may be told the newest report is missing.
     */
    @Override
    public void getReportDayFail(String msg, int id, String date) {
        dismissLoadingDialog();
        if (currentPeopleId != id || !requestDate.equals(date)) {
            return;
        }
        reportDay = null;
        hadReport = false;
        clearData();
        //当前人最新日期无报告时通知首页
        if (requestDate.equals(date)) {
            if (currentPeopleId == id && date.equals(currentMaxDate.toString("yyyy-MM-dd"))) {
                EventBusUtils.sendEvent(new BaseEvent(1010, date));
            }
        }

    }

    /**
     * Answers the newest-day fetch started by event 1140. It never touches the page. It only tells
     * home either that there is no report (1010) or what the preview should show.
     */
    @Override
    public void getReportDayHomeSuccess(ReportDay datas, int id, String date) {
        dismissLoadingDialog();
        if (null == datas) {
            // A null report is treated the same as a failure: home gets 1010 with the date.
            EventBusUtils.sendEvent(new BaseEvent(1010, date));
        } else {
            ReportPreview preview = new ReportPreview();
            preview.date = datas.date;
            preview.heartAverage = datas.heart.average;
            preview.previewTip = datas.tips;
            preview.breatheAverage = datas.breath.average;
            preview.sleep_quality = (int) datas.sleep_quality;
            EventBus.getDefault().post(preview);
        }
    }

    @Override
    public void getReportDayHomeFail(String msg, int id, String date) {
        dismissLoadingDialog();
        // Any failure of the home fetch is reported to home as a missing report for that date.
        EventBusUtils.sendEvent(new BaseEvent(1010, date));
    }

    @Override
    public void refreshReportDaySuccess(ReportDay datas, int id, String date) {
        dismissLoadingDialog();
        freshFlag = true;
        toast("报告刷新成功");
        // The toast is shown even if the user has since moved to another date; only the page
        // update is skipped.
        if (requestDate.equals(date)) {
            // This checks the signed-in user's id, not currentPeopleId. An empty refresh of the
            // user's own newest day only notifies home. Any other case goes through setReport,
            // which then applies its own current-person check.
            if (UserDataCache.getInstance().getUser().id == id && datas == null && date.equals(currentMaxDate.toString("yyyy-MM-dd"))) {
                EventBusUtils.sendEvent(new BaseEvent(1010, date));
            } else {
                setReport(datas, id, date);
            }
        }
    }

    @Override
    public void refreshReportDayFail(String msg, int id, String date) {
        dismissLoadingDialog();
        freshFlag = true;
        toast(msg);
        // For the user's own report on the shown date, a failed refresh removes the date from the
        // read-report cache and, on the newest day, sends 1010 to home.
        if (requestDate.equals(date)) {
            LogUtil.e("==getReportDayFail==" + msg);
            if (id == UserDataCache.getInstance().getUser().id) {
                if (date.equals(currentMaxDate.toString("yyyy-MM-dd"))) {
                    EventBusUtils.sendEvent(new BaseEvent(1010, date));
                }
                UserDataCache.getInstance().removeReadedReport(date);
            }
        }
    }

    @Override
    public void getCareListFail(String msg) {
        dismissLoadingDialog();
    }

    @Override
    public void getCareListSuccess(ArrayList<CareListInfo> data, int id) {
        dismissLoadingDialog();
        // The list is rebuilt with the signed-in user first, then the server's order. It is copied
        // into persons in place, so the adapter keeps the same list object.
        List<CareListInfo> persons0 = new ArrayList<>();
        CareListInfo selfInfo = new CareListInfo();
        selfInfo.name = "本人";
        // Unlike initTab, the note is set here, so setCareLst shows it instead of the name.
        selfInfo.note = "本人";
        selfInfo.user_id = UserDataCache.getInstance().getUser().id;
        selfInfo.device_id = UserDataCache.getInstance().getBleDeviceName();
        LogUtil.e("==CareListInfo=2=" + JsonHelp.toJson(selfInfo));

        persons0.add(selfInfo);
        persons0.addAll(data);
        persons.clear();
        persons.addAll(persons0);
        boolean hasSelect = false;
        // The selection is kept by user id, not by position. There is no break, so if an id
        // appears twice, the last match wins.
        for (int i = 0; i < persons.size(); i++) {
            if (persons.get(i).user_id == selectCare.user_id) {
                selectIndex = i;
                hasSelect = true;
            }
        }
        if (hasSelect) {
            updateCurrentCare(false);
        } else {
            // When the selected person is no longer in the list, the selection falls back to the
            // signed-in user and the date goes back to yesterday.
            selectIndex = 0;
            selectCare = persons.get(selectIndex);
            currentPeopleId = (int) selectCare.user_id;
            requestDate = DateTime.now().minusDays(1).toString("yyyy-MM-dd");
            reportDate.setText(requestDate.replace("-", "."));
            updateCurrentCare(true);
        }
        // The adapter is refreshed before the strip scrolls to the kept or reset index.
        adapter.setList2(persons);
        recyleview.moveToPosition(selectIndex);
    }

    /**
     * Derives selectCare and currentPeopleId from selectIndex, refreshes the name labels and
     * requests the report for requestDate. No loading dialog is shown on this path.
     */
    private void updateCurrentCare(boolean dateChanged) {
        selectCare = persons.get(selectIndex);
        currentPeopleId = (int) selectCare.user_id;
        clearCareCalendar();
        setCareLst();
        mPresenter.getReportDay(currentPeopleId, requestDate);
        LogUtil.e("==real==updateCurrentCare==startRealTime");
    }

    /**
     * The middle label shows the note when it is non-empty, or the name otherwise. The side labels
     * show the neighbours' names the same way.
     */
    private void setCareLst() {
        if (!TextUtils.isEmpty(selectCare.note)) {
            tvSelect.setText(selectCare.note);
        } else {
            tvSelect.setText(selectCare.name);
        }
        // With three or more persons the labels do not wrap, even though tapping them does. For
        // three persons at index 2, Next is blank and Pre shows persons[1].
        if (persons.size() >= 3) {
            int pre = selectIndex - 1;
            int next = selectIndex + 1;
            if (next <= persons.size() - 1) {
                if (!TextUtils.isEmpty(persons.get(next).note)) {
                    tvNext.setText(persons.get(next).note);
                } else {
                    tvNext.setText(persons.get(next).name);
                }
            } else {
                tvNext.setText("");
            }
            if (pre >= 0) {
                if (!TextUtils.isEmpty(persons.get(pre).note)) {
                    tvPre.setText(persons.get(pre).note);
                } else {
                    tvPre.setText(persons.get(pre).name);
                }
            } else {
                tvPre.setText("");
            }
        } else if (2 == persons.size()) {
            if (0 == selectIndex) {
                tvPre.setText("");
                if (!TextUtils.isEmpty(persons.get(1).note)) {
                    tvNext.setText(persons.get(1).note);
                } else {
                    tvNext.setText(persons.get(1).name);
                }
            } else {
                tvNext.setText("");
                if (!TextUtils.isEmpty(persons.get(0).note)) {
                    tvPre.setText(persons.get(0).note);
                } else {
                    tvPre.setText(persons.get(0).name);
                }
            }
        } else if (1 == persons.size()) {
            tvPre.setText("");
            tvNext.setText("");
        }
    }

    /**
     * Puts placeholders into every value, date and status field, and zeroes the ring, arcs and
     * gauges.
     */
    private void clearData() {
        cp0.setProgress(0);
        tvBalance.setText("--");
        tvAhi.setText("-");
        tvHeartHealth.setText("--");
        tvAhiStatus.setText("");
        tvHeartHealthStatus.setText("");
        arcStatusBar1.setProgress(0);
        arcStatusBar2.setProgress(0);
        dashboardView.setPercent(0);
        dashboardView2.setPercent(0);
        tvCareTip.setText("");

        tvData0.setText("-");
        tvData01.setText("--");
        tvDate0.setText("--/--");
        tvStatus0.setText("--");
        tvStatus0.setTextColor(0xff47b705);

        tvData1.setText("--");
        tvDate1.setText("--/--");
        tvStatus1.setText("--");
        tvStatus1.setTextColor(0xff47b705);

        tvData2.setText("--");
        tvDate2.setText("--/--");
        tvStatus2.setText("--");
        tvStatus2.setTextColor(0xff47b705);

        tvData5.setText("--");
        tvDate5.setText("--/--");
        tvStatus5.setText("--");
        tvStatus5.setTextColor(0xff47b705);

        // getData() is null when a chart has never been given data, or after clear(). In both
        // cases there are no values to empty.
        chart0.clearData();
        if (chart1.getData() != null) {
            chart1.getData().clearValues();
            chart1.notifyDataSetChanged();
            chart1.invalidate();
        }
        if (chart2.getData() != null) {
            chart2.getData().clearValues();
            chart2.notifyDataSetChanged();
            chart2.invalidate();
        }
        if (chart5.getData() != null) {
            chart5.getData().clearValues();
            chart5.notifyDataSetChanged();
            chart5.invalidate();
        }
    }

    private void clearCareCalendar() {

    }

    private void showConnect() {

    }

    private void initChart0() {
    }

    /**
     * The heart chart has hidden axes and legend, and no touch or zoom. It works as a small static
     * preview; tapping the card opens the detail screen.
     */
    private void initChart1() {
        chart1.getLegend().setEnabled(false);
        chart1.getDescription().setText("");
        chart1.setNoDataText("暂无数据");
        chart1.setScaleYEnabled(false);
        chart1.setScaleXEnabled(false);   //关闭放大
        XAxis x = chart1.getXAxis();
        x.setEnabled(false);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        x.setDrawAxisLine(false);
        x.setAxisLineWidth(0.8f);
        YAxis leftAxis = chart1.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setGridLineWidth(0.6f);
        YAxis rightAxis = chart1.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        chart1.setHighlightPerTapEnabled(false);
        chart1.setTouchEnabled(false);  //不进行点击操作
        chart1.setDragDecelerationFrictionCoef(0.9f);
    }

    /**
     * Set up the same way as the heart chart. setChart2Data also caps its left-axis maximum.
     */
    private void initChart2() {
        chart2.getLegend().setEnabled(false);
        chart2.getDescription().setText("");
        chart2.setNoDataText("暂无数据");
        chart2.setScaleYEnabled(false);
        chart2.setScaleXEnabled(false);   //关闭放大
        XAxis x = chart2.getXAxis();
        x.setEnabled(false);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        x.setDrawAxisLine(false);
        x.setAxisLineWidth(0.8f);
        YAxis leftAxis = chart2.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setGridLineWidth(0.6f);
        YAxis rightAxis = chart2.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        chart2.setHighlightPerTapEnabled(false);
        chart2.setTouchEnabled(false);  //不进行点击操作
        chart2.setDragDecelerationFrictionCoef(0.9f);
    }

    /**
     * The left axis starts at 0, so bars rise from the baseline. animateY is started here once, at
     * setup.
     */
    private void initChart5() {
        try {
            chart5.setDrawGridBackground(false);
            chart5.setDrawBarShadow(false);
            chart5.setHighlightFullBarEnabled(false);
            chart5.setDrawBorders(false);
            chart5.animateY(1000, Easing.Linear);
            chart5.setScaleEnabled(false);   //关闭放大
            Description description = new Description();
            description.setEnabled(false);
            chart5.setDescription(description);
            chart5.setNoDataText("无数据");
            chart5.setFitBars(true);
            chart5.setExtraBottomOffset(14f);
            XAxis x = chart5.getXAxis();
            x.setEnabled(false);
            x.setDrawLabels(false);
            x.setDrawAxisLine(false);
            x.setDrawGridLines(false);
            YAxis left = chart5.getAxisLeft();
            left.setEnabled(false);
            left.setAxisMinimum(0);
            chart5.getAxisRight().setEnabled(false);
            chart5.getLegend().setEnabled(false);
            left.setSpaceTop(0);
            chart5.setExtraOffsets(0, 0, 0, 0);
            left.setDrawLabels(false);
            left.setDrawAxisLine(false);
            left.setDrawGridLines(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Run-length encodes the per-minute sleep states: bytes 2,2,3,1,1,1 become segments of length
     * 2, 1 and 3, each with the status for its byte. If data_value is null, reading its length
     * throws into the catch and the sleep chart is left as it was.
     */
    private void setChart0Data(ReportDay data) {
        try {
            byte[] movementItems = JsonHelp.json2Bean(data.sleep_detail.data_value, new TypeToken<byte[]>() {
            }.getType());
            ArrayList<SleepChartValueBean> list = new ArrayList<>();
            List<Entry> entries = new ArrayList<>();
            String showCurrent = data.date.substring(5).replaceAll("\\.", "-");
            //连续相同的状态合并为一段
            int index0 = 0;
            for (int j = 0; j < movementItems.length; j++) {
                index0++;
                // Each index adds one to the run. A run is closed when the next byte differs, and
                // the final byte always closes the last run.
                if (j + 1 < movementItems.length) {
                    if (movementItems[j + 1] != movementItems[j]) {
                        list.add(new SleepChartValueBean(index0, NumberTool.getStatus(movementItems[j])));
                        index0 = 0;
                    } else {
                        continue;
                    }
                } else if (j + 1 == movementItems.length) {
                    list.add(new SleepChartValueBean(index0, NumberTool.getStatus(movementItems[j])));
                }
            }
            // substring(11, 16) takes HH:mm from a "yyyy-MM-dd HH:mm:ss" stamp, giving the chart's
            // start and end labels.
            chart0.setData(list, data.bed_time.substring(11, 16), data.out_bed_time.substring(11, 16), 14);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses the 1 to 4 scale: 1 gives 4, 2 gives 3, 3 gives 2 and 4 gives 1. Any other byte
     * gives 0.
     */
    private int getStatus(byte status) {
        switch (status) {
            case 1:
                return 4;
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * An empty series clears the chart, so the no-data text set in initChart1 shows. Otherwise
     * each sample becomes a point at its index.
     */
    private void setChart1Data(List<MoveBean> beans) {
        if (null == beans || beans.isEmpty()) {
            chart1.clear();
            return;
        }
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            entries.add(new Entry(i, beans.get(i).getMoveNum()));
        }
        LineDataSet dataSet = ChartUtils.initDataSet(requireContext(),
                entries,
                ContextCompat.getColor(requireContext(), R.color.color_E3505C),
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_chart_heart));
        LineData lineData = new LineData(dataSet);
        lineData.setValueTextColor(Color.BLACK);
        lineData.setValueTextSize(9f);
        chart1.setData(lineData);
        chart1.notifyDataSetChanged();
        chart1.invalidate();
    }

    private void setChart2Data(List<MoveBean> beans) {
        if (null == beans || beans.isEmpty()) {
            chart2.clear();
            return;
        }
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            entries.add(new Entry(i, beans.get(i).getMoveNum()));
        }
        LineDataSet dataSet = ChartUtils.initDataSet(requireContext(),
                entries,
                ContextCompat.getColor(requireContext(), R.color.color_62AAFF),
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_chart_breath));
        LineData lineData = new LineData(dataSet);
        try {
            // The top of the y range is at least 25, or 5 above the highest value: a peak of 18
            // gives 25, and a peak of 30 gives 35. It is set before setData, so the first draw
            // already uses it.
            chart2.getAxisLeft().setAxisMaximum(Math.max(25f, lineData.getYMax() + 5f));
        } catch (Exception e) {
            e.printStackTrace();
        }
        lineData.setValueTextColor(Color.BLACK);
        lineData.setValueTextSize(9f);
        chart2.setData(lineData);
        chart2.notifyDataSetChanged();
        chart2.invalidate();
    }


    private void setChart3Data(List<MoveBean> beans, List<Entry> heartDataEntry, List<Entry> breatheDataEntry, List<Entry> warningDataEntry) {

    }

    private void setChart5Data() {

    }

    private void setChart4Data(List<MoveBean> systolicBeans0, List<MoveBean> diastolicBeans0) {
    }

    private void addXLimit(float xLimit, int lineColor) {
    }

}
