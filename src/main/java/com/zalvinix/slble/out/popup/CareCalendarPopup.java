package com.zalvinix.slble.out.popup;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.CenterPopupView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.report.ReportCheck;
import com.zalvinix.slble.out.ui.CustomerDecorator;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Centred popup with a calendar of one person's care reports. Yesterday is the latest selectable
 * day. Report days not yet read get the unread mark, days in the cached read list get the read
 * mark, and the selected day gets the select mark. Picking a day reports it to the listener and
 * closes the popup.
 */
public class CareCalendarPopup extends CenterPopupView {
    private MaterialCalendarView mCalendarView;
    private OnSelectDateListener mOnSelectDateListener;
    private CompositeDisposable mCompositeDisposable;
    private List<String> dateList;
    private CustomerDecorator selectDecorator;
    private CustomerDecorator unreadDecorator;
    private CustomerDecorator readDecorator;
    private int peopleId = -1;
    private SimpleDateFormat sdf;
    private String requestDate;
    private List<String> readedList;

    public CareCalendarPopup(Context context, int peopleId, String requestDate, OnSelectDateListener mOnSelectDateListener) {
        super(context);
        dateList = new ArrayList<>();
        this.peopleId = peopleId;
        // Dots become dashes, so a "yyyy.MM.dd" value parses with the "yyyy-MM-dd" formatter
        // created in onCreate.
        if (requestDate.contains(".")) {
            this.requestDate = requestDate.replaceAll("\\.", "-");
        } else {
            this.requestDate = requestDate;
        }
        this.mOnSelectDateListener = mOnSelectDateListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mCalendarView = findViewById(R.id.calendar_view);
        // The month title shows year and month only.
        mCalendarView.setTitleFormatter(new DateFormatTitleFormatter(new SimpleDateFormat("yyyy-MM", Locale.getDefault())));
        try {
            sdf = new SimpleDateFormat("yyyy-MM-dd");

            Calendar instance = Calendar.getInstance();
            // The day is moved back by one, so the calendar stops at yesterday. The same shifted
            // day is the fallback selection below.
            instance.add(Calendar.DAY_OF_MONTH, -1);
            mCalendarView.state().edit()
                    .setMaximumDate(CalendarDay.from(instance))
                    .commit();
            List<CalendarDay> calendarList = new ArrayList<>();
            // dateList is filled only by changeMonth, and its results arrive after this loop runs.
            // So this list holds only whatever dateList held at this point.
            for (int i = 0; i < dateList.size(); i++) {
                String d = dateList.get(i);
                calendarList.add(CalendarDay.from(sdf.parse(d)));
            }
            List<CalendarDay> selectList = new ArrayList<>();
            // With no requested date, yesterday is selected and shown.
            if (TextUtils.isEmpty(requestDate)){
                requestDate=sdf.format(instance.getTime());
            }
            selectList.add(CalendarDay.from(sdf.parse(requestDate)));
            mCalendarView.setSelectedDate(sdf.parse(requestDate));
            mCalendarView.setCurrentDate(sdf.parse(requestDate));
            readedList = new ArrayList<>();
            // The cache keeps read days as one comma-separated string. Empty pieces are dropped,
            // so an empty string gives an empty read list.
            for (String s : UserDataCache.getInstance().getCareReportDates(peopleId).dates.split(",")) {
                if (!TextUtils.isEmpty(s)) {
                    readedList.add(s);
                }
            }
            selectDecorator = new CustomerDecorator(ContextCompat.getDrawable(getContext(), R.mipmap.icon_decorator_select), selectList);
            unreadDecorator = new CustomerDecorator(ContextCompat.getDrawable(getContext(), R.mipmap.icon_decorator_unread), calendarList);
            // Starts with no days. The read days are added in doAfterShow.
            readDecorator = new CustomerDecorator(ContextCompat.getDrawable(getContext(), R.mipmap.icon_decorator_readed), new ArrayList<CalendarDay>());
            mCalendarView.addDecorators(unreadDecorator, readDecorator, selectDecorator);
            mCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                    // Moves the select mark to the tapped day before the popup closes.
                    selectDecorator.setSelectDecorate(date);
                    widget.invalidateDecorators();
                    String format = sdf.format(date.getDate());
                    if (mOnSelectDateListener != null) {
                        mOnSelectDateListener.onSelect(date);
                        // The day is removed in yyyy-MM-dd form, the same form in which
                        // changeMonth stores it. This happens only when a listener is set.
                        dateList.remove(format);
                        mCalendarView.invalidateDecorators();
                    }
                    dismiss();
                }
            });
        } catch (ParseException e) {
            // On a parse failure, the rest of this block is skipped, including the decorators and
            // the date listener.
            e.printStackTrace();
        }

        // Every month swipe fetches the report days for the month now shown.
        mCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                changeMonth(date, sdf);
            }
        });
        try {
            // Initial fetch for the month that contains the requested date.
            changeMonth(CalendarDay.from(sdf.parse(requestDate)), sdf);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doAfterShow() {
        // readDecorator is null when onCreate stopped on a parse error. In that case no read marks
        // are drawn.
        super.doAfterShow();
        if (readDecorator != null) {
            readDecorator.addAll(readedList, sdf);
            mCalendarView.invalidateDecorators();
        }
    }

    /**
     * Requests the report list for the month of date, formatted as yyyy-MM. Days that are not read
     * and not already known are appended to dateList, which then feeds the unread mark. dateList
     * grows across months and is never cleared here. Errors are ignored. The subscription is
     * tracked so that dismissing the popup cancels it.
     */
    private void changeMonth(CalendarDay date,SimpleDateFormat sdf) {
        LogUtil.e("==carecalendar==changemonth" + date.toString());
        Api.getInstance().getReportList(peopleId, new SimpleDateFormat("yyyy-MM").format(date.getDate()))
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<ReportCheck>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<ReportCheck>> respose) {
                        // A response with no view to decorate is dropped.
                        if (respose != null && mCalendarView != null) {
                            if (dateList == null) {
                                dateList = new ArrayList<>();
                            }
                            if (respose.isSuccess()) {
                                LogUtil.e("==carecalendar==changemonth==success + " + JsonHelp.toJson(respose));
                                ArrayList<ReportCheck> data = respose.getData();
                                for (int i = 0; i < data.size(); i++) {
                                    ReportCheck reportCheck = data.get(i);
                                    // Read days are skipped, so a day never receives both the
                                    // unread and the read mark from this fetch.
                                    if (!readedList.contains(reportCheck.date)) {
                                        if (!dateList.contains(reportCheck.date)) {
                                            dateList.add(reportCheck.date);
                                        }
                                    }
                                }
                                // The whole accumulated list is passed on each time, not just this
                                // month's days.
                                unreadDecorator.addAll(dateList, sdf);
                                mCalendarView.invalidateDecorators();
                            }
                        }
                    }

                    @Override
                    protected void onError(String e, int status) {

                    }
                });

    }
    @Override
    protected void doAfterDismiss() {
        // Cancels outstanding month requests so that their callbacks stop after the popup closes.
        super.doAfterDismiss();
        clearDisposable();
    }

    /**
     * 添加订阅
     */
    public void addDisposable(Disposable disposable) {
        // RxJava disposes anything added to an already disposed CompositeDisposable. So a fresh
        // container is created after clearDisposable.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 清除所有rx stream
     */
    public void clearDisposable() {
        // After this, the container counts as disposed, and the next addDisposable replaces it.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
        }
    }

    /**
     * Receives the day the user tapped.
     */
    public interface OnSelectDateListener {
        void onSelect(CalendarDay date);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_calendar;
    }
}
