/*
 * Shows one video on a titled page, using the "url" and "title" extras from the launching intent.
 * When the controller's fullscreen button is pressed, it hands playback to
 * FullScreenVideoActivity. initData passes url to the player, so it depends on initView having
 * read the extras first. The state listener pauses the video once it is prepared, so the page
 * opens paused instead of playing. goFull sends the current position to the full-screen screen,
 * and onActivityResult seeks to the position that screen returns.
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

public class SingleVideoActivity extends MyBaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.video)
    VideoView video;
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_video;
    }

    @Override
    public void initBasePresenter() {

    }

    /**
     * Both start empty. If the intent lacks an extra, the field becomes null, because
     * getStringExtra returns null for a missing key.
     */
    String url = "";
    String title = "";

    @Override
    public void initView() {
        ivBack.setImageResource(R.mipmap.icon_back);
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        Intent it = getIntent();
        if (it != null) {
            url = it.getStringExtra("url");
            title = it.getStringExtra("title");
        }
        tvTitle.setText(title);

    }

    @Override
    public void initData() {
        video.setUrl(url);

        CustomVideoController controller = new CustomVideoController(this);
        // The default components have to be added before findViewById can find start_play.
        // Clearing the button's background leaves only its icon.
        controller.addDefaultControlComponent("", false);
        ImageView ivPlay = controller.findViewById(R.id.start_play);
        ivPlay.setBackgroundResource(0);
        video.setVideoController(controller);
        video.start();
        video.setOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_IDLE:
                        break;
                    // start() begins loading, and this pause stops playback as soon as the player
                    // reaches PREPARED. The user then presses play to begin watching. All other
                    // states are ignored.
                    case VideoView.STATE_PREPARED:
                        video.pause();
                        break;
                    case VideoView.STATE_PLAYING:
                        break;
                    case VideoView.STATE_PAUSED:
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

                        break;
                }
            }
        });
        // Only the fullscreen request does anything here. The play request needs no extra
        // handling, because this page has a single player.
        controller.setPlayListener(new NoVodControlView.OnPlayRequestListener() {
            @Override
            public void onPlayRequested() {
            }

            @Override
            public void onFullScreen() {
                goFull();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        video.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        video.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        video.release();
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * The position is read before launching, so the full-screen screen starts from the same point.
     * zoom_in animates the entry and pairs with zoom_out in FullScreenVideoActivity.finish().
     */
    protected void goFull() {
        long position = video.getCurrentPosition();
        Intent it = new Intent(this, FullScreenVideoActivity.class);
        it.putExtra("url", url);
        it.putExtra("position", position);
        startActivityForResult(it, 0);
        overridePendingTransition(R.anim.zoom_in, 0);
    }

    /**
     * FullScreenVideoActivity hands back where it stopped; onResume then goes on from there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one with no data, leaves the player where it was. A result
        // without the "position" extra seeks to 0.
        if (resultCode == RESULT_OK && data != null) {
            video.seekTo(data.getLongExtra("position", 0));
        }
    }
}
