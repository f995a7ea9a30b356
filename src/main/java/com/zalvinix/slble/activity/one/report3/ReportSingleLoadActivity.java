/*
 * Shows one user's health reports for a chosen day and its surrounding week, month and year, with
 * sleep, heart and breathing pages, date pickers and spoken summaries. initView reads the user,
 * day and day report from the intent, derives the week, month and year anchor dates, and stores
 * them in an activity-scoped ReportViewModel. It also builds the navigator, pickers, fragments and
 * speech engine. initData needs those dates and requests the three period reports. Presenter
 * callbacks keep each report in a field and post it to the view model, whose changes go out as
 * EventBus events. receiveEvent opens pickers, reloads all periods, speaks summaries or toggles
 * elder mode by event code.
 */
package com.zalvinix.slble.activity.one.report3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpActivity;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.one.report3.fragment.BreatheFragment;
import com.zalvinix.slble.activity.one.report3.fragment.HeartFragment;
import com.zalvinix.slble.activity.one.report3.fragment.SleepFragment;
import com.zalvinix.slble.activity.one.report3.tool.NumberTool;
import com.zalvinix.slble.activity.one.report3.tool.ScaleTransitionPagerTitleView;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.common.Tool;
import com.zalvinix.slble.contract.ReportContract;
import com.zalvinix.slble.model.report.ReportDay;
import com.zalvinix.slble.model.report.cycle.ReportCycle;
import com.zalvinix.slble.out.popup.CalendarPopup;
import com.zalvinix.slble.out.popup.CareCalendarPopup;
import com.zalvinix.slble.out.popup.WeekCalendarPopup;
import com.zalvinix.slble.presenter.ReportPresenter;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * 报告页
 */
public class ReportSingleLoadActivity extends BaseMvpActivity<ReportContract.Presenter> implements ReportContract.View {

  @BindView(R.id.mi)
  MagicIndicator mMagicIndicator;
  @BindView(R.id.fl)
  FrameLayout fl;

  /**
   * Rebuilt by changeMode on every elder-mode change, so the titles always use the current text
   * size.
   */
  CommonNavigator commonNavigator;
  FragmentContainerHelper mFragmentContainerHelper;
  /**
   * Holds fragments only for the first three titles; changePage checks the size before replacing.
   */
  List<Fragment> fragmentList;
  /**
   * weekCalendarPopup and calendarPopup are created once and reused, while careCalendarPopup is
   * recreated on every show.
   */
  WeekCalendarPopup weekCalendarPopup;
  CalendarPopup calendarPopup;
  CareCalendarPopup careCalendarPopup;
  /**
   * Latest loaded report for each period. Each fail callback sets its field back to null, and the
   * speech case checks for null before reading one.
   */
  ReportDay reportDay;//日报
  ReportCycle reportWeek;//周报
  ReportCycle reportMonth;//月报
  ReportCycle reportYear;//年报
  /**
   * weekDate is the Sunday that ends the shown week, monthDate the first day of its month and
   * yearDate January 1 of its year. All three are recomputed together whenever a new day is
   * chosen.
   */
  DateTime weekDate, monthDate, yearDate;
  /**
   * The chosen day as a yyyy-MM-dd string, in the form sent to the presenter.
   */
  String dayDate;
  @BindView(R.id.fakeStatusBar)
  View mFakeStatusBar;
  @BindView(R.id.ivBack)
  ImageView ivBack;
  ReportViewModel reportViewModel;
  /**
   * Set to -1 when the intent has no userId extra. It is compared with the logged-in user's id to
   * choose between the own and the cared-for calendar.
   */
  int currentUserId;
  /**
   * Mirrors the view model's elder-mode value; changeMode reads it for the title text size.
   */
  boolean elderMode = false;
  /**
   * Index last passed to changePage; it is restored after the navigator is rebuilt and on every
   * resume.
   */
  int currentTab;

  @Override
  public int getLayoutId() {
    return R.layout.activity_report_single_load;
  }

  @Override
  public ReportContract.Presenter initPresenter() {
    return new ReportPresenter(this);
  }

  @Override
  public void initView() {
    ivBack.setImageResource(R.mipmap.icon_back);
    ImmersionBar.setStatusBarView(this, mFakeStatusBar);
    // The view model is scoped to this activity, so it is kept across configuration changes.
    reportViewModel = new ViewModelProvider(this,
        ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ReportViewModel.class);

    Intent intent = getIntent();
    if (intent != null) {
      currentUserId = intent.getIntExtra("userId", -1);
      dayDate = intent.getStringExtra("date");
      reportDay = JsonHelp.json2Bean(intent.getStringExtra("reportDay"), ReportDay.class);
    }

    // The date extra must be a yyyy-MM-dd string. The parsed value is midnight in the default time
    // zone, and every anchor date below derives from it.
    DateTime dateTime = DateTime.parse(dayDate, DateTimeFormat.forPattern("yyyy-MM-dd"));
    // Joda numbers weekdays 1 for Monday to 7 for Sunday. Subtracting that count lands on the
    // Sunday before, and adding a week gives the Sunday ending this week. A Wednesday (3) goes
    // back 3 days then forward 7, a net 4 days ahead; a Sunday (7) maps to itself.
    weekDate = dateTime.minusDays(dateTime.getDayOfWeek()).plusWeeks(1);
    // Going back day-of-month minus one days reaches the 1st; day 17 goes back 16 days.
    monthDate = dateTime.minusDays(dateTime.getDayOfMonth() - 1);
    yearDate = new DateTime(dateTime.getYear(), 1, 1, 0, 0, 0);
    elderMode = UserDataCache.getInstance().isElderMode();

    // These values are set before the observers below are added. LiveData still delivers the
    // current value to each observer once the activity starts, so every observer fires once at
    // launch.
    reportViewModel.getElderMode().setValue(elderMode);
    reportViewModel.getWeekDate().setValue(weekDate);
    reportViewModel.getMonthDate().setValue(monthDate);
    reportViewModel.getYearDate().setValue(yearDate);
    reportViewModel.getDayDate().setValue(dayDate);
    reportViewModel.getRdData().setValue(reportDay);
    // Builds the navigator now so titles exist before initData selects a tab.
    changeMode();

    // changePage and onResume move the highlighted title through this helper.
    mFragmentContainerHelper = new FragmentContainerHelper(mMagicIndicator);

    reportViewModel.getElderMode().observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        // Each change is saved in the user cache, broadcast as event 1046 with the new value, and
        // followed by a navigator rebuild with the new title size.
        elderMode = aBoolean;
        UserDataCache.getInstance().setElderMode(elderMode);
        EventBusUtils.sendEvent(new BaseEvent<>(1046, aBoolean));
        changeMode();
      }
    });
    // The day string and the day report, serialized to JSON, are forwarded as events 1047 and 1048
    // for other subscribers.
    reportViewModel.getDayDate().observe(this, new Observer<String>() {
      @Override
      public void onChanged(String s) {
        EventBusUtils.sendEvent(new BaseEvent<>(1047, s));
      }
    });
    reportViewModel.getRdData().observe(this, new Observer<ReportDay>() {
      @Override
      public void onChanged(ReportDay reportDay) {
        EventBusUtils.sendEvent(new BaseEvent<>(1048, JsonHelp.toJson(reportDay)));
      }
    });
    // The pickers are built once here and only shown later, by events 1026 and 1027.
    initMonthTimer();
    initYearTimer();
    fragmentList = new ArrayList<>();
    fragmentList.add(new SleepFragment());
    fragmentList.add(new HeartFragment());
    fragmentList.add(new BreatheFragment());

    textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
      @Override
      public void onInit(int i) {
        if (i == TextToSpeech.SUCCESS) {
          int supported = textToSpeech.setLanguage(Locale.CHINA);
          // Chinese speech stays enabled only with full language or language-plus-country support.
          // If initialization itself does not succeed, chinaVoiceAble keeps its true default.
          if ((supported != TextToSpeech.LANG_AVAILABLE) && (supported != TextToSpeech.LANG_COUNTRY_AVAILABLE)) {
            chinaVoiceAble = false;
          }
        }
      }
    });
  }

  /**
   * Creates a fresh navigator and adapter so the titles pick up the current elderMode text size,
   * 28 sp in elder mode and 24 sp otherwise. It is called once from initView and again on every
   * elder-mode change.
   */
  private void changeMode() {
    commonNavigator = new CommonNavigator(this);
    commonNavigator.setSkimOver(true);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {

      @Override
      public int getCount() {
        return mTitles == null ? 0 : mTitles.length;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, int i) {
        SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        simplePagerTitleView.setText(mTitles[i]);
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, elderMode ? 28 : 24);
        simplePagerTitleView.setNormalColor(Color.parseColor("#99FFFFFF"));
        simplePagerTitleView.setSelectedColor(Color.WHITE);
        // Tapping a title switches the page through changePage with that title's index.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            changePage(i);
          }
        });
        return simplePagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        return null;
      }
    });
    mMagicIndicator.setNavigator(commonNavigator);
    // A rebuilt navigator starts on the first title, so it is moved to the tab on screen.
    commonNavigator.onPageSelected(currentTab);
  }

  /**
   * Six titles in display order: sleep, heart, breathing, health reminders, blood pressure,
   * snoring. Only the first three have fragments in fragmentList.
   */
  private final String[] mTitles = {"睡眠",
      "心脏",
      "呼吸",
      "健康提醒",
      "血压",
      "打鼾"};

  /**
   * Replaces the container with the fragment at position when one exists, and always moves the
   * highlight. For positions 3 to 5 the transaction is committed with nothing in it, so the
   * previous fragment stays on screen.
   */
  private void changePage(int position) {
    currentTab = position;
    try {
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      if (position < fragmentList.size()) {
        transaction.replace(R.id.fl, fragmentList.get(position));
      }
      // commitAllowingStateLoss lets the switch run even after the activity's state has been
      // saved, where commit would throw.
      transaction.commitAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // This call is outside the try, so the highlight moves even if the transaction throws.
    mFragmentContainerHelper.handlePageSelected(position);
  }

  TimePickerView yearPicker;

  /**
   * Builds a year-only picker; the type array orders its columns as year, month, day, hour,
   * minute, second. It ranges from January 1 of the year set below up to now, and confirming
   * reloads the year report for the picked year.
   */
  private void initYearTimer() {
    Calendar selectedDate = Calendar.getInstance();
    Calendar startDate = Calendar.getInstance();
    // Calendar months are zero-based, so 0 is January; the time of day stays at the current time.
    startDate.set(2020, 0, 1);
    Calendar endDate = Calendar.getInstance();
    yearPicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {//选中事件回调
        yearDate = new DateTime(date.getTime());
        reportViewModel.getYearDate().setValue(yearDate);
        // The range runs from yearDate to one day before a year later, the whole calendar year
        // when yearDate is January 1.
        mPresenter.getReportYear(currentUserId,
            yearDate.toString("yyyy-MM-dd"),
            yearDate.plusYears(1).minusDays(1).toString("yyyy-MM-dd"));
      }
    })
        .setDate(selectedDate)
        .setRangDate(startDate, endDate)
        .setLayoutRes(R.layout.picker_month, new CustomListener() {
          @Override
          public void customLayout(View v) {
            final TextView tvSubmit = (TextView) v.findViewById(R.id.tvBirthConfirm);
            final TextView tvClose = (TextView) v.findViewById(R.id.tvClose);
            final LinearLayout llTimePick = (LinearLayout) v.findViewById(R.id.timepicker);
            LinearLayout llAll = (LinearLayout) v.findViewById(R.id.ll0);
            // Setting a listener makes these containers clickable, so taps on them are consumed
            // here and reach nothing behind them.
            llAll.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
              }
            });
            llTimePick.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
              }
            });
            tvSubmit.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // returnData hands the selected time to the OnTimeSelectListener above before the
                // picker closes.
                yearPicker.returnData();
                yearPicker.dismiss();
              }
            });
            tvClose.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                yearPicker.dismiss();
              }
            });
          }
        })
        .setContentTextSize(32)
        .setDividerColor(Color.TRANSPARENT)
        .setItemVisibleCount(5)
        .setLineSpacingMultiplier(3.f)
        .setType(new boolean[]{true, false, false, false, false, false})
        .setLabel("年", "", "", "", "", "")
        .setBgColor(Color.TRANSPARENT)
        .setTextColorCenter(Color.BLACK)
        .setTextColorOut(Color.LTGRAY)
        .setTextXOffset(0, 0, 0, 0, 0, 0)
        .isCenterLabel(false)
        .build();
  }

  TimePickerView monthPicker;

  /**
   * Builds a year-and-month picker with the same layout and range. A selection stores monthDate
   * and posts event 1050, which receiveEvent answers by requesting that month's report.
   */
  private void initMonthTimer() {
    Calendar selectedDate = Calendar.getInstance();
    Calendar startDate = Calendar.getInstance();
    startDate.set(2020, 0, 1);
    Calendar endDate = Calendar.getInstance();
    monthPicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {//选中事件回调
        LogUtil.d("==onTimeSelect==" + new DateTime(date.getTime()).toString("yyyy-MM-dd"));
        monthDate = new DateTime(date.getTime());
        reportViewModel.getMonthDate().setValue(monthDate);
        EventBusUtils.sendEvent(new BaseEvent<>(1050, ""));
      }
    })
        .setDate(selectedDate)
        .setRangDate(startDate, endDate)
        .setLayoutRes(R.layout.picker_month, new CustomListener() {
          @Override
          public void customLayout(View v) {
            final TextView tvSubmit = (TextView) v.findViewById(R.id.tvBirthConfirm);
            final TextView tvClose = (TextView) v.findViewById(R.id.tvClose);
            final LinearLayout llTimePick = (LinearLayout) v.findViewById(R.id.timepicker);
            LinearLayout llAll = (LinearLayout) v.findViewById(R.id.ll0);
            llAll.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
              }
            });
            llTimePick.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
              }
            });
            tvSubmit.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                monthPicker.returnData();
                monthPicker.dismiss();
              }
            });
            tvClose.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                monthPicker.dismiss();
              }
            });
          }
        })
        .setContentTextSize(32)
        .setDividerColor(Color.TRANSPARENT)
        .setItemVisibleCount(5)
        .setLineSpacingMultiplier(3.f)
        .setType(new boolean[]{true, true, false, false, false, false})
        .setLabel("年", "月", "", "", "", "")
        .setBgColor(Color.TRANSPARENT)
        .setTextColorCenter(Color.BLACK)
        .setTextColorOut(Color.LTGRAY)
        .setTextXOffset(0, 0, 0, 0, 0, 0)
        .isCenterLabel(false)
        .build();
  }

  /**
   * Requires initView to have set the anchor dates and the helper. The tab comes from the tab
   * extra, 0 by default. The day report arrives through the intent instead of being requested
   * here. For a week ending on a Sunday, the request spans the Monday six days before through that
   * Sunday. For a 30-day month it spans day 1 to day 30.
   */
  @Override
  public void initData() {
    if (getIntent() != null) {
      changePage(getIntent().getIntExtra("tab", 0));
    }
    mPresenter.getReportWeek(currentUserId,
        weekDate.minusDays(6).toString("yyyy-MM-dd"),
        weekDate.toString("yyyy-MM-dd"));
    mPresenter.getReportMonth(currentUserId,
        monthDate.toString("yyyy-MM-dd"),
        monthDate.plusMonths(1).minusDays(1).toString("yyyy-MM-dd"));
    mPresenter.getReportYear(currentUserId,
        yearDate.toString("yyyy-MM-dd"),
        yearDate.plusYears(1).minusDays(1).toString("yyyy-MM-dd"));
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (getIntent() != null) {
      // Re-highlights the current tab on every resume. The fragment is not replaced
      // here.
      mFragmentContainerHelper.handlePageSelected(currentTab);
    }
  }

  private TextToSpeech textToSpeech;
  boolean chinaVoiceAble = true;

  /**
   * Stops speech, drops the progress listener and shuts the engine down before the activity is
   * destroyed, releasing the speech service.
   */
  @Override
  public void onDestroy() {
    if (textToSpeech != null) {
      textToSpeech.stop();
      textToSpeech.setOnUtteranceProgressListener(null);
      textToSpeech.shutdown();
    }
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @OnClick({R.id.ivBack})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ivBack:
        finish();
        break;
    }
  }

  /**
   * Dispatches EventBus events by code. Codes 1050 and 1051 are posted by this activity's month
   * picker and calendar popups; the others are not posted in this activity.
   */
  @Override
  protected void receiveEvent(BaseEvent event) {
    switch (event.getCode()) {
      case 1050:
        // The loading dialog is closed by getReportMonthSuccess or getReportMonthFail.
        showLoadingDialog("");
        mPresenter.getReportMonth(currentUserId,
            monthDate.toString("yyyy-MM-dd"),
            monthDate.plusMonths(1).minusDays(1).toString("yyyy-MM-dd"));
        break;
      case 1021:
        // Uses the own calendar when the shown user is the logged-in user, and the cared-for
        // calendar otherwise.
        if (currentUserId == UserDataCache.getInstance().getUser().id)
          showCalendar();
        else showCaredCalendar();
        break;
      case 1025:
        showWeekCalendar();
        break;
      case 1026:
        // The picker is preset to the shown month so it opens there rather than on today.
        Calendar sta = Calendar.getInstance();
        sta.setTimeInMillis(monthDate.getMillis());
        monthPicker.setDate(sta);
        monthPicker.show();
        break;
      case 1027:
        Calendar sta2 = Calendar.getInstance();
        sta2.setTimeInMillis(yearDate.getMillis());
        yearPicker.setDate(sta2);
        yearPicker.show();
        break;
      case 1051:
        // The payload must be a CalendarDay. Joda months run 1 to 12, so one is added to its
        // month.
        CalendarDay calendarDay = (CalendarDay) event.getData();
        DateTime dateTime = new DateTime(calendarDay.getYear(), calendarDay.getMonth() + 1, calendarDay.getDay(), 0, 0, 0);
        String str = dateTime.toString("yyyy-MM-dd");

        // Only the month callbacks close this dialog, although four requests follow.
        showLoadingDialog("");
        dayDate = str;

        // postValue hands the value to the main thread later. The fields are set immediately, so
        // the requests below already use the new dates.
        reportViewModel.getDayDate().postValue(dayDate);

        mPresenter.getReportDay(currentUserId, dayDate);

        // Same derivation as in initView: for a chosen Wednesday, weekDate is the Sunday four days
        // later and monthDate the 1st of its month.
        weekDate = dateTime.minusDays(dateTime.getDayOfWeek()).plusWeeks(1);
        monthDate = dateTime.minusDays(dateTime.getDayOfMonth() - 1);
        yearDate = new DateTime(dateTime.getYear(), 1, 1, 0, 0, 0);

        reportViewModel.getWeekDate().postValue(weekDate);
        reportViewModel.getMonthDate().postValue(monthDate);
        reportViewModel.getYearDate().postValue(yearDate);

        mPresenter.getReportWeek(currentUserId,
            weekDate.minusDays(6).toString("yyyy-MM-dd"),
            weekDate.toString("yyyy-MM-dd"));
        mPresenter.getReportMonth(currentUserId,
            monthDate.toString("yyyy-MM-dd"),
            monthDate.plusMonths(1).minusDays(1).toString("yyyy-MM-dd"));
        mPresenter.getReportYear(currentUserId,
            yearDate.toString("yyyy-MM-dd"),
            yearDate.plusYears(1).minusDays(1).toString("yyyy-MM-dd"));
        break;
      case 1020:
        // read the selected report section aloud, or stop if already speaking
        if (textToSpeech.isSpeaking()) {
          textToSpeech.stop();
        } else if (chinaVoiceAble) {
          // The payload must be an Integer. index % 4 picks the period (0 day, 1 week, 2 month, 3
          // year) and index / 4 picks the section (sleep, heart, breathing, reminders, blood
          // pressure, snoring). Index 9 gives 9 % 4 = 1 and 9 / 4 = 2, the weekly breathing text.
          // An index outside 0 to 20 leaves str2 empty.
          int index = (int) event.getData();
          String str2 = "";
          // Each case reads the nested objects of its report without null checks. The fail
          // callbacks set reportDay, reportWeek, reportMonth and reportYear back to null, so a
          // report that is not loaded is checked first.
          Object periodReport = index % 4 == 0 ? reportDay : index % 4 == 1 ? reportWeek
              : index % 4 == 2 ? reportMonth : reportYear;
          if (periodReport == null) {
            toast("语音播放失败");
            break;
          }
          switch (index) {
            case 0:
              // substring(11, 16) takes five characters starting at position 11, the hour and
              // minute when the value is a yyyy-MM-dd HH:mm:ss string. A shorter string throws
              // StringIndexOutOfBoundsException.
              str2 = "睡眠平衡指数" + (int) reportDay.sleep_quality +
                  "，睡眠时长" + Tool.formatTime(reportDay.sleep_detail.total_sleep_time)
                  + "，就寝时间" + reportDay.bed_time.substring(11, 16)
                  + "，起床时间" + reportDay.out_bed_time.substring(11, 16) + "。"
                  + reportDay.sleep_detail.analysis + "。" + reportDay.sleep_detail.advice;
              break;
            case 1:
              // Period reports take the first five characters of their average times, such as
              // HH:mm from HH:mm:ss.
              str2 = "睡眠平衡指数" + reportWeek.sleep_balance_index +
                  "，平均睡眠时长" + Tool.formatTime(reportWeek.sleep_quality.sleep_detail.total_sleep_time)
                  + "，平均就寝时间" + reportWeek.start_sleep_time.substring(0, 5)
                  + "，平均起床时间" + reportWeek.end_sleep_time.substring(0, 5) + "。"
                  + reportWeek.sleep_quality.sleep_detail.analysis + "。" + reportWeek.sleep_quality.sleep_detail.advice;
              break;
            case 2:
              str2 = "睡眠平衡指数" + reportMonth.sleep_balance_index +
                  "，平均睡眠时长" + Tool.formatTime(reportMonth.sleep_quality.sleep_detail.total_sleep_time)
                  + "，平均就寝时间" + reportMonth.start_sleep_time.substring(0, 5)
                  + "，平均起床时间" + reportMonth.end_sleep_time.substring(0, 5) + "。"
                  + reportMonth.sleep_quality.sleep_detail.analysis + "。" + reportMonth.sleep_quality.sleep_detail.advice;
              break;
            case 3:
              str2 = "睡眠平衡指数" + reportYear.sleep_balance_index +
                  "，平均睡眠时长" + Tool.formatTime(reportYear.sleep_quality.sleep_detail.total_sleep_time)
                  + "，平均就寝时间" + reportYear.start_sleep_time.substring(0, 5)
                  + "，平均起床时间" + reportYear.end_sleep_time.substring(0, 5) + "。"
                  + reportYear.sleep_quality.sleep_detail.analysis + "。" + reportYear.sleep_quality.sleep_detail.advice;
              break;
            case 4:
              // The numeric status is turned into a spoken label by getVoiceStatusInfo, and the
              // variance index is formatted by NumberTool.txOne.
              str2 = "心脏健康状态" + getVoiceStatusInfo(reportDay.heart.status) +
                  "，心血管健康指数" + (float) reportDay.health_index +
                  "，心率变异指数" + NumberTool.txOne((float) reportDay.heart.variance_index) + "。" +
                  reportDay.heart.analysis + "。" + reportDay.heart.advice;
              break;
            case 5:
              str2 = "心脏健康状态" + getVoiceStatusInfo(reportWeek.health_quality.heart.status) +
                  "，平均心血管健康指数" + (float) reportWeek.health_index +
                  "，平均心率变异指数" + NumberTool.txOne((float) reportWeek.health_quality.heart.variance_index) + "。" +
                  reportWeek.health_quality.heart.analysis + "。" + reportWeek.health_quality.heart.advice;
              break;
            case 6:
              str2 = "心脏健康状态" + getVoiceStatusInfo(reportMonth.health_quality.heart.status) +
                  "，平均心血管健康指数" + (float) reportMonth.health_index +
                  "，平均心率变异指数" + NumberTool.txOne((float) reportMonth.health_quality.heart.variance_index) + "。" +
                  reportMonth.health_quality.heart.analysis + "。" + reportMonth.health_quality.heart.advice;
              break;
            case 7:
              str2 = "心脏健康状态" + getVoiceStatusInfo(reportYear.health_quality.heart.status) +
                  "，平均心血管健康指数" + (float) reportYear.health_index +
                  "，平均心率变异指数" + NumberTool.txOne((float) reportYear.health_quality.heart.variance_index) + "。" +
                  reportYear.health_quality.heart.analysis + "。" + reportYear.health_quality.heart.advice;
              break;
            case 8:
              str2 = "呼吸健康状态" + getVoiceStatusInfo(reportDay.breath.status) +
                  "，呼吸变异指数" + NumberTool.txOne((float) reportDay.breath.variance_index) +
                  "，AHI" + reportDay.breath.ahi + "。" + reportDay.breath.analysis + "。" + reportDay.breath.advice;
              break;
            case 9:
              str2 = "呼吸健康状态" + getVoiceStatusInfo(reportWeek.health_quality.breath.status) +
                  "，平均呼吸变异指数" + NumberTool.txOne((float) reportWeek.health_quality.breath.variance_index) +
                  "，平均AHI" + reportWeek.health_quality.breath.ahi + "。" + reportWeek.health_quality.breath.analysis + "。" + reportWeek.health_quality.breath.advice;
              break;
            case 10:
              str2 = "呼吸健康状态" + getVoiceStatusInfo(reportMonth.health_quality.breath.status) +
                  "，平均呼吸变异指数" + NumberTool.txOne((float) reportMonth.health_quality.breath.variance_index) +
                  "，平均AHI" + reportMonth.health_quality.breath.ahi + "。" + reportMonth.health_quality.breath.analysis + "。" + reportMonth.health_quality.breath.advice;
              break;
            case 11:
              str2 = "呼吸健康状态" + getVoiceStatusInfo(reportYear.health_quality.breath.status) +
                  "，平均呼吸变异指数" + NumberTool.txOne((float) reportYear.health_quality.breath.variance_index) +
                  "，平均AHI" + reportYear.health_quality.breath.ahi + "。" + reportYear.health_quality.breath.analysis + "。" + reportYear.health_quality.breath.advice;
              break;
            case 12:
              str2 = "离床提醒" + reportDay.warning_info_statistics.outBedWarnTimes + "次、"
                  + "心率异常提醒" + reportDay.warning_info_statistics.heartWarnTimes + "次、"
                  + "呼吸异常提醒" + reportDay.warning_info_statistics.breathWarnTimes + "次";
              break;
            case 13:
              str2 = "总离床提醒" + reportWeek.warning_info_statistics.outBedWarnTimes + "次、"
                  + "总心率异常提醒" + reportWeek.warning_info_statistics.heartWarnTimes + "次、"
                  + "总呼吸异常提醒" + reportWeek.warning_info_statistics.breathWarnTimes + "次";
              break;
            case 14:
              str2 = "总离床提醒" + reportMonth.warning_info_statistics.outBedWarnTimes + "次、"
                  + "总心率异常提醒" + reportMonth.warning_info_statistics.heartWarnTimes + "次、"
                  + "总呼吸异常提醒" + reportMonth.warning_info_statistics.breathWarnTimes + "次";
              break;
            case 15:
              str2 = "总离床提醒" + reportYear.warning_info_statistics.outBedWarnTimes + "次、"
                  + "总心率异常提醒" + reportYear.warning_info_statistics.heartWarnTimes + "次、"
                  + "总呼吸异常提醒" + reportYear.warning_info_statistics.breathWarnTimes + "次";
              break;
            case 16:
              str2 = "平均血压" + reportDay.systolic_pressure.average + "、" + reportDay.diastolic_pressure.average + "毫米汞柱,"
                  + "最高血压" + reportDay.systolic_pressure.highest + "、" + reportDay.diastolic_pressure.highest + "毫米汞柱,"
                  + "最低血压" + reportDay.systolic_pressure.lowest + "、" + reportDay.diastolic_pressure.lowest + "毫米汞柱"
                  + reportDay.blood_pressure_analysis + "。" + reportDay.blood_pressure_advice;
              break;
            case 17:
              str2 = "平均血压" + reportWeek.health_quality.systolic_pressure.average + "、" + reportWeek.health_quality.diastolic_pressure.average + "毫米汞柱,"
                  + "最高血压" + reportWeek.health_quality.systolic_pressure.highest + "、" + reportWeek.health_quality.diastolic_pressure.highest + "毫米汞柱,"
                  + "最低血压" + reportWeek.health_quality.systolic_pressure.lowest + "、" + reportWeek.health_quality.diastolic_pressure.lowest + "毫米汞柱"
                  + reportWeek.health_quality.blood_pressure_analysis + "。" + reportWeek.health_quality.blood_pressure_advice;
              break;
            case 18:
              str2 = "平均血压" + reportMonth.health_quality.systolic_pressure.average + "、" + reportMonth.health_quality.diastolic_pressure.average + "毫米汞柱,"
                  + "最高血压" + reportMonth.health_quality.systolic_pressure.highest + "、" + reportMonth.health_quality.diastolic_pressure.highest + "毫米汞柱,"
                  + "最低血压" + reportMonth.health_quality.systolic_pressure.lowest + "、" + reportMonth.health_quality.diastolic_pressure.lowest + "毫米汞柱"
                  + reportMonth.health_quality.blood_pressure_analysis + "。" + reportMonth.health_quality.blood_pressure_advice;
              break;
            case 19:
              str2 = "平均血压" + reportYear.health_quality.systolic_pressure.average + "、" + reportYear.health_quality.diastolic_pressure.average + "毫米汞柱,"
                  + "最高血压" + reportYear.health_quality.systolic_pressure.highest + "、" + reportYear.health_quality.diastolic_pressure.highest + "毫米汞柱,"
                  + "最低血压" + reportYear.health_quality.systolic_pressure.lowest + "、" + reportYear.health_quality.diastolic_pressure.lowest + "毫米汞柱"
                  + reportYear.health_quality.blood_pressure_analysis + "。" + reportYear.health_quality.blood_pressure_advice;
              break;
            case 20:
              str2 = "打鼾总次数" + reportDay.snore.total + "次";
              break;
          }
          // QUEUE_ADD appends to any queued speech. A second event that arrives while speaking
          // takes the stop branch instead.
          textToSpeech.speak(str2, TextToSpeech.QUEUE_ADD, null, null);
        } else {
          toast("语音播放失败");
        }
        break;
      case 1049:
        // toggle elder mode after a short delay while the loading dialog is shown
        showLoadingDialog("");
        try {
          new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
              // The value is negated when the runnable runs. setValue triggers the elder-mode
              // observer in initView, which saves the mode, posts event 1046 and rebuilds the
              // navigator.
              reportViewModel.getElderMode().setValue(!elderMode);
            }
          }, 500);
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
              // The dialog closes on its own timer 2 seconds after the event, independent of the
              // toggle at 500 ms.
              dismissLoadingDialog();
            }
          }, 2000);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
  }

  /**
   * Maps a status code to a spoken label: 1 good, 0 average, -1 poor, 2 excellent. Any other code
   * also returns the label for 2.
   */
  private String getVoiceStatusInfo(int i) {
    switch (i) {
      case 1:
        return "良好";
      case 0:
        return "一般";
      case -1:
        return "较差";
      case 2:
        return "优秀";
    }
    return "优秀";
  }

  /**
   * Returns early while the popup is showing. The popup is built once with weekDate and the Sunday
   * ending the current week from getLastWeekEnd; later shows only move it to weekDate. A selection
   * stores the chosen week's end and requests that week.
   */
  private void showWeekCalendar() {
    if (weekCalendarPopup != null && weekCalendarPopup.isShow()) return;
    if (weekCalendarPopup == null) {
      WeekCalendarPopup.OnSelectDateListener weekDateListener = new WeekCalendarPopup.OnSelectDateListener() {
        @Override
        public void onSelect(com.haibin.calendarview.Calendar start, com.haibin.calendarview.Calendar end) {
          // The week calendar's month is used as it is, without the +1 applied to CalendarDay in
          // receiveEvent.
          weekDate = new DateTime(end.getYear(), end.getMonth(), end.getDay(), 0, 0, 0);
          reportViewModel.getWeekDate().postValue(weekDate);
          String startDate = "";
          startDate += start.getYear();
          if (start.getMonth() > 9) {
            startDate += "-" + start.getMonth();
          } else {
            startDate += "-0" + start.getMonth();
          }
          if (start.getDay() > 9) {
            startDate += "-" + start.getDay();
          } else {
            startDate += "-0" + start.getDay();
          }
          String endDate = "";
          endDate += end.getYear();
          if (end.getMonth() > 9) {
            endDate += "-" + end.getMonth();
          } else {
            endDate += "-0" + end.getMonth();
          }
          if (end.getDay() > 9) {
            endDate += "-" + end.getDay();
          } else {
            endDate += "-0" + end.getDay();
          }
          // The request is built from weekDate, so it always covers the six days before the chosen
          // end day through that day.
          mPresenter.getReportWeek(currentUserId,
              weekDate.minusDays(6).toString("yyyy-MM-dd"),
              weekDate.toString("yyyy-MM-dd"));
        }
      };
      weekCalendarPopup = new WeekCalendarPopup(context, weekDate, getLastWeekEnd(), weekDateListener);
    } else {
      weekCalendarPopup.setWeekEnd(weekDate);
    }
    new XPopup.Builder(context)
        .navigationBarColor(ContextCompat.getColor(context, R.color.transparent))
        .asCustom(weekCalendarPopup).show();
  }

  /**
   * Built once with the day at first show; later shows call getReadedReports on the same popup.
   * Selecting a day sends event 1051, which receiveEvent handles by reloading every period.
   */
  private void showCalendar() {
    if (calendarPopup != null && calendarPopup.isShow()) return;
    if (calendarPopup == null) {
      CalendarPopup.OnSelectDateListener listener = new CalendarPopup.OnSelectDateListener() {
        @Override
        public void onSelect(CalendarDay data) {
          EventBusUtils.sendEvent(new BaseEvent<>(1051, data));
        }
      };
      calendarPopup = new CalendarPopup(context, dayDate, listener);
    } else {
      calendarPopup.getReadedReports();
    }
    new XPopup.Builder(context)
        .navigationBarColor(ContextCompat.getColor(context, R.color.transparent))
        .asCustom(calendarPopup).show();
  }

  /**
   * Unlike the other two popups, this one is rebuilt on every show with the current user id and
   * day. Its selection also goes through event 1051.
   */
  private void showCaredCalendar() {
    if (careCalendarPopup != null && careCalendarPopup.isShow()) return;
    CareCalendarPopup.OnSelectDateListener careListener = new CareCalendarPopup.OnSelectDateListener() {
      @Override
      public void onSelect(CalendarDay data) {
        EventBusUtils.sendEvent(new BaseEvent<>(1051, data));
      }
    };
    careCalendarPopup = new CareCalendarPopup(context, currentUserId, dayDate, careListener);
    new XPopup.Builder(context)
        .navigationBarColor(ContextCompat.getColor(context, R.color.transparent))
        .asCustom(careCalendarPopup).show();
  }

  /**
   * The week and year callbacks leave the loading dialog alone; only the month callbacks close it.
   */
  @Override
  public void getReportWeekSuccess(ReportCycle data) {
    reportWeek = data;
    reportViewModel.getWeekCycle().postValue(data);
  }

  @Override
  public void getReportWeekFail(String msg) {
    reportWeek = null;
    reportViewModel.getWeekCycle().postValue(null);
  }

  @Override
  public void getReportMonthSuccess(ReportCycle data) {
    dismissLoadingDialog();
    reportMonth = data;
    reportViewModel.getMonthCycle().postValue(data);
  }

  @Override
  public void getReportMonthFail(String msg) {
    dismissLoadingDialog();
    // Messages over 20 characters are cut to their first 20 plus "..."; a 25-character message
    // shows 20 characters and the ellipsis.
    toast(msg.length() > 20 ? msg.substring(0, 20) + "..." : msg);
    reportMonth = null;
    reportViewModel.getMonthCycle().postValue(null);
  }

  @Override
  public void getReportYearSuccess(ReportCycle data) {
    reportYear = data;
    reportViewModel.getYearCycle().postValue(data);
  }

  @Override
  public void getReportYearFail(String msg) {
    LogUtil.e("==changeReport==fail");
    reportYear = null;
    reportViewModel.getYearCycle().postValue(null);
  }

  @Override
  public void getReportDaySuccess(ReportDay data, int userId, String date) {
    LogUtil.e("==changeReport==success");
    this.reportDay = data;
    if (this.reportDay != null) {
      if (userId == UserDataCache.getInstance().getUser().id) {
        UserDataCache.getInstance().setReadedReport(date);
      } else {
        UserDataCache.getInstance().addCareReportDates(currentUserId, date);
      }
    }
    reportViewModel.getRdData().postValue(data);
  }

  @Override
  public void getReportDayFail(String msg, int userId, String date) {
    this.reportDay = null;
    reportViewModel.getRdData().postValue(null);
  }

  /**
   * Sunday ending the current week, found by the same steps as weekDate; the time of day stays
   * that of now.
   */
  private DateTime getLastWeekEnd() {
    DateTime dateTime = DateTime.now();
    return dateTime.minusDays(dateTime.getDayOfWeek()).plusWeeks(1);
  }

  /**
   * January 1 of the current year at midnight.
   */
  private DateTime getLastYear() {
    return new DateTime(DateTime.now().getYear(), 1, 1, 0, 0, 0);
  }

  /**
   * First day of the current month, keeping the current time of day, unlike getLastYear.
   */
  private DateTime getLastMonth() {
    DateTime dateTime = DateTime.now();
    return dateTime.minusDays(dateTime.getDayOfMonth() - 1);
  }

  boolean firstChange = true;

}
