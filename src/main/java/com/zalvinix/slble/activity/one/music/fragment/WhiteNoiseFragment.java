/*
 * Shows white-noise tracks in a five-page pager, one grid per tab, and drives playback through
 * StarrySky. The per-page song lists come from one of two places: the cached full list, which is
 * split by music type into four category lists, or the presenter's getMusicList callbacks, which
 * convert RecommendMusic entries to SongInfo. Either way setAdapterDetail then rebuilds the pager.
 * Tapping a grid item checks it, stores its page in MusicCache as the music position and plays
 * that page's list. Playback-state changes re-check the playing item and refresh every adapter
 * kept in map, while buttons, timer popups and received events exchange numeric-coded BaseEvents
 * through EventBusUtils.
 */
package com.zalvinix.slble.activity.one.music.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lxj.xpopup.XPopup;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.RepeatMode;
import com.lzx.starrysky.manager.PlaybackStage;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpFragment;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.one.music.adapter.WhiteNoiseAdapter;
import com.zalvinix.slble.activity.one.music.bean.AlbumBean;
import com.zalvinix.slble.activity.one.music.bean.EventbusMusicPlayState;
import com.zalvinix.slble.activity.one.music.bean.MusicResponse;
import com.zalvinix.slble.activity.one.music.bean.RecommendMusic;
import com.zalvinix.slble.cache.MusicCache;
import com.zalvinix.slble.cache.UserDataCache;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the MVP view for MusicPresenter. Of the MusicContract.View callbacks, only the two
 * getMusicList results do any work; the rest are left empty.
 */
public class WhiteNoiseFragment extends BaseMvpFragment<MusicContract.Presenter> implements MusicContract.View {

    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tabLayout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.vp_data_viewpager)
    ViewPager vp2;

    @BindView(R.id.btnPlayMode)
    ImageView btnPlayMode;
    @BindView(R.id.btnPlayState)
    ImageView btnPlayState;

    /**
     * The length of this array sets the number of pages in MyPagerAdapter. Page index 0 holds the
     * full list, and indexes 1 to 4 hold the category lists.
     */
    String[] mTitles = {"全部", "雨声", "自然", "生活", "动物"};
    /**
     * Holds the raw per-page lists from the server; processMusicList replaces it on each result.
     */
    ArrayList<ArrayList<RecommendMusic>> listList = new ArrayList<>();
    /**
     * Holds the per-page SongInfo lists, indexed like the tabs. Each item's adapterChecked flag is
     * what the grids highlight. When built from the cache, the category lists hold the same
     * SongInfo objects as page 0, so one flag shows on both pages.
     */
    ArrayList<ArrayList<SongInfo>> songList = new ArrayList<>();

    /**
     * Holds the page index last read back from MusicCache in notifyDialogItem.
     */
    int songPosition = 0;
    /**
     * Despite its name, this is the currently visible page, set in onPageSelected; the play button
     * starts playback from this page.
     */
    int songPositionPlaying = 0;
    /**
     * The IDLE stage resets the play icon only while this is true. An item tap sets it to false.
     */
    boolean isStopMusic = false;
    /**
     * Holds the index, within the songPosition page, of the song last found playing. The play
     * button reuses it as the start index.
     */
    int songPlaying = 0;

    /**
     * Maps each page index to its adapter. Each instantiateItem call puts an entry, so a recreated
     * page replaces the old adapter. It is used to refresh every page at once.
     */
    Map<Integer, WhiteNoiseAdapter> map = new HashMap<>();

    @Override
    public MusicContract.Presenter initPresenter() {
        return new MusicPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_white_noise;
    }


    @Override
    protected void initView(Bundle savedInstanceState, View contentView, Bundle arguments) {

        // Tab selection and page swipes are kept in step in both directions.
        tabLayout.setTabData(mTitles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp2.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vp2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);

                // Records the page the user is looking at, so a later play press uses that page's
                // list.
                songPositionPlaying = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        vp2.setCurrentItem(0);

        // Sets the mode and play icons from the player's current state when the view is created.
        repeatMode();
    }

    @Override
    protected void initData() {
        super.initData();

        ArrayList<SongInfo> songInfoList = MusicCache.getInstance().getWhiteNoiseAllListList();

        // With no cached list, the fragment fetches from the server behind a loading dialog. The
        // pager is then built in processMusicList.
        if (songInfoList == null || songInfoList.isEmpty()) {
            showLoadingDialog("");
            mPresenter.getMusicList(UserDataCache.getInstance().getUser().id);
        } else {
            // Builds the pages in order: the full list first, then the types 101 to 104. Items of
            // any other type appear only on page 0. For example, a type "102" song lands in
            // songList.get(0) and songList.get(2) as the same object.
            songList = new ArrayList<>();

            songList.add(songInfoList);

            ArrayList<SongInfo> songInfoList1 = new ArrayList<>();
            ArrayList<SongInfo> songInfoList2 = new ArrayList<>();
            ArrayList<SongInfo> songInfoList3 = new ArrayList<>();
            ArrayList<SongInfo> songInfoList4 = new ArrayList<>();

            // Split the cached full list by music type into the category tabs
            for (SongInfo info : songInfoList) {
                if (info.getMusicType().equals("101")) {
                    songInfoList1.add(info);
                } else if (info.getMusicType().equals("102")) {
                    songInfoList2.add(info);
                } else if (info.getMusicType().equals("103")) {
                    songInfoList3.add(info);
                } else if (info.getMusicType().equals("104")) {
                    songInfoList4.add(info);
                }
            }
            LogUtil.e("=================" + JsonHelp.toJson(songInfoList));

            LogUtil.e("=================" + songInfoList1.size() + "," + songInfoList2.size() + "," + songInfoList3.size() + "," + songInfoList4.size() + ",");

            songList.add(songInfoList1);
            songList.add(songInfoList2);
            songList.add(songInfoList3);
            songList.add(songInfoList4);

            setAdapterDetail();
        }

        List<SongInfo> songs = new ArrayList<>();
        // Observes player stages with the fragment as the owner. SWITCH and PLAYING re-mark the
        // now-playing song; PLAYING shows the suspend icon, and PAUSE shows the play icon.
        StarrySky.with().playbackState().observe(this, stateInfo -> {
            switch (stateInfo.getStage()) {
                case PlaybackStage.SWITCH:
                    notifyDialogItem(StarrySky.with().getNowPlayingSongId());
                    break;
                case PlaybackStage.IDLE:
                    if (isStopMusic) {
                        btnPlayState.setImageResource(R.mipmap.img_music_play);
                    }
                    break;
                case PlaybackStage.PLAYING:
                    btnPlayState.setImageResource(R.mipmap.img_music_suspend);
                    notifyDialogItem(StarrySky.with().getNowPlayingSongId());
                    break;
                case PlaybackStage.PAUSE:
                    btnPlayState.setImageResource(R.mipmap.img_music_play);
                    break;
                default:
                    break;
            }
        });
    }

    MyPagerAdapter myPagerAdapter;

    /**
     * Creates a new adapter on each call, so the pages read the current songList. If the player
     * already holds a playlist, the playing song is marked at once.
     */
    private void setAdapterDetail() {
        myPagerAdapter = new MyPagerAdapter(requireContext());
        vp2.setAdapter(myPagerAdapter);
        if (StarrySky.with().getPlayList().size() > 0) {
            notifyDialogItem(StarrySky.with().getNowPlayingSongId());
        }
    }


    /**
     * Maps repeat-mode codes 100, 200 and 300 to the loop, single and random icons; any other code
     * leaves the icon as it is. It then sets the play/suspend icon from isPlaying.
     */
    private void repeatMode() {

        RepeatMode repeatMode = StarrySky.with().getRepeatMode();

        switch (repeatMode.getRepeatMode()) {
            case 100:
                if (repeatMode.isLoop()) {
                    btnPlayMode.setImageResource(R.mipmap.img_music_loop);
                } else {
                    btnPlayMode.setImageResource(R.mipmap.img_music_loop);
                }
                break;
            case 200:
                btnPlayMode.setImageResource(R.mipmap.img_music_single);
                break;
            case 300:
                btnPlayMode.setImageResource(R.mipmap.img_music_random);
                break;
        }

        boolean playing = StarrySky.with().isPlaying();
        if (playing) {
            btnPlayState.setImageResource(R.mipmap.img_music_suspend);
        } else {
            btnPlayState.setImageResource(R.mipmap.img_music_play);
        }
    }

    /**
     * On the stored page only, this checks the item whose id matches songId while the player is
     * playing and unchecks all other items; other pages keep their flags. For example, if page 2
     * item 3 matches while playing, that item is checked and songPlaying becomes 3. If the player
     * is paused, nothing on the page is checked. An empty id skips marking, but all adapters are
     * still refreshed.
     */
    private void notifyDialogItem(String songId) {
        songPosition = MusicCache.getInstance().getMusicPosition();

        if (!songId.isEmpty()) {
            if (songList.size() > songPosition) {
                for (int i = 0; i < songList.get(songPosition).size(); i++) {
                    if (songList.get(songPosition).get(i).getSongId().equals(songId) && StarrySky.with().isPlaying()) {
                        songList.get(songPosition).get(i).setAdapterChecked(true);
                        songPlaying = i;
                    } else {
                        songList.get(songPosition).get(i).setAdapterChecked(false);
                    }
                }
            }
        }

        for (Map.Entry<Integer, WhiteNoiseAdapter> entry : map.entrySet()) {
            entry.getValue().notifyDataSetChanged();
        }
    }

    /**
     * Handles the four player buttons. The mode button only sends code 2004 with an empty payload,
     * while previous and next call the player directly.
     */
    @OnClick({R.id.btnPlayMode, R.id.btnPlayState, R.id.iv_next, R.id.iv_last})
    public void add(View view) {
        switch (view.getId()) {
            case R.id.btnPlayMode:
                EventBusUtils.sendEvent(new BaseEvent<>(
                        2004,
                        ""
                ));
                break;
            case R.id.btnPlayState:
                // Resumes when paused and pauses when playing. Only when neither is true does it
                // start a new list.
                if (StarrySky.with().isPaused()) {
                    StarrySky.with().restoreMusic();
                } else if (StarrySky.with().isPlaying()) {
                    StarrySky.with().pauseMusic();
                } else {
                    // Nothing loaded in the player: the visible page's list is sent for playback,
                    // with songPlaying only when that page is the stored music position, else 0.
                    // That page is then stored as the music position.
                    int startIndex = songPositionPlaying == MusicCache.getInstance().getMusicPosition() ? songPlaying : 0;
                    EventBusUtils.sendEvent(new BaseEvent<>(
                            2007,
                            new EventbusMusicPlayState(songList.get(songPositionPlaying), startIndex)
                    ));

                    MusicCache.getInstance().setMusicPosition(songPositionPlaying);
                }
                break;
            case R.id.iv_last:
                StarrySky.with().skipToPrevious();
                break;
            case R.id.iv_next:
                StarrySky.with().skipToNext();
                break;
        }
    }

    @OnClick({R.id.iv_time})
    public void clicked() {
        new XPopup.Builder(requireContext())
                .asCustom(new TimeBottomPopup(requireContext(), "确定", "取消", new TimeBottomPopup.OnPopClickListener() {
                    @Override
                    public void onPopClick(View view, int time) {
                        LogUtil.e("=========定时" + time);
                        if (time > 0) {
                            EventBusUtils.sendEvent(new BaseEvent<Long>(
                                    2005,
                                    time * 60 * 1000L
                            ));
                        } else if (time == 0) {
                            EventBusUtils.sendEvent(new BaseEvent<>(
                                    2006,
                                    ""
                            ));
                            tvTime.setText("");
                        } else if (-2 != time) {
                            showCustomPopup();
                        }
                    }
                })).show();

    }

    /**
     * Only the confirm button acts. A value of 0 cancels the timer, a positive number of minutes
     * is sent as milliseconds, and a negative value is ignored.
     */
    private void showCustomPopup() {
        new XPopup.Builder(requireContext())
                .asCustom(new CustomizationTimeBottomPopup(requireContext(), "确定", "取消", new CustomizationTimeBottomPopup.OnPopClickListener() {
                    @Override
                    public void onPopClick(View view, int minute) {
                        if (view.getId() == R.id.tvConfirm) {
                            if (minute == 0) {
                                EventBusUtils.sendEvent(new BaseEvent<>(
                                        2006,
                                        ""
                                ));
                                tvTime.setText("");
                            } else if (minute > 0) {
                                EventBusUtils.sendEvent(new BaseEvent<Long>(
                                        2005,
                                        minute * 60 * 1000L
                                ));
                            }
                        }
                    }
                })).show();
    }


    /***
     * 接收到消息
     */
    @Override
    protected void receiveEvent(BaseEvent event) {
        // Code 2009 clears the label, stops the player and resyncs the icons and marks. Code 2011
        // carries a repeat-mode code, mapped as in repeatMode.
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 2009:
                tvTime.setText("");
                StarrySky.with().stopMusic();
                repeatMode();
                if (StarrySky.with().getPlayList().size() > 0) {
                    notifyDialogItem(StarrySky.with().getNowPlayingSongId());
                }

                break;
            case 2010:
                // The payload must be a boxed Long of seconds, since the cast unboxes it. It is
                // scaled to milliseconds for the formatter; for example, 90 becomes 90000.
                tvTime.setText(String.format("%s后停止播放", CommonUtils.getTimeChiness((long) event.getData() * 1000)));
                break;

            case 2011:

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
        }
    }

    /**
     * Each of the five pages is a new three-column vertical grid. The page view itself serves as
     * the page key, which is why isViewFromObject compares by identity.
     */
    class MyPagerAdapter extends PagerAdapter {
        private Context context;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            layoutManager.setOrientation(RecyclerView.VERTICAL);

            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(layoutManager);

            // Pages without an entry in songList, before data arrives or when fewer lists came
            // back, get an empty list.
            WhiteNoiseAdapter whiteNoiseAdapter = new WhiteNoiseAdapter(
                    context,
                    songList.size() > position ? songList.get(position) : new ArrayList()
            );
            whiteNoiseAdapter.setType(position);
            recyclerView.setClipToPadding(false);
            // With clipToPadding false, items draw into the 120dp bottom padding, so the last row
            // can be scrolled up by that much.
            recyclerView.setPadding(0, 0, 0,
                    Tool.dp2px(context, 120));
            recyclerView.setAdapter(whiteNoiseAdapter);
            map.put(position, whiteNoiseAdapter);

            // The tap acts only when the tapped item is not already checked; tapping the checked
            // item again does nothing. The click clears the flags on every page, checks the item,
            // stores the page and plays that page's list from pos. For example, tapping item 4 on
            // page 1 plays songList.get(1) starting at index 4.
            whiteNoiseAdapter.addItemClickListener((itemView, data, pos) -> {
                if (songList.size() > position) {
                    if (!songList.get(position).get(pos).getAdapterChecked()) {
                        for (List<SongInfo> songInfoList : songList) {
                            for (SongInfo info : songInfoList) {
                                info.setAdapterChecked(false);
                            }
                        }

                        songList.get(position).get(pos).setAdapterChecked(true);

                        // Storing the page lets notifyDialogItem and the play button look up the
                        // same list later.
                        MusicCache.getInstance().setMusicPosition(position);

                        StarrySky.with().playMusic(
                                songList.get(position),
                                pos);

                        map.forEach((key, adapter) -> adapter.notifyDataSetChanged());

                        isStopMusic = false;
                    }
                } else {
                    LogUtil.e("=====================error");
                }
            });
            container.addView(recyclerView);

            return recyclerView;
        }
    }


    @Override
    public void getRecommendMusicSuccess(MusicResponse musicResponse) {

    }

    @Override
    public void getRecommendMusicFail(String message) {

    }

    /**
     * The success and failure callbacks both build pages from whatever lists came back.
     */
    @Override
    public void getMusicListSuccess(ArrayList<ArrayList<RecommendMusic>> musicResponseSong) {
        dismissLoadingDialog();
        processMusicList(musicResponseSong);
    }

    @Override
    public void getMusicListFail(int code, ArrayList<ArrayList<RecommendMusic>> musicResponseSong) {
        dismissLoadingDialog();
        processMusicList(musicResponseSong);
    }

    /**
     * A null or empty result becomes five empty lists, so every tab still gets a page. Each entry
     * is converted with its duration scaled from seconds to milliseconds (for example, 90 becomes
     * 90000) and is flagged as white noise.
     */
    private void processMusicList(ArrayList<ArrayList<RecommendMusic>> musicResponseSong) {
        listList = musicResponseSong;
        if (listList == null || listList.isEmpty()) {
            listList = new ArrayList<>();
            listList.add(new ArrayList<>());
            listList.add(new ArrayList<>());
            listList.add(new ArrayList<>());
            listList.add(new ArrayList<>());
            listList.add(new ArrayList<>());
        }
        // The list is cleared in place rather than replaced; setAdapterDetail then builds new
        // pages from it.
        songList.clear();
        for (ArrayList<RecommendMusic> list : listList) {
            ArrayList<SongInfo> songInfoArrayList = new ArrayList<>();
            for (RecommendMusic recommendMusic : list) {
                SongInfo songInfo = new SongInfo();
                songInfo.setSongId(String.valueOf(recommendMusic.music_id));
                songInfo.setDuration(recommendMusic.duration * 1000L);
                songInfo.setSongUrl(recommendMusic.music_url);
                songInfo.setSongName(recommendMusic.music_name);
                songInfo.setSongCover(recommendMusic.img_url);
                songInfo.setFavorite(recommendMusic.is_favorite);
                songInfo.setWhiteNoise(true);
                songInfo.setMusicType(recommendMusic.music_type);
                songInfoArrayList.add(songInfo);
            }
            songList.add(songInfoArrayList);
        }
        // Only a result of exactly five lists is cached: page 0 is stored as the full list that
        // initData splits next time, and code 2023 is sent.
        if (songList.size() == 5) {
            MusicCache.getInstance().setWhiteNoiseAllListList(songList.get(0));
            EventBusUtils.sendEvent(new BaseEvent<>(
                    2023,
                    ""
            ));
        }
        setAdapterDetail();
    }

    @Override
    public void addUserFavoriteMusicFail(String message) {

    }

    @Override
    public void deleteUserFavoriteMusicFail(String message) {

    }

    @Override
    public void getUserFavoriteMusicListSuccess(ArrayList<RecommendMusic> data) {

    }

    @Override
    public void getUserFavoriteMusicListFail(String message) {

    }

    @Override
    public void addUserFavoriteAlbumSuccess(EmptyObj data) {

    }

    @Override
    public void addUserFavoriteAlbumFail(String message) {

    }

    @Override
    public void deleteUserFavoriteAlbumSuccess(EmptyObj data) {

    }

    @Override
    public void deleteUserFavoriteAlbumFail(String message) {

    }

    @Override
    public void getUserFavoriteAlbumListSuccess(ArrayList<AlbumBean> data) {

    }

    @Override
    public void getUserFavoriteAlbumListFail(String message) {

    }

    @Override
    public void getAntiSnoreConfByUserIdSuccess(SnoreAnti conf) {

    }

    @Override
    public void getAntiSnoreConfByUserIdFail(String message) {

    }

    @Override
    public void modifyAntiLevelSuccess(EmptyObj conf) {

    }

    @Override
    public void modifyAntiLevelFail(String message) {

    }

    @Override
    public void getUserFavoriteHasSuccess(boolean isFavorite) {

    }
}
