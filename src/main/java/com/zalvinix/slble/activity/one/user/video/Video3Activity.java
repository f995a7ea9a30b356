/*
 * Shows a fixed list of demo videos in a vertical RecyclerView, where each row plays inline
 * through VideoAdapter, and opens FullScreenVideoActivity for a row when its full-screen control
 * is pressed. initData builds the list and wires the adapter and listener before any click can
 * arrive, and goFull passes the chosen row's URL on. onPause pauses the players of the rows
 * currently attached, and onDestroy releases them, walking the RecyclerView's child views. Rows
 * already scrolled off have been paused by the adapter when recycled.
 */
package com.zalvinix.slble.activity.one.user.video;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.MyBaseActivity;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.activity.one.user.video.adapter.VideoAdapter;
import com.zalvinix.slble.activity.one.user.video.bean.VideoInfo;
import com.zalvinix.slble.util.ui.SpaceItemDecoration;

import java.util.ArrayList;

public class Video3Activity extends MyBaseActivity {


    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rv)
    RecyclerView rv;
    VideoAdapter adapter;

    /**
     * Rebuilt in initData and handed to the adapter there; goFull reads URLs from it by row
     * position, so its order matches the rows.
     */
    ArrayList<VideoInfo> videoInfos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_video3;
    }

    @Override
    public void initBasePresenter() {

    }

    @Override
    public void initView() {
        tvTitle.setText("功能模式演示");
        ivBack.setImageResource(R.mipmap.icon_back);
        // Sizes the placeholder view to the status bar height so the title bar sits below the
        // status bar.
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
    }

    @Override
    public void initData() {
        videoInfos = new ArrayList<>();
        videoInfos.add(new VideoInfo("哄睡模式","https://media.bedvideo.example/e_bed/video/demo/5_1.mp4"));
        videoInfos.add(new VideoInfo("晨起唤醒","https://media.bedvideo.example/e_bed/video/demo/5_2.mp4"));
        videoInfos.add(new VideoInfo("鼾声干预","https://media.bedvideo.example/e_bed/video/demo/5_3.mp4"));
        videoInfos.add(new VideoInfo("头部抬升","https://media.bedvideo.example/e_bed/video/demo/5_4.mp4"));
        videoInfos.add(new VideoInfo("腿部抬升","https://media.bedvideo.example/e_bed/video/demo/5_5.mp4"));
        videoInfos.add(new VideoInfo("减压模式","https://media.bedvideo.example/e_bed/video/demo/5_6.mp4"));
        videoInfos.add(new VideoInfo("观影模式","https://media.bedvideo.example/e_bed/video/demo/5_7.mp4"));
        videoInfos.add(new VideoInfo("阅读模式","https://media.bedvideo.example/e_bed/video/demo/5_8.mp4"));
        videoInfos.add(new VideoInfo("一键放平","https://media.bedvideo.example/e_bed/video/demo/5_9.mp4"));


        rv.setLayoutManager(new LinearLayoutManager(context));
        // Adds an 8 dp gap between rows, converted to pixels.
        rv.addItemDecoration(new SpaceItemDecoration(SmartUtil.dp2px(8)));
        adapter = new VideoAdapter(context, videoInfos);
        rv.setAdapter(adapter);
        // The adapter also reports the player view itself when play is requested or playback
        // begins; this listener ignores those and reacts to the title view only.
        adapter.addItemClickListener(new ParentAdapter.onItemClickListener() {
            @Override
            public void itemClick(View view, Object bean, int position) {
                // the title view is reported when the full-screen button is pressed
                if (view.getId() == R.id.tvVideo) {
                    // Records the row last sent to full screen; onPause resets it to -1.
                    currentPlaying = position;
                    goFull(position);
                }
            }
        });
    }

    private void goFull(int position) {
        // Ignores out-of-range positions, e.g. 9 with nine videos (valid 0 to 8), instead of
        // letting get throw.
        if (position < 0 || position >= videoInfos.size())
            return;
        String url = videoInfos.get(position).url;
        Intent intent = new Intent(this, FullScreenVideoActivity.class);
        intent.putExtra("url", url);
        // The start offset is put as a long with value 0, so the receiving screen has to read it
        // as a long extra.
        intent.putExtra("position", 0L);
        startActivity(intent);
        // Plays the zoom-in animation for the entering screen and none for the leaving one.
        overridePendingTransition(R.anim.zoom_in, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * -2 before any full-screen request, -1 after the screen has been paused, otherwise a row
     * index.
     */
    int currentPlaying = -2;

    @Override
    protected void onPause() {
        super.onPause();
        //暂停播放

        currentPlaying = -1;
        // Only rows currently attached as children are reached; every child holder is a
        // VideoAdapter.VH because that adapter creates no other holder type.
        for (int i = 0; i < rv.getChildCount(); i++) {
            VideoAdapter.VH child = (VideoAdapter.VH) rv.getChildViewHolder(rv.getChildAt(i));
            if (child.video.isPlaying()) {
                child.video.pause();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁播放器

        for (int i = 0; i < rv.getChildCount(); i++) {
            try {
                VideoAdapter.VH child = (VideoAdapter.VH) rv.getChildViewHolder(rv.getChildAt(i));
                child.video.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        finish();
    }
}
