/*
 * Centred notice that shows a message and needs no buttons. The default message is the
 * network-setup success text. It closes itself after 1500 ms and then calls the listener, which is
 * the only way it reports back.
 */
package com.zalvinix.slble.util.xpopup;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zalvinix.slble.R;

public class ConfigSuccessPopup extends CenterPopupView {
    private OnPopClickListener listener;
    private TextView tvContent;
    String textContent = "配网成功";
    boolean gravityCenter = true;

    public ConfigSuccessPopup(Context context, OnPopClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public ConfigSuccessPopup(Context context, String textContent, OnPopClickListener listener) {
        super(context);
        this.listener = listener;
        this.textContent = textContent;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvContent = findViewById(R.id.tvContent);
        try {
            if (!gravityCenter)
                tvContent.setGravity(Gravity.START);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvContent.setText(textContent);
        // The listener is called without a null check once the delayed dismissal runs, so both
        // constructors need a non-null listener.
        delayDismissWith(1500, () -> listener.onPopClick());
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_no_title_single_center;
    }

    public interface OnPopClickListener {
        public void onPopClick();
    }
}
