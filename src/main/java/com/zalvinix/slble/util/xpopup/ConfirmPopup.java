/*
 * Centred two-button dialog with an optional title. By default it asks whether to delete the smart
 * bed, with Delete and Cancel labels. The constructors override these texts. The title shows only
 * when hasTitle is true: the title constructor sets it, the boolean constructor copies it, and the
 * other two leave it false. Both buttons close the dialog and then call the same listener with the
 * clicked view, so the caller tells confirm from cancel by that view.
 */
package com.zalvinix.slble.util.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zalvinix.slble.R;

public class ConfirmPopup extends CenterPopupView {
    TextView tvTitle, tvContent, tvConfirm, tvCancel;
    String content = "是否确定删除智能床？", confirm = "删除", cancel = "取消", title = "温馨提示";

    private OnPopClickListener listener;
    boolean  hasTitle;

    public ConfirmPopup(Context context, OnPopClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public ConfirmPopup(Context context, String content, String confirm, String cancel, OnPopClickListener listener) {
        super(context);
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
        this.listener = listener;
    }

    /**
     * Supplying a title always makes it visible.
     */
    public ConfirmPopup(Context context, String title, String content, String confirm, String cancel, OnPopClickListener listener) {
        super(context);
        this.title = title;
        this.hasTitle = true;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
        this.listener = listener;
    }

    /**
     * When hasTitle is true this shows the default warm-tip title, since no title text can be
     * passed here.
     */
    public ConfirmPopup(Context context, boolean hasTitle, String content, String confirm, String cancel, OnPopClickListener listener) {
        super(context);
        this.hasTitle = hasTitle;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvContent = findViewById(R.id.tvContent);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        tvCancel.setText(cancel);
        tvContent.setText(content);
        tvConfirm.setText(confirm);
        // GONE rather than INVISIBLE, so a hidden title takes up no space.
        tvTitle.setVisibility(hasTitle? VISIBLE : GONE);
        findViewById(R.id.tvCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener neither button does anything, not even close the dialog.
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
                    dismiss();
                    listener.onPopClick(v);
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_has_title_center;
    }

    public interface OnPopClickListener {
        public void onPopClick(View v);
    }


}
