/*
 * onCreate fills popup_tip_bottom from one TipBody, and only the close text dismisses the popup.
 * The status row is hidden when the body has no status, yet its text and colour are set either
 * way; the explanation row is hidden when its text is empty.
 */
package com.zalvinix.slble.out.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.one.report3.model.TipBody;

/**
 * Bottom sheet that explains one report figure: its title, value with unit, status word (only
 * when the figure has one) in its colour, reference range and explanation.
 */
public class TipBottomPopup extends BottomPopupView {
    private final TipBody body;

    public TipBottomPopup(Context context, TipBody body) {
        super(context);
        this.body = body;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_tip_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tvTitle)).setText(body.title);
        ((TextView) findViewById(R.id.tvContent)).setText(body.content0);
        ((TextView) findViewById(R.id.tvContentUnit)).setText(body.content0Unit);
        TextView status = findViewById(R.id.tvStatus);
        status.setVisibility(body.hadStatus ? View.VISIBLE : View.GONE);
        status.setText(body.status);
        status.setTextColor(body.statusColor);
        ((TextView) findViewById(R.id.tvRange)).setText(body.range);
        TextView explain = findViewById(R.id.tvExplain);
        // TextUtils.isEmpty treats null as empty, so a missing explanation also hides the row.
        explain.setVisibility(TextUtils.isEmpty(body.explain) ? View.GONE : View.VISIBLE);
        explain.setText(body.explain);
        findViewById(R.id.tvClose).setOnClickListener(v -> dismiss());
    }
}
