/*
 * Centered dialog for naming a memory position, with an EditText prefilled from the given content.
 * Confirm passes the text to the listener's setMemoryName only if it is non-empty and within a
 * weighted length limit; otherwise it shows a toast and the dialog stays open. Cancel dismisses
 * and calls onPopClick. Both buttons do nothing when the listener is null.
 */
package com.zalvinix.slble.out.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zalvinix.slble.R;
import com.zalvinix.slble.util.CommonUtils;

public class SetNamePopup extends CenterPopupView {
    TextView tvCancel, tvConfirm;
    EditText etPop;
    TextView tvTitle;
    String content = "";
    boolean hasTitle;
    private OnPopClickListener listener;

    public SetNamePopup(Context context, String content, OnPopClickListener listener) {
        super(context);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etPop = findViewById(R.id.etPop);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        // The content is shown as-is for editing and is not checked until confirm.
        etPop.setText(content);
        findViewById(R.id.tvCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    dismiss();
                    listener.onPopClick(v);
                }
            }
        });
        findViewById(R.id.tvConfirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String name = etPop.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        CommonUtils.showToast("最请输入记忆位置名称");
                        return;
                    }
                    // Emptiness is checked first, so isValidInput only sees non-empty text here.
                    if (!isValidInput(name)) {
                        CommonUtils.showToast("最多输入4个汉字/8个字母");
                        return;
                    }
                    dismiss();
                    listener.setMemoryName(name);
                }
            }
        });
    }

    /**
     * 判断输入长度是否符合要求（ASCII字符算1个，其他字符算2个）
     *
     * @return true为未超出最大值（null也返回true），false为超出最大值
     */
    public boolean isValidInput(String text) {
        if (text == null) {
            return true;
        }
        int trueLength = 0;
        int maxTrue = 8;
        boolean flag = true;
        // 分别判断每一个字符
        for (char c : text.toCharArray()) {
            if (isValidCharacter(c)) {
                trueLength += 1;
            } else {
                // 汉字等其他双字节字符算2个
                trueLength += 2;
            }
        }
        if (trueLength > maxTrue) {
            flag = false;
        }
        return flag;
    }

    /**
     * 判断是否为ASCII字符
     *
     * @param c 字符
     * @return true为ASCII字符（不大于127）
     */
    private boolean isValidCharacter(char c) {
        if (c > 127) {
            return false;
        }
        return true;
    }

    public interface OnPopClickListener {
        void onPopClick(View v);
        void setMemoryName(String name);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_set_name_center;
    }
}
