/*
 * Centered notice with one confirm button, laid out by popup_feed_ok_center. Tapping the button
 * dismisses the dialog and then passes the tapped view to the listener. With no listener set, the
 * tap does nothing and the dialog stays up.
 */
package com.zalvinix.slble.util.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zalvinix.slble.R;

public class FeedOkPopup extends CenterPopupView {
    private OnPopClickListener listener;
    TextView tvConfirm;

    public interface OnPopClickListener {
        void onPopClick(View view);
    }

    public FeedOkPopup(Context context, OnPopClickListener listener) {
        super(context);
        this.listener = listener;


    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvConfirm = findViewById(R.id.tvConfirm);
        // The click listener is attached through a second lookup of the same id, which finds the
        // same view already stored in tvConfirm.
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    FeedOkPopup.this.dismiss();
                    listener.onPopClick(view);
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_feed_ok_center;
    }
}
