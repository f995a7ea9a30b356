package com.zalvinix.slble.activity.one.user;

import static com.zalvinix.slble.activity.one.user.UserTestKit.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvinix.slble.Host;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.one.user.video.FullScreenVideoActivity;
import com.zalvinix.slble.activity.one.user.video.SingleVideoActivity;
import com.zalvinix.slble.activity.one.user.video.Video2Activity;
import com.zalvinix.slble.activity.one.user.video.Video3Activity;
import com.zalvinix.slble.activity.one.user.video.adapter.VideoAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import xyz.doikki.videoplayer.player.VideoView;

/** The guide and demo videos on the real dkplayer, whose Android MediaPlayer is Robolectric's: no network is reached. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoScreensTest.BackFinishes.class)
public class VideoScreensTest {

    /**
     * Robolectric's ShadowActivity.onBackPressed only marks the activity finishing and skips the activity's own
     * finish(); on a device Activity.onBackPressed ends in finishAfterTransition(), which calls finish(). This shadow
     * does the same, so the full-screen player's finish() (which hands back "position") runs on Back.
     */
    @Implements(Activity.class)
    public static class BackFinishes extends ShadowActivity {
        @RealObject
        private Activity real;

        @Implementation
        @Override
        protected void onBackPressed() {
            real.finishAfterTransition();
        }
    }

    /** Robolectric's MediaPlayer needs to be told what a source holds (without it, prepareAsync fails on null): a minute of video. */
    @Before
    public void media() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    private static Intent fullScreenOf(Activity a) {
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), it.getComponent().getClassName());
        return it;
    }

    /** Opens the full-screen player, moves it to 30 s and leaves it with Back, which hands back the position. */
    private static Intent playFullAndBack(Intent it) {
        FullScreenVideoActivity full = Host.open(FullScreenVideoActivity.class, it).get();
        settle();
        ((VideoView) full.findViewById(R.id.video)).seekTo(30_000);
        settle();
        full.onBackPressed();
        assertTrue(full.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());
        assertTrue(shadowOf(full).getResultIntent().getLongExtra("position", 0) >= 30_000);
        return shadowOf(full).getResultIntent();
    }

    /** The small player that went full screen goes on from where the full-screen one stopped. */
    private static void comesBackAt30s(Activity a, int player, Intent it) {
        shadowOf(a).receiveResult(it, Activity.RESULT_OK, playFullAndBack(it));
        settle();
        assertTrue(((VideoView) a.findViewById(player)).getCurrentPosition() >= 30_000);
    }

    @Test
    public void questionsOpenTheGuideAndTheDemos() {
        QAActivity a = Host.open(QAActivity.class).get();
        a.findViewById(R.id.llVideo2).performClick();
        assertEquals(Video2Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.llVideo3).performClick();
        assertEquals(Video3Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideVideosGoFullScreenAndBack() {
        Video2Activity a = Host.open(Video2Activity.class).get();
        settle();
        a.findViewById(R.id.video2).findViewById(R.id.start_play).performClick();
        settle();
        a.findViewById(R.id.video2).findViewById(R.id.fullscreen).performClick();
        Intent it = fullScreenOf(a);
        assertTrue(it.getStringExtra("url").endsWith("4_2.mp4"));
        comesBackAt30s(a, R.id.video2, it);
    }

    @Test
    public void singleVideoGoesOnFromTheFullScreenPosition() {
        Intent open = new Intent().putExtra("url", "https://media.bedvideo.example/one.mp4").putExtra("title", "视频");
        SingleVideoActivity a = Host.open(SingleVideoActivity.class, open).get();
        settle();
        a.findViewById(R.id.start_play).performClick();
        settle();
        a.findViewById(R.id.fullscreen).performClick();
        Intent it = fullScreenOf(a);
        assertEquals(open.getStringExtra("url"), it.getStringExtra("url"));
        comesBackAt30s(a, R.id.video, it);
    }

    @Test
    public void demoListPlaysOneRowAndGoesFullScreen() {
        Video3Activity a = Host.open(Video3Activity.class).get();
        settle();
        RecyclerView rv = a.findViewById(R.id.rv);
        VideoAdapter adapter = (VideoAdapter) rv.getAdapter();
        assertEquals(9, adapter.getItemCount());

        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.start_play).performClick();
        settle();
        assertEquals(1, adapter.getPlayPosition());

        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fullscreen).performClick();
        Intent it = fullScreenOf(a);
        assertTrue(it.getStringExtra("url").endsWith("5_2.mp4"));
        playFullAndBack(it);
        a.finish();
    }
}
