package com.zalvinix.slble.out.video;

import android.content.Context;
import android.view.View;

import com.zalvinix.slble.R;

import xyz.doikki.videocontroller.component.VodControlView;

/**
 * dkplayer's bottom bar (play, time, seek bar, full screen) whose full-screen button does not turn
 * the player itself full screen but asks the screen to open its own full-screen page, and whose play
 * button also tells the screen that playback was asked for.
 */
public class NoVodControlView extends VodControlView {

    public interface OnPlayRequestListener {
        void onPlayRequested();

        void onFullScreen();
    }

    private OnPlayRequestListener listener;

    public NoVodControlView(Context context) {
        super(context);
    }

    public void setPlayListener(OnPlayRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fullscreen) {
            if (listener != null) {
                listener.onFullScreen();
            }
            return;
        }
        if (v.getId() == R.id.iv_play && listener != null && !mControlWrapper.isPlaying()) {
            listener.onPlayRequested();
        }
        super.onClick(v);
    }
}
