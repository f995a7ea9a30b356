/*
 * Bottom sheet for editing a remark name. It pre-fills the current name with the cursor at the
 * end, and on confirm it checks the text before handing it over. Empty text, or text over 8
 * characters, shows a toast and keeps the sheet open. Valid text goes to the listener and then the
 * sheet closes.
 */
package com.zalvinix.slble.util.xpopup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zalvinix.slble.R;
import com.zalvinix.slble.util.CommonUtils;

public class CareNickPopup extends BottomPopupView {
    private EditText etName;
    private TextView tvCancel, tvConfirm;
    private OnClickListener listener;
    private Context context;
    private String nick="";

    public CareNickPopup(Context context,String nick, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.nick = nick;
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etName = findViewById(R.id.etName);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        etName.setText(nick);
        etName.setSelection(etName.getText().length());
        // View.OnClickListener is spelled out because this class's nested OnClickListener shadows
        // that name.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the sheet only when a listener was given, and never calls it.
                if (listener != null) {
                    dismiss();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sur = etName.getText().toString();
                if (TextUtils.isEmpty(sur)) {
                    CommonUtils.showToast("请输入备注");
                    return;
                }
                // Length counts UTF-16 chars via String.length. So 8 Chinese characters pass,
                // while a 9-letter name such as abcdefghi is rejected.
                if (sur.length() > 8) {
                    CommonUtils.showToast("请输入1-8个字符");
                    return;
                }
                // Without a listener a valid name is neither reported nor closes the sheet.
                if (listener != null) {
                    listener.onClick(sur);
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_set_care_nick;
    }

    public interface OnClickListener {
        void onClick(String nick);
    }
}
