package com.zalvinix.slble.out;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.zalvinix.slble.out.chart.LineChartCustom;

import java.util.List;

/** Shared set-up of the report line charts (per-minute heart and breath curves). */
public class ChartUtils {

    /** A plain line in color with the area under it filled by fill; no dots, no value labels. */
    public static LineDataSet initDataSet(Context context, List<Entry> entries, int color, Drawable fill) {
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(color);
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(fill != null);
        dataSet.setFillDrawable(fill);
        return dataSet;
    }

    /** No legend or description, X labels at the bottom in textSize sp, Y from 0 on the left; zoom as asked. */
    public static void initLineChart(LineChartCustom chart, boolean zoom, int textSize) {
        chart.getLegend().setEnabled(false);
        chart.getDescription().setText("");
        chart.setNoDataText("暂无数据");
        chart.setScaleEnabled(zoom);
        chart.setPinchZoom(zoom);
        chart.setDrawGridBackground(false);
        XAxis x = chart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        x.setAvoidFirstLastClipping(true);
        x.setTextSize(textSize);
        x.setTextColor(0x66000000);
        YAxis left = chart.getAxisLeft();
        left.setAxisMinimum(0f);
        left.setTextColor(0x66000000);
        chart.getAxisRight().setEnabled(false);
    }
}
