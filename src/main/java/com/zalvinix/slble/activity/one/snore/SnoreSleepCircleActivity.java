/*
 * Runs the anti-snore sleep screen: it loads and edits the user's intervention level through the
 * music presenter, and starts or stops a monitoring run. A start click goes through
 * clickStartSnore, checkConnect, startSnore, click2StartSnore, the permission checks and
 * showSnoreRemindPop to startRadio, which switches the UI, starts and binds
 * SnoreAndDurationService and marks the run as recorded. Elapsed time comes from event-bus
 * messages: code 1142 gives a start time and starts a one-second RxJava ticker. Stopping sends
 * code 1143 and waits for 1145, then stops the service and opens the web report or shows a toast.
 * The flags btStartNow, isStartSnore, isRecord and autoClose carry the run state across clicks,
 * callbacks and onDestroy.
 */
package com.zalvinix.slble.activity.one.snore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lzx.starrysky.StarrySky;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpActivity;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.one.music.bean.AlbumBean;
import com.zalvinix.slble.activity.one.music.bean.MusicResponse;
import com.zalvinix.slble.activity.one.music.bean.RecommendMusic;
import com.zalvinix.slble.activity.one.web.BaseWebActivity;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.contract.MusicContract;
import com.zalvinix.slble.model.gb.SnoreAnti;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.presenter.MusicPresenter;
import com.zalvinix.slble.service.SnoreAndDurationService;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.ScreenUtils;
import com.zalvinix.slble.util.xpopup.ConfirmPopup;
import com.zalvinix.slble.util.xpopup.snore.ConfirmAndTipPopup;
import com.zalvinix.slble.util.xpopup.snore.LevelBottomPopup;
import com.zalvinix.slble.util.xpopup.snore.SnoreAttachPopup;
import com.zalvinix.slble.util.xpopup.snore.SnoreRemindPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements MusicContract.View only for the anti-snore configuration callbacks near the end; the
 * music and favourite callbacks are left empty.
 */
public class SnoreSleepCircleActivity extends BaseMvpActivity<MusicContract.Presenter> implements MusicContract.View {


    @BindView(R.id.vPop)
    View vPop;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.llBall)
    LinearLayout llBall;
    @BindView(R.id.ivBall)
    ImageView ivBall;
    @BindView(R.id.tvSleepTimeDetail)
    TextView tvSleepTimeDetail;
    @BindView(R.id.btStart)
    TextView btStart;
    @BindView(R.id.ivTip)
    TextView ivTip;
    @BindView(R.id.ivStart)
    ImageView ivStart;
    @BindView(R.id.vTrajectory)
    View vTrajectory;
    @BindView(R.id.ivReport)
    TextView ivReport;
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    /**
     * oldLevel holds the level last loaded from or sent to the server, and it is passed to the
     * level popup as the current selection; newLevel is only assigned alongside it when the
     * configuration loads.
     */
    int oldLevel = 0;
    int newLevel = 0;
    /**
     * isStartSnore is true while a run is shown as active. It picks the wording of the tip popup
     * and is cleared on every stop path.
     */
    boolean isStartSnore = false;
    /**
     * Set to true by startRecord(true) when a run starts, and it is never reset in this class.
     * When stopping, a true value means the report-or-toast path followed by finish.
     */
    boolean isRecord = false;
    /**
     * btStartNow is true while monitoring is running. It makes back presses and closeSelf do
     * nothing, and it decides whether startSnore starts a run or ends one.
     */
    boolean btStartNow = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_snore_sleep_circle;
    }
    /**
     * autoClose stays true unless a run was ended by the button or by the 24-hour limit, and
     * onDestroy calls stopAnti only while it is true.
     */
    boolean autoClose = true;
    @Override
    public MusicContract.Presenter initPresenter() {
        return new MusicPresenter(this);
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarColorInt(0xff1b2223)
                .init();
    }
    @Override
    public void initData() {
        // Fetches the saved configuration on open; getAntiSnoreConfByUserIdSuccess then seeds
        // oldLevel from it.
        mPresenter.getAntiSnoreConfByUserId(UserDataCache.getInstance().getUser().id);
    }

    @Override
    public void finish() {
        super.finish();
        // Uses no enter animation and slides the screen out with bottom_out whenever it finishes,
        // including from the report paths.
        overridePendingTransition(0, R.anim.bottom_out);
    }
    @Override
    public void onBackPressed() {
        // Back is swallowed while a run is active, so the user has to end the run with the
        // start/stop button first.
        if (!btStartNow)
            super.onBackPressed();
    }

    @OnClick(R.id.ivBack)
    public void back(View view){
        closeSelf();
    }

    @OnClick({R.id.ivReport, R.id.btStart, R.id.ivLevel, R.id.ivTip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivReport:
                goReport();
                break;
            case R.id.btStart:
                clickStartSnore();
                break;
            case R.id.ivLevel:
                showLevelPop();
                break;
            case R.id.ivTip:
                // The tip text depends on isStartSnore: one version describes an ongoing run, the
                // other explains what starting will do.
                showTipPop(isStartSnore ? "App正在监测您的鼾声情况，遇到您打鼾时，床头会微微抬起进行干预，缓解您的打鼾症状，点击“我要起床”即可结束监测。" : "点击“开始睡觉”后，App将实时监测您的鼾声情况，遇到您打鼾时，床头会微微抬起进行干预，缓解您的打鼾症状，干预等级设置越高越容易触发干预。");
                break;
            default:
                break;
        }
    }
    /**
     * Both branches call startSnore, which itself checks btStartNow to choose between starting and
     * ending a run.
     */
    private void checkConnect(){
        if(btStartNow )
            startSnore();
        else
            startSnore();
    }
    /**
     * Opens the web report screen, passing the user id offset by 1000000 in the query, so user id
     * 42 is sent as 1000042, together with a title and type 1.
     */
    private void goReport() {
        startActivity(new Intent(context,BaseWebActivity.class)
                .putExtra("url","https://report.example/snore/newReport.html?userId="+(UserDataCache.getInstance().getUser().id+1000000))
                .putExtra("title","睡眠报告")
                .putExtra("type",1));
    }

    /**
     * Stores the chosen level locally before the server call, so the popup shows it at once; a
     * successful modifyAntiLevel then reloads the configuration.
     */
    private void setAntiSnore(int newLevel) {
        oldLevel = newLevel;
        mPresenter.modifyAntiLevel(UserDataCache.getInstance().getUser().id,newLevel);
    }
    /**
     * Shows the bottom level picker with oldLevel preselected and passes the chosen level to
     * setAntiSnore.
     */
    private void showLevelPop() {
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .dismissOnTouchOutside(true)
                .navigationBarColor(0xff1b2223)
                .asCustom(new LevelBottomPopup(context, oldLevel,
                        new LevelBottomPopup.OnClickListener() {
                            @Override
                            public void onClick(View view, int index) {
                                // Maps popup indexes 0 to 3 onto levels 1 to 4, for example index
                                // 2 becomes level 3; any other index sends level 0.
                                switch (index) {
                                    case 0:
                                        setAntiSnore(1);
                                        break;
                                    case 1:
                                        setAntiSnore(2);
                                        break;
                                    case 2:
                                        setAntiSnore(3);
                                        break;
                                    case 3:
                                        setAntiSnore(4);
                                        break;
                                    default:
                                        setAntiSnore(0);
                                        break;
                                }

                            }
                        })).show();
    }


    /**
     * Attaches a full-width tip bubble above vPop. The x value passed to SnoreAttachPopup is the
     * on-screen horizontal centre of ivTip, for example a left edge at 900 plus half of a 60-pixel
     * width gives 930.
     */
    private void showTipPop(String s) {
        int[] points = new int[2];
        ivTip.getLocationOnScreen(points);
        new XPopup.Builder(context)
                .atView(vPop)
                .popupPosition(PopupPosition.Top)
                .isCenterHorizontal(true)
                .maxWidth(ScreenUtils.getScreenWidth(context))
                .popupWidth(Resources.getSystem().getDisplayMetrics().widthPixels)
                .popupAnimation(PopupAnimation.NoAnimation)
                .navigationBarColor(0xff1b2223)
                .hasShadowBg(false)
                .asCustom(new SnoreAttachPopup(context, s, points[0] + ivTip.getWidth() / 2)).show();
    }

    private void clickStartSnore() {
        // If the StarrySky player is playing, the user must confirm first; confirming stops the
        // music before the run starts, and cancelling does nothing.
        if (StarrySky.with().isPlaying()) {
            new XPopup.Builder(context).navigationBarColor(0xff1b2223).asCustom(new ConfirmAndTipPopup(context, new ConfirmAndTipPopup.OnPopClickListener() {
                @Override
                public void onPopClick(View v) {
                    if (v.getId() == R.id.tvConfirm) {
                        StarrySky.with().stopMusic();
                        checkConnect();
                    }
                }
            })).show();
        } else {
            checkConnect();
        }
    }
    /**
     * From Android 13 (TIRAMISU) the permission list also includes POST_NOTIFICATIONS; both lists
     * ask for audio recording and the three media read permissions.
     */
    private void click2StartSnore() {
        String[] permissionList = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList = new String[]{
                    Permission.RECORD_AUDIO,
                    Permission.POST_NOTIFICATIONS,
                    Permission.READ_MEDIA_VIDEO,
                    Permission.READ_MEDIA_IMAGES,
                    Permission.READ_MEDIA_AUDIO};
        } else {
            permissionList = new String[]{
                    Permission.RECORD_AUDIO,
                    Permission.READ_MEDIA_VIDEO,
                    Permission.READ_MEDIA_IMAGES,
                    Permission.READ_MEDIA_AUDIO};
        }

        // If everything is already granted, it goes straight to the remind popup. While the
        // getPermissionLocation flag is false, it first explains why the permissions are needed
        // and requests them only after confirmation. Otherwise it only reports the missing
        // permissions.
        if (XXPermissions.isGranted(context, permissionList)) {
            showSnoreRemindPop();
        } else if (!UserDataCache.getInstance().getPermissionLocation()) {  //首次申请
            String[] finalPermissionList = permissionList;
            new XPopup.Builder(context).navigationBarColor(0xff1b2223).asCustom(new ConfirmPopup(context, "权限说明",getResources().getString(R.string.app_name) +"需要录音权限、通知权限来开启打鼾干预监听", getResources().getString(R.string.confirm), "取消", new ConfirmPopup.OnPopClickListener() {
                @Override
                public void onPopClick(View v) {
                    if (v.getId() == R.id.tvConfirm) {
                        requestPermission(finalPermissionList);
                    }
                }
            })).show();

        } else {
            dealWithReject(permissionList);
        }
    }


    /**
     * Builds a code from the permissions still missing (recording 1, storage 3, notification 5)
     * and toasts the matching name from getPermissionName. For example, missing recording and
     * notification gives 6, which is "录音和通知权限".
     */
    private void dealWithReject(String[] permissionList) {
        int code = 0;
        if (!XXPermissions.isGranted(context, Permission.RECORD_AUDIO)) {
            code += 1;
        }
        if (!XXPermissions.isGranted(context, Permission.Group.STORAGE)) {
            code += 3;
        }
        if (!XXPermissions.isGranted(context, Permission.NOTIFICATION_SERVICE)) {
            code += 5;
        }
        toast(getResources().getString(R.string.app_name) + getPermissionName(code) + "您可以在应用权限管理设置里面打开。");

    }

    /**
     * Shows a dialog whose confirm button opens the system permission settings for the given list
     * through XXPermissions.
     */
    private void showRejectDialog(String s, String[] permissionList) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .dismissOnTouchOutside(true)
                .navigationBarColor(0xff1b2223)
                .asCustom(new ConfirmPopup(context, "权限申请", s, "去设置", "取消", new ConfirmPopup.OnPopClickListener() {
                    @Override
                    public void onPopClick(View v) {
                        if (v.getId() == R.id.tvConfirm) {
                            XXPermissions.startPermissionActivity(context, permissionList);
                        }
                    }
                })).show();
    }

    private void requestPermission(String[] permissionList) {
        XXPermissions.with(this)
                // 申请多个权限
                .permission(permissionList)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // A partial grant is treated like a denial, so the run only starts when
                        // every requested permission was granted.
                        if (allGranted) {
                            showSnoreRemindPop();
                        } else {
                            dealWithReject(permissionList);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // After any denial the flag is set, so later clicks skip the explanation
                        // popup and go straight to dealWithReject.
                        UserDataCache.getInstance().setPermissionLocation(true);
                        dealWithReject(permissionList);
                    }
                });

    }

    /**
     * Switches to the running look: a different back icon, visible trajectory and ball views with
     * their animations, and the elapsed-time label. It also sets btStartNow, which locks back
     * navigation.
     */
    void freshStartUI() {
        ivBack.setImageResource(R.mipmap.icon_snoring_playing);
        animation(true);
        btStartNow = true;
        vTrajectory.setVisibility(View.VISIBLE);
        llBall.setVisibility(View.VISIBLE);
        ivBall.setVisibility(View.VISIBLE);
        addAnimation();
        tvSleepTimeDetail.setVisibility(View.VISIBLE);

    }

    /**
     * Runs the UI switch first, then turns the button into "我要起床" and starts and binds the service
     * with startRecord. isStartSnore ends up true either way.
     */
    void startRadio() {
        freshStartUI();

        showRecord(true);
        startRecord();
        isStartSnore = true;
    }

    /**
     * Toggles the start/stop button's text and icon together with isStartSnore, so the label and
     * the flag stay in step.
     */
    void showRecord(boolean show) {
        btStart.setText(show ? "我要起床" : "开始睡觉");
        ivStart.setImageResource(show ? R.mipmap.icon_snore_stop : R.mipmap.icon_snore_start);
        isStartSnore = show;
    }

    /**
     * Starts and binds the service first, then marks the run as recorded and resets sleepDuration
     * to 0 through the private overload.
     */
    void startRecord() {
        LogUtil.e("???????????????????????????");
        startSnoreService();
            startRecord(true);

    }

    /**
     * sleepStartTime is an epoch time in milliseconds taken from event 1142; sleepDuration is the
     * elapsed whole seconds computed from it.
     */
    long sleepStartTime = 0;
    long sleepDuration = 0;

    /**
     * From Android O the service is started with startForegroundService, and below that with
     * startService. It is then also bound, so mServiceConnection can receive the service instance.
     */
    void startSnoreService() {
        Intent intent = new Intent(getApplicationContext(), SnoreAndDurationService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else
            startService(intent);
        Intent bindIntent = new Intent(getApplicationContext(), SnoreAndDurationService.class);

        bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        LogUtil.e("snoreAnti in start service ");

    }

    private void startRecord(boolean isRecord) {
        this.isRecord = isRecord;
        sleepDuration = 0;
    }
    /**
     * mDisposable holds the one-second ticker subscription; closeTime disposes it if it is still
     * live, so there is never more than one ticker.
     */
    Disposable mDisposable;
    private void closeTime(){
        if(mDisposable!=null&&!mDisposable.isDisposed())
            mDisposable.dispose();
    }
    /**
     * Any previous ticker is disposed before a new one starts. The interval emits at once and then
     * every second on the main thread, calling countDuration each time.
     */
    public  void updateTime(){

        closeTime();
        mDisposable =Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long along) throws Exception {
                        countDuration();
                    }
                });
    }

    /**
     * Works in whole seconds by dividing both times by 1000 before subtracting, and it does
     * nothing unless the value changed. For example, a start of 1,000,500 ms and a now of
     * 1,003,900 ms give 1003 - 1000 = 3 seconds.
     */
    public void countDuration() {
        LogUtil.e("====eventStartCountDuration==回调时间");
        long cTime = System.currentTimeMillis() / 1000 - sleepStartTime / 1000;
        if (cTime != sleepDuration) {
            sleepDuration = cTime;
            // Below 86400 seconds (24 hours) it only refreshes the label, and only while the
            // screen is resumed. At 24 hours it stops the ticker and ends the run as if the stop
            // button were pressed.
            if (sleepDuration < 60 * 60 * 24) {
                if (isOnResume) {
                    setSleepTime();
                }

            } else {
                closeTime();
                if (isOnResume)
                    toast( "打鼾干预长时间未操作自动结束");
                if (isStartSnore) {
                    isStartSnore = false;
                    btStartNow = false;
                    // Clearing autoClose stops onDestroy from running stopAnti again for a run
                    // that already asked to end.
                    autoClose = false;

                    requestSnoreEnd(true);
                }

            }
        }

    }

    /**
     * Shows the elapsed time in the Chinese text format that getTime produces.
     */
    private void setSleepTime() {
        String s = "已经睡了" + getTime(sleepDuration);
        tvSleepTimeDetail.setVisibility(View.VISIBLE);
        tvSleepTimeDetail.setText(s);
    }

    /**
     * When no run is active, this starts the permission flow. Otherwise it ends the run: it stops
     * the ticker, asks for the end through event 1143, and restores the idle UI with the report
     * entry shown.
     */
    private void startSnore() {
        if (!btStartNow) {
            click2StartSnore();
        } else {
            ivReport.setVisibility(View.VISIBLE);
            animation(false);
            btStartNow = false;
            autoClose = false;
            closeTime();
            requestSnoreEnd(true);
            showRecord(false);
            isStartSnore = false;
            ivBack.setImageResource(R.mipmap.icon_snore_close);
            ivBack.setVisibility(View.VISIBLE);
            ivBall.setVisibility(View.INVISIBLE);
            llBall.setVisibility(View.INVISIBLE);
            ivBall.clearAnimation();
            vTrajectory.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The reminder popup appears until getSnoreTip returns true. Either way, startRadio runs after
     * it, or at once.
     */
    private void showSnoreRemindPop() {
        if (!UserDataCache.getInstance().getSnoreTip()) {
            new XPopup.Builder(context).navigationBarColor(0xff1b2223).asCustom(new SnoreRemindPopup(context, new SnoreRemindPopup.OnClickListener() {
                @Override
                public void onClick(SnoreRemindPopup popup, View v) {
                    startRadio();
                }
            })).show();
        } else {
            startRadio();
        }
    }

    /**
     * Spins llBall through 359.9 degrees every 60 seconds with a linear interpolator, repeating
     * forever. The pivot is at 0.0283 of the parent's width and half its height. ivBall separately
     * plays the ball_load animation.
     */
    private void addAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        AnimationSet ballSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359.9f, Animation.RELATIVE_TO_PARENT, 0.0283018868f, Animation.RELATIVE_TO_PARENT, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(60000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        Animation ballLoad = AnimationUtils.loadAnimation(context, R.anim.ball_load);
        animationSet.addAnimation(rotateAnimation);
        ballSet.addAnimation(ballLoad);
        llBall.startAnimation(animationSet);
        ivBall.startAnimation(ballSet);
    }

    /**
     * Shows a loading dialog and posts event 1143; the dialog is closed when event 1145 arrives in
     * receiveEvent.
     */
    private void requestSnoreEnd(boolean show) {
        showLoadingDialog("生成报告中...");
        EventBusUtils.sendEvent(new BaseEvent<>(1143, ""));
    }
    boolean isServiceBind = false;
    SnoreAndDurationService mService = null;

    /**
     * Stops the service and then, if the run was recorded, opens the report or explains that three
     * hours are needed, and finishes. It is called from onDestroy when autoClose is still true.
     */
    private void stopAnti() {
        if (isStartSnore) {
            isStartSnore = false;
        }
        btStartNow = false;
        isStartSnore = false;
        stopSnoreService();

        if (isRecord) {
            uploadBack = true;
            // Integer division means at least 10800 seconds are needed. For example, 10799 seconds
            // gives 2 and shows the toast, while 10800 gives 3 and opens the report.
            if (sleepDuration / 3600 >= 3)
                goReport();
            else
                toast("睡眠时长不足3小时，不能生成睡眠报告哦");
            finish();
        } else if (isStartSnore) {

            closeSelf();
            LogUtil.e("重复或异常结束");
        } else
            LogUtil.e("杀进程结束");

    }

    /**
     * isOnResume keeps the elapsed-time label and the timeout toast from updating while the screen
     * is paused.
     */
    boolean isOnResume = false;
    boolean uploadBack = true;

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
    }

    /**
     * Finishes only when no run is active, so the back button and repeated end events cannot close
     * an ongoing run.
     */
    private void closeSelf() {
        if (!btStartNow)
            finish();
    }

    @Override
    protected void onDestroy() {
        // The service is released before stopAnti, which calls stopSnoreService again. That second
        // call does nothing, because the connection is already null.
        stopSnoreService();
        // autoClose is still true here unless the run was stopped with the button or at 24 hours.
        if (autoClose)
            stopAnti();
        // The ticker is disposed after super.onDestroy, so no further countDuration ticks reach
        // the destroyed views.
        super.onDestroy();
        closeTime();
    }

    /**
     * Splits seconds into hours, minutes and seconds and leaves out leading zero units. For
     * example, 3725 becomes "1小时2分钟5秒", 125 becomes "2分钟5秒", and 45 becomes "45秒".
     */
    private String getTime(long time) {
        int hours = (int) (time / 3600);
        int minutes = (int) time % 3600 / 60;
        int seconds = (int) time % 60;
        if (hours == 0 && minutes == 0) {
            return seconds + "秒";
        } else if (hours == 0) {
            return minutes + "分钟" + seconds + "秒";
        } else
            return hours + "小时" + minutes + "分钟" + seconds + "秒";
    }

    /**
     * Unbinds and stops the service only once the binder has arrived. The connection is then set
     * to null in every case, so any later call skips the unbind branch.
     */
    private void stopSnoreService() {
        try {
            if (mService != null && mServiceConnection != null && isServiceBind) {
                unbindService(mServiceConnection);
                stopService(new Intent(context, SnoreAndDurationService.class));
            }
            mServiceConnection = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles this screen's event-bus codes. 1142 carries the run start time in milliseconds,
     * where 0 stops the ticker and any other value restarts it. 1145 finishes an end request.
     */
    @Override
    protected void receiveEvent(BaseEvent event) {
        switch (event.getCode()) {
            case 1142:
                LogUtil.e("==eventStartCountDuration==");
                sleepStartTime = (long) event.getData();
                if (sleepStartTime == 0) {
                    closeTime();
                } else
                    updateTime();

                break;
            case 1145:
                // Closes the loading dialog opened by requestSnoreEnd, then follows the same
                // report-or-toast rule as stopAnti.
                dismissProgress();
                stopSnoreService();
                if (isRecord) {
                    uploadBack = true;
                    if (sleepDuration / 3600 >= 3)
                        goReport();
                    else
                        toast("睡眠时长不足3小时，不能生成睡眠报告哦");
                    finish();
                } else if (isStartSnore) {
                    closeSelf();
                    LogUtil.e("重复或异常结束");
                } else
                    LogUtil.e("杀进程结束");
                break;
        }
    }


    @Override
    public void getMusicListSuccess(ArrayList<ArrayList<RecommendMusic>> musicResponse) {

    }

    @Override
    public void getMusicListFail(int totalCount, ArrayList<ArrayList<RecommendMusic>> musicResponse) {

    }

    @Override
    public void getRecommendMusicSuccess(MusicResponse musicResponse) {

    }

    @Override
    public void getRecommendMusicFail(String msg) {

    }

    @Override
    public void getUserFavoriteHasSuccess(boolean has) {

    }

    @Override
    public void getUserFavoriteMusicListSuccess(ArrayList<RecommendMusic> musicResponse) {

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
    public void addUserFavoriteAlbumSuccess(EmptyObj musicResponse) {

    }

    @Override
    public void addUserFavoriteAlbumFail(String msg) {

    }

    @Override
    public void deleteUserFavoriteAlbumSuccess(EmptyObj musicResponse) {

    }

    @Override
    public void deleteUserFavoriteAlbumFail(String msg) {

    }

    @Override
    public void getUserFavoriteAlbumListSuccess(ArrayList<AlbumBean> musicResponse) {

    }

    @Override
    public void getUserFavoriteAlbumListFail(String musicResponse) {

    }
    /**
     * Caches the loaded configuration and seeds both level fields from snore_level, then posts
     * event 1144.
     */
    @Override
    public void getAntiSnoreConfByUserIdSuccess(SnoreAnti musicResponse) {
        UserDataCache.getInstance().setSnoreAnti(musicResponse);
        newLevel=oldLevel=musicResponse.snore_level;
        EventBusUtils.sendEvent(new BaseEvent<>(1144,""));
    }

    @Override
    public void getAntiSnoreConfByUserIdFail(String musicResponse) {
        toast( musicResponse);
    }

    @Override
    public void modifyAntiLevelSuccess(EmptyObj musicResponse) {
        toast("修改成功");
        // Reloads the configuration after a change, so the cache and oldLevel reflect what the
        // server stored.
        mPresenter.getAntiSnoreConfByUserId(UserDataCache.getInstance().getUser().id);
    }

    @Override
    public void modifyAntiLevelFail(String musicResponse) {
        toast( musicResponse);
    }
    /**
     * Receives the service instance through its MyBinder and tracks whether the binding is live.
     * stopSnoreService reads both values.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // isServiceBind is only set once the binder arrives. Until then stopSnoreService leaves
            // the service running.
            mService = ((SnoreAndDurationService.MyBinder) service).getService();
            isServiceBind = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A disconnect only clears the flag; mService keeps its last value.
            isServiceBind = false;
        }
    };

    private void animation(boolean play) {
    }

    /**
     * @param permissionsCode 缺失权限之和：录音权限为1、存储权限为3、通知权限为5
     * @return
     */
    private String getPermissionName(int permissionsCode) {
        // Each missing-permission combination has a unique sum: 1, 3, 5, 1+3=4, 1+5=6, 3+5=8 and
        // 1+3+5=9. Any other code, including 0, falls through to the generic "权限".
        switch (permissionsCode) {
            case 1:
                return "录音权限";
            case 3:
                return "存储权限";
            case 4:
                return "录音和存储权限";
            case 5:
                return "通知权限";
            case 6:
                return "录音和通知权限";
            case 8:
                return  "通知和存储权限";

            case 9:
                return  "录音、通知和存储权限";

        }
        return "权限";

    }


}
