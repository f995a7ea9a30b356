/*
 * Full-screen snore-intervention notice with a back icon, a checkbox and a next button. Back only
 * closes it. Next saves the checkbox choice to the user cache when the box is ticked, calls the
 * listener with this popup and the tapped view, and then closes.
 */
package com.zalvinix.slble.util.xpopup.snore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.zalvinix.slble.R;
import com.zalvinix.slble.cache.UserDataCache;

public class SnoreRemindPopup extends FullScreenPopupView {
    private TextView btNext;
    private AppCompatCheckBox ivCheck;
    private ImageView ivBack;
    private View fakeStatusBar;

    private OnClickListener listener;
    public SnoreRemindPopup(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        btNext = findViewById(R.id.btNext);
        ivCheck = findViewById(R.id.ivCheck);
        ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("打鼾干预");
        fakeStatusBar = findViewById(R.id.fakeStatusBar);

        ivBack.setImageResource(R.mipmap.icon_snore_closex);

        // Sizes the placeholder view to the status bar height so the custom title bar sits below
        // it.
        ImmersionBar.setStatusBarView(getActivity(), fakeStatusBar);

        ivBack.setOnClickListener(v -> dismiss());
        btNext.setOnClickListener(v -> {
            // An unticked box writes nothing, so any earlier saved choice stays as it was.
            if (ivCheck.isChecked()) {
                UserDataCache.getInstance().setSnoreTip(true);
            }
            // The listener runs before dismiss, while the popup is still showing.
            listener.onClick(this, v);
            dismiss();
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // 在开始执行消失动画时回调
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_snore_remind;
    }

    public interface OnClickListener {
        void onClick(SnoreRemindPopup popup, View v);
    }
}
