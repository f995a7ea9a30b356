/*
 * Drives a bed remote screen. Touches on bed buttons become EventBus events: a start code on press
 * and stop codes on release, sent only after checking the active link. That link is the Wi-Fi
 * socket or Bluetooth, and freshSelect picks it from the selected bed type. freshUser runs on
 * every resume, on some events and after successful switch updates; it reads the cached user and
 * bed selection and redraws the snore, bed height, anti-snore and next-alarm cards, and
 * checkLeastAlarm finds the earliest upcoming enabled alarm. Music buttons follow StarrySky
 * playback state, and musicTab decides whether white noise or plain music counts as the current
 * kind. Switch toggles post updates through Rx and roll the switch back on failure, and every
 * request's Disposable is collected so onDestroy can cancel it.
 */
package com.zalvinix.slble.activity.one.fragment.main.remote;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.XPopup;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.manager.PlaybackStage;
import com.zalvinix.slble.App;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.base.MyBaseFragment;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.activity.one.alarm.AlarmActivity;
import com.zalvinix.slble.activity.one.fragment.main.tool.RemoteWifiMessage;
import com.zalvinix.slble.activity.one.music.AbsoluteDetailActivity;
import com.zalvinix.slble.activity.one.snore.SmartSnoreActivity;
import com.zalvinix.slble.activity.one.snore.SnoreSetActivity;
import com.zalvinix.slble.activity.one.snore.SnoreSleepCircleActivity;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.api.MusicApi;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.common.Tool;
import com.zalvinix.slble.model.AlarmInfo;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.bed.SelectInfo;
import com.zalvinix.slble.model.blef.RemoteBackMessage;
import com.zalvinix.slble.model.gb.SnoreAnti;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.out.BleUtil;
import com.zalvinix.slble.out.popup.SetNamePopup;
import com.zalvinix.slble.util.CommonUtils;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.ScreenUtils;
import com.zalvinix.slble.util.UIHelper;
import com.zalvinix.slble.util.VibratorUtils;
import com.zalvinix.slble.util.socket2.SocketUtil;
import com.zalvinix.slble.util.xpopup.ConfirmSingleHasTitlePopup;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class Remote2Fragment extends MyBaseFragment<BasePresenter> {
    /**
     * ButterKnife fills these view fields from the ids in fragment_remote_2 once the view is
     * bound, so they hold views only after binding.
     */
    @BindView(R.id.rlSmartSnore)
    RelativeLayout rlSmartSnore;
    @BindView(R.id.rlSmartSnoreWifi)
    RelativeLayout rlSmartSnoreWifi;
    @BindView(R.id.tvMemory)
    TextView tvMemory;
    @BindView(R.id.tvMassageModeStatus)
    TextView tvMassageModeStatus;
    @BindView(R.id.tvMassageLevelStatus)
    TextView tvMassageLevelStatus;
    @BindView(R.id.tvSnoreLevel3)
    TextView tvSnoreLevel3;
    @BindView(R.id.tvSnoreLevel2)
    TextView tvSnoreLevel2;
    @BindView(R.id.tvSnoreLevel1)
    TextView tvSnoreLevel1;
    @BindView(R.id.vSnoreLevel3)
    ImageView vSnoreLevel3;
    @BindView(R.id.vSnoreLevel2)
    ImageView vSnoreLevel2;
    @BindView(R.id.vSnoreLevel1)
    ImageView vSnoreLevel1;
    @BindView(R.id.tvSnoreHeight3)
    TextView tvSnoreHeight3;
    @BindView(R.id.tvSnoreHeight2)
    TextView tvSnoreHeight2;
    @BindView(R.id.tvSnoreHeight1)
    TextView tvSnoreHeight1;
    @BindView(R.id.vSnoreHeight3)
    ImageView vSnoreHeight3;
    @BindView(R.id.vSnoreHeight2)
    ImageView vSnoreHeight2;
    @BindView(R.id.vSnoreHeight1)
    ImageView vSnoreHeight1;
    /**
     * Made INVISIBLE rather than GONE on Wi-Fi beds in freshUser, so its space in the layout is
     * kept.
     */
    @BindView(R.id.ll1Height)
    LinearLayout ll1Height;
    /**
     * Anti-snore switch on Bluetooth beds; a click reads its checked state in click4 and sends it
     * through setAntiSnore.
     */
    @BindView(R.id.sb0)
    SwitchButton sb0;
    /**
     * Shown only when the cached user's snore_switch is 1, and set only on the Bluetooth branch of
     * freshUser.
     */
    @BindView(R.id.llAntiDetail)
    LinearLayout llAntiDetail;
    @BindView(R.id.tvAlarmType3)
    TextView tvAlarmType3;
    @BindView(R.id.tvAlarmType2)
    TextView tvAlarmType2;
    @BindView(R.id.tvAlarmType1)
    TextView tvAlarmType1;
    @BindView(R.id.tvAlarmType4)
    TextView tvAlarmType4;
    @BindView(R.id.tvAntiLevel1)
    TextView tvAntiLevel1;
    @BindView(R.id.tvAntiLevel2)
    TextView tvAntiLevel2;
    @BindView(R.id.tvAntiLevel3)
    TextView tvAntiLevel3;
    @BindView(R.id.tvAntiLevel4)
    TextView tvAntiLevel4;
    @BindView(R.id.tvAlarmDate)
    TextView tvAlarmDate;
    @BindView(R.id.tvAlarmTime)
    TextView tvAlarmTime;
    @BindView(R.id.vAlarmType3)
    ImageView vAlarmType3;
    @BindView(R.id.vAlarmType2)
    ImageView vAlarmType2;
    @BindView(R.id.vAlarmType1)
    ImageView vAlarmType1;
    @BindView(R.id.vAlarmType4)
    ImageView vAlarmType4;
    @BindView(R.id.vAntiLevel4)
    ImageView vAntiLevel4;
    @BindView(R.id.vAntiLevel3)
    ImageView vAntiLevel3;
    @BindView(R.id.vAntiLevel2)
    ImageView vAntiLevel2;
    @BindView(R.id.vAntiLevel1)
    ImageView vAntiLevel1;
    /**
     * Hidden with INVISIBLE when no alarm is enabled, so the card keeps its height.
     */
    @BindView(R.id.llAlarmType)
    LinearLayout llAlarmType;
    @BindView(R.id.llAlarmDetail)
    LinearLayout llAlarmDetail;
    /**
     * Alarm switch; click5 sends its checked state to the server and restores it from the cache if
     * the update fails.
     */
    @BindView(R.id.sb1)
    SwitchButton sb1;
    @BindView(R.id.ivMuiscBg)
    ImageView ivMuiscBg;
    @BindView(R.id.tvMusicTab0)
    TextView tvMusicTab0;
    @BindView(R.id.tvMusicTab1)
    TextView tvMusicTab1;
    @BindView(R.id.ivMusicPlayType)
    ImageView ivMusicPlayType;
    @BindView(R.id.tvMusicPlayType)
    TextView tvMusicPlayType;
    /**
     * Switched between the play and pause icons by checkMusicPlayBt and by the playback observer
     * in initData.
     */
    @BindView(R.id.ivMusicPlayOrPause)
    ImageView ivMusicPlayOrPause;

    /**
     * Set true by the first touch event of a gesture so vibration fires once, and cleared on
     * release or cancel of any handled button, or when a link check fails.
     */
    boolean isPressed = false;//只是点击一次只触发一次响应

    /**
     * Also sent as the payload of event 2022 and as the "from" extra for the music settings
     * screen.
     */
    int musicTab = 0;//0=白噪音 1=纯音乐

    boolean firstMusicTabCheck = true;

    boolean lightFlag = false;//false关 true开

    /**
     * Searched by song id in notifyDialogItem to find the index of the playing song.
     */
    ArrayList<SongInfo> songList = new ArrayList<>();

    /**
     * Index in songList of the last entry whose id matched the playing song; it keeps its old
     * value when nothing matches.
     */
    int songPlaying = 0;
    /**
     * Loaded from the cache in freshUser; click3 and freshAlarm read its fields directly, so a
     * non-null user must already have been loaded.
     */
    UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remote_2;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view, Bundle savedInstanceState2) {
    }


    @Override
    protected void initData() {
        super.initData();
        // The observer is registered with the fragment as its lifecycle owner, so its callbacks
        // follow the fragment's lifecycle instead of needing manual removal.
        StarrySky.with().playbackState().observe(this, stage -> {
            switch (stage.getStage()) {
                // On a track switch only the label is refreshed; the icon changes when the PLAYING
                // stage arrives.
                case PlaybackStage.SWITCH:
                    notifyDialogItem(StarrySky.with().getNowPlayingSongInfo());
                    break;
                case PlaybackStage.PLAYING:
                    // The playing song may not match the selected tab, so the icon is recomputed
                    // rather than set straight to pause.
                    checkMusicPlayBt();
                    notifyDialogItem(StarrySky.with().getNowPlayingSongInfo());
                    break;
                // Paused and idle show the play icon whichever tab is selected; stages not listed
                // here change nothing.
                case PlaybackStage.PAUSE:
                    ivMusicPlayOrPause.setImageResource(R.mipmap.icon_remote_music_play);
                    break;
                case PlaybackStage.IDLE:
                    ivMusicPlayOrPause.setImageResource(R.mipmap.icon_remote_music_play);
                    break;
            }
        });

        // A failing cache read is only logged, and the label keeps its layout text.
        try{
            String name = UserDataCache.getInstance().getMemoryName();
            tvMemory.setText(name);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Chooses the icon from the song kind and the tab only. For example, a white-noise song with
     * musicTab 0 shows pause, while the same song with musicTab 1, or no song at all, shows play.
     */
    private void checkMusicPlayBt() {
        SongInfo o = StarrySky.with().getNowPlayingSongInfo();
        if (o != null) {
            boolean white = o.isWhiteNoise();
            boolean shouldPause=false;
            // && binds tighter than ||, so this reads (white and tab 0) or (not white and tab 1).
            if (white&&0==musicTab || !white&&1==musicTab) {
                shouldPause=true;
            }
            ivMusicPlayOrPause.setImageResource(shouldPause?R.mipmap.icon_remote_music_pause:R.mipmap.icon_remote_music_play);
        } else {
            ivMusicPlayOrPause.setImageResource(R.mipmap.icon_remote_music_play);
        }
    }

    /**
     * Sets the play-type label. A null song gives the tab's default name, a song of the tab's kind
     * gives its own name, and a song of the other kind also falls back to the default name.
     */
    private void notifyDialogItem(SongInfo data) {
        boolean match = data != null;

        try {
            if (!match) {//取默认的
                tvMusicPlayType.setText(musicTab == 0 ? getString(R.string.music_white_noise) : getString(R.string.music_absolute_music));
            } else {//找不到就如果种类匹配显示名字，种类不匹配显示默认
                // Linear scan with no break, so when ids repeat the last matching index wins.
                for (int i = 0; i < songList.size(); i++) {
                    if (data.getSongId().equals(songList.get(i).getSongId())) {
                        songPlaying = i;
                    }
                }

                boolean titleShow = false;//筛选一下用户的种类和musictab类型对不对，如果对才传name过来

                // The same kind-against-tab test as checkMusicPlayBt; a plain-music song while
                // musicTab is 0 leaves titleShow false.
                if ((0== musicTab&&data.isWhiteNoise()) || (!data.isWhiteNoise()&&1==musicTab)){
                    titleShow=true;
                }

                if (titleShow) {
                    tvMusicPlayType.setText(data.getSongName());
                } else {
                    tvMusicPlayType.setText(musicTab == 0 ? getString(R.string.music_white_noise) : getString(R.string.music_absolute_music));
                }
            }
        } catch (Exception e) {
            // getString throws when the fragment is not attached, and a null song id would throw
            // in the loop; both are only logged, leaving the label unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("==lifestyle==remote2f==onResume=");
        // Rebuilds the link type and every card from the cache each time the fragment resumes.
        freshUser();
    }

    /**
     * Sets the global link flag. Tracing it: bed_type.id 1002 makes the local wifi false,
     * App.isWifi true, hides rlSmartSnore and shows rlSmartSnoreWifi; any other id sets App.isWifi
     * false and shows the Bluetooth snore card. A null selection leaves App.isWifi as it was.
     */
    private void freshSelect() {
        SelectInfo selectInfo = UserDataCache.getInstance().getSelectInfo();
        if (selectInfo != null) {
            // Needs selectInfo.bed_type to be non-null whenever a selection is cached.
            boolean wifi = selectInfo.bed_type.id==1002;
            wifi=!wifi;
            // remoteTouch, freshUser and setAntiSnore all branch on this global flag, so it must
            // be set before they run.
            App.getApp().isWifi = !wifi;
            rlSmartSnore.setVisibility(wifi ? View.VISIBLE : View.GONE);
            rlSmartSnoreWifi.setVisibility(wifi ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Draws the cached anti-snore config at once, then fetches a fresh copy and redraws. A
     * successful reply also replaces the cached copy, so event 3001 and click3 see it.
     */
    private void updateSnoreAntiAndFreshUi() {
        SnoreAnti s = UserDataCache.getInstance().getSnoreAnti();
        LogUtil.e("======================================+"+ JsonHelp.toJson(s));
        freshWifiSnoreSet(s);
        // The request id is the user id offset by 1000000; user id 42, for example, is sent as
        // 1000042.
        MusicApi.getInstance().getAntiSnoreConfByUserId(UserDataCache.getInstance().getUser().id + 1000000)
                .doOnSubscribe(disposable -> {
                    // Tracked so that clearDisposable in onDestroy can cancel a request that is
                    // still pending.
                    addDisposable(disposable);
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<SnoreAnti>>() {
                    @Override
                    protected void onSuccess(BaseRespose<SnoreAnti> response) {
                        // A null or unsuccessful reply leaves both the cache and the screen
                        // showing the earlier config.
                        if (response == null) return;
                        if (response.isSuccess()) {
                            UserDataCache.getInstance().setSnoreAnti(response.data);
                            freshWifiSnoreSet(response.data);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                    }
                });
    }

    /**
     * A null config or snore_level_first of 0 counts as not configured and clears all four slots.
     * Otherwise snore_level marks one slot, for example level 3 labels and highlights slot 3 only;
     * a level outside 1 to 4 marks none.
     */
    private void freshWifiSnoreSet(SnoreAnti c) {
        try{
            if (c == null || c.snore_level_first == 0) {
                tvAntiLevel1.setText("");
                tvAntiLevel2.setText("");
                tvAntiLevel3.setText("");
                tvAntiLevel4.setText("");
                vAntiLevel4.setImageResource(R.drawable.bg_r_2_remote_normal);
                vAntiLevel3.setImageResource(R.drawable.bg_r_2_remote_normal);
                vAntiLevel2.setImageResource(R.drawable.bg_r_2_remote_normal);
                vAntiLevel1.setImageResource(R.drawable.bg_r_2_remote_normal);
            } else {
                tvAntiLevel1.setText(1 == c.snore_level ? getString(R.string.remote_anti_level1) : "");
                tvAntiLevel2.setText(2 == c.snore_level ? getString(R.string.remote_anti_level2) : "");
                tvAntiLevel3.setText(3 == c.snore_level ? getString(R.string.remote_anti_level3) : "");
                tvAntiLevel4.setText(4 == c.snore_level ? getString(R.string.remote_anti_level4) : "");
                vAntiLevel4.setImageResource(4 == c.snore_level ? R.drawable.bg_r_2_remote_select : R.drawable.bg_r_2_remote_normal);
                vAntiLevel3.setImageResource(3 == c.snore_level ? R.drawable.bg_r_2_remote_select : R.drawable.bg_r_2_remote_normal);
                vAntiLevel2.setImageResource(2 == c.snore_level ? R.drawable.bg_r_2_remote_select : R.drawable.bg_r_2_remote_normal);
                vAntiLevel1.setImageResource(1 == c.snore_level ? R.drawable.bg_r_2_remote_select : R.drawable.bg_r_2_remote_normal);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only logs; no state is saved or released on pause.
        LogUtil.e("==lifestyle==remote2f==onPause=");
    }

    @Override
    public void onDestroy() {
        // Cancels requests first, so their callbacks cannot reach the views after teardown.
        clearDisposable();
        super.onDestroy();
    }

    @OnClick({R.id.rlAlarm,R.id.rlSmartSnore,R.id.rlSmartSnoreWifi})
    void click3(View v){
        switch (v.getId()) {
            case R.id.rlAlarm:
                // Reads userInfo without a null check, so freshUser must have loaded a user before
                // this card is tapped.
                if (userInfo.alarm_switch == 1) {//闹钟开的
                    UIHelper.toActivityCommon(requireActivity(), AlarmActivity.class);
                }
                break;
            case R.id.rlSmartSnore:
                if (userInfo.snore_switch == 1) {//打鼾开的
                    UIHelper.toActivityCommon(requireActivity(), SmartSnoreActivity.class);
                }
                break;
            case R.id.rlSmartSnoreWifi:
                SnoreAnti c= UserDataCache.getInstance().getSnoreAnti();
                // The same not-configured test as freshWifiSnoreSet: with no config yet the user
                // is sent to set one up, otherwise to the sleep view.
                if (c == null || c.snore_level_first == 0) {
                    UIHelper.toActivityCommon(requireActivity(), SnoreSetActivity.class);
                } else {
                    // overridePendingTransition must follow the start call to apply to that
                    // transition; it slides the new screen in from the bottom and leaves the
                    // current one still.
                    UIHelper.toActivityCommon(requireActivity(), SnoreSleepCircleActivity.class);
                    //底部出，静止不动
                    requireActivity().overridePendingTransition(R.anim.bottom_in,0);
                }
                break;
        }
    }

    @OnClick({R.id.tvMusicTab0, R.id.tvMusicTab1, R.id.ivMusicNext, R.id.ivMusicPre, R.id.ivMusicPlayOrPause,R.id.tvMusicSet})
    void click2(View view) {
        switch (view.getId()) {
            case R.id.tvMusicSet:
               //默认取选中的tab
                    UIHelper.toActivityCommon(requireContext(), AbsoluteDetailActivity.class, "from", musicTab);
                break;
            case R.id.tvMusicTab0:
                // musicTab is assigned first because notifyDialogItem and checkMusicPlayBt both
                // read it.
                musicTab = 0;
                ivMuiscBg.setImageResource(R.mipmap.icon_music_remotebg_select_0);
                ivMusicPlayType.setImageResource(R.mipmap.icon_remote_music_type_0);
                notifyDialogItem(StarrySky.with().getNowPlayingSongInfo());
                tvMusicTab0.setTextColor(Color.WHITE);
                // The unselected tab is dimmed with a translucent black ARGB color.
                tvMusicTab1.setTextColor(0x4d000000);
                checkMusicPlayBt();
                break;
            case R.id.tvMusicTab1:
                // Mirror of tab 0 with the tab-1 images and the colors swapped.
                musicTab = 1;
                ivMuiscBg.setImageResource(R.mipmap.icon_music_remotebg_select_1);
                ivMusicPlayType.setImageResource(R.mipmap.icon_remote_music_type_1);
                notifyDialogItem(StarrySky.with().getNowPlayingSongInfo());
                tvMusicTab1.setTextColor(Color.WHITE);
                tvMusicTab0.setTextColor(0x4d000000);
                checkMusicPlayBt();
                break;
            case R.id.ivMusicPre:
                // With an empty play list there is nothing to skip to, so event 2022 is posted
                // with the tab instead.
                if (StarrySky.with().getPlayList().size()>0){
                    StarrySky.with().skipToPrevious();
                }else{//主动拉起底部
                    //发起通知activity，没有歌曲就去找歌曲
                    EventBusUtils.sendEvent(new BaseEvent<>(2022,musicTab));
                }
                break;
            case R.id.ivMusicPlayOrPause:
                // Play/pause is used only on a song of the tab's kind. Paused resumes, playing
                // pauses, and any other state or a song of the other kind posts event 2022 with
                // musicTab, without touching the current playback.
                SongInfo sp = StarrySky.with().getNowPlayingSongInfo();
                if (sp == null) {//主动拉起底部
                    //发起通知activity，没有歌曲就去找歌曲
                    EventBusUtils.sendEvent(new BaseEvent<>(2022,musicTab));
                }else{
                    boolean white = sp.isWhiteNoise();
                    if (white && musicTab==0 || !white&&1==musicTab) {
                        if (StarrySky.with().isPaused()) {
                            StarrySky.with().restoreMusic();
                        } else if (StarrySky.with().isPlaying()) {
                            StarrySky.with().pauseMusic();
                        } else {
                            //发起通知activity，没有歌曲就去找歌曲
                            EventBusUtils.sendEvent(new BaseEvent<>(2022,musicTab));
                        }
                    }else{
                        EventBusUtils.sendEvent(new BaseEvent<>(2022,musicTab));
                    }
                }
                break;
            case R.id.ivMusicNext:
                // Same rule as previous: skip only when the play list has entries, otherwise post
                // 2022.
                if (StarrySky.with().getPlayList().size()>0){
                    StarrySky.with().skipToNext();
                }else{//主动拉起底部
                    //发起通知activity，没有歌曲就去找歌曲
                    EventBusUtils.sendEvent(new BaseEvent<>(2022,musicTab));
                }
                break;
        }
    }

    @OnClick({R.id.llAsleep, R.id.rlDownPressure, R.id.llMassageFoot, R.id.llMassageMode, R.id.rlUbb, R.id.llStopMassage, R.id.llMemory, R.id.llFlat,
            R.id.footUp, R.id.footDown, R.id.headUp, R.id.headDown, R.id.llTv, R.id.llRead})
    void click(View view) {
    }

    @OnClick(2131296860)
    void click6(View view) {
        new XPopup.Builder(requireContext()).dismissOnTouchOutside(false)
                .navigationBarColor(ContextCompat.getColor(requireContext(), R.color.white))
                .asCustom(new ConfirmSingleHasTitlePopup(requireContext(), false,
                        "记忆位置更改", "可先将智能床调到期望角度，再长按记忆位置键5秒钟，即可保存该位置，方便下次一键触达。\n（观影、阅读模式同样支持此操作）"
                        , "知道了", new ConfirmSingleHasTitlePopup.OnPopClickListener() {
                    @Override
                    public void onPopClick(View view) {
                    }
                })).show();
    }

    @OnTouch({R.id.llAsleep, R.id.rlDownPressure, R.id.llMassageFoot, R.id.llMassageMode, R.id.rlUbb, R.id.llStopMassage, R.id.llMemory, R.id.llFlat,
            R.id.footUp, R.id.footDown, R.id.headUp, R.id.headDown, R.id.llTv, R.id.llRead})
    public boolean dealWithTouches(View view, MotionEvent event) {
        remoteTouch(view, event);
        return false;
    }

    /**
     * Called for every touch event of the bound buttons. For foot, head, read, TV and memory, a
     * release posts 10001 and, on Wi-Fi only, also 10002; for the other buttons a release posts
     * 10002 alone. Read, TV and memory also post 3003 on press and 3004 on release.
     */
    private void remoteTouch(View view, MotionEvent event) {
        if (!isPressed) {
            isPressed = true;
            // Vibrates only when the cached feedback setting is on, and only once per gesture
            // because isPressed is already true for later events.
            if (UserDataCache.getInstance().isFeedBack()) {
                VibratorUtils.startVibrator(requireContext());
            }
        }
        // These checks run on every event, the release too. If the link drops while a button is
        // held, no stop event is posted, so the repeat of a held command is stopped here and the
        // press state is cleared.
        if (App.getApp().isWifi) {
            // On Wi-Fi only the socket state is checked; Bluetooth state is not consulted.
            if (!SocketUtil.isConnect()) {
                SocketUtil.stopSend();
                isPressed = false;
                return;
            }
        } else {
            // On Bluetooth, the adapter is checked first, then that a device name is cached, each
            // with its own toast.
            if (!BleUtil.isBlueEnable()) {
                BleUtil.stopSend();
                toast("请先打开蓝牙保持连接");
                isPressed = false;
                return;
            }
            // Counts as no device when the cached BLE device name is null or empty, whatever the
            // action.
            if (hasNoDevice(event.getAction())) {
                BleUtil.stopSend();
                toast("请先连接智能床");
                isPressed = false;
                return;
            }
        }
        // ACTION_MOVE and other actions match neither branch, so nothing is posted between press
        // and release.
        switch (view.getId()) {
            case R.id.footUp:
                // Every case posts one start code on ACTION_DOWN and treats CANCEL like UP, so a
                // drag off the button still posts the stop codes.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10005, ""));
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    // 10001 is posted on both links; the extra 10002 below follows only on Wi-Fi.
                    EventBusUtils.sendEvent(new BaseEvent<>(10001, ""));
                    if (App.getApp().isWifi) {
                        EventBusUtils.sendEvent(new BaseEvent<>(10002, ""));
                    }
                    isPressed = false;
                }
                break;
            case R.id.footDown:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10006, ""));
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10001, ""));
                    if (App.getApp().isWifi) {
                        EventBusUtils.sendEvent(new BaseEvent<>(10002, ""));
                    }
                    isPressed = false;
                }
                break;
            case R.id.headUp:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtil.e("==============================onWrite headUp");
                    EventBusUtils.sendEvent(new BaseEvent<>(10007, ""));
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    LogUtil.e("==============================onWrite headUp close");
                    EventBusUtils.sendEvent(new BaseEvent<>(10001, ""));
                    if (App.getApp().isWifi) {
                        EventBusUtils.sendEvent(new BaseEvent<>(10002, ""));
                    }
                    isPressed = false;
                }
                break;
            case R.id.headDown:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10008, ""));
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10001, ""));
                    if (App.getApp().isWifi) {
                        EventBusUtils.sendEvent(new BaseEvent<>(10002, ""));
                    }
                    isPressed = false;
                }
                break;
            case R.id.rlDownPressure:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10004, ""));
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    // Buttons in this group post only 10002 on release, on both links.
                    EventBusUtils.sendEvent(new BaseEvent<>(10002, ""));
                    isPressed = false;
                }
                break;
            case R.id.llFlat:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10003, ""));
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10002, ""));
                    isPressed = false;
                }
                break;
            case R.id.llAsleep:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10042, ""));
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10002, ""));
                    isPressed = false;
                }
                break;
            case R.id.llRead:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10049, ""));
                    // Read and TV post 3003 with false, while memory posts it with true.
                    EventBusUtils.sendEvent(new BaseEvent<>(3003, false));
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10001, ""));
                    // isPressed is cleared before the Wi-Fi stop here; the order has no effect,
                    // since the flag is read only in this method.
                    isPressed = false;
                    if (App.getApp().isWifi) {
                        EventBusUtils.sendEvent(new BaseEvent<>(10002, ""));
                    }
                    // 3004 is posted after the stop codes and on both links.
                    EventBusUtils.sendEvent(new BaseEvent<>(3004, ""));
                }
                break;
            case R.id.llTv:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10048, ""));
                    EventBusUtils.sendEvent(new BaseEvent<>(3003, false));
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10001, ""));
                    isPressed = false;

                    if (App.getApp().isWifi) {
                        EventBusUtils.sendEvent(new BaseEvent<>(10002, ""));
                    }
                    EventBusUtils.sendEvent(new BaseEvent<>(3004, ""));
                }
                break;
            case R.id.rlUbb:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10024, ""));
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10002, ""));
                    isPressed = false;
                }
                break;
            case R.id.llMassageFoot:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10021, ""));
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10002, ""));
                    isPressed = false;
                }
                break;
            case R.id.llStopMassage:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10019, ""));
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10002, ""));
                    isPressed = false;
                }
                break;
            case R.id.llMassageMode:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10044, ""));
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10002, ""));
                    isPressed = false;
                }
                break;
            case R.id.llMemory:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10047, ""));
                    // The only button that posts 3003 with true; its release matches read and TV.
                    EventBusUtils.sendEvent(new BaseEvent<>(3003, true));

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent<>(10001, ""));
                    isPressed = false;
                    if (App.getApp().isWifi) {
                        EventBusUtils.sendEvent(new BaseEvent<>(10002, ""));
                    }
                    EventBusUtils.sendEvent(new BaseEvent<>(3004, ""));
                }
                break;
        }
    }

    /**
     * Runs on event 3002. It opens a rename popup filled in with the cached memory name, across
     * the full screen width with the keyboard opened at once.
     */
    public void showSetMemory(){
        String name= UserDataCache.getInstance().getMemoryName();

        new XPopup.Builder(requireContext())
                .hasShadowBg(true)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .autoOpenSoftInput(true)
                .maxWidth(ScreenUtils.getScreenWidth(requireContext()))
                .hasNavigationBar(false)
                .asCustom(new SetNamePopup(requireContext(), name, new SetNamePopup.OnPopClickListener() {
                    @Override
                    public void onPopClick(View v) {
                    }

                    @Override
                    public void setMemoryName(String name) {
                        tvMemory.setText(name);
                        UserDataCache.getInstance().setMemoryName(name);
                    }
                }))
                .show();

    }

    /**
     * The action argument plays no part; the result depends only on the cached device name.
     */
    private boolean hasNoDevice(int action) {
        return TextUtils.isEmpty(UserDataCache.getInstance().getBleDeviceName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String msg) {
        if ("deleteBed".equals(msg)) {
            tvMassageModeStatus.setVisibility(View.GONE);
            tvMassageLevelStatus.setVisibility(View.GONE);
        }
    }

    @Override
    protected void receiveEvent(BaseEvent baseEvent) {
        super.receiveEvent(baseEvent);
        int code = baseEvent.getCode();
        switch (code) {
            case 1130:
                // The cast assumes every 1130 event carries a RemoteWifiMessage.
                RemoteWifiMessage remote = (RemoteWifiMessage) baseEvent.getData();
                LogUtil.e("==RemoteBack==wifireceive" + JsonHelp.toJson(remote));
                // Modes 1 to 3 show their text. Any other mode shows the mode-0 text only while
                // footLevel is above 0: mode 0 with footLevel 4 shows mode 0 and the level-2
                // label, while mode 0 with footLevel 0 hides both.
                switch (remote.massageMode) {
                    case 3:
                        tvMassageModeStatus.setText(getString(R.string.remote_massage_mode_3));
                        tvMassageModeStatus.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tvMassageModeStatus.setText(getString(R.string.remote_massage_mode_2));
                        tvMassageModeStatus.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tvMassageModeStatus.setText(getString(R.string.remote_massage_mode_1));
                        tvMassageModeStatus.setVisibility(View.VISIBLE);
                        break;
                    default:
                        tvMassageModeStatus.setVisibility(remote.footLevel>0?View.VISIBLE:View.GONE);
                        tvMassageModeStatus.setText(getString(R.string.remote_massage_mode_0));
                        break;
                }

                // Foot levels are bucketed: 1 and 2 map to level 1, 3 to 5 to level 2, 6 to 8 to
                // level 3, and 0 or anything above 8 hides the label.
                switch (remote.footLevel){
                    case 1:
                    case 2:
                        tvMassageLevelStatus.setText(getString(R.string.remote_massage_level_1));
                        tvMassageLevelStatus.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                    case 4:
                    case 5:
                        tvMassageLevelStatus.setText(getString(R.string.remote_massage_level_2));
                        tvMassageLevelStatus.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                    case 7:
                    case 8:
                        tvMassageLevelStatus.setText(getString(R.string.remote_massage_level_3));
                        tvMassageLevelStatus.setVisibility(View.VISIBLE);
                        break;
                    default:
                        tvMassageLevelStatus.setVisibility(View.GONE);
                        tvMassageLevelStatus.setText(getString(R.string.remote_massage_level_0));
                        break;
                }
                break;
            case 1133:
                // The cast assumes every 1133 event carries a RemoteBackMessage.
                RemoteBackMessage remote2 = (RemoteBackMessage) baseEvent.getData();
                LogUtil.e("==RemoteBack==receive" + JsonHelp.toJson(remote2));
                // lightFlag is only copied from the message here; no view is changed for it.
                if (remote2.lightFlag != lightFlag) {
                    lightFlag = remote2.lightFlag;
                }

                // Only the exact values 6, 3 and 1 are matched here, unlike the ranges of the 1130
                // branch; footLevel 2, for example, hides the label.
                switch (remote2.footLevel) {
                    case 6:
                        //足部按摩按摩3档
                        mActivity.runOnUiThread(() -> {
                            tvMassageLevelStatus.setText(getString(R.string.remote_massage_level_3));
                            tvMassageLevelStatus.setVisibility(View.VISIBLE);
                        });
                        break;
                    case 3:
                        mActivity.runOnUiThread(() -> {
                            tvMassageLevelStatus.setText(getString(R.string.remote_massage_level_2));
                            tvMassageLevelStatus.setVisibility(View.VISIBLE);
                        });
                        break;
                    case 1:
                        mActivity.runOnUiThread(() -> {
                            tvMassageLevelStatus.setText(getString(R.string.remote_massage_level_1));
                            tvMassageLevelStatus.setVisibility(View.VISIBLE);
                        });
                        break;
                    default:
                        mActivity.runOnUiThread(() -> {
                            tvMassageLevelStatus.setVisibility(View.GONE);
                        });
                        break;
                }

                switch (remote2.massageMode) {
                    case 3:
                        mActivity.runOnUiThread(() -> {
                            tvMassageModeStatus.setVisibility(View.VISIBLE);
                            tvMassageModeStatus.setText(getString(R.string.remote_massage_mode_3));
                        });
                        break;
                    case 2:
                        mActivity.runOnUiThread(() -> {
                            tvMassageModeStatus.setVisibility(View.VISIBLE);
                            tvMassageModeStatus.setText(getString(R.string.remote_massage_mode_2));
                        });
                        break;
                    case 1:
                        mActivity.runOnUiThread(() -> {
                            tvMassageModeStatus.setVisibility(View.VISIBLE);
                            tvMassageModeStatus.setText(getString(R.string.remote_massage_mode_1));
                        });
                        break;
                    default:
                        mActivity.runOnUiThread(() -> {
                            // Uses the same rule as 1130: the mode-0 text is visible only while
                            // footLevel is above 0.
                            tvMassageModeStatus.setVisibility(remote2.footLevel>0?View.VISIBLE:View.GONE);
                            tvMassageModeStatus.setText(getString(R.string.remote_massage_mode_0));
                        });
                        break;
                }
                break;
            case 3002:
                showSetMemory();
                break;
            case 1131:
                // Code 1131 redraws everything from the cache; 1141 does the same and also hides
                // the mode label.
                freshUser();
                break;
            case 1141:
                freshUser();
                tvMassageModeStatus.setVisibility(View.GONE);
                break;
            case 3001:
                // Redraws the Wi-Fi snore slots from the cached config without a network call.
                freshWifiSnoreSet(UserDataCache.getInstance().getSnoreAnti());
                break;
        }
    }

    /**
     * freshSelect runs first so App.isWifi is current before choosing a branch. Wi-Fi beds load
     * the anti-snore config and the alarm card; Bluetooth beds draw the snore switch, level and
     * bed height, then the alarm card. With no cached user nothing is redrawn.
     */
    private void freshUser() {
        freshSelect();
        userInfo = UserDataCache.getInstance().getUser();
        // Logs the cached user and whether its snore switch is on.
        LogUtil.e("===================" + JsonHelp.toJson(userInfo));
        LogUtil.e("===================" + (userInfo != null && userInfo.snore_switch == 1));
        if (userInfo != null) {
            // INVISIBLE keeps the height row's space on Wi-Fi beds instead of collapsing it.
            ll1Height.setVisibility(App.getApp().isWifi ? View.INVISIBLE : View.VISIBLE);
            if (App.getApp().isWifi) {
                updateSnoreAntiAndFreshUi();
                // Alarms are read from the cache only; this method makes no alarm request.
                freshAlarm(UserDataCache.getInstance().getAlarms());
            } else {

                boolean anti = userInfo.snore_switch == 1;
                llAntiDetail.setVisibility(anti ? View.VISIBLE : View.GONE);
                sb0.setChecked(anti);

                // Levels 1 to 3 each show one label and one highlight; any other level leaves all
                // three unlabelled and normal.
                tvSnoreLevel3.setVisibility(3 == userInfo.anti_snore_level ? View.VISIBLE : View.INVISIBLE);
                tvSnoreLevel2.setVisibility(2 == userInfo.anti_snore_level ? View.VISIBLE : View.INVISIBLE);
                tvSnoreLevel1.setVisibility(1 == userInfo.anti_snore_level ? View.VISIBLE : View.INVISIBLE);
                vSnoreLevel3.setImageResource(3 == userInfo.anti_snore_level ? R.drawable.bg_r_2_remote_select : R.drawable.bg_r_2_remote_normal);
                vSnoreLevel2.setImageResource(2 == userInfo.anti_snore_level ? R.drawable.bg_r_2_remote_select : R.drawable.bg_r_2_remote_normal);
                vSnoreLevel1.setImageResource(1 == userInfo.anti_snore_level ? R.drawable.bg_r_2_remote_select : R.drawable.bg_r_2_remote_normal);


                // Heights 1, 2 and 3 are labelled low, middle and high; any other height leaves
                // all three blank.
                tvSnoreHeight3.setText(3 == userInfo.bed_height ? "高" : "");
                tvSnoreHeight2.setText(2 == userInfo.bed_height ? "中" : "");
                tvSnoreHeight1.setText(1 == userInfo.bed_height ? "低" : "");
                // Height markers change their background, while the snore-level markers above
                // change their image source.
                vSnoreHeight3.setBackgroundResource(3 == userInfo.bed_height ? R.drawable.bg_r_2_remote_select : R.drawable.bg_r_2_remote_normal);
                vSnoreHeight2.setBackgroundResource(2 == userInfo.bed_height ? R.drawable.bg_r_2_remote_select : R.drawable.bg_r_2_remote_normal);
                vSnoreHeight1.setBackgroundResource(1 == userInfo.bed_height ? R.drawable.bg_r_2_remote_select : R.drawable.bg_r_2_remote_normal);

                freshAlarm(UserDataCache.getInstance().getAlarms());
            }
        }
    }


    /**
     * Reads userInfo without a null check; freshUser calls it only after its own null check.
     */
    private void freshAlarm(ArrayList<AlarmInfo> alarms) {
        boolean alarm = userInfo.alarm_switch == 1;
        llAlarmDetail.setVisibility(alarm ? View.VISIBLE : View.GONE);
        sb1.setChecked(alarm);
        checkLeastAlarm(alarms);
    }

    /**
     * Finds the enabled alarm with the earliest next run and shows its time, its weekday or once
     * label, and its mode slot. Alarms whose minute or hour is not a single value are skipped.
     */
    private void checkLeastAlarm(ArrayList<AlarmInfo> alarms) {
        LogUtil.e("=====================" + (alarms == null || alarms.size() == 0||isAllAlarmClose(alarms)));
        // A null or empty list, or one with no enabled alarm, shows the not-set text with the time
        // hidden.
        if (alarms == null || alarms.size() == 0 ||isAllAlarmClose(alarms)) {
            llAlarmType.setVisibility(View.INVISIBLE);//占位
            tvAlarmTime.setVisibility(View.GONE);//隐藏
            tvAlarmDate.setText("当前未设置闹钟");
        } else {
            llAlarmType.setVisibility(View.VISIBLE);
            tvAlarmTime.setVisibility(View.VISIBLE);

            // true when the winner repeats; it picks the weekday text or the once label shown
            // below.
            boolean typeBase = false;//一次性，重复性
            // Earliest next run found so far; null until the first enabled alarm with a fixed time
            // is seen.
            DateTime compareAlarm = null;
            String cron = "";
            String timeCompare = "";
            // Starts at slot 2, which is what the card shows if every enabled alarm was skipped.
            int typeCompare = 2;
            for (AlarmInfo alarm : alarms) {
                // Only alarms with status 1 take part.
                if (alarm.status != 1) {
                    continue;
                }
//                cron格式：{秒} {分} {时} * * {星期}
                String[] aCron = alarm.cron.split(" ");
                // A list, range or step in the minute or hour has no single time to compare.
                if (CommonUtils.containsSymbol2(aCron[1]) || CommonUtils.containsSymbol2(aCron[2])) {
                    continue;
                }
                // Field 2 of the cron holds the hour and field 1 the minute, e.g. "0 30 7 * * 2,6"
                // gives 07:30.
                int h = Integer.parseInt(aCron[2]);
                int m = Integer.parseInt(aCron[1]);
                DateTime n = DateTime.now();
                // Today's date at the alarm's hour and minute, in the default time zone; it is
                // moved forward below when needed.
                DateTime alarmRun = new DateTime(n.getYear(), n.getMonthOfYear(), n.getDayOfMonth(), h, m, 0);
                //当前时间是否已经大于闹钟时间
                boolean currentHasPass =(n.getHourOfDay() > h) || (n.getHourOfDay() == h && n.getMinuteOfHour() >= m);

                // The mode slot (1 to 4) comes from the alarm's param string.
                int type=getHeightInData(alarm.param);

                // Type 0 is one-shot; every other type is handled as repeating.
                switch (alarm.type) {
                    case 0://单次闹钟
                        // A one-shot alarm that has passed for today is moved to tomorrow. Both
                        // branches then replace the winner only when this run is earlier; for
                        // example, at 22:00 a one-shot 07:00 becomes tomorrow 07:00 and loses to a
                        // 23:00 alarm tonight.
                        if (currentHasPass) {//过了的
                            //期望点加一天
                            alarmRun = alarmRun.plusDays(1);
                            if (compareAlarm==null){
                                typeBase = false;
                                typeCompare=type;
                                timeCompare = alarmRun.toString("HH:mm");
                                compareAlarm = alarmRun;
                            }else{
                                // isAfter is strict, so when two alarms run at the same moment the
                                // one seen first stays.
                                if (compareAlarm.isAfter(alarmRun)){
                                    typeBase = false;
                                    typeCompare = type;
                                    timeCompare = alarmRun.toString("HH:mm");
                                    compareAlarm = alarmRun;
                                }
                            }
                        } else {
                            if (compareAlarm==null){
                                typeBase = false;
                                typeCompare = type;
                                timeCompare = alarmRun.toString("HH:mm");
                                compareAlarm = alarmRun;
                            }else {
                                //放后面去比
                                if (compareAlarm.isAfter(alarmRun)) {
                                    typeBase = false;
                                    typeCompare = type;
                                    timeCompare = alarmRun.toString("HH:mm");
                                    compareAlarm = alarmRun;
                                }
                            }
                        }
                        break;
                    default://重复
                        // Field 5 is a comma list of weekday numbers, each parsed as an int.
                        String[] weekDays = aCron[5].split(",");
                        int[] weekDayDefine = new int[weekDays.length];
                        for (int i = 0; i < weekDays.length; i++) {
                            weekDayDefine[i] = Integer.parseInt(weekDays[i]);
                        }
                        //获得当前星期
                        int today = n.getDayOfWeek() + 1;
                        // Joda numbers Monday as 1 through Sunday as 7; adding one and wrapping
                        // gives Sunday 1, Monday 2 through Saturday 7, the numbering used to
                        // compare against the cron weekdays.
                        if (today>7){
                            today=today%7;
                        }
                        //还要加一天
                        if (currentHasPass) {
                            // When today's time has passed, the search starts tomorrow, with the
                            // weekday number moved in step.
                            alarmRun = alarmRun.plusDays(1);
                            today++;
                            if (today>7){today=today%7;}
                        }
                        // Looks at up to seven days, starting from the first candidate day. For
                        // example, on a Wednesday at 08:00 an alarm at 07:30 on "2,6" starts on
                        // Thursday (5), finds no match, then matches Friday (6) and offers Friday
                        // 07:30.
                        for (int i = 0; i < 7; i++) {
                            for (int j = 0; j < weekDays.length; j++) {
                                if (weekDayDefine[j] == today) {
                                    if (compareAlarm==null){
                                        cron = aCron[5];
                                        typeBase = true;
                                        typeCompare = type;
                                        timeCompare = alarmRun.toString("HH:mm");
                                        compareAlarm = alarmRun;
                                    }else {
                                        //放后面去比
                                        if (compareAlarm.isAfter(alarmRun)) {
                                            cron = aCron[5];
                                            typeBase = true;
                                            typeCompare = type;
                                            timeCompare = alarmRun.toString("HH:mm");
                                            compareAlarm = alarmRun;
                                        }
                                    }
                                    // Stops at the first matching weekday for this day; later days
                                    // give later runs, so they cannot win the isAfter test against
                                    // this one.
                                    break;
                                }
                            }
                            // The weekday number and alarmRun advance together so they always name
                            // the same day.
                            today++;//日期往后跳
                            if (today>7){today=today%7;}
                            alarmRun = alarmRun.plusDays(1);
                        }
                        break;
                }
            }
            // A repeating winner shows its weekday list through Tool.convertCronWeekdays, and a
            // one-shot winner shows the once label.
            if (typeBase) {
                tvAlarmDate.setText(Tool.convertCronWeekdays(requireContext(), cron));
            } else {
                tvAlarmDate.setText("单次");
            }
            tvAlarmTime.setText(timeCompare);

            // typeCompare selects exactly one of the four mode slots to label and highlight.
            tvAlarmType1.setText(typeCompare == 1 ? getString(R.string.remote_alarm_type1) : "");
            tvAlarmType2.setText(typeCompare == 2 ? getString(R.string.remote_alarm_type2) : "");
            tvAlarmType3.setText(typeCompare == 3 ? getString(R.string.remote_alarm_type3) : "");
            tvAlarmType4.setText(typeCompare == 4 ? getString(R.string.remote_alarm_type4) : "");
            vAlarmType1.setImageResource(typeCompare == 1 ? R.drawable.bg_r_2_44_remote_select : R.drawable.bg_r_2_remote_normal);
            vAlarmType2.setImageResource(typeCompare == 2 ? R.drawable.bg_r_2_44_remote_select : R.drawable.bg_r_2_remote_normal);
            vAlarmType3.setImageResource(typeCompare == 3 ? R.drawable.bg_r_2_44_remote_select : R.drawable.bg_r_2_remote_normal);
            vAlarmType4.setImageResource(typeCompare == 4 ? R.drawable.bg_r_2_44_remote_select : R.drawable.bg_r_2_remote_normal);
        }
    }

    /**
     * Reads the first comma-separated item that starts with "mode". "mode=movie" gives 2,
     * "mode=read" gives 3, "mode=flat" gives 4, and any other value gives 1; for example
     * "mode=read,x=1" returns 3. With no mode item the result is 1.
     */
    private int getHeightInData(String param) {
        String params[] = param.split(",");
        for (String p : params) {
            if (p.startsWith("mode")){
                String q=p.replace("mode=","");
                if (q.equals("movie")){
                    return 2;
                }else if (q.equals("read")){
                    return 3;
                }else if(q.equals("flat")){
                    return 4;
                }else{
                    return 1;
                }
            }
        }
        return 1;
    }

    /**
     * Returns true when no alarm has status 1, which includes an empty list.
     */
    private boolean isAllAlarmClose(ArrayList<AlarmInfo> alarms){
        for (AlarmInfo a : alarms) {
            if (a.status == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * On Wi-Fi beds no request is sent; the screen is just redrawn from the cache, which puts sb0
     * back to the cached state. On Bluetooth beds it sends the switch and level, updates the
     * cached user on success, and restores sb0 from the cache on failure.
     */
    private void setAntiSnore(int snore_switch, int anti_snore_level) {
        if (App.getApp().isWifi) {
            freshUser();
        } else {
            showLoadingDialog("");
            Map<String, Object> map = new HashMap<>();
            // Posts the cached user's id together with the two new values.
            map.put("id", UserDataCache.getInstance().getUser().id);
            map.put("snore_switch", snore_switch);//打鼾开关 0 关 1 开
            map.put("anti_snore_level", anti_snore_level);//打鼾等级
            Api.getInstance().updateUserInfoMap(map)
                    .doOnSubscribe(disposable -> {
                        addDisposable(disposable);
                    })
                    .compose(RxSchedulers.io_main())
                    .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                        @Override
                        protected void onSuccess(BaseRespose<EmptyObj> response) {
                            LogUtil.e("====================================onSuccess");
                            dismissLoadingDialog();
                            if (response == null) return;
                            if (response.isSuccess()) {
                                // The map values were stored as Integer, so these casts unbox them
                                // back into the user fields.
                                userInfo.snore_switch = (int) map.get("snore_switch");
                                userInfo.anti_snore_level = (int) map.get("anti_snore_level");
                                UserDataCache.getInstance().setUser(userInfo);
                                freshUser();
                            } else {
                                // The tap has already flipped the switch, so a rejected update
                                // resets it from the unchanged cached user and shows the server
                                // message.
                                sb0.setChecked(UserDataCache.getInstance().getUser().snore_switch == 1);
                                toast(response.msg);
                            }
                        }

                        @Override
                        protected void onError(String errorMsg, int code) {
                            dismissLoadingDialog();
                            sb0.setChecked(UserDataCache.getInstance().getUser().snore_switch == 1);
                            toast(errorMsg);
                        }
                    });

        }
    }

    @OnClick(R.id.sb0)
    void click4(View view) {
        if (sb0.isChecked()) {
            setAntiSnore(1, UserDataCache.getInstance().getUser().anti_snore_level);
        } else {
            setAntiSnore(0, UserDataCache.getInstance().getUser().anti_snore_level);
        }
    }

    @OnClick(R.id.sb1)
    void click5(View view) {
        showLoadingDialog("");
        Map<String, Object> map = new HashMap<>();
        map.put("id", UserDataCache.getInstance().getUser().id);
        map.put("alarm_switch", sb1.isChecked() ? 1 : 0);//闹钟开关 0 关 1 开
        Api.getInstance().updateUserInfoMap(map)
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> response) {
                        dismissLoadingDialog();
                        if (response == null) return;
                        if (response.isSuccess()) {
                            // Only after success is the new alarm switch written to userInfo and
                            // the cache, then the whole screen is redrawn.
                            userInfo.alarm_switch = (int) map.get("alarm_switch");
                            UserDataCache.getInstance().setUser(userInfo);
                            freshUser();
                        } else {
                            sb1.setChecked(UserDataCache.getInstance().getUser().alarm_switch == 1);
                            toast(response.msg);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        dismissLoadingDialog();
                        sb1.setChecked(UserDataCache.getInstance().getUser().alarm_switch == 1);
                        toast(errorMsg);
                    }
                });
    }

    /**
     * Holds the Disposable of every request started here; onCreate creates it and clearDisposable
     * disposes it.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before initData or onResume can start a request that needs
        // tracking.
        compositeDisposable = new CompositeDisposable();
    }


    /**
     * 将Disposable添加到集合中
     */
    private void addDisposable(Disposable disposable) {
        // Does nothing when the container is null or already disposed.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.add(disposable);
    }


    /**
     * 切断网络请求，在Fragment销毁时调用
     */
    public void clearDisposable() {
        if (compositeDisposable != null) {
            // Disposing cancels every tracked request at once, so none of their callbacks reaches
            // the views after the fragment is destroyed.
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
    }

}
