/*
 * Centred popup with a title, a message and cancel and confirm buttons. Both buttons close the
 * popup and report the tapped view to one listener, which tells them apart by the view's id.
 */
package com.zalvinix.slble.util.xpopup.snore;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zalvinix.slble.R;

public class ConfirmAndTipPopup extends CenterPopupView {

    TextView tvContent;
    TextView tvCancel;
    TextView tvConfirm;
    TextView tvTitle;

    boolean hasTitle = true;
    boolean contentCenter = false;

    private ConfirmAndTipPopup.OnPopClickListener listener;
    public ConfirmAndTipPopup(Context context, ConfirmAndTipPopup.OnPopClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvContent = findViewById(R.id.tvContent);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvTitle = findViewById(R.id.tvTitle);

        // hasTitle starts true, so the title shows unless it is set to false before the popup is
        // created.
        tvTitle.setVisibility(hasTitle ? View.VISIBLE : View.GONE);

        findViewById(R.id.tvCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, neither button closes the popup; otherwise the popup closes
                // before the callback runs.
                if (listener != null) {
                    dismiss();
                    listener.onPopClick(v);
                }
            }
        });
        // Confirm takes the same path as cancel; the passed view is the only way the listener can
        // tell which button was tapped.
        findViewById(R.id.tvConfirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    dismiss();
                    listener.onPopClick(v);
                }
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_tip_has_title_center;
    }

    public interface OnPopClickListener {
        void onPopClick(View v);
    }
}
