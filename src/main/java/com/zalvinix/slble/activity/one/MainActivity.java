/*
 * Hosts the app's main screen: a four-page ViewPager2 driven by four bottom tab labels. It also
 * acts as a hub that turns EventBus traffic and presenter results into page switches, device
 * links, music playback and sleep-timer handling. After the launch intent picks a page, a token
 * refresh runs, and its success path fetches the user's selected bed. The device id of that bed
 * decides between Bluetooth mode and socket mode, and the result is recorded in
 * App.getApp().isWifi, which the tab, paging and polling code all read. Two RxJava polls are kept
 * in fields: a one-second Bluetooth command poll and a five-second status poll. The music lists
 * and their load flags are shared with MusicCache.
 */
package com.zalvinix.slble.activity.one;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.clj.fastble.BleManager;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.loveplusplus.update.UpdateDialog;
import com.lxj.xpopup.XPopup;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.zalvinix.slble.App;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpActivity;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.activity.one.adapter.FragmentAdapter;
import com.zalvinix.slble.activity.one.connect.ConnectActivity;
import com.zalvinix.slble.activity.one.connectwifi.ConnectOneActivity;
import com.zalvinix.slble.activity.one.fragment.main.HomeFragment;
import com.zalvinix.slble.activity.one.fragment.main.MyFragment;
import com.zalvinix.slble.activity.one.fragment.main.RemoteFragment;
import com.zalvinix.slble.activity.one.fragment.main.Report3DFragment;
import com.zalvinix.slble.activity.one.music.bean.AddMusicRequest;
import com.zalvinix.slble.activity.one.music.bean.DeleteMusicRequest;
import com.zalvinix.slble.activity.one.music.bean.EventbusMusicPlayState;
import com.zalvinix.slble.activity.one.music.bean.MusicResponse;
import com.zalvinix.slble.activity.one.music.bean.RecommendMusic;
import com.zalvinix.slble.api.MusicApi;
import com.zalvinix.slble.cache.MusicCache;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.common.AppTool;
import com.zalvinix.slble.common.Tool;
import com.zalvinix.slble.contract.MainContract;
import com.zalvinix.slble.model.AlarmInfo;
import com.zalvinix.slble.model.AppVersionInfo;
import com.zalvinix.slble.model.BindDetailInfo;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.bed.BedBindStatus;
import com.zalvinix.slble.model.bed.BedOnlineStatus;
import com.zalvinix.slble.model.bed.BedTypeInfo;
import com.zalvinix.slble.model.bed.LastRealTimeData;
import com.zalvinix.slble.model.bed.SelectInfo;
import com.zalvinix.slble.model.gb.SnoreAnti;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.model.http.response.UserHeadResponse;
import com.zalvinix.slble.model.user.UserBody;
import com.zalvinix.slble.out.BleUtil;
import com.zalvinix.slble.presenter.MainPresenter;
import com.zalvinix.slble.service.AlarmReceiver;
import com.zalvinix.slble.util.AppUtils;
import com.zalvinix.slble.util.CommonUtils;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.ScreenUtils;
import com.zalvinix.slble.util.UIHelper;
import com.zalvinix.slble.util.permission.LocationUtils;
import com.zalvinix.slble.util.permission.WifiLocationUtils;
import com.zalvinix.slble.util.socket2.SocketUtil;
import com.zalvinix.slble.util.xpopup.UpdatePopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class MainActivity extends BaseMvpActivity<MainContract.Presenter> implements MainContract.View {
    /**
     * disposable holds the one-second Bluetooth command poll started by "onNotifySuccess", and
     * disposable2 holds the five-second poll started by tokenBroadcastOnResume. Each field has its
     * own dispose helper. disposable2 is stopped on every pause, but disposable is stopped only on
     * destroy or on "bindEmpty"/"deleteBed".
     */
    Disposable disposable, disposable2;
    @BindView(R.id.mHome)
    TextView mHome;
    @BindView(R.id.mMy)
    TextView mMy;
    @BindView(R.id.mRemote)
    TextView mRemote;
    @BindView(R.id.mReport)
    TextView mReport;
    @BindView(R.id.vpMain)
    ViewPager2 vpMain;
    /**
     * Bound to the main looper; within this class it is used only so that onDestroy can drop any
     * callbacks still queued on it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    boolean initMainA = true;
    boolean initMainF = true;
    /**
     * firstResume makes the first onResume skip tokenBroadcastOnResume, because initData's token
     * refresh already reaches it through tokenBroadcast on success. updateOnce limits the update
     * popup to one showing per activity instance.
     */
    boolean firstResume = true, updateOnce = true;
    /**
     * Length of the current sleep timer in milliseconds, as received with event 2005; it is passed
     * both to the countdown and to the AlarmManager fallback.
     */
    private long mTotalTimeMills = 0L;
    /**
     * Sent as the payload of event 2012 after each successful favourite change and then
     * incremented, so the first event carries 0, the next 1, and so on.
     */
    private long errorCount = 0;
    private CountDownTimer countDownTimer = null;
    /**
     * whiteList holds the songs from categories "101,102,103,104" and normalList holds those from
     * "201,202,203,204,205". checkMusicLoad fills each one, either from the network or from
     * MusicCache, and event 2022 plays them.
     */
    ArrayList<SongInfo> whiteList = new ArrayList<>();
    ArrayList<SongInfo> normalList = new ArrayList<>();

    @Override
    public MainContract.Presenter initPresenter() {
        return new MainPresenter(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        List<Fragment> fragList = new ArrayList<>();
        fragList.add(new HomeFragment());
        fragList.add(new Report3DFragment());
        fragList.add(new RemoteFragment());
        fragList.add(new MyFragment());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), getLifecycle(), fragList);
        vpMain.setAdapter(adapter);
        vpMain.setOffscreenPageLimit(3);
        vpMain.setUserInputEnabled(false);
        // In socket mode the screen opens on page 2 without animation. The tab is highlighted here
        // directly, before the page callback is registered further down.
        if (App.getApp().isWifi) {
            vpMain.setCurrentItem(2, false);
            changeTab(2);
        }
        vpMain.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // In socket mode the pager is made visible only when page 2 is selected; in
                // Bluetooth mode any page makes it visible. Every selection is then broadcast as
                // event 22 with the position, the tab highlight is updated, and the status and
                // navigation bar styling is applied again.
                LogUtil.e("====================================看看自动变化" + position);
                super.onPageSelected(position);
                if (App.getApp().isWifi) {
                    if(2==position){
                        vpMain.setVisibility(View.VISIBLE);
                    }
                }else{
                    vpMain.setVisibility(View.VISIBLE);
                }
                EventBusUtils.sendEvent(new BaseEvent<>(22, position));
                changeTab(position);
                ImmersionBar.with((Activity) context).fitsSystemWindows(false).statusBarColor(R.color.transparent).statusBarDarkFont(false).autoStatusBarDarkModeEnable(false).navigationBarDarkIcon(true).navigationBarColor(R.color.white).init();

            }
        });
        // Permission is requested only when the cache says it has not been granted. Once it is
        // granted, startBle reconnects to the saved device if there is one. When the permission is
        // already cached as granted, no reconnect is started from here.
        if (!UserDataCache.getInstance().getPermissionLocation()) {
            LocationUtils.requestLocationPermission(context, new LocationUtils.LocationBack() {
                @Override
                public void next() {
                    startBle();
                }
            });
        }
    }


    @Override
    public void initView() {
// An aim of -1 matches neither 0 nor 1, so both music lists are preloaded or read from the cache
// and nothing starts playing.
checkMusicLoad(-1);

    }

    /**
     * Converts each recommendation to a SongInfo, and a null list yields an empty list. Duration
     * is multiplied by 1000, so 180 becomes 180000. music_type is parsed as an int, and values
     * below 200 mark white noise: "103" gives true and "202" gives false. A non-numeric type
     * throws NumberFormatException and aborts the whole conversion.
     */
    private ArrayList<SongInfo> changeMusicType(ArrayList<RecommendMusic> list) {
        ArrayList<SongInfo> listSource = new ArrayList<>();
        if (list != null) {
            for (RecommendMusic song : list) {
                SongInfo songInfo = new SongInfo();
                songInfo.setSongId(String.valueOf(song.music_id));
                songInfo.setDuration(song.duration * 1000L);
                songInfo.setSongUrl(song.music_url);
                songInfo.setSongName(song.music_name);
                songInfo.setSongCover(song.img_url);
                songInfo.setMusicType(song.music_type);
                songInfo.setFavorite(song.is_favorite);
                songInfo.setWhiteNoise(Integer.parseInt(song.music_type) < 200);
                listSource.add(songInfo);
            }
        }
        return listSource;
    }

    @Override
    public void initData() {
        // The launch intent is handled first so that its page choice applies at once. The token
        // refresh then runs with the cached token, and its success path (freshTokenSuccess) loads
        // the user, the selected bed and the alarms.
        test();
        jpushDeal(getIntent());
        LogUtil.e("==main==fresh token");
        Map<String, Object> request = new HashMap<>();
        request.put("token", UserDataCache.getInstance().getToken());
        mPresenter.freshToken(request);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A repeated launch of this activity clears the launcher badge again and applies the new
        // intent's page jump or notification payload.
        clearBadge();
        jpushDeal(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tab visibility is reapplied for the current mode on every resume. From the second resume
        // on, tokenBroadcastOnResume refreshes the data and restarts the five-second poll that
        // onPause stopped. setResume(true) here pairs with setResume(false) in onPause.
        freshPageUI();
        if (!firstResume) {
            tokenBroadcastOnResume();
        } else {
            firstResume = false;
        }
        clearBadge();
        ImmersionBar.with((Activity) context).fitsSystemWindows(false).statusBarColor(R.color.transparent).statusBarDarkFont(false).autoStatusBarDarkModeEnable(false).navigationBarDarkIcon(true).navigationBarColor(R.color.white).init();
        BleUtil.setResume(true);
    }


    private void clearBadge() {
        // Acts only when the lowercase Build.BRAND starts with one of the two prefixes checked. It
        // calls the launcher's badge content provider with "change_badge" and a count of 0 for the
        // splash activity's component. Any failure, such as a missing provider, is caught and only
        // printed.
        try {
            String manufacturer = Build.BRAND.toLowerCase();
            if (!manufacturer.startsWith("huawei") && !manufacturer.startsWith("hongmeng"))
                return;
            Bundle extra = new Bundle();
            extra.putString("package", "com.zalvinix.slble");
            extra.putString("class", "com.zalvinix.slble.activity.one.SplashActivity");
            extra.putInt("badgenumber", 0);
            context.getContentResolver().call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BleUtil.setResume(false);
        // Only the five-second status poll stops here; the one-second Bluetooth command poll keeps
        // running while paused.
        disposeClose2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the Bluetooth link, the socket, queued handler callbacks and both polls, so
        // nothing outlives the screen.
        BleUtil.reset();
        SocketUtil.disconnect();
        mHandler.removeCallbacksAndMessages(null);
        disposeClose();
        disposeClose2();
    }

    private void disposeClose() {
        // The field is nulled after disposal, so repeated calls do nothing and a later poll can be
        // stored in its place.
        try {
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disposeClose2() {
        try {
            if (disposable2 != null) {
                disposable2.dispose();
                disposable2 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.mHome, R.id.mMy, R.id.mRemote, R.id.mReport})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.mMy:
                vpMain.setCurrentItem(3, false);

                break;
            case R.id.mHome:
                vpMain.setCurrentItem(0, false);
                break;
            case R.id.mReport:
                vpMain.setCurrentItem(1, false);
                break;
            case R.id.mRemote:
                vpMain.setCurrentItem(2, false);
                break;
        }
    }

    private void changeTab(int position) {
        // The selected tab gets its "select" icon and the colour 0xFF63A7D9. The other three get
        // their "unselect" icons and 0x99000000, which is black at alpha 0x99 of 0xFF, about 60
        // percent. A position outside 0 to 3 leaves every tab unchanged.
        switch (position) {
            case 0:
                setDrawable(R.mipmap.ic_home_select, mHome);
                setDrawable(R.mipmap.ic_report_unselect, mReport);
                setDrawable(R.mipmap.ic_remote_unselect, mRemote);
                setDrawable(R.mipmap.ic_mine_unselect, mMy);
                mHome.setTextColor(0xFF63A7D9);
                mReport.setTextColor(0x99000000);
                mRemote.setTextColor(0x99000000);
                mMy.setTextColor(0x99000000);
                break;
            case 1:
                setDrawable(R.mipmap.ic_home_unselect, mHome);
                setDrawable(R.mipmap.ic_report_select, mReport);
                setDrawable(R.mipmap.ic_remote_unselect, mRemote);
                setDrawable(R.mipmap.ic_mine_unselect, mMy);
                mHome.setTextColor(0x99000000);
                mReport.setTextColor(0xFF63A7D9);
                mRemote.setTextColor(0x99000000);
                mMy.setTextColor(0x99000000);
                break;
            case 2:
                setDrawable(R.mipmap.ic_remote_select, mRemote);
                setDrawable(R.mipmap.ic_home_unselect, mHome);
                setDrawable(R.mipmap.ic_report_unselect, mReport);
                setDrawable(R.mipmap.ic_mine_unselect, mMy);
                mHome.setTextColor(0x99000000);
                mReport.setTextColor(0x99000000);
                mRemote.setTextColor(0xFF63A7D9);
                mMy.setTextColor(0x99000000);
                break;
            case 3:
                setDrawable(R.mipmap.ic_home_unselect, mHome);
                setDrawable(R.mipmap.ic_report_unselect, mReport);
                setDrawable(R.mipmap.ic_remote_unselect, mRemote);
                setDrawable(R.mipmap.ic_mine_select, mMy);
                mHome.setTextColor(0x99000000);
                mReport.setTextColor(0x99000000);
                mRemote.setTextColor(0x99000000);
                mMy.setTextColor(0xFF63A7D9);
                break;
        }

    }

    private void setDrawable(int res, TextView view) {
        // Places the icon above the label text. Any failure, such as a resource that cannot be
        // loaded, is caught and printed, and the label keeps its previous icon.
        try {
            Drawable mDrawable = ContextCompat.getDrawable(context, res);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            view.setCompoundDrawablesWithIntrinsicBounds(null, mDrawable, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void receiveEvent(BaseEvent event) {
        // Two separate try blocks handle two disjoint sets of codes, so an exception thrown while
        // handling a screen or device event cannot affect the music and timer handling that
        // follows.
        try {
            int code = event.getCode();
            switch (code) {
                case 124://3D
                    vpMain.setCurrentItem(1, false);
                    break;
                case 1001://扫一扫
                    // The scanner uses ConnectActivity as its capture screen, and its result
                    // arrives in barcodeLauncher.
                    barcodeLauncher.launch(new ScanOptions().addExtra("aim", 0).setOrientationLocked(false).setCaptureActivity(ConnectActivity.class));
                    break;
                case 1141:
                    freshPageUI();
                    break;
                case 120:
                    requestWifiPermission();
                    break;
                case 119:
                    requestBlePermission();
                    break;
                case 1011:
                    // This is the body of the five-second poll, because disposable2 posts 1011.
                    // Online status is requested only in Bluetooth mode, with a network connection
                    // and a saved device name.
                    if (!App.getApp().isWifi && CommonUtils.isConnected(context) && !TextUtils.isEmpty(UserDataCache.getInstance().getBleDeviceName()))
                        mPresenter.getBedOnlineStatus(UserDataCache.getInstance().getBleDeviceName());
                    break;
                case 1134:
                    // Page 2 is selected only when the adapter exists and still holds all four
                    // pages.
                    if (vpMain.getAdapter() != null && vpMain.getAdapter().getItemCount() == 4) {
                        vpMain.setCurrentItem(2, false);
                    }
                    break;
                case 133:
                    if (App.getApp().isWifi) {
                        // Runs only in socket mode. Both presenter outcomes post event 3001, so
                        // listeners continue either way. getSelectSuccess and getSelectFail both
                        // end by posting 133.
                        mPresenter.getAntiSnoreConfByUserId(UserDataCache.getInstance().getUser().id);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            int code = event.getCode();
            switch (code) {
                case 2004:
                    // 按 100 -> 200 -> 300 -> 100 循环切换播放模式
                    switch (StarrySky.with().getRepeatMode().getRepeatMode()) {
                        // The second argument differs for mode 300 (false) from modes 100 and 200
                        // (true). If the current mode is none of the three, the mode is left as it
                        // is and no 2011 is sent, but ACTION_UPDATE_MODE is still issued.
                        case 100:
                            StarrySky.with().setRepeatMode(200, true);
                            EventBusUtils.sendEvent(new BaseEvent<>(2011, 200));
                            break;
                        case 200:
                            StarrySky.with().setRepeatMode(300, false);
                            EventBusUtils.sendEvent(new BaseEvent<>(2011, 300));
                            break;
                        case 300:
                            StarrySky.with().setRepeatMode(100, true);
                            EventBusUtils.sendEvent(new BaseEvent<>(2011, 100));
                            break;
                    }
                    StarrySky.onCommand("ACTION_UPDATE_MODE", new Bundle());
                    break;
                case 2005:
                    LogUtil.e("==CountDownTimer==rece");
                    // The payload must be a boxed Long; any other type throws ClassCastException,
                    // which the surrounding catch absorbs. The old countdown is cancelled and the
                    // alarm fallback is armed for the same length. Each tick posts 2010 with the
                    // remaining whole seconds: 1,799,400 ms left gives 1799. Finishing posts 2009.
                    mTotalTimeMills = (long) event.getData();
                    cancelTimer();
                    backgroundTask(mTotalTimeMills);
                    countDownTimer = new CountDownTimer(mTotalTimeMills, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            LogUtil.e("==CountDownTimer==" + millisUntilFinished);
                            EventBusUtils.sendEvent(new BaseEvent<>(2010, millisUntilFinished / 1000));
                        }

                        @Override
                        public void onFinish() {
                            LogUtil.e("==CountDownTimer==onFinish0");
                            EventBusUtils.sendEvent(new BaseEvent<>(2009, ""));
                        }
                    };
                    countDownTimer.start();
                    break;
                case 2006:
                    // cancelTimer stops the ticks and the 2009 finish event. The PendingIntent
                    // below is rebuilt with the same request code 0, target and flags that
                    // backgroundTask uses, so it matches the armed alarm.
                    cancelTimer();
                    // The fallback alarm goes too, or playback would still stop when it fires.
                    ((AlarmManager) App.getApp().getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(App.getApp(), 0,
                            new Intent(App.getApp(), AlarmReceiver.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT));
                    break;
                case 2007:
                    // The payload carries the list to play and the start index, and both are
                    // passed to the player unchanged.
                    EventbusMusicPlayState data = (EventbusMusicPlayState) event.getData();
                    StarrySky.with().playMusic(data.mediaList, data.index);
                    break;
                case 2008://操作了
                    // A song whose isFavorite is 0 is added to the favourites; any other value
                    // removes it. The song id must parse as an int. On a successful response the
                    // player is told the new state through ACTION_UPDATE_FAVORITE, and 2012 is
                    // posted. Errors are ignored, so the player keeps its old flag.
                    SongInfo song = (SongInfo) event.getData();
                    if (song != null) {
                        if (song.isFavorite() == 0) {
                            MusicApi.getInstance().addUserFavoriteMusic(new AddMusicRequest(UserDataCache.getInstance().getUser().id, Integer.parseInt(song.getSongId())))
                                    .doOnSubscribe(disposable -> addDisposable(disposable))
                                    .compose(RxSchedulers.io_main())
                                    .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                                        @Override
                                        protected void onSuccess(BaseRespose<EmptyObj> response) {
                                            if (response.isSuccess()) {
                                                Bundle extras = new Bundle();
                                                extras.putBoolean("isFavorite", true);
                                                extras.putString("songID", song.getSongId());
                                                StarrySky.onCommand("ACTION_UPDATE_FAVORITE", extras);
                                                EventBusUtils.sendEvent(new BaseEvent<>(2012, errorCount++));
                                            }
                                        }

                                        @Override
                                        protected void onError(String msg, int code) {

                                        }
                                    });
                        } else {
                            ArrayList<Integer> music_id_list = new ArrayList<>();
                            music_id_list.add(Integer.parseInt(song.getSongId()));
                            MusicApi.getInstance().deleteUserFavoriteMusic(new DeleteMusicRequest(UserDataCache.getInstance().getUser().id, music_id_list))
                                    .doOnSubscribe(disposable -> addDisposable(disposable))
                                    .compose(RxSchedulers.io_main())
                                    .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                                        @Override
                                        protected void onSuccess(BaseRespose<EmptyObj> response) {
                                            if (response.isSuccess()) {
                                                Bundle extras = new Bundle();
                                                extras.putBoolean("isFavorite", false);
                                                extras.putString("songID", song.getSongId());
                                                StarrySky.onCommand("ACTION_UPDATE_FAVORITE", extras);
                                                EventBusUtils.sendEvent(new BaseEvent<>(2012, errorCount++));
                                            }
                                        }

                                        @Override
                                        protected void onError(String msg, int code) {

                                        }
                                    });
                        }
                    }
                    break;
                case 2022://点他了
                    // A payload of 0 selects white noise and any other int selects pure music. If
                    // the chosen list is loaded, it plays from index 0. If not, a toast is shown
                    // and checkMusicLoad runs with the matching aim, so the list plays by itself
                    // once the network returns a non-empty one.
                    boolean isWhite = (int) event.getData() == 0;
                    ArrayList<SongInfo> source = new ArrayList<>();
                    if (isWhite) {
                        if (whiteList != null && !whiteList.isEmpty()) {
                            StarrySky.with().playMusic(whiteList, 0);
                        } else {
                            toast("白噪音获取中");
                            checkMusicLoad(0);
                        }
                    } else {
                        if (normalList != null && !normalList.isEmpty()) {
                            StarrySky.with().playMusic(normalList, 0);
                        } else {
                            toast("纯音乐获取中");
                            checkMusicLoad(1);
                        }
                    }
                    break;
                case 2024:
                    // Unlike the other page switches, this one uses the default smooth scroll.
                    vpMain.setCurrentItem(2);
                    break;
                case 2023:
                    // Re-reads the white noise list from MusicCache, picking up changes that other
                    // screens stored there.
                    whiteList = MusicCache.getInstance().getWhiteNoiseAllListList();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkMusicLoad(int aim) {
        // Handles each category group on its own. The network is asked only while the MusicCache
        // flag for that group is false; otherwise the cached list is used. The request id is the
        // user id plus 1000000, so user 42 sends 1000042. A user must already be cached, because
        // its id is read first.
        int uid = UserDataCache.getInstance().getUser().id;
        if (!MusicCache.getInstance().getMusicCreateStatus()) {
            MusicApi.getInstance("").getRecommendMusic(uid + 1000000, "101,102,103,104")
                    .doOnSubscribe(disposable -> addDisposable(disposable))
                    .compose(RxSchedulers.io_main())
                    .subscribe(new BaseObserver<BaseRespose<MusicResponse>>() {
                        @Override
                        protected void onSuccess(BaseRespose<MusicResponse> response) {
                            if (response.isSuccess()) {
                                // The flag is set before the list is checked. An empty result
                                // clears the flag again, so the next call retries. An error never
                                // sets the flag.
                                MusicCache.getInstance().setMusicCreateStatus(true);
                                whiteList = changeMusicType(response.getData().music_recommendation_list);
                                MusicCache.getInstance().setWhiteNoiseAllListList(whiteList);
                                if (whiteList.isEmpty())
                                    MusicCache.getInstance().setMusicCreateStatus(false);
                                else if (aim == 0)
                                    StarrySky.with()
                                            .playMusic(whiteList, 0);
                            }
                        }

                        @Override
                        protected void onError(String msg, int code) {

                        }
                    });
        } else {
            whiteList = MusicCache.getInstance().getWhiteNoiseAllListList();
        }
        if (!MusicCache.getInstance().getMusicCreateStatus1()) {
            MusicApi.getInstance("").getRecommendMusic(uid + 1000000, "201,202,203,204,205")
                    .doOnSubscribe(disposable -> addDisposable(disposable))
                    .compose(RxSchedulers.io_main())
                    .subscribe(new BaseObserver<BaseRespose<MusicResponse>>() {
                        @Override
                        protected void onSuccess(BaseRespose<MusicResponse> response) {
                            if (response.isSuccess()) {
                                // Same pattern as the white noise block, keyed on the second flag
                                // and stored as the absolute music list.
                                MusicCache.getInstance().setMusicCreateStatus1(true);
                                normalList = changeMusicType(response.getData().music_recommendation_list);
                                MusicCache.getInstance().setAbsoluteMusicListList(normalList);
                                if (normalList.isEmpty())
                                    MusicCache.getInstance().setMusicCreateStatus1(false);
                                else if (aim == 1)
                                    StarrySky.with()
                                            .playMusic(normalList, 0);
                            }
                        }

                        @Override
                        protected void onError(String msg, int code) {

                        }
                    });
        } else {
            normalList = MusicCache.getInstance().getAbsoluteMusicListList();
        }
    }

    private void cancelTimer() {
        // The reference is kept after cancelling. A second cancel is a harmless repeat, and event
        // 2005 replaces the reference anyway.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 启动定时器兜底
     *
     * @param timeTotal 总共时间
     */
    private void backgroundTask(long timeTotal) {
        // Uses the application context so the alarm does not depend on this activity. Cancelling
        // the matching PendingIntent first keeps a single fallback alarm. The elapsed-since-boot
        // clock ignores wall-clock changes: a timeTotal of 1,800,000 fires 30 minutes later. API
        // 23+ fires exactly even in idle, 19 to 22 fires exactly, and older versions repeat every
        // 18000 ms after the first firing.
        Context context = App.getApp();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        //执行任务类型，ELAPSED_REALTIME:基于系统开机运行的时间，RTC：基于本地时间
        int pendingFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingFlag = PendingIntent.FLAG_IMMUTABLE;
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, pendingFlag);
        alarmManager.cancel(pendingIntent);
        int type = AlarmManager.ELAPSED_REALTIME_WAKEUP;
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(type, SystemClock.elapsedRealtime() + timeTotal, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(type, SystemClock.elapsedRealtime() + timeTotal, pendingIntent);
        } else {
            alarmManager.setRepeating(type, SystemClock.elapsedRealtime() + timeTotal, 18000L, pendingIntent);
        }
    }

    private void requestBlePermission() {
        // The Bluetooth connect flow starts only after location permission is granted.
        LocationUtils.requestLocationPermission(context, new LocationUtils.LocationBack() {
            @Override
            public void next() {
                goToConnect();
            }
        });
    }

    private void requestWifiPermission() {
        // After permission is granted, the socket-mode connection flow is opened in
        // ConnectOneActivity.
        WifiLocationUtils.requestLocationPermission(context, new WifiLocationUtils.LocationBack() {
            @Override
            public void next() {
                UIHelper.toActivityCommon(context, ConnectOneActivity.class);
            }
        });
    }

    private void goToConnect() {
        // When Bluetooth is on, event 1001 is posted and receiveEvent turns it into a scanner
        // launch. Otherwise the system enable dialog is opened, and its result returns through
        // startBlueTooth.
        try {
            LogUtil.e("==test==" + BleManager.getInstance().isBlueEnable());
            if (BleManager.getInstance().isBlueEnable()) {
                EventBusUtils.sendEvent(new BaseEvent<>(1001, ""));
            } else {
                startBlueTooth.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered as a field initializer, before the activity starts. On RESULT_OK the adapter
     * state is checked again and goToConnect is retried, which now posts 1001. A cancel, or an
     * adapter that is still off, only shows a toast.
     */
    ActivityResultLauncher<Intent> startBlueTooth = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result == null) return;
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (BleManager.getInstance().isBlueEnable()) {
                            goToConnect();
                        } else {
                            toast("请手动开启蓝牙");
                        }
                    } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                        toast("请手动开启蓝牙");
                    }
                }
            });

    /**
     * Non-empty scanned text is passed as the "deviceName" extra to the connecting screen. A
     * cancelled scan gives empty contents and nothing happens.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                LogUtil.e("==BleUtil==scan" + result.getContents());
                if (!TextUtils.isEmpty(result.getContents())) startActivity(new Intent(context, com.zalvinix.slble.activity.one.connect.ConnectLoadingActivity.class).putExtra("deviceName", result.getContents()));
            });
    /**
     * Time of the last back press that showed the exit toast; it starts at 0.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondTime - firstTime < 2000) {
                System.exit(0);
            } else {
                Toast.makeText(this, "再按一次退出APP", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results from the older IntentIntegrator scanner. parseActivityResult returns
        // null for unrelated request codes, and a non-empty code starts a Bluetooth search for
        // that name.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String code = result.getContents();
            LogUtil.e("==BleUtil==" + code);
            if (!TextUtils.isEmpty(code))
                BleUtil.startBleSearch(code);
        }
    }

    private void startBle() {
        // Does nothing until a device name has been saved, for example by getSelectSuccess in
        // Bluetooth mode.
        String deviceName = UserDataCache.getInstance().getBleDeviceName();
        if (!TextUtils.isEmpty(deviceName)) {
            BleUtil.scanForConnect(deviceName);
        }
    }

    @Override
    public void addBindSuccess(EmptyObj response, String deviceName) {

    }

    @Override
    public void addBindFail(String errMsg) {

    }

    @Override
    public void deleteBindSuccess(EmptyObj data) {

    }

    @Override
    public void deleteBindFail(String errMsg) {

    }

    @Override
    public void getBindSuccess(ArrayList<BindDetailInfo> data) {

    }

    @Override
    public void getBindFail(String errMsg) {

    }

    @Override
    public void updateImageHeaderSuccess(UserHeadResponse data) {

    }

    @Override
    public void updateImageHeaderFail(String errMsg) {

    }

    @Override
    public void updateUserSuccess(Map<String, Object> request) {

    }

    @Override
    public void updateUserFail(String errMsg) {

    }

    @Override
    public void updateUserSuccess() {

    }

    @Override
    public void getBedTypeListSuccess(ArrayList<BedTypeInfo> data) {

    }

    @Override
    public void getBedTypeListFail(String errMsg) {

    }

    @Override
    public void getNewestUserDiarySuccess(ArrayList<UserBody> data) {

    }

    @Override
    public void getNewestUserDiaryFail(String code) {

    }

    @Override
    public void setTypeOrCMDSuccess(EmptyObj data) {

    }

    @Override
    public void setTypeOrCMDFail(String errMsg) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String message) {
        try {
            if ("onNotifySuccess".equals(message)) {
                // The first message is sent after 2 s and then every second until disposeClose.
                // This continues until "bindEmpty" or "deleteBed" arrives, or the activity is
                // destroyed. A poll left from an earlier link is stopped first.
                disposeClose();
                disposable = Observable.interval(2, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Each tick builds a new JSON command with the device name read at
                                // that moment, so a name saved in between is used from the next
                                // write on. The JSON text is sent as bytes.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("id", UserDataCache.getInstance().getBleDeviceName());
                                jsonObject.put("type", 12);
                                jsonObject.put("cmd", "AA00030002XXXX");
                                LogUtil.e("===BleUtils==" + JsonHelp.toJson(jsonObject));
                                BleUtil.sendMessage(jsonObject.toString().getBytes());
                            }
                        })
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        }).subscribe();
            } else if ("bindEmpty".equals(message) || "deleteBed".equals(message)) {
                // Both messages reapply tab visibility and stop the command poll. clearConnectInfo
                // posts "bindEmpty" itself, so clearing the link also lands here.
                freshPageUI();
                disposeClose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAntiSnoreConfByUserIdSuccess(SnoreAnti snoreAnti) {
        // The stored config is announced with 3001. The fail path posts the same event without
        // storing anything, so waiting screens continue either way.
        UserDataCache.getInstance().setSnoreAnti(snoreAnti);
        EventBusUtils.sendEvent(new BaseEvent<>(3001, ""));
    }

    @Override
    public void getAntiSnoreConfByUserIdFail(String errMsg) {
        EventBusUtils.sendEvent(new BaseEvent<>(3001, ""));
    }

    @Override
    public void getAlarmListSuccess(ArrayList<AlarmInfo> alarms) {
        // Replaces the cached alarm list with the one fetched during the token broadcast.
        UserDataCache.getInstance().setAlarms(alarms);
    }

    @Override
    public void getAlarmListFail(String code) {

    }

    @Override
    public void addSelectSuccess(EmptyObj data) {

    }

    @Override
    public void addSelectFail(String data) {

    }

    @Override
    public void getSelectSuccess(SelectInfo data) {
        // The info is cached even when null. A device id starting with "KSPSBED" selects Bluetooth
        // mode: reconnect, drop the socket, show all tabs. Any other non-empty id selects socket
        // mode: the Bluetooth name and id saved a moment earlier are cleared, the socket connects
        // to the ip, two tabs are hidden, and pages 0 and 1 move to 2. A null or empty id clears
        // the link. data.bed_info must be non-null whenever data is.
        UserDataCache.getInstance().setSelectInfo(data);
        if (data != null) {
            UserDataCache.getInstance().setBleDeviceName(data.bed_info.device_id);
            App.deviceID = data.bed_info.device_id;
            EventBusUtils.sendEvent(new BaseEvent<>(1121, data.bed_info.device_id));
            if (!TextUtils.isEmpty(data.bed_info.device_id)) {
                if (data.bed_info.device_id.startsWith("KSPSBED")) {//ble
                    App.getApp().isWifi = false;
                    EventBusUtils.sendEvent(new BaseEvent<>(1141, ""));
                    startBle();
                    SocketUtil.disconnect();
                    mHome.setVisibility(View.VISIBLE);
                    mReport.setVisibility(View.VISIBLE);
                } else {
                    App.getApp().isWifi = true;
                    EventBusUtils.sendEvent(new BaseEvent<>(1141, ""));
                    BleUtil.reset();
                    UserDataCache.getInstance().setBleDeviceName("");
                    App.deviceID = "";
                    startConnectWifi(data);
                    mHome.setVisibility(View.GONE);
                    mReport.setVisibility(View.GONE);
                    if (vpMain.getCurrentItem() < 2){
                        vpMain.setCurrentItem(2, false);
                    }
                }
            } else {
                clearConnectInfo();
            }
        } else {
            clearConnectInfo();
        }
        // Posted on every path, so receiveEvent fetches the anti-snore config once the mode has
        // been settled.
        EventBusUtils.sendEvent(new BaseEvent<>(133, ""));
    }

    private void clearConnectInfo() {
        // Resets to Bluetooth mode with no device and drops both transports. The "bindEmpty" post
        // brings onGetMessage to refresh the tabs and stop the command poll.
        App.getApp().isWifi = false;
        EventBusUtils.sendEvent(new BaseEvent<>(1141, ""));
        UserDataCache.getInstance().setBleDeviceName("");
        App.deviceID = "";
        BleUtil.reset();
        EventBus.getDefault().post("bindEmpty");
        SocketUtil.disconnect();
    }

    private void startConnectWifi(SelectInfo data) {
        // Connects only when the bed has a non-empty ip address, and only after location
        // permission is granted; otherwise nothing happens.
        if (data == null || TextUtils.isEmpty(data.bed_info.ip_address)) {
        } else
            WifiLocationUtils.requestLocationPermission(context, new WifiLocationUtils.LocationBack() {
                @Override
                public void next() {
                    if (data != null || data.bed_info != null) {
                        LogUtil.e("==lifestyle==wifi==" + data.bed_info.ip_address);
                        SocketUtil.disposeconnect(data.bed_info.ip_address);
                    }
                }
            });
    }

    @Override
    public void getSelectFail(String code) {
        // Clears the stored bed info and follows the same notifications as an empty selection.
        // Unlike clearConnectInfo, it leaves App's isWifi unchanged.
        AppTool.clearBedInfo();
        EventBus.getDefault().post("bindEmpty");
        EventBusUtils.sendEvent(new BaseEvent<>(133, ""));
    }

    @Override
    public void freshTokenSuccess(UserInfo data) {
        // The user is stored before tokenBroadcast runs, because that method and the calls it
        // makes read getUser(). The refresh date is saved in the form yyyy-MM-dd.
        LogUtil.e("==main==fresh token success");
        UserDataCache.getInstance().saveFreshTokenDate(new DateTime().toString("yyyy-MM-dd"));
        UserDataCache.getInstance().setUser(data);
        UserDataCache.getInstance().setLastAccount(data.phone);
        UserDataCache.getInstance().saveToken(data.token);
        tokenBroadcast();
    }

    /**
     * 刷新Token成功后同步用户相关数据
     */
    public void tokenBroadcast() {
        // The alias call only logs the phone. The latest real-time data comes back as event 1137,
        // or 1138 on failure. The shared resume work then runs.
        setJPushAlias(UserDataCache.getInstance().getUser().phone);
        mPresenter.getLastRealTime(UserDataCache.getInstance().getUser().id);
        EventBusUtils.sendEvent(new BaseEvent<>(1139, ""));
        tokenBroadcastOnResume();
    }

    private void tokenBroadcastOnResume() {
        // 1011 is posted right away. The poll below starts with no delay, so a second 1011 follows
        // almost at once and then one every 5 s. Disposing first keeps a single poll when this
        // runs on every resume.
        EventBusUtils.sendEvent(new BaseEvent<>(1140, ""));
        EventBusUtils.sendEvent(new BaseEvent<>(1131, ""));
        mPresenter.getNewestVersion();
        if (UserDataCache.getInstance().getUser() != null) {
            mPresenter.getAlarmList(UserDataCache.getInstance().getUser().id);
            mPresenter.getSelect(UserDataCache.getInstance().getUser().id);
        }
        EventBusUtils.sendEvent(new BaseEvent<>(1011, ""));
        // 每隔5秒执行一次
        disposeClose2();
        disposable2 = Observable.interval(0, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        EventBusUtils.sendEvent(new BaseEvent<>(1011, ""));
                    }
                });
    }

    @Override
    public void freshTokenFail(String errCode) {
        // The error code is forwarded as event 102 for other screens to handle.
        EventBusUtils.sendEvent(new BaseEvent<>(102, errCode));
    }

    @Override
    public void getNewestVersionSuccess(AppVersionInfo data) {
        // The info is cached before the comparison. Both version strings are split on a literal
        // dot, so "2.3.1" becomes ["2","3","1"]. The popup appears only when Tool.checkVersion
        // returns true, and any exception, such as a null version, skips it.
        try {
            UserDataCache.getInstance().setAppVersionInfo(data);
            if (Tool.checkVersion(AppUtils.getVerName().split("\\."), data.version.split("\\."))) {
                showUpdate(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getNewestVersionFail(String errCode) {
        toast(errCode);
    }

    @Override
    public void requestDeviceBindSuccess(ArrayList<BedBindStatus> data) {

    }

    @Override
    public void requestDeviceBindFail(String errCode) {

    }

    @Override
    public void getBedOnlineStatusSuccess(BedOnlineStatus data) {
        LogUtil.e("==getBedOnlineStatusSuccess==" + JsonHelp.toJson(data));
        EventBusUtils.sendEvent(new BaseEvent<>(1008, JsonHelp.toJson(data)));
    }

    @Override
    public void getBedOnlineStatusFail(String errCode) {

    }

    @Override
    public void getLastRealTimeSuccess(ArrayList<LastRealTimeData> data) {
        EventBusUtils.sendEvent(new BaseEvent<>(1137, data));
    }

    @Override
    public void getLastRealTimeFail(String code) {
        EventBusUtils.sendEvent(new BaseEvent<>(1138, code));
    }

    private void showUpdate(final AppVersionInfo appVersionInfo) {
        // Shown at most once per activity instance. The popup cannot be dismissed by touching
        // outside it or by pressing back, and it is limited to the screen width. Its update button
        // hands the download URL to UpdateDialog.
        if (updateOnce) {
            updateOnce = false;
            new XPopup.Builder(context)
                    .hasShadowBg(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .maxWidth(ScreenUtils.getScreenWidth(context))
                    .asCustom(new UpdatePopup(context, appVersionInfo, new UpdatePopup.OnPopClickListener() {
                        @Override
                        public void update(String downloadUrl) {
                            try {
                                UpdateDialog.goToDownload(context, downloadUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }))
                    .show();
        }
    }

    private void jpushDeal(Intent data) {
        // The "key1" extra chooses the page first, defaulting to 0. Then one source applies: a
        // "jpush" string extra, else a "JMessageExtra" extra, else the intent's data string. Each
        // one is parsed as JSON and moves to page 2 in socket mode or page 1 otherwise. In the
        // "jpush" branch a parse failure skips the page change.
        try {
            int jumpVpos = data.getIntExtra("key1", 0);
            vpMain.setCurrentItem(jumpVpos, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("==JIGUANG==+" + JsonHelp.toJson(data));
        if (data.getStringExtra("jpush") != null) {//jpush
            LogUtil.e("==JIGUANG==+1");
            try {
                JSONObject json = JSONObject.parseObject(data.getStringExtra("jpush"));
                vpMain.setCurrentItem(App.getApp().isWifi ? 2 : 1, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (data.hasExtra("JMessageExtra")) {//huawei
            try {
                LogUtil.e("==JIGUANG==+2");
                Gson gson = new Gson();
                JSONObject json = gson.fromJson(data.getExtras().getString("JMessageExtra"), JSONObject.class);
                if (json != null) {
                    disposeHuawei(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//click
            LogUtil.e("==JIGUANG==+3");
            try {
                String dataIn = data.getDataString();
                if (dataIn != null) {
                    LogUtil.d("+++++++++/++++++++++" + dataIn);
                    Gson gson = new Gson();
                    JSONObject json = gson.fromJson(dataIn, JSONObject.class);
                    disposeHuawei(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void disposeHuawei(JSONObject json) {
        // The argument is not read; the page is chosen only from the current mode.
        vpMain.setCurrentItem(App.getApp().isWifi ? 2 : 1, false);
    }

    private void setJPushAlias(String phone) {
        // Only logs the phone number; no alias is registered here.
        LogUtil.e("JPUSH ALIAS=" + phone);
    }

    //pagefresh
    private void freshPageUI() {
        // Called from onResume, from event 1141 and from "bindEmpty"/"deleteBed". Socket mode
        // hides the home and report tabs and forces page 2 when the current page is 0 or 1.
        // Bluetooth mode shows them again but leaves the current page where it is.
        if (App.getApp().isWifi) {
            mHome.setVisibility(View.GONE);
            mReport.setVisibility(View.GONE);
            if (vpMain.getCurrentItem() < 2)
                vpMain.setCurrentItem(2, false);
        } else {
            mHome.setVisibility(View.VISIBLE);
            mReport.setVisibility(View.VISIBLE);
        }
    }

    private void test() {
    }


    @Override
    public void deleteSelectSuccess(ArrayList<BindDetailInfo> data) {

    }

    @Override
    public void deleteSelectFail(String errorMsg) {

    }
}
