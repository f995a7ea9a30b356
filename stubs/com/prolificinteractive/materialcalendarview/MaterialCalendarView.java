/* Stand-in for material-calendarview's MaterialCalendarView (library not served): a month grid
   (Sunday first) under a title with previous/next arrows. Days outside the minimum/maximum are
   disabled; a tap on an enabled day selects it and tells the OnDateSelectedListener; changing
   month tells the OnMonthChangedListener; decorators style the day cells. */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Months change only through the arrows or the setCurrentDate and goTo calls, while the real view
 * holds its months in a pager that can also be swiped.
 */
public class MaterialCalendarView extends LinearLayout {
    private final TextView title;
    private final TextView prev;
    private final TextView next;
    private final TextView[] cells = new TextView[42];
    private final CalendarDay[] cellDays = new CalendarDay[42];
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final DayViewFacade facade = new DayViewFacade();
    private TitleFormatter titleFormatter = new DateFormatTitleFormatter();
    private CalendarDay currentMonth;
    private CalendarDay selectedDate;
    private CalendarDay minDate;
    private CalendarDay maxDate;
    /**
     * The selection circle always uses this fixed colour because nothing here changes it, while
     * the real view defaults to the theme's accent colour and offers setSelectionColor.
     */
    private int selectionColor = Color.rgb(99, 167, 217);
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set is passed only to LinearLayout, so no mcv_ attributes are read, unlike the
     * real view, which takes colours, selection mode and tile size from them.
     */
    public MaterialCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int h = (int) (44 * getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        prev = headerText("‹");
        title = headerText("");
        next = headerText("›");
        header.addView(prev, new LayoutParams(h, h));
        header.addView(title, new LayoutParams(0, h, 1f));
        header.addView(next, new LayoutParams(h, h));
        prev.setOnClickListener(v -> goToPrevious());
        next.setOnClickListener(v -> goToNext());
        addView(header);
        LinearLayout week = new LinearLayout(context);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            TextView t = headerText(names[i]);
            t.setTextColor(Color.GRAY);
            week.addView(t, new LayoutParams(0, h, 1f));
        }
        addView(week);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                final int index = row * 7 + col;
                TextView cell = headerText("");
                cell.setOnClickListener(v -> onCellClick(index));
                cells[index] = cell;
                line.addView(cell, new LayoutParams(0, h, 1f));
            }
            addView(line);
        }
        Calendar now = Calendar.getInstance();
        currentMonth = CalendarDay.from(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
        render();
    }

    private TextView headerText(String text) {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        t.setText(text);
        return t;
    }

    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay min = minDate;
        private CalendarDay max = maxDate;

        public StateBuilder setMinimumDate(CalendarDay date) {
            min = date;
            return this;
        }

        public StateBuilder setMinimumDate(Date date) { return setMinimumDate(CalendarDay.from(date)); }

        public StateBuilder setMaximumDate(CalendarDay date) {
            max = date;
            return this;
        }

        public StateBuilder setMaximumDate(Date date) { return setMaximumDate(CalendarDay.from(date)); }

        public void commit() {
            minDate = min;
            maxDate = max;
            render();
        }
    }

    public State state() {
        return new State();
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter == null ? new DateFormatTitleFormatter() : formatter;
        render();
    }

    public void setSelectedDate(Date date) { setSelectedDate(CalendarDay.from(date)); }
    public void setSelectedDate(Calendar date) { setSelectedDate(CalendarDay.from(date)); }

    public void setSelectedDate(CalendarDay date) {
        selectedDate = date;
        render();
    }

    public void setCurrentDate(Date date) { setCurrentDate(CalendarDay.from(date)); }
    public void setCurrentDate(Calendar date) { setCurrentDate(CalendarDay.from(date)); }

    /** Shows the month of day; the month listener hears of a change. */
    public void setCurrentDate(CalendarDay day) {
        if (day == null) return;
        CalendarDay month = CalendarDay.from(day.getYear(), day.getMonth(), 1);
        boolean changed = !month.equals(currentMonth);
        currentMonth = month;
        render();
        if (changed && monthListener != null) monthListener.onMonthChanged(this, currentMonth);
    }

    public void goToPrevious() { moveMonth(-1); }
    public void goToNext() { moveMonth(1); }

    private void moveMonth(int by) {
        Calendar c = currentMonth.getCalendar();
        c.add(Calendar.MONTH, by);
        setCurrentDate(c);
    }

    public void addDecorators(DayViewDecorator... decorators) { addDecorators(Arrays.asList(decorators)); }

    public void addDecorators(Collection<? extends DayViewDecorator> decorators) {
        for (DayViewDecorator d : decorators) if (d != null) this.decorators.add(d);
        render();
    }

    /** Asks every decorator again, after the days they decorate changed. */
    public void invalidateDecorators() { render(); }

    public void setOnDateChangedListener(OnDateSelectedListener listener) { dateListener = listener; }
    public void setOnMonthChangedListener(OnMonthChangedListener listener) { monthListener = listener; }

    private void onCellClick(int index) {
        CalendarDay day = cellDays[index];
        if (day == null || !cells[index].isEnabled()) return;
        setSelectedDate(day);
        if (dateListener != null) dateListener.onDateSelected(this, day, true);
    }

    private static Drawable copy(Drawable d) {
        return d.getConstantState() != null ? d.getConstantState().newDrawable().mutate() : d;
    }

    private void render() {
        if (currentMonth == null) return;
        title.setText(titleFormatter.format(currentMonth));
        Calendar c = currentMonth.getCalendar();
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar last = currentMonth.getCalendar();
        last.set(Calendar.DAY_OF_MONTH, days);
        prev.setEnabled(minDate == null || currentMonth.isAfter(minDate));
        next.setEnabled(maxDate == null || CalendarDay.from(last).isBefore(maxDate));
        for (int i = 0; i < 42; i++) {
            int d = i - offset + 1;
            TextView cell = cells[i];
            if (d < 1 || d > days) {
                cellDays[i] = null;
                cell.setText("");
                cell.setBackground(null);
                cell.setEnabled(false);
                continue;
            }
            CalendarDay day = CalendarDay.from(currentMonth.getYear(), currentMonth.getMonth(), d);
            cellDays[i] = day;
            facade.reset();
            // This stub's facade exposes only setBackgroundDrawable and has none of the real
            // facade's span, selection-drawable or disable setters, so the span, selection and
            // disabled branches below take effect only for code in this package.
            for (DayViewDecorator dec : decorators) if (dec.shouldDecorate(day)) dec.decorate(facade);
            boolean enabled = day.isInRange(minDate, maxDate) && !facade.daysDisabled;
            boolean selected = day.equals(selectedDate);
            SpannableString text = new SpannableString(String.valueOf(d));
            for (Object span : facade.spans) text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cell.setText(text);
            cell.setEnabled(enabled);
            cell.setTextColor(!enabled ? Color.LTGRAY : selected && facade.selection == null ? Color.WHITE : Color.BLACK);
            List<Drawable> layers = new ArrayList<>();
            if (facade.background != null) layers.add(copy(facade.background));
            if (selected) {
                if (facade.selection != null) layers.add(copy(facade.selection));
                else {
                    GradientDrawable circle = new GradientDrawable();
                    circle.setShape(GradientDrawable.OVAL);
                    circle.setColor(selectionColor);
                    layers.add(circle);
                }
            }
            cell.setBackground(layers.isEmpty() ? null : layers.size() == 1 ? layers.get(0)
                    : new LayerDrawable(layers.toArray(new Drawable[0])));
        }
    }
}
