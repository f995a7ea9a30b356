/* Stand-in for keeson_tool's DashboardViewSimple (library not served): a 270-degree dial whose arc is
 * filled to the set percent with a start-to-end colour gradient, the percent written in the middle. */
package com.keeson.keeson_tool.dashview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class DashboardViewSimple extends View {
    private int startColor = 0xFF4DCF1B, endColor = 0xFFC2FD81, percent;
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DashboardViewSimple(Context context) {
        this(context, null);
    }

    public DashboardViewSimple(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardViewSimple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeCap(Paint.Cap.ROUND);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(0xFFFFFFFF);
    }

    public void setStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setEndColor(int color) {
        endColor = color;
        invalidate();
    }

    public void setPercent(int p) {
        percent = Math.max(0, Math.min(100, p));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()), stroke = size / 12;
        if (size <= 0) return;
        oval.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        arc.setStrokeWidth(stroke);
        arc.setShader(null);
        arc.setColor(0x33FFFFFF);
        canvas.drawArc(oval, 135, 270, false, arc);
        if (percent > 0) {
            arc.setShader(new LinearGradient(oval.left, 0, oval.right, 0, startColor, endColor, Shader.TileMode.CLAMP));
            canvas.drawArc(oval, 135, 270 * percent / 100f, false, arc);
        }
        text.setTextSize(size / 5);
        canvas.drawText(percent + "%", getWidth() / 2f, getHeight() / 2f - (text.descent() + text.ascent()) / 2, text);
    }
}
