/* Stand-in for MPAndroidChart's BarDataSet (library not served): bar entries plus per-bar colours,
   border and highlight alpha that BarChart draws with. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int barBorderColor = Color.BLACK;
    private float barBorderWidth = 0f;
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
        setHighLightColor(Color.BLACK);
    }

    public void setBarBorderColor(int color) { barBorderColor = color; }
    @Override public int getBarBorderColor() { return barBorderColor; }
    public void setBarBorderWidth(float width) { barBorderWidth = width; }
    @Override public float getBarBorderWidth() { return barBorderWidth; }
    public void setHighLightAlpha(int alpha) { highLightAlpha = alpha; }
    @Override public int getHighLightAlpha() { return highLightAlpha; }
}
