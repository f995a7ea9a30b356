/*
 * Centered two-button confirmation dialog built from popup_custom_2. Cancel and confirm both
 * dismiss the dialog and then call the same onPopClick with the tapped view, so the caller tells
 * them apart by view id. When no listener is set, neither tap dismisses the dialog.
 */
package com.zalvinix.slble.util.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zalvinix.slble.R;

public class DeletePopup extends CenterPopupView {
    private OnPopClickListener listener;
    TextView tvContent;
    TextView tvCancel;
    TextView tvConfirm;
    TextView tvTitle;

    public interface OnPopClickListener {
        void onPopClick(View view);
    }

    public DeletePopup(Context context, OnPopClickListener listener) {
        super(context);
        this.listener = listener;


    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // tvContent and tvTitle are bound but never given text here, so they show whatever
        // popup_custom_2 defines.
        tvContent = findViewById(R.id.tvContent);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvTitle = findViewById(R.id.tvTitle);
        // This handler matches the confirm handler. The only difference reaching the listener is
        // the view passed in.
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    DeletePopup.this.dismiss();
                    listener.onPopClick(view);
                }
            }
        });
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    DeletePopup.this.dismiss();
                    listener.onPopClick(view);
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_2;
    }
}
