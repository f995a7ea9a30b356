/*
 * Reuses the titled single-button layout with its title hidden, and fills the message and button
 * label from the constructor's strings when XPopup creates the view.
 */
package com.zalvinix.slble.util.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zalvinix.slble.R;

/**
 * Centered notice with a message and one button, no title. The button dismisses the popup and
 * then reports to the listener.
 */
public class SystemInfoPopup extends CenterPopupView {
    /**
     * Held from construction until onCreate, which is when the layout's views exist to receive
     * them.
     */
    private final String msg, btnText;
    private final OnPopClickListener listener;

    public interface OnPopClickListener {
        void onPopClick(View v);
    }

    public SystemInfoPopup(Context context, String msg, String btnText, OnPopClickListener listener) {
        super(context);
        this.msg = msg;
        this.btnText = btnText;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // GONE, unlike INVISIBLE, frees the title's space as well.
        findViewById(R.id.tvTitle).setVisibility(GONE);
        ((TextView) findViewById(R.id.tvContent)).setText(msg);
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText(btnText);
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            listener.onPopClick(v);
        });
    }

    @Override
    protected int getImplLayoutId() {
        // The same layout as a titled popup; onCreate hides the title.
        return R.layout.popup_custom_has_title_single_center;
    }
}
