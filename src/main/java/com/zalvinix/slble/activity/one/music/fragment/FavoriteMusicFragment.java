/*
 * Shows the user's favorite songs in a list and drives their playback through StarrySky. It keeps
 * the playing-row highlight, the play/pause and repeat-mode icons and a sleep-timer label in step
 * with the player. The song list arrives only through receiveEvent (code 2002), which replaces
 * musicList and hands it to the adapter. Player state flows back through a LiveData observer set
 * up in initData and a progress listener installed by repeatMode; both mark the playing row
 * through the adapterChecked flag on each SongInfo. Mode, timer and some play-state requests go
 * out as EventBus events, and their outcomes come back as events 2009, 2010 and 2011.
 */
package com.zalvinix.slble.activity.one.music.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.RepeatMode;
import com.lzx.starrysky.manager.PlaybackStage;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpFragment;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.one.music.adapter.AbsoluteMusicPlayAdapter;
import com.zalvinix.slble.activity.one.music.bean.AlbumBean;
import com.zalvinix.slble.activity.one.music.bean.EventbusMusicPlayState;
import com.zalvinix.slble.activity.one.music.bean.MusicResponse;
import com.zalvinix.slble.activity.one.music.bean.RecommendMusic;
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
import com.zalvinix.slble.util.xpopup.DeleteMusicFullPopup;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public class FavoriteMusicFragment extends BaseMvpFragment<MusicContract.Presenter> implements MusicContract.View {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btnPlayState)
    ImageView btnPlayState;
    /**
     * Replaced as a whole by event 2002 rather than edited in place. The click handler, the
     * progress listener and notifyDialogItem all index into this list by adapter position, and
     * each entry's adapterChecked flag marks the playing row.
     */
    ArrayList<SongInfo> musicList = new ArrayList<>();
    AbsoluteMusicPlayAdapter adapter;
    @BindView(R.id.btnPlayMode)
    ImageView btnPlayMode;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvPlayAll)
    TextView tvPlayAll;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;


    @Override
    public MusicContract.Presenter initPresenter() {
        return new MusicPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite_music;
    }

    /**
     * Index of the last row that notifyDialogItem found playing. It starts at 0 and is sent with
     * event 2007 when play is pressed while nothing is paused or playing, so it points at the
     * first song until a song has been seen playing.
     */
    int songPlaying = 0;

    @Override
    protected void initView(Bundle savedInstanceState, View view, Bundle savedInstanceState2) {
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        ((SimpleItemAnimator) Objects.requireNonNull(rv.getItemAnimator())).setSupportsChangeAnimations(false);
        // The adapter starts with an empty list; the real songs are supplied later by setList in
        // event 2002.
        adapter = new AbsoluteMusicPlayAdapter(requireContext(), new ArrayList<SongInfo>());
        rv.setAdapter(adapter);
        rv.setClipToPadding(false);
        // Leaves 120dp of scrollable space below the last row, and with clipToPadding off, rows
        // still draw inside that space while scrolling.
        rv.setPadding(0, 0, 0, Tool.dp2px(requireContext(), 120.0F));
        adapter.setFavorite(true);
        adapter.addItemClickListener((itemView, item, position) -> {
            switch (itemView.getId()) {
                case R.id.llMain:
                    SongInfo songInfo = (SongInfo) item;
                    // Tapping the song that is already playing does nothing. Otherwise the whole
                    // list is handed to the player starting at the tapped position, the checked
                    // flag moves to that row alone, and the time text resets to "00:00/" followed
                    // by the song's formatted duration.
                    if (!StarrySky.with().getNowPlayingSongId().equals(songInfo.getSongId())) {
                        StarrySky.with().playMusic(musicList, position);
                        for (SongInfo musicObject : musicList) {
                            musicObject.setAdapterChecked(false);
                        }
                        musicList.get(position).setAdapterChecked(true);
                        adapter.setTime("00:00/" + CommonUtils.getTime(musicList.get(position).getDuration()) + "");
                        adapter.notifyDataSetChanged();
                    }
                    break;

            }
        });
    }

    @Override
    protected void initData() {
        EventBusUtils.sendEvent(new BaseEvent(2013, ""));
        // Brings the mode and play icons in line with the player before the observer fires, and
        // installs the progress listener.
        repeatMode();

        // Observed with this fragment as the lifecycle owner, so LiveData stops delivering once
        // the fragment is destroyed.
        StarrySky.with().playbackState().observe(this, new Observer<PlaybackStage>() {
            @Override
            public void onChanged(PlaybackStage playbackStage) {

                // Only PLAYING, SWITCH and PAUSE are handled; any other stage leaves the UI
                // unchanged. PLAYING and SWITCH both re-mark the current song's row, but
                // notifyDialogItem checks a row only while isPlaying is true.
                switch (playbackStage.getStage()) {
                    case "PLAYING":
                        LogUtil.e("==== PlaybackStage.PLAYING" + StarrySky.with().getNowPlayingSongId());
                        btnPlayState.setImageResource(R.mipmap.img_music_suspend);
                        notifyDialogItem(StarrySky.with().getNowPlayingSongId());
                        break;
                    case "SWITCH":
                        LogUtil.e("==== PlaybackStage.SWITCH");
                        notifyDialogItem(StarrySky.with().getNowPlayingSongId());
                        break;
                    case "PAUSE":
                        LogUtil.e("==== PlaybackStage.PAUSE");
                        btnPlayState.setImageResource(R.mipmap.img_music_play);
                        break;
                }
            }

        });

    }

    /**
     * Sets the mode icon from the player's repeat mode: 100 gives loop, 200 single, 300 random,
     * and any other value leaves the icon as it is. It then sets the play/pause icon from
     * isPlaying and registers the progress listener under the key "", which onDestroy removes with
     * the same key.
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


        if (StarrySky.with().isPlaying()) {
            btnPlayState.setImageResource(R.mipmap.img_music_suspend);
        } else {
            btnPlayState.setImageResource(R.mipmap.img_music_play);
        }

        StarrySky.with().setOnPlayProgressListener(new OnPlayProgressListener() {
            @Override
            public void onPlayProgress(long currPos, long duration) {
                // Each tick writes the shared time text as current/duration and refreshes only the
                // checked rows, so no row is redrawn when nothing is checked.
                for (int i = 0; i < musicList.size(); i++) {
                    if (musicList.get(i).getAdapterChecked()) {
                        String time = CommonUtils.getTime(currPos).toString() + "/" + CommonUtils.getTime(duration);
                        adapter.setTime(time);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }, "");

    }

    /**
     * Checks the row whose id equals songId only while the player reports playing, and unchecks
     * every other row; an empty id leaves the list untouched. Example: if songId matches index 2
     * but the player is paused, index 2 is unchecked as well and songPlaying keeps its old value.
     */
    private void notifyDialogItem(String songId) {
        LogUtil.e("================notifyDialogItem==fmf:" + songId);
        LogUtil.e("================notifyDialogItem==fmf:" + JsonHelp.toJson(musicList));
        if (!songId.isEmpty()) {
            for (int i = 0; i < musicList.size(); i++) {
                if (musicList.get(i).getSongId().equals(songId) && StarrySky.with().isPlaying()) {
                    musicList.get(i).setAdapterChecked(true);
                    songPlaying = i;
                    if (adapter.getTime().equals("")) //直接跳转的时候如果时间已是空则重置
                        adapter.setTime("00:00/" + CommonUtils.getTime(musicList.get(i).getDuration()) + "");
                } else {
                    musicList.get(i).setAdapterChecked(false);
                }
            }
            // The whole list is refreshed because any number of rows may have changed their
            // checked state.
            adapter.notifyDataSetChanged();
        }

    }

    @OnClick({R.id.ivSelectMusic, R.id.btnPlayMode, R.id.btnPlayState, R.id.ivLast, R.id.ivNext, R.id.tvPlayAll})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.ivSelectMusic:
                // Opens the song-selection popup over the current list; the Integer list it
                // returns is passed on unchanged as event 2020.
                new XPopup.Builder(requireContext())
                        .asCustom(new DeleteMusicFullPopup(requireContext(), musicList, new DeleteMusicFullPopup.OnPopClickListener() {
                            @Override
                            public void onPopClick(View view, ArrayList<Integer> time) {
                                EventBusUtils.sendEvent(new BaseEvent(2020, time));
                            }
                        })).show();
                break;
            case R.id.btnPlayMode:
                // The mode is not changed here; the icon changes only when event 2011 arrives with
                // a mode value.
                EventBusUtils.sendEvent(new BaseEvent(2004, ""));
                break;
            case R.id.btnPlayState:
                // Paused playback resumes and playing playback pauses. Otherwise (stopped or never
                // started), event 2007 carries the list and songPlaying.
                if (StarrySky.with().isPaused()) {
                    StarrySky.with().restoreMusic();
                } else {
                    if (StarrySky.with().isPlaying()) {
                        StarrySky.with().pauseMusic();
                    } else {
                        EventBusUtils.sendEvent(new BaseEvent(2007, new EventbusMusicPlayState(musicList, songPlaying)));
                    }
                }
                break;
            case R.id.ivLast:
                StarrySky.with().skipToPrevious();
                break;
            case R.id.ivNext:
                StarrySky.with().skipToNext();
                break;

            case R.id.tvPlayAll:
                // Single mode (200) is first switched to loop mode (100) with looping on. In mode
                // 300 with more than one song, s becomes a random index below the list size, for
                // example 0 to 4 for 5 songs; with one song s stays 0.
                RepeatMode repeatMode = StarrySky.with().getRepeatMode();
                if (repeatMode.getRepeatMode() == 200)
                    StarrySky.with().setRepeatMode(100, true);
                int s = 0;
                switch (repeatMode.getRepeatMode()) {
                    case 300:
                        if (musicList.size() > 1)
                            s = new Random().nextInt(musicList.size());
                        break;
                    default:
                        StarrySky.with().playMusic(musicList, 0);
                        break;
                }
                StarrySky.with().playMusic(musicList, s);
                break;
        }
    }

    @OnClick(R.id.ivTime)
    public void clicked() {
        new XPopup.Builder(requireContext())
                .asCustom(new TimeBottomPopup(requireContext(), "确定", "取消", new TimeBottomPopup.OnPopClickListener() {
                    @Override
                    public void onPopClick(View view, int confirm) {
                        // The preset popup's value is in minutes when positive and is sent in
                        // milliseconds with event 2005, so 30 becomes 1,800,000. A value of 0
                        // sends 2006 and clears the label, -2 does nothing, and any other negative
                        // value opens the custom time popup.
                        if (confirm > 0) { //设置任务时间
                            EventBusUtils.sendEvent(new BaseEvent(2005, confirm * 60 * 1000L));
                        } else if (confirm == 0) {
                            EventBusUtils.sendEvent(new BaseEvent(2006, ""));
                            tvTime.setText("");
                        } else if (-2 != confirm) {
                            showCustomPopup();
                        }
                    }
                })).show();
    }

    private void showCustomPopup() {
        new XPopup.Builder(requireContext())
                .asCustom(new CustomizationTimeBottomPopup(requireContext(), "确定", "取消", new CustomizationTimeBottomPopup.OnPopClickListener() {

                    @Override
                    public void onPopClick(View view, int confirm) {
                        // Only the confirm button acts: 0 cancels the timer through event 2006 and
                        // clears the label, a positive value is converted from minutes to
                        // milliseconds for event 2005, and negative values are ignored.
                        if (view.getId() == R.id.tvConfirm) { //按钮为确定
                            if (confirm == 0) {
                                EventBusUtils.sendEvent(new BaseEvent(2006, ""));
                                tvTime.setText("");
                            } else if (confirm > 0) {
                                EventBusUtils.sendEvent(new BaseEvent(2005, confirm * 60 * 1000L));
                            }
                        }
                    }
                })).show();

    }

    /**
     * The presenter callbacks from here on are left empty; this fragment gets its list through
     * receiveEvent instead.
     */
    @Override
    public void getUserFavoriteMusicListSuccess(ArrayList<RecommendMusic> musicInfoJson) {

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
    public void getUserFavoriteHasSuccess(boolean getUserFavoriteSongHasBean) {

    }

    @Override
    public void getUserFavoriteAlbumListSuccess(ArrayList<AlbumBean> musicInfoJson) {

    }

    @Override
    public void getUserFavoriteAlbumListFail(String msg) {

    }

    @Override
    public void addUserFavoriteAlbumSuccess(EmptyObj emptyObj) {

    }

    @Override
    public void addUserFavoriteAlbumFail(String msg) {

    }

    @Override
    public void deleteUserFavoriteAlbumSuccess(EmptyObj emptyObj) {

    }

    @Override
    public void deleteUserFavoriteAlbumFail(String msg) {

    }

    @Override
    public void getAntiSnoreConfByUserIdSuccess(SnoreAnti emptyObj) {

    }

    @Override
    public void getAntiSnoreConfByUserIdFail(String msg) {

    }

    @Override
    public void modifyAntiLevelSuccess(EmptyObj emptyObj) {

    }

    @Override
    public void modifyAntiLevelFail(String msg) {

    }

    @Override
    public void getRecommendMusicSuccess(MusicResponse musicInfoJson) {

    }

    @Override
    public void getRecommendMusicFail(String msg) {

    }

    @Override
    public void getMusicListSuccess(ArrayList<ArrayList<RecommendMusic>> musicInfoJson) {

    }


    @Override
    public void getMusicListFail(int errorCode, ArrayList<ArrayList<RecommendMusic>> musicInfoJsonInstant) {

    }

    @Override
    protected void receiveEvent(BaseEvent event) {
        switch (event.getCode()) {
            case 2002:
                LogUtil.e("=================EVENTBUS_MUSIC_RESPONSE_GET_FAVORITE_MUSIC");
                // Null data keeps the previous list. A null result after the cast is replaced by
                // an empty list so the size checks below cannot throw.
                if (null != event.getData()) {
                    musicList = (ArrayList<SongInfo>) event.getData();
                    if (null == musicList) musicList = new ArrayList<>();
                    for (SongInfo s : musicList) {
                        LogUtil.e("====music=====:" + JsonHelp.toJson(s));
                    }
                    adapter.setList(musicList);
                    checkEmptyF();
                }
                // The top row hides on an empty list and shows again once songs come back.
                clTop.setVisibility(musicList.size() > 0 ? View.VISIBLE : View.GONE);
                // The play-all label ends with the song count, for example （12） for 12 songs. With
                // an empty list the label keeps its old text while the top row is hidden.
                if (musicList.size() > 0)
                    tvPlayAll.setText("全部播放（" + musicList.size() + "）");
                // The playing row is re-marked only when the player holds a play list, so a newly
                // received list shows which of its songs is playing.
                if (StarrySky.with().getPlayList().size() > 0) {
                    notifyDialogItem(StarrySky.with().getNowPlayingSongId());
                }
                break;
            case 2009:
                // Clears the timer label, stops playback, then repeats the start-up icon sync and
                // listener registration (same "" key) and re-marks the list.
                tvTime.setText("");
                StarrySky.with().stopMusic();
                repeatMode();
                if (StarrySky.with().getPlayList().size() > 0) {
                    notifyDialogItem(StarrySky.with().getNowPlayingSongId());
                }
                break;
            case 2010: //收到刷新倒计时
                // The event data is a Long scaled by 1000 before it is formatted, so 90 becomes
                // 90000.
                LogUtil.e("==CountDownTimer==rece" + ((Long) event.getData() * 1000L));
                tvTime.setText(CommonUtils.getTimeChiness(((Long) event.getData() * 1000L)) + "后停止播放");
                break;
            case 2011:
                // Uses the same mode-to-icon mapping as repeatMode, driven by the Integer in the
                // event; other values leave the icon unchanged.
                switch ((Integer) event.getData()) {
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
            case 2012:
                // Event 2012 is answered by sending 2013 again, the same event initData sends at
                // start-up.
                EventBusUtils.sendEvent(new BaseEvent(2013, ""));
                break;
            case 2021:
                // Opens the same selection popup as the ivSelectMusic button, here triggered by an
                // event and shown with a light status bar.
                new XPopup.Builder(requireContext()).isLightStatusBar(true)
                        .asCustom(new DeleteMusicFullPopup(requireContext(), musicList, new DeleteMusicFullPopup.OnPopClickListener() {
                            @Override
                            public void onPopClick(View view, ArrayList<Integer> time) {
                                EventBusUtils.sendEvent(new BaseEvent(2020, time));
                            }
                        })).show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Removes the listener that repeatMode registered under the same "" key, so progress ticks
        // no longer reach this fragment's adapter.
        StarrySky.with().removeProgressListener("");
        super.onDestroy();
    }

    private void checkEmptyF() {
        // The empty-state image shows when the list is null or empty and is hidden otherwise.
        ivEmpty.setVisibility(null != musicList && musicList.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
