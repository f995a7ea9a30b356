package com.zalvinix.slble.out.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

/** The report's bar chart (snore minutes on the report tab). */
public class BarChartCustom extends BarChart {
    public BarChartCustom(Context context) {
        super(context);
    }

    public BarChartCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
