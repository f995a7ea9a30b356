package com.zalvinix.slble.out.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/** The report's line chart (per-minute curves); a LineChart that can be placed in layouts. */
public class LineChartCustom extends LineChart {
    public LineChartCustom(Context context) {
        super(context);
    }

    public LineChartCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
