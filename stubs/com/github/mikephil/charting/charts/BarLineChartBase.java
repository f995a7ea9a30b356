/* Stand-in for MPAndroidChart's BarLineChartBase (library not served): x axis, left and right y
   axes, grid, border and limit lines around the data area; maps values to pixels. Zoom and drag
   settings are kept but the stand-in does not zoom. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean drawBorders;
    private float borderWidth = 1f;
    private int borderColor = Color.BLACK;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public void setBorderWidth(float width) { borderWidth = width; }

    /** Extra room left and right of the data's x range, in x units (bars use half their width). */
    protected float xPadding() { return 0f; }

    /** Works out both axes' ranges from the data and the content rectangle from the labels. */
    protected void calcRangesAndOffsets() {
        float pad = xPadding();
        mXAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float left = dp(mExtraLeft) + dp(10), right = dp(mExtraRight) + dp(10);
        float top = dp(mExtraTop) + dp(10), bottom = dp(mExtraBottom) + dp(10);
        if (labelsShown(mAxisLeft)) left += maxLabelWidth(mAxisLeft) + dp(5);
        mPaint.setTextSize(dp(mAxisRight.getTextSize()));
        if (labelsShown(mAxisRight)) right += maxLabelWidth(mAxisRight) + dp(5);
        if (labelsShown(mXAxis)) {
            float h = dp(mXAxis.getTextSize()) + dp(5);
            if (xOnTop()) top += h;
            if (xOnBottom()) bottom += h;
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    private static boolean labelsShown(com.github.mikephil.charting.components.AxisBase a) {
        return a.isEnabled() && a.isDrawLabelsEnabled();
    }

    private float maxLabelWidth(YAxis axis) {
        float w = 0;
        for (float v : axis.computeEntries()) w = Math.max(w, mPaint.measureText(axis.getFormattedLabel(v)));
        return w;
    }

    private boolean xOnTop() {
        XAxis.XAxisPosition p = mXAxis.getPosition();
        return p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.TOP_INSIDE || p == XAxis.XAxisPosition.BOTH_SIDED;
    }

    private boolean xOnBottom() {
        XAxis.XAxisPosition p = mXAxis.getPosition();
        return p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTTOM_INSIDE || p == XAxis.XAxisPosition.BOTH_SIDED;
    }

    /** Pixel x of an x value. */
    protected float px(float x) {
        RectF r = mViewPortHandler.getContentRect();
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return r.left + (range == 0 ? 0.5f : (x - mXAxis.getAxisMinimum()) / range) * r.width();
    }

    /** Pixel y of a y value on the left axis (values scaled by the running animation). */
    protected float py(float y) {
        // Maps against the left axis only, unlike MPAndroidChart, which places each data set by
        // its own axis dependency, so sets meant for the right axis land on the left axis's scale
        // here.
        return pyRaw(y * mPhaseY);
    }

    protected float pyRaw(float y) {
        RectF r = mViewPortHandler.getContentRect();
        float range = mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum();
        return r.bottom - (range == 0 ? 0.5f : (y - mAxisLeft.getAxisMinimum()) / range) * r.height();
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(d);
            if (!set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // Picks the entry nearest the tap in x alone across all highlightable sets, with
                // no distance limit; MPAndroidChart also uses the tap's y to choose among sets and
                // ignores taps beyond a maximum highlight distance.
                float dist = Math.abs(px(e.getX()) - x);
                if (dist < bestDist) {
                    bestDist = dist;
                    best = new Highlight(e.getX(), e.getY(), d);
                }
            }
        }
        return best;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcRangesAndOffsets();
        RectF r = mViewPortHandler.getContentRect();
        mPaint.setPathEffect(null);
        if (drawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(gridBackgroundColor);
            canvas.drawRect(r, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            mPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
            for (float v : mXAxis.computeEntries()) canvas.drawLine(px(v), r.top, px(v), r.bottom, mPaint);
        }
        // Grid lines come from one y axis only, the left if enabled, else the right;
        // MPAndroidChart draws the grid lines of each enabled y axis.
        YAxis grid = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        if (grid.isEnabled() && grid.isDrawGridLinesEnabled()) {
            mPaint.setColor(grid.getGridColor());
            mPaint.setStrokeWidth(dp(grid.getGridLineWidth()));
            for (float v : grid.computeEntries()) canvas.drawLine(r.left, pyRaw(v), r.right, pyRaw(v), mPaint);
        }
        if (drawBorders && borderWidth > 0) {
            mPaint.setColor(borderColor);
            mPaint.setStrokeWidth(dp(borderWidth));
            canvas.drawRect(r, mPaint);
        }
        canvas.save();
        canvas.clipRect(r.left, r.top - dp(10), r.right, r.bottom);
        drawData(canvas);
        canvas.restore();
        drawLimitLines(canvas, mAxisLeft);
        drawLimitLines(canvas, mAxisRight);
        drawAxes(canvas, r);
    }

    private void drawLimitLines(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) return;
        RectF r = mViewPortHandler.getContentRect();
        for (LimitLine l : axis.getLimitLines()) {
            if (!l.isEnabled()) continue;
            float y = pyRaw(l.getLimit());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(l.getLineColor());
            mPaint.setStrokeWidth(dp(l.getLineWidth()));
            float[] dash = l.getDash();
            mPaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
            canvas.drawLine(r.left, y, r.right, y, mPaint);
            mPaint.setPathEffect(null);
            if (l.getLabel() != null && !l.getLabel().isEmpty()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(l.getTextColor());
                mPaint.setTextSize(dp(l.getTextSize()));
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(l.getLabel(), r.right, y - dp(4), mPaint);
            }
        }
    }

    private void drawAxes(Canvas canvas, RectF r) {
        mPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            if (xOnTop()) canvas.drawLine(r.left, r.top, r.right, r.top, mPaint);
            if (xOnBottom()) canvas.drawLine(r.left, r.bottom, r.right, r.bottom, mPaint);
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawAxisLineEnabled()) continue;
            float x = axis == mAxisLeft ? r.left : r.right;
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            canvas.drawLine(x, r.top, x, r.bottom, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        if (labelsShown(mXAxis)) {
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (float v : mXAxis.computeEntries()) {
                String s = mXAxis.getFormattedLabel(v);
                float x = px(v);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = mPaint.measureText(s) / 2;
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                if (xOnTop()) canvas.drawText(s, x, r.top - dp(5), mPaint);
                if (xOnBottom()) canvas.drawText(s, x, r.bottom + dp(5) + mPaint.getTextSize(), mPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!labelsShown(axis)) continue;
            boolean left = axis == mAxisLeft;
            mPaint.setColor(axis.getTextColor());
            mPaint.setTextSize(dp(axis.getTextSize()));
            mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (float v : axis.computeEntries()) {
                canvas.drawText(axis.getFormattedLabel(v), left ? r.left - dp(5) : r.right + dp(5),
                        pyRaw(v) + mPaint.getTextSize() / 3, mPaint);
            }
        }
    }

    /** Draws the data sets inside the content rectangle. */
    protected abstract void drawData(Canvas canvas);

    /** Value text for an entry, as in "72" or "12.5". */
    protected static String valueText(float v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(java.util.Locale.US, "%.1f", v);
    }
}
