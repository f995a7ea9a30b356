/*
 * Draws a ring in one colour and over it a clockwise arc in another for the clamped progress,
 * working out stroke width and bounds from the view's size on every draw.
 */
package com.zalvinix.slble.util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc for a 0..100 score (Home's sleep quality), drawn clockwise from the top.
 */
public class CircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int progress;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        // Pins input to 0..100, so 150 draws as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        box.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(0x3363A7D9);
        canvas.drawArc(box, 0, 360, false, paint);
        paint.setColor(0xFF63A7D9);
        // Starting at -90 puts the arc's start at the top; progress 75 sweeps 270 degrees.
        canvas.drawArc(box, -90, 360f * progress / 100, false, paint);
    }
}
