/*
 * Shows the bed remote as a child fragment and turns remote-button events from the event bus into
 * bed commands. Commands go over a socket when the app is on Wi-Fi and over Bluetooth otherwise.
 * initView creates the child fragment, initData places it in flRemote, and each onResume switches
 * between the remote and an empty view depending on whether the cached selection has a bed.
 * receiveEvent also drives a memory-save countdown: event 3003 starts a 100 ms timer whose ticks
 * run on the main thread through mainHandler, 3004 cancels it, and a finished countdown may
 * publish event 3002.
 */
package com.zalvinix.slble.activity.one.fragment.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.App;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpFragment;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.one.fragment.main.remote.Remote2Fragment;
import com.zalvinix.slble.cache.UserDataCache;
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
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.ble.fast.DataUtilSec;
import com.zalvinix.slble.util.socket2.HexUtils;
import com.zalvinix.slble.util.socket2.SocketUtil;
import com.zalvinix.slble.util.xpopup.ConfirmSingleHasTitlePopup;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RemoteFragment extends BaseMvpFragment<MainContract.Presenter> implements MainContract.View {

    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;

    String TAG = "RemoteFragment";
    @BindView(R.id.flRemote)
    FrameLayout flRemote;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.llSave)
    LinearLayout llSave;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    /**
     * Set true in onResume and false in onPause, so it is true only while the fragment is resumed.
     */
    boolean isOnResume = false;
    //连接失败dialog弹窗
    ConfirmSingleHasTitlePopup blePopup;
    //具体的遥控器类型，此处暂时没用
    int type = 0;
    /**
     * The only child fragment placed into flRemote; it is created once in initView and reused by
     * every showRemote call.
     */
    Remote2Fragment remote2Fragment;
    /**
     * Wall-clock time in ms when the latest save countdown began; stopSave subtracts it from the
     * current time to decide whether to show the cancel toast.
     */
    long start = 0;
    /**
     * Count of 100 ms timer ticks since startSave, incremented on the main thread; the first tick
     * fires at once, so progress n is reached about (n−1)×100 ms after start, for example 65 at
     * about 6.4 s.
     */
    int progress = 0;
    /**
     * At most one Timer runs at a time: startSave cancels any earlier one before creating a new
     * one, and saveEnd and stopSave cancel it and set it to null.
     */
    private Timer timer;
    /**
     * True only while a save countdown is live; it gates showing the panel on each tick and lets
     * saveEnd publish 3002 at most once per startSave.
     */
    private boolean canUpdate = false;
    /**
     * Bound to the main looper so timer ticks, which fire on the Timer's own thread, change
     * progress and views on the UI thread; onDestroy clears whatever it still holds.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public MainContract.Presenter initPresenter() {
        // The presenter gets this fragment as its view, so its results come back through the
        // MainContract.View callbacks below.
        return new MainPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remote;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView, Bundle arguments) {
        // Sizes the placeholder view to the status bar so the layout content starts below it.
        ImmersionBar.setStatusBarView(mActivity, mFakeStatusBar);
        // showRemote replaces flRemote with this instance, so it must be created here before
        // initData calls initRemote.
        remote2Fragment = new Remote2Fragment();
    }

    @Override
    protected void initData() {
        super.initData();
        blePopup = new ConfirmSingleHasTitlePopup(requireContext(), "蓝牙连接失败", "可能原因如下：\n1.与床离得太远，建议将手机靠近床；\n2.床未通电，检查床是否异常；\n3.床已被他人连接，让他人断开蓝牙连接。", "我知道了", new ConfirmSingleHasTitlePopup.OnPopClickListener() {
            @Override
            public void onPopClick(View view) {
            }
        });
        // Puts the child remote into flRemote once; afterwards freshSelect only toggles the
        // container's visibility.
        initRemote();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("==lifestyle==remote==onResume=");
        isOnResume = true;
        // The selection is re-read from UserDataCache on every resume, so a bed chosen elsewhere
        // is reflected when the fragment comes back.
        freshSelect();
    }


    //每次显示遥控器时，需要查看当前选中的床
    private void freshSelect() {
        SelectInfo selectInfo = UserDataCache.getInstance().getSelectInfo();
        // A selection counts as a bed only when its device_id is non-empty; a null selection or an
        // empty id shows the empty view.
        if (selectInfo != null && !TextUtils.isEmpty(selectInfo.bed_info.device_id)) {
            //有床位
            llEmptyView.setVisibility(View.GONE);//隐藏空布局
            flRemote.setVisibility(View.VISIBLE);//显示遥控器
        } else {
            llEmptyView.setVisibility(View.VISIBLE);//显示空布局
            // INVISIBLE rather than GONE keeps flRemote in the layout, so the child fragment stays
            // attached and only its display is hidden.
            flRemote.setVisibility(View.INVISIBLE);//不显示遥控器
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("==lifestyle==remote==onPause=");
        isOnResume = false;
    }

    /**
     * These presenter callbacks, down through setTypeOrCMDFail, all have empty bodies, so any
     * result or error the presenter reports to this fragment is dropped.
     */
    @Override
    public void freshTokenSuccess(UserInfo data) {

    }

    @Override
    public void freshTokenFail(String msg) {
    }

    @Override
    public void updateImageHeaderSuccess(UserHeadResponse userHead) {

    }

    @Override
    public void updateImageHeaderFail(String msg) {

    }

    @Override
    public void updateUserSuccess() {

    }

    @Override
    public void updateUserSuccess(Map<String, Object> map) {

    }

    @Override
    public void updateUserFail(String msg) {
    }


    @Override
    public void getLastRealTimeSuccess(ArrayList<LastRealTimeData> lastRealTimeData) {

    }

    @Override
    public void getLastRealTimeFail(String msg) {
    }

    @Override
    public void getNewestVersionSuccess(AppVersionInfo appVersionInfo) {

    }

    @Override
    public void getNewestVersionFail(String msg) {

    }

    @Override
    public void getNewestUserDiarySuccess(ArrayList<UserBody> userBodies) {

    }

    @Override
    public void getNewestUserDiaryFail(String msg) {

    }

    @Override
    public void requestDeviceBindSuccess(ArrayList<BedBindStatus> bindList) {

    }

    @Override
    public void requestDeviceBindFail(String msg) {

    }

    @Override
    public void getBedOnlineStatusSuccess(BedOnlineStatus info) {

    }

    @Override
    public void getBedOnlineStatusFail(String msg) {

    }

    @Override
    public void getBedTypeListSuccess(ArrayList<BedTypeInfo> list) {
    }

    @Override
    public void getBedTypeListFail(String msg) {

    }

    @Override
    public void getBindSuccess(ArrayList<BindDetailInfo> list) {

    }

    @Override
    public void getBindFail(String msg) {

    }

    @Override
    public void addBindSuccess(EmptyObj data, String device_id) {

    }

    @Override
    public void addBindFail(String msg) {

    }

    @Override
    public void deleteBindSuccess(EmptyObj data) {

    }

    @Override
    public void deleteBindFail(String msg) {

    }

    @Override
    public void getSelectSuccess(SelectInfo data) {

    }

    @Override
    public void getSelectFail(String msg) {

    }

    @Override
    public void addSelectSuccess(EmptyObj data) {
    }

    @Override
    public void addSelectFail(String msg) {

    }

    @Override
    public void deleteSelectSuccess(ArrayList<BindDetailInfo> list) {

    }

    @Override
    public void deleteSelectFail(String msg) {

    }

    @Override
    public void getAlarmListSuccess(ArrayList<AlarmInfo> userBodies) {

    }

    @Override
    public void getAlarmListFail(String msg) {

    }

    @Override
    public void getAntiSnoreConfByUserIdSuccess(SnoreAnti snoreAnti) {

    }

    @Override
    public void getAntiSnoreConfByUserIdFail(String msg) {
    }

    @Override
    public void setTypeOrCMDSuccess(EmptyObj data) {

    }

    @Override
    public void setTypeOrCMDFail(String msg) {

    }

    @Override
    public void onDestroy() {
        // Drops every pending post, including queued countdown ticks, so none of them touches
        // views after the fragment is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //默认展示类型0的遥控器
    private void initRemote() {
        showRemote(type);
    }

    //显示具体的遥控器
    public void showRemote(int type) {
        try {
            // The child fragment manager ties remote2Fragment to this fragment's lifecycle, and
            // replace removes whatever was in flRemote, so repeated calls leave a single child.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.flRemote, remote2Fragment);
            // commitAllowingStateLoss does not throw when the host's state has already been saved;
            // the catch logs any other failure instead of crashing.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRemoteVisible(int type) {
    }

    @OnClick(R.id.ivConfirm)
    public void add1() {
        // Publishes event 120 with an empty string as data (add2 does the same with 119);
        // receiveEvent in this fragment has no case for either code.
        EventBusUtils.sendEvent(new BaseEvent<>(120, ""));
    }

    @OnClick(R.id.ivConfirm2)
    public void add2() {
        EventBusUtils.sendEvent(new BaseEvent<>(119, ""));
    }

    @Override
    protected void receiveEvent(BaseEvent event) {
        // This switch and the transport switch below both run for every event; a code that matches
        // neither does nothing.
        switch (event.getCode()) {
            case 3003:
                // The payload of 3003 must be a Boolean; it becomes canChange, which decides
                // whether a completed countdown publishes 3002, and a null or other type would
                // throw here.
                startSave((Boolean) event.getData());
                break;
            case 3004:
                stopSave();
                break;
            default:
                break;
        }

        //WiFi连接时通过socket发送指令，否则通过蓝牙发送
        if (App.getApp().isWifi) {

            // isWifi is read on every event, so each command, including a stop from 10001, goes
            // through whichever transport is current when the event arrives.
            switch (event.getCode()) {
                case 10001:
                    SocketUtil.stopSend();
                    break;
                case 10002:
                    SocketUtil.zeroSend(0);
                    break;
                case 10003:
                    SocketUtil.singleSend(134217728);
                    break;
                case 10004:
                    SocketUtil.singleSend(4096);
                    break;
                case 10005:
                    // Codes sent with circularlySend here are the same ones sent with
                    // BleUtil.sendSafely in the Bluetooth branch, and singleSend codes map to
                    // sendMessage; a code added to one branch needs its counterpart in the other.
                    SocketUtil.circularlySend(4);
                    break;
                case 10006:
                    SocketUtil.circularlySend(8);
                    break;
                case 10007:
                    SocketUtil.circularlySend(1);
                    break;
                case 10008:
                    SocketUtil.circularlySend(2);
                    break;
                case 10009:
                // Several codes share one value: 10009 and 10037 both send 128, 10015 and 10040
                // both singleSend 8192, and 10039 and 10049 send 8192 with circularlySend.
                case 10037:
                    SocketUtil.circularlySend(128);
                    break;
                case 10010:
                case 10035:
                    SocketUtil.circularlySend(64);
                    break;
                case 10011:
                case 10036:
                    SocketUtil.circularlySend(32);
                    break;
                case 10012:
                case 10034:
                    SocketUtil.circularlySend(16);
                    break;
                case 10013:
                    SocketUtil.singleSend(32768);
                    break;
                case 10014:
                    SocketUtil.singleSend(16384);
                    break;
                case 10015:
                    SocketUtil.singleSend(8192);
                    break;
                case 10018:
                    SocketUtil.singleSend(256);
                    break;
                case 10019:
                case 10025:
                case 10046:
                    SocketUtil.singleSend(33554432);
                    break;
                case 10020:
                    SocketUtil.singleSend(16777216);
                    break;
                case 10021:
                    SocketUtil.singleSend(1024);
                    break;
                case 10022:
                    SocketUtil.singleSend(8388608);
                    break;
                case 10023:
                    SocketUtil.singleSend(2048);
                    break;
                case 10024:
                    SocketUtil.singleSend(131072);
                    break;
                case 10026:
                    SocketUtil.singleSend(512);
                    break;
                case 10027:
                    SocketUtil.singleSend(262144);
                    break;
                case 10028:
                    SocketUtil.singleSend(4194304);
                    break;
                case 10029:
                    SocketUtil.singleSend(524288);
                    break;
                case 10030:
                    SocketUtil.singleSend(1048576);
                    break;
                case 10031:
                    SocketUtil.singleSend(2097152);
                    break;
                case 10032:
                    SocketUtil.singleSend(1073741824);
                    break;
                case 10033:
                    SocketUtil.singleSend(65536);
                    break;
                case 10038:
                    SocketUtil.circularlySend(16384);
                    break;
                case 10039:
                    SocketUtil.circularlySend(8192);
                    break;
                case 10040:
                    SocketUtil.singleSend(8192);
                    break;
                case 10041:
                    SocketUtil.singleSend(16384);
                    break;
                case 10042:
                    SocketUtil.singleSend(1073741824);
                    break;
                case 10043:
                    // Sends a fixed packet string as is rather than an instruction value; the
                    // Bluetooth branch converts the same string to bytes with HexUtils.
                    SocketUtil.sendSingleFixed("AA0100040018E255");
                    break;
                case 10044:
                    SocketUtil.singleSend(67108864);
                    break;
                case 10045:
                    SocketUtil.circularlySend(9);
                    break;
                case 10047:
                    SocketUtil.circularlySend(65536);
                    break;
                case 10048:
                    SocketUtil.circularlySend(16384);
                    break;
                case 10049:
                    SocketUtil.circularlySend(8192);
                    break;
            }

        } else {
            // Each instruction value goes through DataUtilSec.buildInstruct to build the payload
            // handed to BleUtil.
            switch (event.getCode()) {
                case 10001:
                    BleUtil.stopSend();
                    break;
                case 10002:
                    // Builds an instruction from 0, matching zeroSend(0) on the socket side.
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(0));
                    break;
                case 10003:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(134217728));
                    break;
                case 10004:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(4096));
                    break;
                case 10005:
                    BleUtil.sendSafely(DataUtilSec.buildInstruct(4));
                    break;
                case 10006:
                    BleUtil.sendSafely(DataUtilSec.buildInstruct(8));
                    break;
                case 10007:
                    BleUtil.sendSafely(DataUtilSec.buildInstruct(1));
                    break;
                case 10008:
                    BleUtil.sendSafely(DataUtilSec.buildInstruct(2));
                    break;
                case 10009:
                case 10037:
                    BleUtil.sendSafely(DataUtilSec.buildInstruct(128));
                    break;
                case 10010:
                case 10035:
                    BleUtil.sendSafely(DataUtilSec.buildInstruct(64));
                    break;
                case 10011:
                case 10036:
                    BleUtil.sendSafely(DataUtilSec.buildInstruct(32));
                    break;
                case 10012:
                case 10034:
                    BleUtil.sendSafely(DataUtilSec.buildInstruct(16));
                    break;
                case 10013:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(32768));
                    break;
                case 10014:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(16384));
                    break;
                case 10015:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(8192));
                    break;
                case 10018:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(256));
                    break;
                case 10019:
                case 10025:
                case 10046:
                    // These three codes send a fixed string through buildInJson rather than
                    // buildInstruct, while the socket branch sends them with singleSend(33554432).
                    BleUtil.sendMessage(DataUtilSec.buildInJson("AA040805010000000200f7XX"));
                    break;
                case 10020:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(16777216));
                    break;
                case 10021:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(1024));
                    break;
                case 10022:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(8388608));
                    break;
                case 10023:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(2048));
                    break;
                case 10024:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(131072));
                    break;
                case 10026:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(512));
                    break;
                case 10027:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(262144));
                    break;
                case 10028:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(4194304));
                    break;
                case 10029:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(524288));
                    break;
                case 10030:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(1048576));
                    break;
                case 10031:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(2097152));
                    break;
                case 10032:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(1073741824));
                    break;
                case 10033:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(65536));
                    break;
                case 10038:
                    BleUtil.sendSafely(DataUtilSec.buildInstruct(16384));
                    break;
                case 10039:
                    BleUtil.sendSafely(DataUtilSec.buildInstruct(8192));
                    break;
                case 10040:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(8192));
                    break;
                case 10041:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(16384));
                    break;
                case 10042:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(1073741824));
                    break;
                case 10043:
                    // The same fixed hex string as the socket branch, converted straight to bytes
                    // without buildInstruct.
                    BleUtil.sendMessage(HexUtils.hexToByteArray("AA0100040018E255"));
                    break;
                case 10044:
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(67108864));
                    break;
                case 10045:
                    BleUtil.sendSafely(DataUtilSec.buildInstruct(9));
                    break;
                case 10047:
                    BleUtil.sendSafely(DataUtilSec.buildInstruct(65536));
                    break;
                case 10048:
                    BleUtil.sendSafely(DataUtilSec.buildInstruct(16384));
                    break;
                case 10049:
                    BleUtil.sendSafely(DataUtilSec.buildInstruct(8192));
                    break;
            }
        }
    }


    //-----------------------------------保存记忆位置界面开始----------------------


    private void startSave(boolean canChange) {
        // canUpdate becomes true before the timer starts, so the tick that reaches progress 10 can
        // show the panel.
        this.canUpdate = true;
        progress = 0;
        start = System.currentTimeMillis();
        // A repeated 3003 restarts the countdown from zero instead of running a second timer
        // alongside the first.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // Ticks every 100 ms starting at once; run only posts to mainHandler, so progress and
        // canUpdate are read and written on the main thread alone.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(() -> {
                    progress++;
                    LogUtil.e("==================================" + progress);
                    // The panel shows from the tenth tick on, and only while canUpdate holds;
                    // after stopSave clears it, a tick that was already queued just hides the
                    // panel.
                    loadMemory(canUpdate && progress >= 10, progress);
                    // 65 ticks end the countdown at about 6.4 s, after the display has already
                    // counted down to 0.
                    if (progress >= 65) {
                        saveEnd(canChange);
                    }
                });
            }
        }, 0, 100);
    }

    private void saveEnd(boolean canChange) {
        try {
            // A tick already queued on mainHandler can still run after the cancel and call saveEnd
            // again with timer null; the catch absorbs that, and canUpdate is false by then, so
            // 3002 is not sent twice.
            timer.cancel();
            timer.purge();
            timer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hides the save panel; with show false the number passed is not used.
        loadMemory(false, 60);
        // 3002 goes out only when the countdown ran to the end without a stop, and only if the
        // 3003 payload allowed it.
        if (canUpdate) {
            this.canUpdate = false;
            if (canChange) {
                EventBusUtils.sendEvent(new BaseEvent<>(3002, ""));
            }
        }
    }

    //显示按钮和倒计时view
    public void loadMemory(boolean show, int num) {
        // With show false the panel is hidden and the progress text keeps whatever it last showed.
        if (!show) {
            llSave.setVisibility(View.INVISIBLE);
            return;
        }
        try {
            // num is a tick count: below 10 nothing is shown yet, 10 to 59 shows the seconds left
            // rounded up, 60 to 64 shows 0, and 65 or more hides the panel.
            if (num < 10) {
                llSave.setVisibility(View.INVISIBLE);
                tvProgress.setText("5");
            } else if (num < 60) {
                llSave.setVisibility(show ? View.VISIBLE : View.INVISIBLE);//是否显示udpate
                // Seconds left is ceil((60 − num) / 10): num 10 gives 5, num 25 gives ceil(3.5) =
                // 4, and num 59 gives ceil(0.1) = 1.
                tvProgress.setText(String.valueOf((int) Math.ceil((60 - num) / 10f)));
            } else if (num < 65) {
                llSave.setVisibility(show ? View.VISIBLE : View.INVISIBLE);//是否显示udpate
                tvProgress.setText("0");
            } else {
                llSave.setVisibility(View.INVISIBLE);
                tvProgress.setText("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取消保存，在1到6秒之间取消时提示
    private void stopSave() {
        long current = System.currentTimeMillis();
        // Elapsed milliseconds since the last startSave.
        int timeCha = (int) (current - start);

        try {
            // The null check lets a stop arrive when no countdown is running, such as a second
            // 3004.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Clearing canUpdate keeps any tick already queued from showing the panel and stops a
            // later saveEnd from publishing 3002.
            canUpdate = false;

            loadMemory(false, 0);
            progress = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Toasts only for a stop between 1 and 6 seconds after the start: stopping at 3500 ms
        // shows it, while stopping at 800 ms or 6200 ms does not.
        if (timeCha > 1000 && timeCha < 6000) {
            toast("取消保存记忆位置");
        }
    }
//----------------------------保存记忆位置功能结束-------------------------------
}
