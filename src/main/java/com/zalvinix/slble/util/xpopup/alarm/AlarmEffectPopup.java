/*
 * Keeps the chosen mode's index in selected, starting from the value the caller passes. onCreate
 * wires the four option views in IDS order, so a view's index in IDS is the number the listener
 * receives. After every tap, mark repaints all four options from selected.
 */
package com.zalvinix.slble.util.xpopup.alarm;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zalvinix.slble.R;

/**
 * Bottom popup choosing the bed mode an alarm moves to: 0 zero-G (减压), 1 movie, 2 read, 3 flat. A tap marks
 * a mode; 确定 reports the marked one and closes, 取消 only closes.
 */
public class AlarmEffectPopup extends BottomPopupView {
    /**
     * The order fixes the positions: tvEffect1 is 0 and tvEffect4 is 3.
     */
    private static final int[] IDS = {R.id.tvEffect1, R.id.tvEffect2, R.id.tvEffect3, R.id.tvEffect4};
    private final OnPopClickListener listener;
    private int selected;

    public AlarmEffectPopup(Context context, int selected, OnPopClickListener listener) {
        super(context);
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_alarm_effect;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        for (int i = 0; i < IDS.length; i++) {
            // A per-iteration copy, because the lambda cannot capture the changing i.
            final int position = i;
            findViewById(IDS[i]).setOnClickListener(v -> {
                selected = position;
                mark();
            });
        }
        // Paints the caller's initial choice before any tap. A value outside 0..3 highlights
        // nothing, yet 确定 still reports it.
        mark();
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            // The popup is dismissed before the listener hears the marked index.
            dismiss();
            listener.onPopClick(v, selected);
        });
    }

    private void mark() {
        for (int i = 0; i < IDS.length; i++) {
            TextView tv = findViewById(IDS[i]);
            // Every option is repainted both ways, so the previously marked one loses its
            // highlight.
            tv.setBackgroundColor(i == selected ? 0xFF63A7D9 : 0xFFF2F3F5);
            tv.setTextColor(i == selected ? 0xFFFFFFFF : 0xFF333333);
        }
    }

    public interface OnPopClickListener {
        void onPopClick(View view, int position);
    }
}
