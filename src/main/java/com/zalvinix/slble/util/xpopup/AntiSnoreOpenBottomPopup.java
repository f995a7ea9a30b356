/*
 * Bottom sheet for picking one of three sensitivity levels before switching on anti-snore: 3
 * sensitive, 2 moderate, 1 light. The level starts at 2 or at the value passed in, and each option
 * tap updates it. showUI then repaints the three options so the chosen one is blue with white text
 * and the rest are grey. Confirm, cancel and the demo link all report the current level to the
 * listener with the tapped view, so the view is what tells them apart.
 */
package com.zalvinix.slble.util.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zalvinix.slble.R;

public class AntiSnoreOpenBottomPopup extends BottomPopupView {
    private TextView tv1, tv2,tv3, tvCancel, tvConfirm,tvShowDemo;
    private OnPopListener listener;
    /**
     * Starts at 2 unless the three-argument constructor sets it. A value outside 1–3 leaves the
     * options in their layout styling, since showUI has no case for it.
     */
    private int level=2; //3:灵敏 2:适中 1:轻感


    public AntiSnoreOpenBottomPopup(Context context, int level,OnPopListener listener) {
        super(context);
        this.listener = listener;
        this.level = level;
    }
    public AntiSnoreOpenBottomPopup(Context context,OnPopListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tvShowDemo = findViewById(R.id.tvShowDemo);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        // Must run after the three option views are found, because showUI writes to them.
        showUI();
        tvCancel.setOnClickListener(v -> this.dismiss());
        tvConfirm.setOnClickListener(v -> {
            if (listener!=null) {listener.onClick(v,level);dismiss();}
        });
        // This handler replaces the one set just above. Cancel therefore reports the level and
        // dismisses like confirm, and does nothing when no listener is set.
        tvCancel.setOnClickListener(v -> {
            if (listener!=null) {listener.onClick(v,level);dismiss();}
        });
        tvShowDemo.setOnClickListener(v -> {
            // The demo tap reports the level but keeps the sheet open.
            if (listener!=null) {listener.onClick(v,level);}
        });
        // Option order runs against the level numbers: the first option is level 3 and the third
        // is level 1.
        tv1.setOnClickListener(v -> {
            level = 3;
            showUI();
        });
        tv2.setOnClickListener(v -> {
            this.level= 2 ;
            showUI();
        });
        tv3.setOnClickListener(v -> {
            this.level= 1 ;
            showUI();
        });
    }

    /**
     * Highlights only the option matching level. For example, level 1 makes tv3 blue with white
     * text and turns tv1 and tv2 grey.
     */
    private void showUI() {
        switch (level){
            case 3://灵敏
                tv1.setBackgroundResource(R.drawable.bg_r_10_blue);
                tv1.setTextColor(Color.WHITE);
                tv2.setBackgroundResource(R.drawable.bg_r_10_f2f3f5);
                tv2.setTextColor(0xFF6F6F6F);
                tv3.setBackgroundResource(R.drawable.bg_r_10_f2f3f5);
                tv3.setTextColor(0xFF6F6F6F);
                break;
            case 2://适中
                tv1.setBackgroundResource(R.drawable.bg_r_10_f2f3f5);
                tv1.setTextColor(0xFF6F6F6F);
                tv2.setBackgroundResource(R.drawable.bg_r_10_blue);
                tv2.setTextColor(Color.WHITE);
                tv3.setBackgroundResource(R.drawable.bg_r_10_f2f3f5);
                tv3.setTextColor(0xFF6F6F6F);
                break;
            case 1://轻感
                tv1.setBackgroundResource(R.drawable.bg_r_10_f2f3f5);
                tv1.setTextColor(0xFF6F6F6F);
                tv2.setBackgroundResource(R.drawable.bg_r_10_f2f3f5);
                tv2.setTextColor(0xFF6F6F6F);
                tv3.setBackgroundResource(R.drawable.bg_r_10_blue);
                tv3.setTextColor(Color.WHITE);
                break;
        }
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
        return R.layout.popup_anti_snore_open_bottom;
    }

    public interface OnPopListener {
        void onClick(View v,int level);
    }
}
