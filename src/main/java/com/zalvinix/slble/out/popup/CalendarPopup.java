/*
 * Keeps two day lists as "yyyy-MM-dd" text: reportDates for days with an unread report and
 * readedList from the cache. Three decorators are filled from them. onCreate caps the range,
 * selects and shows the requested day, wires the tap and month listeners, loads the read list and
 * then fetches the requested month. Each month fetch adds its new unread days to reportDates and
 * the unread mark, and getReadedReports later moves read days out of reportDates. Pending requests
 * sit in disposables until the popup is dismissed.
 */
package com.zalvinix.slble.out.popup;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.CenterPopupView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.report.ReportCheck;
import com.zalvinix.slble.out.ui.CustomerDecorator;

import io.reactivex.disposables.CompositeDisposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Calendar of the user's own daily reports (CareCalendarPopup does the same for a cared person).
 * Yesterday is the last day that can be picked. Each month shown asks report/category which days
 * have a report: those not yet read get the unread mark, days in the read list the read mark, the
 * chosen day the select mark. A tap reports the day and closes the popup. The popup is kept and
 * shown again, so setNewestDay and getReadedReports bring it up to date first.
 */
public class CalendarPopup extends CenterPopupView {
    /**
     * The one pattern shared by reportDates, readedList, requestDate and the decorators; a fixed
     * locale keeps the text independent of the device settings.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final OnSelectDateListener listener;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds each day at most once, and only a day that was not in readedList when its month was
     * fetched.
     */
    private final List<String> reportDates = new ArrayList<>();
    /**
     * Rebuilt from the cache's comma-separated value on every getReadedReports call.
     */
    private final List<String> readedList = new ArrayList<>();
    private String requestDate;
    private MaterialCalendarView mCalendarView;
    CustomerDecorator selectDecorator, unreadDecorator, readDecorator;

    public CalendarPopup(Context context, String date, OnSelectDateListener listener) {
        super(context);
        // Dots become dashes, so input in "yyyy.MM.dd" form matches sdf's pattern.
        this.requestDate = date.replace(".", "-");
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_calendar;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mCalendarView = findViewById(R.id.calendar_view);
        mCalendarView.setTitleFormatter(new DateFormatTitleFormatter(new SimpleDateFormat("yyyy-MM", Locale.getDefault())));
        setNewestDay();
        List<CalendarDay> select = new ArrayList<>();
        // If requestDate does not parse, nothing is selected, the calendar stays on its default
        // month and the select mark starts empty.
        try {
            select.add(CalendarDay.from(sdf.parse(requestDate)));
            mCalendarView.setSelectedDate(sdf.parse(requestDate));
            mCalendarView.setCurrentDate(sdf.parse(requestDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        selectDecorator = new CustomerDecorator(ContextCompat.getDrawable(getContext(), R.mipmap.icon_decorator_select), select);
        unreadDecorator = new CustomerDecorator(ContextCompat.getDrawable(getContext(), R.mipmap.icon_decorator_unread), new ArrayList<CalendarDay>());
        readDecorator = new CustomerDecorator(ContextCompat.getDrawable(getContext(), R.mipmap.icon_decorator_readed), new ArrayList<CalendarDay>());
        mCalendarView.addDecorators(unreadDecorator, readDecorator, selectDecorator);
        // A tap moves the select mark to that day alone and redraws, then reports the day and
        // closes; the mark is still there on the next show.
        mCalendarView.setOnDateChangedListener((widget, date, selected) -> {
            requestDate = sdf.format(date.getDate());
            selectDecorator.setSelectDecorate(date);
            widget.invalidateDecorators();
            listener.onSelect(date);
            dismiss();
        });
        mCalendarView.setOnMonthChangedListener((widget, date) -> changeMonth(date));
        // The read list is loaded before the first fetch, so changeMonth can already skip days
        // that were read.
        getReadedReports();
        try {
            changeMonth(CalendarDay.from(sdf.parse(requestDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /** The last day that can be picked becomes yesterday (the day may have turned since the last show). */
    public void setNewestDay() {
        // Before onCreate there is no view, so nothing is capped here; onCreate calls this itself
        // once the view exists.
        if (mCalendarView == null) {
            return;
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        mCalendarView.state().edit().setMaximumDate(CalendarDay.from(yesterday)).commit();
    }

    /** Re-reads the read list from the cache and moves those days from the unread to the read mark. */
    public void getReadedReports() {
        // Empty pieces, such as one after a trailing comma, are dropped.
        readedList.clear();
        for (String s : UserDataCache.getInstance().getReadedReport().split(",")) {
            if (!TextUtils.isEmpty(s)) {
                readedList.add(s);
            }
        }
        // The list is refreshed even without the view, but the decorators only exist after
        // onCreate.
        if (mCalendarView == null) {
            return;
        }
        // Days that are now read leave the unread list, and both marks are rebuilt from scratch,
        // so a day that was just read loses the unread mark.
        reportDates.removeAll(readedList);
        unreadDecorator.clear();
        unreadDecorator.addAll(reportDates, sdf);
        readDecorator.clear();
        readDecorator.addAll(readedList, sdf);
        mCalendarView.invalidateDecorators();
    }

    private void changeMonth(CalendarDay month) {
        int userId = UserDataCache.getInstance().getUser().id;
        Api.getInstance().getReportList(userId, new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getDate()))
                .doOnSubscribe(disposables::add)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<ReportCheck>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<ReportCheck>> respose) {
                        // A failed or unsuccessful reply, or one without data, leaves the marks
                        // unchanged; onError ignores errors as well.
                        if (respose == null || !respose.isSuccess() || respose.getData() == null) {
                            return;
                        }
                        for (ReportCheck check : respose.getData()) {
                            // Skipping read days and days already listed means that revisiting a
                            // month adds no duplicates.
                            if (!readedList.contains(check.date) && !reportDates.contains(check.date)) {
                                reportDates.add(check.date);
                            }
                        }
                        // All of reportDates is added, not only this month's days; the decorator's
                        // set absorbs the repeats.
                        unreadDecorator.addAll(reportDates, sdf);
                        mCalendarView.invalidateDecorators();
                    }

                    @Override
                    protected void onError(String e, int status) {
                    }
                });
    }

    @Override
    protected void doAfterDismiss() {
        super.doAfterDismiss();
        // Drops month fetches still in flight so that no late reply redraws a hidden popup; the
        // container can still take new requests when the popup is shown again.
        disposables.clear();
    }

    public interface OnSelectDateListener {
        void onSelect(CalendarDay date);
    }
}
