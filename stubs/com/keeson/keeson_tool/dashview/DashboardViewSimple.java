/* Stand-in for keeson_tool's DashboardViewSimple (library not served): a 240-degree gauge; a grey
   track with the part for the percent (0..100) drawn in a gradient from the start to the end
   colour. */
package com.keeson.keeson_tool.dashview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class DashboardViewSimple extends View {
    private int startColor = Color.LTGRAY, endColor = Color.GRAY;
    private float percent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DashboardViewSimple(Context context) { this(context, null); }

    public DashboardViewSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setStartColor(int color) { startColor = color; invalidate(); }

    public void setEndColor(int color) { endColor = color; invalidate(); }

    public void setPercent(float percent) { this.percent = Math.max(0, Math.min(100, percent)); invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f, r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStrokeWidth(stroke);
        paint.setShader(null);
        paint.setColor(0x22000000);
        canvas.drawArc(oval, 150, 240, false, paint);
        paint.setShader(new LinearGradient(oval.left, 0, oval.right, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawArc(oval, 150, 240 * percent / 100f, false, paint);
    }
}
