/*
 * Bottom sheet that collects a contact name and a mobile number. onCreate binds the two input
 * fields and the cancel and confirm labels. Cancel dismisses the sheet and then calls onCancel.
 * Confirm checks the inputs first and, only when both pass, dismisses the sheet and hands the raw
 * name and phone strings to onPopClick. A failed check shows a toast and leaves the sheet open so
 * the user can correct the input.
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

public class ContactInfoPopup extends BottomPopupView {

    private OnPopClickListener listener;
    EditText etName;
    EditText etPhone;
    TextView tvCancel;
    TextView tvConfirm;
    TextView tvContent;
    String confirm = "确定";
    String cancel = "取消";
    public interface OnPopClickListener {
        void onCancel();

        void onPopClick(String name, String phone);
    }

    public ContactInfoPopup(Context context, OnPopClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etName = findViewById(R.id.etName);
        etPhone = findViewById(R.id.etPhone);
        tvCancel = findViewById(R.id.tvCancel);
        // In popup_user_contact, the confirm button has the tvBirthConfirm id, and the click
        // handler below looks it up by that same id.
        tvConfirm = findViewById(R.id.tvBirthConfirm);
        tvCancel.setText(cancel);
        tvConfirm.setText(confirm);
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactInfoPopup.this.dismiss();
                if (null != listener) {
                    listener.onCancel();
                }
            }
        });
        findViewById(R.id.tvBirthConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = etName.getText().toString();
                String phone = etPhone.getText().toString();
                // The name is checked before the phone, so one tap shows at most one toast.
                // TextUtils.isEmpty does not treat whitespace as empty, so a name of " " passes
                // this check.
                if (TextUtils.isEmpty(name)) {
                    CommonUtils.showToast("请输入姓名") ;
                    return;
                }
                // The phone must be non-empty and accepted by CommonUtils.isCPhoneLegal. Otherwise
                // the sheet stays open and the listener is not called.
                if (TextUtils.isEmpty(phone) || !CommonUtils.isCPhoneLegal(phone)) {
                    CommonUtils.showToast("请输入正确的手机号") ;
                    return;
                }
                ContactInfoPopup.this.dismiss();
                if (null != listener) {
                    listener.onPopClick(name,phone);
                }
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_user_contact;
    }
}
