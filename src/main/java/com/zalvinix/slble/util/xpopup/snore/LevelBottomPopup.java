/*
 * Bottom sheet with a wheel picker for choosing a level. The constructor stores the starting
 * level, and onCreate fills the picker from the level string array and turns that level into a
 * wheel position. Confirm closes the sheet and hands the selected position back through the
 * listener; cancel only closes it.
 */
package com.zalvinix.slble.util.xpopup.snore;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zalvinix.slble.R;

public class LevelBottomPopup extends BottomPopupView {

    TextView     tvCancel;
    TextView     tvConfirm;

    NumberPickerView npLevel;

    private LevelBottomPopup.OnClickListener listener;

    private Context context;
    private int level = 0;

    public LevelBottomPopup(Context context, int level, LevelBottomPopup.OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.level = level;
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        npLevel = findViewById(R.id.npLevel);

        String[] levelArray = getResources().getStringArray(R.array.level);
        npLevel.refreshByNewDisplayedValues(levelArray);

        // Levels 1 to 4 select positions 0 to 3; any other level, such as 0 or 5, selects position
        // 4, so the array needs at least five entries. For example, level 3 selects position 2.
        switch (level) {
            case 1:
                npLevel.setValue(0);
                break;
            case 2:
                npLevel.setValue(1);
                break;
            case 3:
                npLevel.setValue(2);
                break;
            case 4:
                npLevel.setValue(3);
                break;
            default:
                npLevel.setValue(4);
                break;
        }

        tvCancel.setOnClickListener(v -> dismiss());
        // The listener gets the wheel position, not the level: confirming level 3 without moving
        // the wheel reports 2.
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v, npLevel.getValue());
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        // 控件初始化完彻底显示后，回调。
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // 在开始执行消失动画时回调
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bottom_level;
    }

    public interface OnClickListener {
        void onClick(View v, int level);
    }
}
