/*
 * Bottom sheet that shows a person's avatar and phone number and asks the user to confirm adding
 * them. The avatar comes from the image URL when one is set. Otherwise it is a built-in picture
 * chosen by gender. Both paths use the same centre crop, rounded transform and 300 ms cross-fade.
 * Confirm closes the sheet and then passes the clicked view to the listener.
 */
package com.zalvinix.slble.util.xpopup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.core.BottomPopupView;
import com.zalvinix.slble.R;
import com.zalvinix.slble.model.care.CareListInfo;
import com.zalvinix.slble.util.image.GlideRoundTransform;

public class AddCarePopup extends BottomPopupView {
    CareListInfo cli;
    ImageView ivHead;
    TextView tvCancel, tvConfirm, tvNick;
    private OnPopClickListener listener;

    public AddCarePopup(Context context, CareListInfo cli,  OnPopClickListener listener) {
        super(context);
        this.cli = cli;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ivHead = findViewById(R.id. ivHead);
        tvCancel = findViewById(R.id. tvCancel);
        tvConfirm = findViewById(R.id. tvConfirm);
        tvNick = findViewById(R.id. tvNick);
        // With a null info object the views keep their layout defaults and only the buttons are
        // wired.
        if (cli!=null) {
            if (!TextUtils.isEmpty(cli.img)) {
                Glide.with(getContext()).load(cli.img).apply(new RequestOptions().centerCrop().
                        transform(new GlideRoundTransform())
                ).transition(new DrawableTransitionOptions().crossFade(300)).into(ivHead);
            } else {
                // Glide loads a drawable resource id here, chosen by getSex from the gender code.
                Glide.with(getContext()).load(getSex(cli.gender)).apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform())).transition(new DrawableTransitionOptions().crossFade(300)).into(ivHead);
            }
            // The label receives the phone number field.
            tvNick.setText(cli.phone);
        }
        // Cancel only closes the sheet and never calls the listener. With no listener set it does
        // nothing.
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    dismiss();
                }
            }
        });
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Dismisses first, then hands the confirm view to the listener.
                    dismiss();
                    listener.onPopClick(v);
                }
            }
        });
    }

    /**
     * Maps the gender code to a default avatar. 1 gives the male head, 2 the female head, and any
     * other value, such as 0, the neutral square head.
     */
    private int getSex(int sex){
        if(1 == sex){
            return R.mipmap.ic_head_man;
        }else if(2 == sex){
            return  R.mipmap.ic_head_woman;
        }else{
            return R.mipmap.ic_head_rect;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_add_care;
    }

    public interface OnPopClickListener {
        public void onPopClick(View v);
    }
}
