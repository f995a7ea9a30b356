package com.zalvinix.slble.out.video;

import android.content.Context;

import com.zalvinix.slble.R;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;

/**
 * dkplayer's standard controller with NoVodControlView as its bottom bar: play requests (the centre
 * start button or the bar's play button) and the full-screen button go to the screen's
 * OnPlayRequestListener.
 */
public class CustomVideoController extends StandardVideoController {
    private final NoVodControlView controlView;
    private NoVodControlView.OnPlayRequestListener playListener;

    public CustomVideoController(Context context) {
        super(context);
        controlView = new NoVodControlView(context);
    }

    public void setPlayListener(NoVodControlView.OnPlayRequestListener listener) {
        playListener = listener;
        controlView.setPlayListener(listener);
    }

    /**
     * Completion, error, bottom bar, gestures and, on top, the prepare view whose start button
     * reports the request and starts playback.
     */
    @Override
    public void addDefaultControlComponent(String title, boolean isLive) {
        PrepareView prepareView = new PrepareView(getContext());
        prepareView.findViewById(R.id.start_play).setOnClickListener(v -> {
            if (playListener != null) {
                playListener.onPlayRequested();
            }
            mControlWrapper.start();
        });
        addControlComponent(new CompleteView(getContext()), new ErrorView(getContext()), controlView,
                new GestureView(getContext()), prepareView);
        setCanChangePosition(!isLive);
    }
}
