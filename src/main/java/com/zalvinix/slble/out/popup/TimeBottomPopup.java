/*
 * Bottom sheet with a single picker of preset durations that reports a minute value to the
 * listener. Cancel reports -2. Confirm maps the picked label's text to minutes: -1 for the custom
 * entry, 15, 30, 45 or 60 for those presets, and 0 for the off entry or any label not listed. Both
 * buttons dismiss before calling the listener, which is used without a null check.
 */
package com.zalvinix.slble.out.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zalvinix.slble.R;

public class TimeBottomPopup extends BottomPopupView {
    TextView tvConfirm, tvCancel;
    NumberPickerView label;
    String textConfirm = "确定";
    String textCancel = "取消";


    OnPopClickListener listener;

    public TimeBottomPopup(Context context,String textConfirm, String textCancel,OnPopClickListener listener) {
        super(context);
        this.textConfirm = textConfirm;
        this.textCancel = textCancel;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setText(textCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setText(textConfirm);
        label=findViewById(R.id.pickerLable);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onPopClick(v,-2);
            }
        });
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Matching is on the displayed text, so these case strings must equal the picker's
                // labels exactly. A label that differs falls through to default and reports 0.
                String time = label.getContentByCurrValue();
                // The initial -2 is always overwritten, since the default branch catches every
                // label that no case names.
                int minute=-2;
                switch (time){
                    case "自定义":
                        minute=-1;
                        break;
                    case "不开启":
                    default:
                        minute=0;
                        break;
                    case "15分钟":
                        minute=15;
                        break;
                    case "30分钟":
                        minute=30;
                        break;
                    case "45分钟":
                        minute=45;
                        break;
                    case "60分钟":
                        minute=60;
                        break;
                }
                listener.onPopClick(v, minute);
            }
        });
    }


    public interface OnPopClickListener {
        void onPopClick(View v, int time);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_time;
    }
}
