package com.zalvinix.slble.out.ui;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/** Puts one mark (drawable behind the day) on a set of calendar days. */
public class CustomerDecorator implements DayViewDecorator {
    private final Drawable drawable;
    private final HashSet<CalendarDay> dates;

    public CustomerDecorator(Drawable drawable, Collection<CalendarDay> dates) {
        this.drawable = drawable;
        this.dates = new HashSet<>(dates);
    }

    /** The mark moves to this one day only (the selection). */
    public void setSelectDecorate(CalendarDay day) {
        dates.clear();
        dates.add(day);
    }

    /** Adds days given as text in format's pattern; unparsable ones are skipped. */
    public void addAll(List<String> days, SimpleDateFormat format) {
        for (String d : days) {
            try {
                dates.add(CalendarDay.from(format.parse(d)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public void clear() {
        dates.clear();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
    }
}
