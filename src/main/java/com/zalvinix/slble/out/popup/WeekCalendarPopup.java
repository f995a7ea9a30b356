/*
 * Holds the shown week as weekEnd, its last day, with maxWeekEnd as the upper bound. Previous
 * always steps back seven days. Next steps forward only while the new end's date is not after
 * maxWeekEnd's date. Confirm sends the day six before weekEnd and weekEnd itself as haibin
 * Calendar values, then dismisses. setWeekEnd may be called before onCreate; the label is then
 * drawn when onCreate runs showWeek.
 */
package com.zalvinix.slble.out.popup;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zalvinix.slble.R;

import org.joda.time.DateTime;

/**
 * Week picker of the weekly report: steps a Monday-to-Sunday week back or forward (never past
 * maxWeekEnd, the Sunday of the current week) and on confirm reports its first and last day.
 */
public class WeekCalendarPopup extends CenterPopupView {
    private final DateTime maxWeekEnd;
    private final OnSelectDateListener listener;
    private DateTime weekEnd;
    private TextView tvWeek;

    public WeekCalendarPopup(Context context, DateTime weekEnd, DateTime maxWeekEnd, OnSelectDateListener listener) {
        super(context);
        this.weekEnd = weekEnd;
        this.maxWeekEnd = maxWeekEnd;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_week_calendar;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvWeek = findViewById(R.id.tvWeek);
        findViewById(R.id.tvPreWeek).setOnClickListener(v -> setWeekEnd(weekEnd.minusWeeks(1)));
        findViewById(R.id.tvNextWeek).setOnClickListener(v -> {
            // Compares dates only, so a new end that falls on maxWeekEnd's day is allowed even if
            // its time of day is later.
            if (weekEnd.plusWeeks(1).toLocalDate().compareTo(maxWeekEnd.toLocalDate()) <= 0) {
                setWeekEnd(weekEnd.plusWeeks(1));
            }
        });
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            listener.onSelect(toCalendar(weekEnd.minusDays(6)), toCalendar(weekEnd));
            dismiss();
        });
        showWeek();
    }

    /** Shows the week that ends on this Sunday. */
    public void setWeekEnd(DateTime weekEnd) {
        this.weekEnd = weekEnd;
        showWeek();
    }

    private void showWeek() {
        // Before onCreate there is no label; the week is then shown from onCreate.
        if (tvWeek != null) {
            // Produces a label like "yyyy.MM.dd~MM.dd": the first day carries the year, the last
            // day only month and day.
            tvWeek.setText(weekEnd.minusDays(6).toString("yyyy.MM.dd") + "~" + weekEnd.toString("MM.dd"));
        }
    }

    /**
     * Copies year, month (Joda's 1..12 unchanged) and day into a haibin Calendar; its other fields
     * keep their defaults.
     */
    private static com.haibin.calendarview.Calendar toCalendar(DateTime day) {
        com.haibin.calendarview.Calendar c = new com.haibin.calendarview.Calendar();
        c.setYear(day.getYear());
        c.setMonth(day.getMonthOfYear());
        c.setDay(day.getDayOfMonth());
        return c;
    }

    public interface OnSelectDateListener {
        void onSelect(com.haibin.calendarview.Calendar start, com.haibin.calendarview.Calendar end);
    }
}
