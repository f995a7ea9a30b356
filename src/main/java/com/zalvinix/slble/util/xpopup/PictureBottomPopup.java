/*
 * Bottom sheet that offers the album or the camera as a picture source. A tap on either option
 * calls the listener with this popup and the tapped view, so the caller branches on the view id,
 * and then dismisses the sheet. The cancel area only dismisses. Without a listener, the two option
 * taps do nothing.
 */
package com.zalvinix.slble.util.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zalvinix.slble.R;

public class PictureBottomPopup extends BottomPopupView {

    private OnLogoutListener listener;
    private RelativeLayout llCancel;
    private TextView tvAlbum;
    private TextView tvCamera;


    public interface OnLogoutListener {
        /**
         * The popup is passed so the handler can reach it. The view shows which option, tvAlbum or
         * tvCamera, was tapped.
         */
        void onLogoutClick(PictureBottomPopup popup, View view);
    }

    public PictureBottomPopup(Context context, OnLogoutListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llCancel = findViewById(R.id.llCancel);
        // Cancel closes the sheet without notifying the listener.
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureBottomPopup.this.dismiss();
            }
        });

        tvAlbum = findViewById(R.id.tvAlbum);
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The listener runs before dismiss, so it sees the sheet still showing.
                    listener.onLogoutClick(PictureBottomPopup.this, v);
                    PictureBottomPopup.this.dismiss();
                }
            }
        });
        tvCamera = findViewById(R.id.tvCamera);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onLogoutClick(PictureBottomPopup.this, v);
                    PictureBottomPopup.this.dismiss();
                }
            }
        });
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
        return R.layout.popup_picture_choose_bottom;
    }
}
