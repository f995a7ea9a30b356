/* Stand-in for CalendarView's (com.haibin) Calendar (library not served): the day bean that the
   week picker hands to its listener; month is 1-based. */
package com.haibin.calendarview;

public class Calendar {
    private int year, month, day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
