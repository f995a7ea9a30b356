/*
 * Bottom sheet with hour and minute pickers that reports a duration in minutes to an
 * OnPopClickListener. The constructor takes the button texts and listener, and onCreate binds the
 * layout views and wires the buttons. Each button dismisses the popup before calling the listener:
 * cancel passes 0 and confirm passes the picked total.
 */
package com.zalvinix.slble.out.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zalvinix.slble.R;

public class CustomizationTimeBottomPopup extends BottomPopupView {
    TextView tvConfirm, tvCancel;
    /**
     * Defaults for the button texts; the only constructor always overwrites both.
     */
    String textConfirm = "确定";
    String textCancel = "取消";
    OnPopClickListener listener;
    NumberPickerView hourPicker, minutePicker;

    public CustomizationTimeBottomPopup(Context context,String textConfirm, String textCancel, OnPopClickListener listener) {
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
        hourPicker = findViewById(R.id.pickerHour);
        minutePicker = findViewById(R.id.pickerMinute);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is called without a null check, so it must be non-null.
                listener.onPopClick(v, 0);
            }
        });
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // picker labels end with a two-character unit suffix
                int h=Integer.parseInt(hourPicker.getContentByCurrValue().substring(0,hourPicker.getContentByCurrValue().length()-2));
                int m=Integer.parseInt(minutePicker.getContentByCurrValue().substring(0,minutePicker.getContentByCurrValue().length()-2));
                listener.onPopClick(v, h*60+m);
            }
        });
    }


    public interface OnPopClickListener {
        void onPopClick(View v, int time);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_customization_time;
    }

}
