/* Stand-in for NumberPickerView (cn.carbswang, library not served): a vertical wheel that keeps a
   value between min and max, shows the displayed values (or the numbers), changes by dragging and
   tells the OnValueChangeListener when a drag changes it. From a layout it reads the attributes
   npv_DisplayedValues (string-array), npv_MinValue, npv_MaxValue, npv_ShowCount and
   npv_WrapSelectorWheel by name, so the app must declare them if it uses them. */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the library, drags change the value at once and the listener fires only when the finger
 * lifts, once per drag, with the start and end values. There is no fling or settle animation.
 */
public class NumberPickerView extends View {
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private String[] displayedValues;
    private int minValue;
    private int maxValue;
    private int value;
    private int showCount = 3;
    private boolean wrapSelectorWheel = true;
    private OnValueChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    private float dragOffset;
    private int dragStartValue;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean maxSet = false;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("npv_DisplayedValues".equals(name)) {
                int res = attrs.getAttributeResourceValue(i, 0);
                if (res != 0) displayedValues = context.getResources().getStringArray(res);
            } else if ("npv_MinValue".equals(name)) {
                minValue = attrs.getAttributeIntValue(i, 0);
            } else if ("npv_MaxValue".equals(name)) {
                maxValue = attrs.getAttributeIntValue(i, 0);
                maxSet = true;
            } else if ("npv_ShowCount".equals(name)) {
                showCount = Math.max(1, attrs.getAttributeIntValue(i, 3));
            } else if ("npv_WrapSelectorWheel".equals(name)) {
                wrapSelectorWheel = attrs.getAttributeBooleanValue(i, true);
            }
        }
        if (!maxSet) maxValue = displayedValues != null ? minValue + displayedValues.length - 1 : minValue;
        value = minValue;
    }

    public void setOnValueChangedListener(OnValueChangeListener l) { listener = l; }

    public int getMinValue() { return minValue; }
    public int getMaxValue() { return maxValue; }
    public int getValue() { return value; }
    public void setWrapSelectorWheel(boolean wrap) { wrapSelectorWheel = wrap; }

    public void setMinValue(int min) {
        minValue = min;
        if (maxValue < min) maxValue = min;
        if (value < min) value = min;
        invalidate();
    }

    /**
     * Here the maximum is clamped against the minimum and works without displayed values. The
     * library's setMaxValue throws when displayed values are null or fewer than the new span.
     */
    public void setMaxValue(int max) {
        maxValue = Math.max(max, minValue);
        if (value > maxValue) value = maxValue;
        invalidate();
    }

    /** Selects value; throws IllegalArgumentException outside min..max. Does not call the listener. */
    public void setValue(int value) {
        if (value < minValue || value > maxValue) {
            throw new IllegalArgumentException("value " + value + " not in " + minValue + ".." + maxValue);
        }
        this.value = value;
        invalidate();
    }

    /** Shows the new values as indexes 0..length-1, keeping the value if it still fits. */
    public void refreshByNewDisplayedValues(String[] display) {
        // Unlike the library, this resets minValue to 0 and accepts a null array as one empty row.
        // The library keeps the current minValue and sets max to length - 1.
        displayedValues = display;
        minValue = 0;
        maxValue = Math.max(0, display == null ? 0 : display.length - 1);
        value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    /** The text shown for the current value. */
    public String getContentByCurrValue() {
        return textOf(value);
    }

    private String textOf(int v) {
        int i = v - minValue;
        return displayedValues != null && i >= 0 && i < displayedValues.length ? displayedValues[i] : String.valueOf(v);
    }

    private float rowHeight() {
        return Math.max(1, getHeight()) / (float) showCount;
    }

    /** Value at a number of rows from the current one, or null past the ends without wrapping. */
    private Integer stepped(int from, int rows) {
        int n = maxValue - minValue + 1;
        int v = from + rows;
        if (wrapSelectorWheel) return minValue + Math.floorMod(v - minValue, n);
        return v < minValue || v > maxValue ? null : v;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                dragOffset = 0;
                dragStartValue = value;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                int rows = -Math.round(dragOffset / rowHeight());
                Integer v = stepped(dragStartValue, rows);
                if (v == null) v = rows < 0 ? minValue : maxValue;
                value = v;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                if (value != dragStartValue && listener != null) listener.onValueChange(this, dragStartValue, value);
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float cx = getWidth() / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        int half = showCount / 2;
        for (int r = -half; r <= half; r++) {
            Integer v = stepped(value, r);
            if (v == null) continue;
            paint.setColor(r == 0 ? Color.rgb(51, 51, 51) : Color.rgb(153, 153, 153));
            paint.setTextSize(row * (r == 0 ? 0.5f : 0.4f));
            float cy = (half + r) * row + row / 2f;
            canvas.drawText(textOf(v), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(Color.rgb(221, 221, 221));
        canvas.drawLine(0, half * row, getWidth(), half * row, paint);
        canvas.drawLine(0, (half + 1) * row, getWidth(), (half + 1) * row, paint);
    }
}
