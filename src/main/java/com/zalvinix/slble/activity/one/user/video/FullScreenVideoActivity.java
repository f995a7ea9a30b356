/*
 * Plays one video full screen, taking the "url" and "position" extras from the launching intent,
 * and returns the stopping point to the caller as the activity result. onCreate sets the window's
 * cutout mode before the base class runs, then uses ImmersionBar to hide the navigation bar.
 * initData builds a StandardVideoController with its fullscreen button hidden and starts playback
 * at the given position. The player follows the activity lifecycle: it pauses in onPause, resumes
 * in onResume and is released in onDestroy. Every call to finish() puts the current position into
 * the result, which SingleVideoActivity and Video2Activity read back in onActivityResult.
 */
package com.zalvinix.slble.activity.one.user.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.MyBaseActivity;
import com.zalvinix.slble.util.LogUtil;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public class FullScreenVideoActivity extends MyBaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.video)
    VideoView video;
    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // layoutInDisplayCutoutMode first exists at API 28, so older devices skip this step. NEVER
        // keeps the window's content out of the cutout area. The mode is written before
        // super.onCreate, so it is in place before the base class does its setup.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).fitsSystemWindows(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_full_screen_video;
    }

    @Override
    public void initBasePresenter() {

    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.mipmap.icon_back_white);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        // The position defaults to 0 when the caller sends none. It is cast to int for
        // skipPositionWhenPlay, so only the low 32 bits of the long are kept.
        long progress =  getIntent().getLongExtra("position",0);
        video.setUrl(url);
        video.skipPositionWhenPlay((int) progress);
        video.setScreenScaleType(VideoView.SCREEN_SCALE_16_9);
        StandardVideoController controller = new StandardVideoController(this);
        // The default components must be added first, because the fullscreen, replay and
        // start-play views only exist to be found by id after that. The fullscreen button is
        // hidden because this screen is already full screen.
        controller.addDefaultControlComponent("", false);
        ImageView ivFullScreen = controller.findViewById(R.id.fullscreen);
        ivFullScreen.setVisibility(View.GONE);
        ImageView ivRePlay = controller.findViewById(R.id.iv_replay);
        ivRePlay.setBackgroundResource(0);
        ImageView ivPlay = controller.findViewById(R.id.start_play);
        ivPlay.setBackgroundResource(0);
        ivPlay.setImageResource(R.mipmap.icon_video_play);
        video.setVideoController(controller);
        video.start();
        video.addOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }
            @Override
            public void onPlayStateChanged(int playState) {
                // When preparation begins, the padding reset is posted to rootLayout's queue so it
                // runs after the current layout work. This lets the video fill the decor view edge
                // to edge.
                if(playState == VideoView.STATE_PREPARING){
                    rootLayout.post(() -> {
                        getWindow().getDecorView().setPadding(0,0,0,0);
                        hideSystemUI();
                    });
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus, hideSystemUI is run again and the root gets a new
        // layout request. Both run through post, after any pending work.
        if (hasFocus) {
            rootLayout.post(() -> {
                hideSystemUI();
                rootLayout.requestLayout();
            });
        }
    }

    private void hideSystemUI() {
    }

    @Override
    protected void receiveEvent(BaseEvent event) {

    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        LogUtil.e("========================ivback" );
        finish();
    }

    /**
     * The pause and resume calls here, and release in onDestroy, tie the player to the activity
     * lifecycle, so audio does not keep playing in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        video.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        video.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        video.release();
    }

    /**
     * Overridden so that every close path, including the back icon, first stores
     * video.getCurrentPosition() as the "position" result with RESULT_OK. Orientation is forced
     * back to portrait and the system UI flags are reset before super.finish(), so the caller is
     * not left in landscape or immersive mode. The zoom_out exit animation has to be set right
     * after super.finish().
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("position", video.getCurrentPosition());
        setResult(Activity.RESULT_OK, intent);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        super.finish();
        overridePendingTransition(0, R.anim.zoom_out);
    }

    @Override
    public void onBackPressed() {
        // The player handles the back key first. The activity only goes through the normal back
        // handling when video.onBackPressed() returns false.
        if (!video.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
