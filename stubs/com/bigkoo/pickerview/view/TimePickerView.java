/* Stand-in for Android-PickerView's TimePickerView (library not served): a bottom sheet laid over
   the activity with one NumberPicker wheel per shown field (year, month, day, hour, minute,
   second), kept within the range. In a custom layout the wheels go into the view with id
   "timepicker". returnData() hands the picked date to the OnTimeSelectListener. */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final PickerOptions options;
    private final FrameLayout root;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final int[] values = new int[6];
    private final Calendar start;
    private final Calendar end;
    private View clickView;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        Context ctx = options.context;
        start = options.startDate != null ? options.startDate : at(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? options.endDate : at(2100, 11, 31, 23, 59, 59);
        root = new FrameLayout(ctx);
        root.setBackgroundColor(0x60000000);
        root.setOnClickListener(v -> {
            if (this.options.cancelable) dismiss();
        });
        View content;
        ViewGroup wheelBox = null;
        if (options.layoutRes != 0) {
            content = LayoutInflater.from(ctx).inflate(options.layoutRes, root, false);
            // The id is looked up by name in the app's package. When no such group exists, a plain
            // wheel row is appended to the layout root, whereas the library expects its timepicker
            // view to hold the wheels.
            int id = ctx.getResources().getIdentifier("timepicker", "id", ctx.getPackageName());
            View box = id == 0 ? null : content.findViewById(id);
            if (box instanceof ViewGroup) wheelBox = (ViewGroup) box;
            else if (content instanceof ViewGroup) {
                wheelBox = new LinearLayout(ctx);
                ((ViewGroup) content).addView(wheelBox);
            }
            if (options.customListener != null) options.customListener.customLayout(content);
        } else {
            LinearLayout sheet = new LinearLayout(ctx);
            sheet.setOrientation(LinearLayout.VERTICAL);
            sheet.setBackgroundColor(Color.WHITE);
            LinearLayout bar = new LinearLayout(ctx);
            TextView cancel = barButton("取消");
            TextView submit = barButton("确定");
            cancel.setOnClickListener(v -> dismiss());
            submit.setOnClickListener(v -> {
                clickView = v;
                returnData();
                dismiss();
            });
            bar.addView(cancel);
            bar.addView(new View(ctx), new LinearLayout.LayoutParams(0, 1, 1f));
            bar.addView(submit);
            sheet.addView(bar);
            wheelBox = new LinearLayout(ctx);
            sheet.addView(wheelBox);
            content = sheet;
        }
        content.setClickable(true);
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (wheelBox != null) {
            wheelBox.setBackgroundColor(options.bgColorWheel);
            for (int i = 0; i < 6; i++) {
                if (options.type == null || i >= options.type.length || !options.type[i]) continue;
                final int index = i;
                NumberPicker wheel = new NumberPicker(ctx);
                wheel.setWrapSelectorWheel(false);
                wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // Text size and centre color reach the wheels only on API 29 and up, where
                // NumberPicker gained setTextSize and setTextColor. Below that the platform
                // defaults show, while the library's own wheels use these options on every level.
                if (Build.VERSION.SDK_INT >= 29) {
                    wheel.setTextSize(options.textSizeContent * ctx.getResources().getDisplayMetrics().density);
                    wheel.setTextColor(options.textColorCenter);
                }
                wheel.setOnValueChangedListener((p, oldVal, newVal) -> {
                    values[index] = newVal - (index == 1 ? 1 : 0);
                    refresh();
                });
                wheels[i] = wheel;
                wheelBox.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                String label = options.labels == null || i >= options.labels.length ? null : options.labels[i];
                if (label != null && !label.isEmpty()) {
                    TextView t = new TextView(ctx);
                    t.setText(label);
                    t.setTextColor(options.textColorCenter);
                    t.setGravity(Gravity.CENTER_VERTICAL);
                    wheelBox.addView(t, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private TextView barButton(String text) {
        TextView t = new TextView(options.context);
        int pad = (int) (16 * options.context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad / 2, pad, pad / 2);
        t.setText(text);
        return t;
    }

    private static Calendar at(int y, int mo, int d, int h, int mi, int s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, mo, d, h, mi, s);
        return c;
    }

    /** Shows date on the wheels (moved into the range if outside it). */
    public void setDate(Calendar date) {
        for (int i = 0; i < 6; i++) values[i] = date.get(FIELDS[i]);
        refresh();
    }

    /** Keeps every field inside the range and inside its month, and updates the wheels. */
    private void refresh() {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int lo = i == 2 ? 1 : 0;
            int hi = i == 0 ? end.get(Calendar.YEAR) : i == 1 ? 11 : i == 2 ? at(values[0], values[1], 1, 0, 0, 0)
                    .getActualMaximum(Calendar.DAY_OF_MONTH) : i == 3 ? 23 : 59;
            if (i == 0 || atStart) lo = Math.max(lo, start.get(FIELDS[i]));
            if (atEnd) hi = Math.min(hi, end.get(FIELDS[i]));
            values[i] = Math.max(lo, Math.min(hi, values[i]));
            atStart &= values[i] == start.get(FIELDS[i]);
            atEnd &= values[i] == end.get(FIELDS[i]);
            NumberPicker w = wheels[i];
            if (w != null) {
                int shift = i == 1 ? 1 : 0;
                w.setMinValue(0);
                w.setMaxValue(hi + shift);
                w.setMinValue(lo + shift);
                w.setValue(values[i] + shift);
            }
        }
    }

    public Date getTime() {
        return at(values[0], values[1], values[2], values[3], values[4], values[5]).getTime();
    }

    /** Hands the picked date to the listener. */
    public void returnData() {
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(getTime(), clickView);
    }

    public void show() {
        Context c = options.context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        if (!(c instanceof Activity) || isShowing()) return;
        ViewGroup decor = ((Activity) c).findViewById(android.R.id.content);
        decor.addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return root.getParent() != null;
    }

    public void dismiss() {
        if (root.getParent() instanceof ViewGroup) ((ViewGroup) root.getParent()).removeView(root);
    }
}
