/*
 * Draws an upper half-ring: a light track over 180 degrees, then a blue arc from the same start
 * whose sweep is 180 × percent / 100. showAnimation runs percent from 0 up to the requested value
 * and redraws on each frame, so the fill grows. The size is worked out again on every draw from
 * the view's current width and height.
 */
package com.zalvinix.slble.activity.one.report3.tool;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Half-ring gauge of a report page's overall status; the filled part grows to the given percent. */
public class ArcStatusBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * The fill currently drawn, in percent. Only the animator sets it.
     */
    private float percent;
    private ValueAnimator animator;

    public ArcStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void showAnimation(int percent, int durationMs) {
        // Cancels the previous animation so that two animators do not both write percent.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, percent);
        animator.setDuration(durationMs);
        animator.addUpdateListener(a -> {
            this.percent = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, at 400×100: stroke 12.5, size = min(400, 200) − 12.5 = 187.5, left =
        // 106.25, and the oval runs from 6.25 to 193.75 vertically. Its upper half ends at y =
        // 100, so the half-ring fits the height.
        float stroke = getHeight() / 8f;
        paint.setStrokeWidth(stroke);
        float size = Math.min(getWidth(), getHeight() * 2f) - stroke;
        float left = (getWidth() - size) / 2f;
        oval.set(left, stroke / 2f, left + size, stroke / 2f + size);
        paint.setColor(0xFFE6EEF5);
        // Angle 180 is the 9 o'clock position. Sweeping clockwise through 12 o'clock ends at 3
        // o'clock.
        canvas.drawArc(oval, 180, 180, false, paint);
        paint.setColor(0xFF63A7D9);
        canvas.drawArc(oval, 180, 180 * percent / 100f, false, paint);
    }
}
