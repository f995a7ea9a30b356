/*
 * Attached popup that shows a line of text beside its anchor, with a pointer icon that can be
 * shifted sideways; tapping the text closes it.
 */
package com.zalvinix.slble.util.xpopup.snore;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.zalvinix.slble.R;
import com.zalvinix.slble.util.socket2.HexUtils;

public class SnoreAttachPopup extends AttachPopupView {

    String content;
    int leftWidth = -1;

    public SnoreAttachPopup(Context context) {
        super(context);
    }

    public SnoreAttachPopup(Context context, String content) {
        super(context);
        this.content = content;
    }

    public SnoreAttachPopup(Context context, String content, int leftWidth) {
        super(context);
        this.content = content;
        this.leftWidth = leftWidth;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv = findViewById(R.id.tv);
        ImageView ivIcon = findViewById(R.id.iv);

        // Null or empty content keeps the layout's default text.
        if (!TextUtils.isEmpty(content)) {
            tv.setText(content);
        }

        // leftWidth defaults to -1, so the icon keeps its layout position unless a positive offset
        // is passed.
        if (leftWidth > 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
            // Centres the 20dp icon on leftWidth. The cast applies before the halving, so if
            // dip2px returns 60, a leftWidth of 100 gives a margin of 70.
            lp.leftMargin = leftWidth - (int)HexUtils.dip2px(getContext(), 20) / 2;
            lp.bottomMargin = 10;
            ivIcon.setLayoutParams(lp);
        }

        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_snore_attach;
    }
}
