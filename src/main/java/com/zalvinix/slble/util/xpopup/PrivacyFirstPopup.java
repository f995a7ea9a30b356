/*
 * Shows the first-start privacy notice: the content string gets a clickable span over each
 * bracketed title, and the two buttons share one click handler that closes the popup and passes
 * the tapped view on, leaving the listener to tell them apart by that view.
 */
package com.zalvinix.slble.util.xpopup;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.EventBusUtils;

/**
 * The privacy notice of the first start. Its two links post event 1 (1 = privacy policy,
 * 2 = user agreement); cancel and agree go to the listener with their view.
 */
public class PrivacyFirstPopup extends CenterPopupView {
    private final OnPopClickListener listener;

    public interface OnPopClickListener {
        void onPopClick(View view);
    }

    public PrivacyFirstPopup(Context context, OnPopClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_privacy_first;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvContent = findViewById(R.id.tvContent);
        SpannableStringBuilder text = new SpannableStringBuilder(getContext().getString(R.string.privacy_first_content));
        link(text, "《用户协议》", 2);
        link(text, "《隐私政策》", 1);
        tvContent.setText(text);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        OnClickListener click = v -> {
            // Dismissal comes before the listener call, for cancel and agree alike.
            dismiss();
            listener.onPopClick(v);
        };
        findViewById(R.id.tvCancel).setOnClickListener(click);
        findViewById(R.id.tvConfirm).setOnClickListener(click);
    }

    private void link(SpannableStringBuilder text, String name, int type) {
        // Spans only the first occurrence of the name, found by indexOf on the plain text of the
        // builder.
        int at = text.toString().indexOf(name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The type is captured from the link call, so each span posts its own value with
                // the same event code.
                EventBusUtils.sendEvent(new BaseEvent<>(1, type));
            }
        }, at, at + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
