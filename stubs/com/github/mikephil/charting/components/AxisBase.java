/* Stand-in for MPAndroidChart's AxisBase (library not served): grid, axis line and label settings,
   fixed or computed range, label positions and limit lines. Line widths are in dp. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private int gridColor = Color.GRAY;
    private float gridLineWidth = 1f;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean customMin;
    private boolean customMax;
    protected float mAxisMinimum;
    protected float mAxisMaximum;
    private ValueFormatter valueFormatter;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public int getGridColor() { return gridColor; }
    public void setGridLineWidth(float width) { gridLineWidth = width; }
    public float getGridLineWidth() { return gridLineWidth; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineWidth(float width) { axisLineWidth = width; }
    public float getAxisLineWidth() { return axisLineWidth; }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = false;
    }

    /** With force, exactly count labels are spread evenly from minimum to maximum. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        forceLabels = force;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        mAxisMaximum = max;
    }

    public void resetAxisMaximum() { customMax = false; }
    public boolean isAxisMinCustom() { return customMin; }
    public boolean isAxisMaxCustom() { return customMax; }

    /** The fixed minimum, or the one computed at the chart's last draw. */
    public float getAxisMinimum() { return mAxisMinimum; }
    public float getAxisMaximum() { return mAxisMaximum; }

    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }

    public void addLimitLine(LimitLine l) { limitLines.add(l); }
    public List<LimitLine> getLimitLines() { return limitLines; }

    /** Sets the range from the data's min and max, except the ends fixed by setAxisMinimum/Maximum. */
    public void calculate(float dataMin, float dataMax) {
        float min = customMin ? mAxisMinimum : dataMin;
        float max = customMax ? mAxisMaximum : dataMax;
        // An empty range is widened by 1 at a non-custom end only, where the library moves both
        // ends by 1.
        if (max - min <= 0f) {
            if (!customMax) max = min + 1f;
            if (!customMin && max - min <= 0f) min = max - 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /** Positions of the labels (and grid lines) for the current range. */
    public float[] computeEntries() {
        float min = mAxisMinimum, max = mAxisMaximum, range = max - min;
        if (range <= 0f) return new float[]{min};
        if (forceLabels) {
            float[] r = new float[labelCount];
            for (int i = 0; i < labelCount; i++) r[i] = min + range * i / (labelCount - 1);
            return r;
        }
        double interval = range / labelCount;
        double mag = Math.pow(10, Math.floor(Math.log10(interval)));
        int digit = (int) (interval / mag);
        interval = digit > 5 ? 10 * mag : digit > 2 ? 5 * mag : digit > 1 ? 2 * mag : mag;
        if (granularityEnabled && interval < granularity) interval = granularity;
        double first = Math.ceil(min / interval - 1e-6) * interval;
        List<Float> out = new ArrayList<>();
        for (double v = first; v <= max + interval * 1e-6 && out.size() < 100; v += interval) out.add((float) v);
        float[] r = new float[out.size()];
        for (int i = 0; i < r.length; i++) r[i] = out.get(i);
        return r;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) return valueFormatter.getAxisLabel(value, this);
        // Without a formatter, whole values print bare and others with one decimal, unlike the
        // library's default formatter, which picks its decimals from the axis step.
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(java.util.Locale.US, "%.1f", value);
    }
}
