/* Stand-in for material-calendarview's OnMonthChangedListener (library not served): told when the
   shown month changes; date is its first day. */
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
