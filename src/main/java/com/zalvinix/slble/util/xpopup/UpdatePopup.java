/*
 * Fills the titled popup layout from an AppVersionInfo when XPopup creates it: title from the
 * version, body from the features, both buttons relabelled. The mandatory flag, compared with 1,
 * decides both whether the cancel button shows and whether updating closes the popup.
 */
package com.zalvinix.slble.util.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zalvinix.slble.R;
import com.zalvinix.slble.model.AppVersionInfo;

/**
 * Tells of a newer app version: its number and features. "立即更新" hands the download address to
 * the listener; "以后再说" closes the popup, and is hidden when the update is mandatory.
 */
public class UpdatePopup extends CenterPopupView {
    private final AppVersionInfo info;
    private final OnPopClickListener listener;

    public UpdatePopup(Context context, AppVersionInfo info, OnPopClickListener listener) {
        super(context);
        this.info = info;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_has_title_center;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tvTitle)).setText("发现新版本 V" + info.version);
        ((TextView) findViewById(R.id.tvContent)).setText(info.features);
        TextView cancel = findViewById(R.id.tvCancel);
        cancel.setText("以后再说");
        // Any mandatory value other than 1 shows the cancel button, so 0 and 2 both count as
        // optional.
        cancel.setVisibility(info.mandatory == 1 ? GONE : VISIBLE);
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = findViewById(R.id.tvConfirm);
        confirm.setText("立即更新");
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mandatory update keeps the popup open after the listener gets the address, and
                // with cancel hidden, neither button closes it.
                if (info.mandatory != 1) {
                    dismiss();
                }
                listener.update(info.download_address);
            }
        });
    }

    public interface OnPopClickListener {
        void update(String downloadUrl);
    }
}
