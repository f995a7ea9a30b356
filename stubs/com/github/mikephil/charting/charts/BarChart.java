/* Stand-in for MPAndroidChart's BarChart (library not served): draws each bar of each BarDataSet
   in its colour from 0 to its value, with optional shadow, border, values and a highlight overlay.
   Subclasses may change the bar shape by overriding drawBar. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean highlightFullBar;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() { return mData; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    /**
     * Stored but never read when drawing or picking a highlight.
     */
    public void setHighlightFullBarEnabled(boolean enabled) { highlightFullBar = enabled; }
    /**
     * Stored but never read; unlike MPAndroidChart, where only fit bars adds half a bar's width at
     * each end of the x axis, xPadding here always adds it.
     */
    public void setFitBars(boolean enabled) { fitBars = enabled; }

    @Override
    protected float xPadding() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF r = mViewPortHandler.getContentRect();
        float half = mData.getBarWidth() / 2f;
        float base = Math.max(mAxisLeft.getAxisMinimum(), Math.min(0f, mAxisLeft.getAxisMaximum()));
        RectF bar = new RectF();
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            IBarDataSet set = mData.getDataSetByIndex(d);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = px(e.getX() - half), right = px(e.getX() + half);
                if (drawBarShadow) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, r.top, right, r.bottom, mPaint);
                }
                float end = pyRaw(base + (e.getY() - base) * mPhaseY), start = pyRaw(base);
                bar.set(left, Math.min(start, end), right, Math.max(start, end));
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                drawBar(canvas, bar, mPaint);
                if (set.getBarBorderWidth() > 0) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setColor(set.getBarBorderColor());
                    mPaint.setStrokeWidth(dp(set.getBarBorderWidth()));
                    drawBar(canvas, bar, mPaint);
                }
                if (mHighlighted != null && mHighlighted.getDataSetIndex() == d && mHighlighted.getX() == e.getX()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getHighLightColor());
                    mPaint.setAlpha(set.getHighLightAlpha());
                    drawBar(canvas, bar, mPaint);
                }
                if (set.isDrawValuesEnabled() && set.getEntryCount() < 100) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getValueTextColor());
                    mPaint.setTextSize(dp(set.getValueTextSize()));
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(valueText(e.getY()), bar.centerX(), bar.top - dp(4), mPaint);
                }
            }
        }
    }

    /** Draws one bar (fill, border or highlight, as the paint says) into its rectangle. */
    protected void drawBar(Canvas canvas, RectF bar, Paint paint) {
        canvas.drawRect(bar, paint);
    }
}
