/*
 * Draws a full ring in bgColor, then an arc that starts at 12 o'clock and sweeps clockwise 360 ×
 * progress / 100, shaded by a sweep gradient centred on the ring. setColor and setProgress only
 * store their values and invalidate. The stroke width follows the view's smaller side on every
 * draw.
 */
package com.zalvinix.slble.activity.one.report3.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/** Score ring: a background circle and an arc of progress/100 shaded from start to end colour. */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int bgColor = 0xFFD9DCDC, startColor = 0xFF4DCF1B, endColor = 0xFFC2FD81;
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int bgColor, int startColor, int endColor) {
        this.bgColor = bgColor;
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to 0..100. For example, 130 becomes 100 and −5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        // The stroke is centred on the oval's edge, so insetting by the stroke width keeps it
        // inside the view.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // The gradient from the previous draw is still set on the paint and would override
        // bgColor.
        paint.setShader(null);
        paint.setColor(bgColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setShader(new SweepGradient(oval.centerX(), oval.centerY(), startColor, endColor));
        // For example, progress 75 sweeps 270 degrees, from 12 o'clock clockwise round to 9
        // o'clock.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
    }
}
