/*
 * setData copies the runs and labels, then redraws; clearData empties both. onDraw sums the run
 * lengths and gives each run a share of the width in proportion, drawing blocks from left to right
 * up from a baseline set one and a half text heights above the view's bottom, which leaves room
 * for the labels. getData returns the live list, so changes made through it show at the next draw.
 */
package com.zalvinix.slble.out.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalvinix.slble.out.bean.SleepChartValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Night's sleep stages as one strip: each run is a block as wide as its minutes and as high as its
 * level (deeper is taller and darker), with the bed and get-up times under the ends.
 */
public class SleepChartSmallView extends View {
    private static final int[] COLORS = {0xFFFFC48A, 0xFFB6D8F2, 0xFF7FB6E6, 0xFF4C8FD6, 0xFF2C5FA8};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<SleepChartValueBean> data = new ArrayList<>();
    private String start = "", end = "";
    private int textSizeSp = 14;

    public SleepChartSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ArrayList<SleepChartValueBean> list, String start, String end, int textSizeSp) {
        data.clear();
        data.addAll(list);
        this.start = start;
        this.end = end;
        this.textSizeSp = textSizeSp;
        invalidate();
    }

    public void clearData() {
        data.clear();
        start = "";
        end = "";
        invalidate();
    }

    public List<SleepChartValueBean> getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts sp to pixels with the font scale: 14 sp at a scaledDensity of 2 gives 28 px.
        float textSize = textSizeSp * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize);
        float chartBottom = getHeight() - textSize * 1.5f;
        int total = 0;
        for (SleepChartValueBean b : data) {
            total += b.getLength();
        }
        // With no runs, or with all lengths zero, no blocks are drawn and the division is avoided;
        // the labels are still drawn.
        if (total > 0) {
            float x = 0;
            for (SleepChartValueBean b : data) {
                float w = getWidth() * b.getLength() / (float) total;
                // Clamping to 0..4 keeps every status inside COLORS; a block rises level+1 fifths
                // of the chart height, so level 2 fills 3/5.
                int level = Math.max(0, Math.min(4, b.getStatus()));
                paint.setColor(COLORS[level]);
                canvas.drawRect(x, chartBottom * (1 - (level + 1) / 5f), x + w, chartBottom, paint);
                x += w;
            }
        }
        paint.setColor(0x66000000);
        // Both labels sit a third of a text size above the bottom; the end label is right-aligned
        // by its measured width.
        canvas.drawText(start, 0, getHeight() - textSize / 3, paint);
        canvas.drawText(end, getWidth() - paint.measureText(end), getHeight() - textSize / 3, paint);
    }
}
