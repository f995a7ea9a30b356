/* Stand-in for ArcSeekBar (com.king.view.arcseekbar, library not served): an open arc (270 degrees,
   gap at the bottom) whose coloured part shows progress out of max. */
package com.king.view.arcseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * This stub draws no thumb and handles no touch, so the user cannot drag the progress as with the
 * library's seek bar.
 */
public class ArcSeekBar extends View {
    private int max = 100;
    private int progress;
    private int normalColor = Color.rgb(200, 200, 200);
    private int progressColor = Color.rgb(99, 167, 217);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ArcSeekBar(Context context) {
        super(context);
    }

    /**
     * The attributes are passed on but never read, so arc colours or stroke width set in XML have
     * no effect here, unlike the library.
     */
    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Clamped to 0..max. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public void setNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 12f);
        float size = Math.min(getWidth(), getHeight()) - stroke;
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke);
        paint.setColor(normalColor);
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(progressColor);
        if (progress > 0) canvas.drawArc(oval, 135, 270f * progress / max, false, paint);
    }
}
