/*
 * Shows two fixed installation-guide videos on one page, each with its own CustomVideoController.
 * When one controller asks to play, the other player is paused if it is playing. currentPlaying
 * records which player most recently reached STATE_PLAYING. Either fullscreen button calls goFull
 * with 1 or 2, which launches FullScreenVideoActivity using that number as the request code.
 * onActivityResult then uses the code to choose which player seeks to the returned position. Both
 * players pause in onPause and are released in onDestroy.
 */
package com.zalvinix.slble.activity.one.user.video;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.MyBaseActivity;
import com.zalvinix.slble.out.video.CustomVideoController;
import com.zalvinix.slble.out.video.NoVodControlView;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public class Video2Activity extends MyBaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.video)
    VideoView video;

    @BindView(R.id.video2)
    VideoView video2;
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.ivPlay2)
    ImageView ivPlay2;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    /**
     * Holds 1 or 2, the player that most recently entered STATE_PLAYING. It starts as 1 before
     * either player has played.
     */
    int currentPlaying = 1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_video2;
    }

    @Override
    public void initBasePresenter() {

    }

    /**
     * Each URL serves twice: as its player's source and as the source goFull sends to full screen.
     */
    String url1 = "https://download.app.smartbed.ink/e_bed/video/zalvinix/4_1.mp4";
    String url2 = "https://download.app.smartbed.ink/e_bed/video/zalvinix/4_2.mp4";

    @Override
    public void initView() {
        tvTitle.setText("安装指导视频");
        ivBack.setImageResource(R.mipmap.icon_back);
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ivPlay.setVisibility(View.INVISIBLE);
        ivPlay2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        video.setUrl(url1);
        CustomVideoController controller = new CustomVideoController(this);
        controller.addDefaultControlComponent("", false);
        // Video 1's play request pauses video2 if it is playing, so the two never play sound over
        // each other.
        controller.setPlayListener(new NoVodControlView.OnPlayRequestListener() {
            @Override
            public void onPlayRequested() {
                if (video2.isPlaying())
                    video2.pause();
            }

            @Override
            public void onFullScreen() {
                // The number passed to goFull becomes the request code, so the result comes back
                // to this player.
                goFull(1);
            }
        });
        // These lookups only work after addDefaultControlComponent has inflated the default
        // components. Clearing the backgrounds and setting a custom icon leaves just the play
        // glyph on the first player.
        ImageView ivStartPlay = controller.findViewById(R.id.start_play);
        ImageView ivRePlay = controller.findViewById(R.id.iv_replay);
        ivRePlay.setBackgroundResource(0);
        ivStartPlay.setBackgroundResource(0);
        ivStartPlay.setImageResource(R.mipmap.icon_video_play);
        video.setVideoController(controller);

        video2.setUrl(url2);
        CustomVideoController controller2 = new CustomVideoController(this);
        controller2.addDefaultControlComponent("", false);
        ImageView ivStartPlay2 = controller2.findViewById(R.id.start_play);
        ivStartPlay2.setBackgroundResource(0);
        ivStartPlay2.setImageResource(R.mipmap.icon_video_play);
        ImageView ivRePlay2 = controller2.findViewById(R.id.iv_replay);
        ivRePlay2.setBackgroundResource(0);
        // This mirrors the first controller: a play request on video2 pauses video 1 if it is
        // playing.
        controller2.setPlayListener(new NoVodControlView.OnPlayRequestListener() {
            @Override
            public void onPlayRequested() {
                if (video.isPlaying())
                    video.pause();
            }

            @Override
            public void onFullScreen() {
                goFull(2);
            }
        });
        video2.setVideoController(controller2);
        // On PLAYING, each listener writes its own number into currentPlaying. The other states
        // either hide that player's ivPlay overlay or do nothing.
        video.setOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_IDLE:
                        break;
                    case VideoView.STATE_PREPARED:
                        break;
                    case VideoView.STATE_PLAYING:
                        currentPlaying = 1;
                        ivPlay.setVisibility(View.INVISIBLE);
                        break;
                    case VideoView.STATE_PAUSED:
                        ivPlay.setVisibility(View.INVISIBLE);
                        break;
                    case VideoView.STATE_PREPARING:
                        break;
                    case VideoView.STATE_ERROR:
                        break;
                    case VideoView.STATE_BUFFERING:
                        break;
                    case VideoView.STATE_BUFFERED:
                        break;
                    case VideoView.STATE_START_ABORT:
                        break;
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        ivPlay.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });
        // Same logic as the listener above, but for the second player: it writes 2 and hides
        // ivPlay2.
        video2.setOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_IDLE:
                        break;
                    case VideoView.STATE_PREPARED:
                        break;
                    case VideoView.STATE_PLAYING:
                        currentPlaying = 2;
                        ivPlay2.setVisibility(View.INVISIBLE);
                        break;
                    case VideoView.STATE_PAUSED:
                        ivPlay2.setVisibility(View.INVISIBLE);
                        break;
                    case VideoView.STATE_PREPARING:
                        break;
                    case VideoView.STATE_ERROR:
                        break;
                    case VideoView.STATE_BUFFERING:
                        break;
                    case VideoView.STATE_BUFFERED:
                        break;
                    case VideoView.STATE_START_ABORT:
                        break;
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        ivPlay2.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Both players are paused, because either one may have been playing when the activity left
        // the foreground.
        super.onPause();
        video.pause();
        video2.pause();
        ivPlay.setVisibility(View.INVISIBLE);
        ivPlay2.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        // Neither player is resumed here, so after returning, playback stays paused until the user
        // presses play.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        video.release();
        video2.release();
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * A value of 1 selects the first player, and any other value falls to the second. For example,
     * goFull(2) sends url2 and video2's position with request code 2, and onActivityResult later
     * seeks video2.
     */
    protected void goFull(int which) {
        String url = "";
        long position = 0;
        if(which == 1){
            url = url1;
            position = video.getCurrentPosition();
        }else {
            url = url2;
            position = video2.getCurrentPosition();
        }
        Intent it = new Intent(this, FullScreenVideoActivity.class);
        it.putExtra("url", url);
        it.putExtra("position", position);
        startActivityForResult(it, which);
        overridePendingTransition(R.anim.zoom_in, 0);
    }

    /**
     * FullScreenVideoActivity hands back where it stopped; the player it came from is moved there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one with no data, leaves both players untouched. Request code 1
        // selects video and any other code selects video2, matching goFull's else branch. A
        // missing extra seeks to 0.
        if (resultCode == RESULT_OK && data != null) {
            (requestCode == 1 ? video : video2).seekTo(data.getLongExtra("position", 0));
        }
    }
}
