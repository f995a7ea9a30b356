/*
 * Shows one category of instrumental sleep tracks, picked by the "type" intent extra, and drives
 * the StarrySky player from it. initView reads the extras and wires the list. initData picks the
 * artwork, fills musicList from MusicCache or requests it with event 2015, and observes playback
 * state; later song lists arrive as event 2001 in receiveEvent. musicList is the one list shared
 * by the adapter, the player queue and the row highlight, and notifyDialogItem keeps its
 * adapterChecked flags in step with the playing song. Timer, mode and favorite actions go out as
 * numbered BaseEvent codes, and incoming codes such as 2009, 2010 and 2011 update the timer label
 * and icons.
 */
package com.zalvinix.slble.activity.one.music;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.RepeatMode;
import com.lzx.starrysky.manager.PlaybackStage;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpActivity;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.one.music.adapter.AbsoluteMusicPlayAdapter;
import com.zalvinix.slble.activity.one.music.bean.AlbumBean;
import com.zalvinix.slble.activity.one.music.bean.EventDeleteFMusicData;
import com.zalvinix.slble.activity.one.music.bean.EventbusMusicPlayState;
import com.zalvinix.slble.activity.one.music.bean.IdAndType;
import com.zalvinix.slble.activity.one.music.bean.MusicResponse;
import com.zalvinix.slble.activity.one.music.bean.RecommendMusic;
import com.zalvinix.slble.cache.MusicCache;
import com.zalvinix.slble.common.Tool;
import com.zalvinix.slble.contract.MusicContract;
import com.zalvinix.slble.model.gb.SnoreAnti;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.out.popup.CustomizationTimeBottomPopup;
import com.zalvinix.slble.out.popup.TimeBottomPopup;
import com.zalvinix.slble.presenter.MusicPresenter;
import com.zalvinix.slble.util.CommonUtils;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * Of the presenter results, only the album favorite add and delete callbacks do anything here;
 * every other MusicContract.View method is empty.
 */
public class AbsoluteMusicActivity extends BaseMvpActivity<MusicContract.Presenter> implements MusicContract.View {

    @BindString(R.string.title_main)
    String title;

    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.ivHead)
    ImageView ivHead;

    @BindView(R.id.ivBg)
    ImageView ivBg;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.btnPlayState)
    ImageView btnPlayState;

    @BindView(R.id.btnPlayMode)
    ImageView btnPlayMode;

    @BindView(R.id.tvTop)
    TextView tvTop;

    @BindView(R.id.recyclerView)
    RecyclerView rv;

    @BindView(R.id.tvAlbumFavorite)
    TextView tvAlbumFavorite;

    @BindView(R.id.tvPlayAll)
    TextView tvPlayAll;

    AbsoluteMusicPlayAdapter adapter;

    Bitmap bitmap;
    /**
     * Category code from the intent, turned from null into "" in initView so the string switch in
     * initData and the equals checks never receive null; codes 201 to 208 have their own artwork.
     */
    String type = "";
    String typeName = "";

    /**
     * Last list received with event 2001; musicList is rebuilt from it.
     */
    ArrayList<RecommendMusic> recommendMusics = new ArrayList<>();

    /**
     * Songs of this category in display order; the same instance goes to the adapter and to
     * StarrySky.updatePlayList, so a row position is also the index handed to playMusic.
     */
    ArrayList<SongInfo> musicList = new ArrayList<>();

    /**
     * Set true by a successful album add or by an event 2014 that lists this type; set false only
     * by a successful delete.
     */
    boolean isAlbumFavorite = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_absolute_music;
    }

    @Override
    public MusicContract.Presenter initPresenter() {
        return new MusicPresenter(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("纯音乐助眠");
        ivBack.setImageResource(R.mipmap.icon_back_music);
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            typeName = intent.getStringExtra("type_name");
        }
        if (TextUtils.isEmpty(typeName)) {
            typeName = "";
        }
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        tvTop.setText(typeName);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter starts empty; initData or event 2001 supplies the rows.
        adapter = new AbsoluteMusicPlayAdapter(context, new ArrayList<>());
        rv.setAdapter(adapter);
        // With clipToPadding off, the 120dp bottom padding becomes scrollable space after the last
        // row instead of a clipped band.
        rv.setClipToPadding(false);
        rv.setPadding(0, 0, 0, Tool.dp2px(context, 120));
        adapter.addItemClickListener((view, o, i) -> {
            if (view.getId() == R.id.llMain) {
                SongInfo info = (SongInfo) o;
                // A tap on the row that is already playing does nothing; any other row restarts
                // the queue at its index, moves the checked flag there and seeds the time label as
                // 00:00 over the song length.
                if (!StarrySky.with().getNowPlayingSongId().equals(String.valueOf(info.getSongId()))) {
                    StarrySky.with().playMusic(musicList, i);
                    for (SongInfo songInfo : musicList) {
                        songInfo.setAdapterChecked(false);
                    }
                    musicList.get(i).setAdapterChecked(true);
                    adapter.setTime("00:00/" + CommonUtils.getTime(musicList.get(i).getDuration()));
                    adapter.notifyDataSetChanged();
                }
            } else if (view.getId() == R.id.ivFavority) {
                // An isFavorite of 1 sends 2017 with a one-id removal list; any other value sends
                // 2018 to add the song. Both payloads parse the song id as an int, so ids must be
                // numeric strings.
                if (musicList.get(i).isFavorite() == 1) {
                    ArrayList<Integer> ids = new ArrayList<Integer>();
                    ids.add(Integer.parseInt(musicList.get(i).getSongId()));
                    EventBusUtils.sendEvent(new BaseEvent<>(2017, new EventDeleteFMusicData(ids, type)));
                } else {
                    EventBusUtils.sendEvent(new BaseEvent<>(2018, new IdAndType(Integer.parseInt(musicList.get(i).getSongId()), type)));
                }
                Bundle bundle = new Bundle();
                // The player gets the toggled state: a current flag of 1 sends false, anything
                // else sends true.
                bundle.putBoolean("isFavorite", musicList.get(i).isFavorite() != 1);
                //songId就是歌曲的唯一id
                bundle.putString("songID", musicList.get(i).getSongId());
                StarrySky.onCommand("ACTION_UPDATE_FAVORITE", bundle);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Runs first so the mode and play/pause icons and the progress listener are in place
        // before the list is filled.
        repeatMode();
        // Category 1 art is the default, so 201 and any unknown code both show it; for unknown
        // codes bitmap stays null.
        int icon = R.mipmap.img_absolute_music_1;
        int bg = R.mipmap.img_absolute_music_head_1;
        switch (type) {

            case "201":
                icon = R.mipmap.img_absolute_music_1;
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_absolute_music_1);
                break;

            case "202":
                icon = R.mipmap.img_absolute_music_2;
                bg = R.mipmap.img_absolute_music_head_2;
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_absolute_music_2);
                break;


            case "203":
                icon = R.mipmap.img_absolute_music_3;
                bg = R.mipmap.img_absolute_music_head_3;
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_absolute_music_3);
                break;


            case "204":
                icon = R.mipmap.img_absolute_music_4;
                bg = R.mipmap.img_absolute_music_head_4;
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_absolute_music_4);

                break;


            case "205":
                icon = R.mipmap.img_absolute_music_5;
                bg = R.mipmap.img_absolute_music_head_5;
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_absolute_music_5);

                break;


            case "206":
                icon = R.mipmap.img_absolute_music_6;
                bg = R.mipmap.img_absolute_music_head_6;
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_absolute_music_6);

                break;


            case "207":
                icon = R.mipmap.img_absolute_music_7;
                bg = R.mipmap.img_absolute_music_head_7;
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_absolute_music_7);

                break;


            case "208":
                icon = R.mipmap.img_absolute_music_8;
                bg = R.mipmap.img_absolute_music_head_8;
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_absolute_music_8);

                break;
        }
        // The cover gets 16dp rounded corners; the header background is loaded unchanged.
        Glide.with(this).load(icon).transform(new RoundedCorners(Tool.dp2px(context, 16))).into(ivHead);
        Glide.with(this).load(bg).into(ivBg);
        EventBusUtils.sendEvent(new BaseEvent<>(2016, ""));
        ArrayList<SongInfo> songInfos = MusicCache.getInstance().getAbsoluteMusicListList();
        LogUtil.e("======================================" + JsonHelp.toJson(songInfos));
        // An empty or null cache, or one with no song of this type (MainActivity caches only
        // some album types), asks for this type's songs (2015 -> 2001).
        if (songInfos != null && !songInfos.isEmpty()) {
            musicList.clear();
            for (SongInfo info : songInfos) {
                // Every cached song needs a non-null music type, since equals is called on it.
                if (info.getMusicType().equals(type)) {
                    musicList.add(info);
                }
            }
            if (musicList.isEmpty()) EventBusUtils.sendEvent(new BaseEvent<>(2015, type));
            adapter.setList(musicList);
            tvPlayAll.setText("全部播放（" + musicList.size() + "）");
            // Replacing the player queue with the filtered list keeps playMusic indexes aligned
            // with adapter rows; the highlight is refreshed only when the queue is non-empty.
            StarrySky.with().updatePlayList(musicList);
            if (StarrySky.with().getPlayList().size() > 0) {
                notifyDialogItem(StarrySky.with().getNowPlayingSongId());
            }
        } else {
            EventBusUtils.sendEvent(new BaseEvent<>(2015, type));
        }
        // Observed with this activity as lifecycle owner, so LiveData stops delivering after
        // destroy. PLAYING shows the pause glyph and re-highlights, SWITCH only re-highlights,
        // PAUSE shows the play glyph, and other stages are ignored.
        StarrySky.with().playbackState().observe(this, new Observer<PlaybackStage>() {
            @Override
            public void onChanged(PlaybackStage playbackStage) {
                switch (playbackStage.getStage()) {
                    case "PLAYING":
                        btnPlayState.setImageResource(R.mipmap.img_music_suspend);
                        notifyDialogItem(StarrySky.with().getNowPlayingSongId());
                        break;
                    case "SWITCH":
                        notifyDialogItem(StarrySky.with().getNowPlayingSongId());
                        break;

                    case "PAUSE":
                        btnPlayState.setImageResource(R.mipmap.img_music_play);
                        break;
                }
            }
        });
    }

    /**
     * Maps repeat modes 200, 100 and 300 to the single, loop and random icons (other values keep
     * the current icon), sets the play button from isPlaying, and registers the progress listener
     * under the tag "" that onDestroy removes.
     */
    private void repeatMode() {
        RepeatMode repeatMode = StarrySky.with().getRepeatMode();
        switch (repeatMode.getRepeatMode()) {
            //单曲循环
            case 200:
                btnPlayMode.setImageResource(R.mipmap.img_music_single);
                break;
            //循环播放
            case 100:
                if (repeatMode.isLoop()) {
                    btnPlayMode.setImageResource(R.mipmap.img_music_loop);
                } else {
                    btnPlayMode.setImageResource(R.mipmap.img_music_loop);
                }
                break;
            //随机播放
            case 300:
                btnPlayMode.setImageResource(R.mipmap.img_music_random);
                break;
        }
        if (StarrySky.with().isPlaying()) {
            btnPlayState.setImageResource(R.mipmap.img_music_suspend);
        } else {
            btnPlayState.setImageResource(R.mipmap.img_music_play);
        }

        StarrySky.with().setOnPlayProgressListener(new OnPlayProgressListener() {
            @Override
            public void onPlayProgress(long currentPos, long duration) {
                // The adapter holds a single time string rather than one per row; each tick
                // overwrites it with position/duration and redraws only the rows whose
                // adapterChecked flag is set.
                for (int i = 0; i < musicList.size(); i++) {
                    if (musicList.get(i).getAdapterChecked()) {
                        String time = CommonUtils.getTime(currentPos).toString() + "/" + CommonUtils.getTime(duration);
                        adapter.setTime(time);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }, "");
    }

    /**
     * Index of the row last matched to the playing song. It stays 0 until a match is found and is
     * the start index for the album button and the 2007 play request.
     */
    int songPlaying = 0;

    /**
     * Checks the row whose id equals songId only while the player is actually playing and unchecks
     * every other row, so when nothing plays no row stays highlighted. The time label is seeded
     * only while it is still empty. An empty id skips the loop, but the list is still redrawn.
     */
    private void notifyDialogItem(String songId) {
        if (!songId.isEmpty()) {
            for (int i = 0; i < musicList.size(); i++) {
                if (songId.equals(musicList.get(i).getSongId()) && StarrySky.with().isPlaying()) {
                    musicList.get(i).setAdapterChecked(true);
                    songPlaying = i;
                    if (adapter.getTime().equals("")) {
                        adapter.setTime("00:00/" + CommonUtils.getTime(musicList.get(i).getDuration()));
                    }
                } else {
                    musicList.get(i).setAdapterChecked(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        // The back arrow only closes the screen; nothing here stops playback.
        finish();
    }

    @OnClick({R.id.btnPlayState, R.id.btnPlayMode, R.id.iv_next, R.id.iv_last, R.id.tvAlbumFavorite, R.id.tvPlayAll})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.tvPlayAll:
                RepeatMode repeatMode = StarrySky.with().getRepeatMode();
                // Single-song repeat is switched to list loop before starting. The local
                // repeatMode was read before that call, and the random check below tests that same
                // object.
                if (repeatMode.getRepeatMode() == 200) {
                    StarrySky.with().setRepeatMode(100, true);
                }
                int playingIndex = 0;
                // Random mode with two or more songs starts at a random row; for 5 songs,
                // nextInt(5) gives 0 to 4. In every other case play starts at row 0.
                if (repeatMode.getRepeatMode() == 300 && musicList.size() > 1) {
                    final int min = playingIndex;
                    final int max = musicList.size() - 1;
                    // random start index in [min, max]
                    playingIndex = min + new Random().nextInt(max - min + 1);
                }
                StarrySky.with().playMusic(musicList, playingIndex);
                break;
            case R.id.tvAlbumFavorite:
                // Forces list loop, restarts at songPlaying and broadcasts 2011 with 100, the pair
                // receiveEvent maps to the loop icon.
                StarrySky.with().setRepeatMode(100, true);
                StarrySky.with().playMusic(musicList, songPlaying);
                EventBusUtils.sendEvent(new BaseEvent<>(2011, 100));
                break;
            case R.id.iv_next:
                StarrySky.with().skipToNext();
                break;
            case R.id.iv_last:
                StarrySky.with().skipToPrevious();
                break;
            case R.id.btnPlayState:
                // A paused player resumes and a playing one pauses; in any other state the list
                // and songPlaying go out as event 2007 instead of a direct player call.
                if (StarrySky.with().isPaused()) {
                    StarrySky.with().restoreMusic();//继续播放音乐
                } else if (StarrySky.with().isPlaying()) {
                    StarrySky.with().pauseMusic();//暂停音乐
                } else {
                    EventBusUtils.sendEvent(new BaseEvent<>(2007, new EventbusMusicPlayState(musicList, songPlaying)));
                }
                break;
            case R.id.btnPlayMode:
                // The mode icon changes only when a 2011 event comes back.
                EventBusUtils.sendEvent(new BaseEvent<>(2004, ""));
                break;
        }
    }

    @OnClick(R.id.tvTime)
    public void clicked() {
        new XPopup.Builder(context).asCustom(new TimeBottomPopup(context, "确定", "取消", new TimeBottomPopup.OnPopClickListener() {
            @Override
            public void onPopClick(View v, int time) {
                // Positive picks are scaled by 60 × 1000 into milliseconds for 2005, so 30 gives 1
                // 800 000. Zero sends 2006 and clears the label, -2 does nothing, and any other
                // negative opens the custom picker.
                if (time > 0) {
                    EventBusUtils.sendEvent(new BaseEvent<>(2005, time * 60 * 1000L));
                } else if (time == 0) {
                    EventBusUtils.sendEvent(new BaseEvent<>(2006, ""));
                    tvTime.setText("");
                } else if (-2 != time) {
                    //弹出自定义框
                    showCustomPopup();
                }
            }
        })).show();
    }

    private void showCustomPopup() {
        new XPopup.Builder(context).asCustom(new CustomizationTimeBottomPopup(context, "确定", "取消", new CustomizationTimeBottomPopup.OnPopClickListener() {
            @Override
            public void onPopClick(View v, int time) {
                // Only the confirm button acts; zero and positive values follow the preset
                // picker's rules, and negatives are ignored.
                if (v.getId() == R.id.tvConfirm) {
                    if (time == 0) {
                        EventBusUtils.sendEvent(new BaseEvent<>(2006, ""));
                        tvTime.setText("");
                    } else if (time > 0) {
                        EventBusUtils.sendEvent(new BaseEvent<>(2005, time * 60 * 1000L));
                    }
                }
            }
        })).show();
    }


    @Override
    protected void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 2011:
                // The payload must be an Integer mode code; values other than 100, 200 and 300
                // leave the icon unchanged.
                int code = (int) event.getData();
                switch (code) {
                    case 100:
                        btnPlayMode.setImageResource(R.mipmap.img_music_loop);
                        break;
                    case 200:
                        btnPlayMode.setImageResource(R.mipmap.img_music_single);
                        break;
                    case 300:
                        btnPlayMode.setImageResource(R.mipmap.img_music_random);
                        break;
                }
                break;
            case 2009:
                // Clears the countdown label and stops playback, then rereads mode and play state
                // so the icons match the stopped player; this also registers the progress listener
                // again under the same tag.
                tvTime.setText("");
                StarrySky.with().stopMusic();
                repeatMode();
                if (StarrySky.with().getPlayList().size() > 0) {
                    notifyDialogItem(StarrySky.with().getNowPlayingSongId());
                }
                break;
            case 2010:
                long time = ((long) event.getData());
                // The payload is multiplied by 1000 before formatting, so 90 becomes 90 000 ms.
                tvTime.setText(CommonUtils.getTimeChiness(time * 1000) + "后停止播放");
                break;
            case 2001:
                MusicResponse musicResponse = ((MusicResponse) event.getData());
                recommendMusics = musicResponse.music_recommendation_list;
                // Rebuilds musicList in place from the response. Duration is scaled by 1000, so
                // 240 becomes 240 000, and every song is marked as not white noise. No type filter
                // is applied here, unlike the cache path.
                musicList.clear();
                for (RecommendMusic recommendMusic : recommendMusics) {
                    SongInfo info = new SongInfo();
                    info.setDuration(recommendMusic.duration * 1000l);
                    info.setSongUrl(recommendMusic.music_url);
                    info.setSongId(String.valueOf(recommendMusic.music_id));
                    info.setSongName(recommendMusic.music_name);
                    info.setSongCover(recommendMusic.img_url);
                    info.setFavorite(recommendMusic.is_favorite);
                    info.setMusicType(recommendMusic.music_type);
                    info.setWhiteNoise(false);
                    musicList.add(info);
                }
                adapter.setList(musicList);
                tvPlayAll.setText("全部播放（" + musicList.size() + "）");
                StarrySky.with().updatePlayList(musicList);
                if (StarrySky.with().getPlayList().size() > 0) {
                    notifyDialogItem(StarrySky.with().getNowPlayingSongId());
                }
                break;

            case 2012:
                // Requests this category's songs again using the stored type.
                EventBusUtils.sendEvent(new BaseEvent<>(2015, type));
                break;
            case 2014:
                ArrayList<AlbumBean> albumBeans = (ArrayList<AlbumBean>) event.getData();
                if (albumBeans != null) {
                    for (int i = 0; i < albumBeans.size(); i++) {
                        // Sets the flag as soon as any album matches this type, and return ends
                        // the handler at once; when nothing matches, the flag keeps its old value
                        // instead of being cleared.
                        if (albumBeans.get(i).music_type.equals(type)) {
                            isAlbumFavorite = true;
                            return;
                        }
                    }
                }
                break;


        }
    }

    @Override
    protected void onDestroy() {
        // Removes the progress listener by the same "" tag that repeatMode registered, before the
        // base teardown runs.
        StarrySky.with().removeProgressListener("");
        super.onDestroy();
    }

    /**
     * These list and recommendation callbacks do nothing; musicList is filled from the cache or
     * from the 2001 event instead.
     */
    @Override
    public void getMusicListSuccess(ArrayList<ArrayList<RecommendMusic>> recommendMusics) {

    }

    @Override
    public void getMusicListFail(int code, ArrayList<ArrayList<RecommendMusic>> recommendMusics) {

    }

    @Override
    public void getRecommendMusicSuccess(MusicResponse musicResponse) {

    }

    @Override
    public void getRecommendMusicFail(String msg) {

    }

    @Override
    public void addUserFavoriteAlbumSuccess(EmptyObj data) {
        isAlbumFavorite = true;
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_favority_selected);
        if (drawable != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum
            // size is set as the bounds first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tvAlbumFavorite.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void addUserFavoriteAlbumFail(String msg) {
        // The failure message is shown as a toast and the flag keeps its value.
        toast(msg);
    }

    @Override
    public void deleteUserFavoriteAlbumSuccess(EmptyObj data) {
        // Only the flag changes; the album label keeps whatever icon it has.
        isAlbumFavorite = false;
    }

    @Override
    public void deleteUserFavoriteAlbumFail(String msg) {
        toast(msg);
    }

    @Override
    public void getUserFavoriteHasSuccess(boolean data) {

    }

    @Override
    public void getUserFavoriteAlbumListSuccess(ArrayList<AlbumBean> albumBeans) {

    }

    @Override
    public void getUserFavoriteAlbumListFail(String msg) {

    }

    @Override
    public void getUserFavoriteMusicListSuccess(ArrayList<RecommendMusic> recommendMusics) {

    }

    @Override
    public void getUserFavoriteMusicListFail(String msg) {

    }

    @Override
    public void addUserFavoriteMusicFail(String msg) {

    }

    @Override
    public void deleteUserFavoriteMusicFail(String msg) {

    }

    @Override
    public void getAntiSnoreConfByUserIdSuccess(SnoreAnti snoreAnti) {

    }

    @Override
    public void getAntiSnoreConfByUserIdFail(String msg) {

    }

    @Override
    public void modifyAntiLevelSuccess(EmptyObj data) {

    }

    @Override
    public void modifyAntiLevelFail(String msg) {

    }
}
