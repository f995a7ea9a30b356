/*
 * Shows a modal loading indicator made of a rotating image and a message text. The constructor
 * starts the animation, dismiss() clears it, and setMessage() restarts it when none is attached,
 * so one instance can be shown again after it has been dismissed.
 */
package com.zalvinix.slble.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvinix.slble.R;

/**
 * 加载dialog
 */
public class LoadingDialog extends Dialog {

    private TextView mTvMsg;
    private ImageView ivLoad;

    public LoadingDialog(Context context) {
        super(context, R.style.style_loadingDialog);
        setContentView(R.layout.dialog_loading);
        // Copies the fullscreen flag from the owner activity's window. With no owner activity,
        // isFullScreen returns false and the flag is not set.
        if (isFullScreen(getOwnerActivity()))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mTvMsg = findViewById(R.id.tv_text);
        ivLoad = findViewById(R.id.gifView);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
        ivLoad.startAnimation(animation);
        setCanceledOnTouchOutside(false);
        // Back can close the dialog, but touches outside it cannot.
        setCancelable(true);
    }

    @Override
    public void dismiss() {
        ivLoad.clearAnimation();
        super.dismiss();
    }

    public LoadingDialog setMessage(Context context, String msg) {
        if (ivLoad.getAnimation() == null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
            ivLoad.startAnimation(animation);
        }
        mTvMsg.setText(msg);
        // Returns this, so a call such as setMessage(ctx, text).show() can be chained.
        return this;
    }


    private boolean isFullScreen(Activity context) {
        boolean isFullScreen = false;
        if (context == null)
            return isFullScreen;
        WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
        int flags = attributes.flags;
        isFullScreen = (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
        return isFullScreen;
    }




}
