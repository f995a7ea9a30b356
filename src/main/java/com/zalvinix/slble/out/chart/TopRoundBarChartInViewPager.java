package com.zalvinix.slble.out.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarChart;

/**
 * Bar chart of the week/month/year pages, which sit in a ViewPager2: while a finger is on the
 * chart the pager is asked not to take the gesture, so tapping and dragging over bars selects them.
 */
public class TopRoundBarChartInViewPager extends BarChart {
    public TopRoundBarChartInViewPager(Context context) {
        super(context);
    }

    public TopRoundBarChartInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            int action = ev.getActionMasked();
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
