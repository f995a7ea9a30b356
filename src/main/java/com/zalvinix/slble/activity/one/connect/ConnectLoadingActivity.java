/*
 * Shows a spinning loader while the app links to a bed over BLE, then binds that bed to the
 * logged-in user and sets its bed type before moving on to the main screen. initView starts either
 * a search by name or a connect with a passed-in device. A BleDevice posted on the event bus
 * reaches onConnectSuccess, which stores its name in deviceId and posts code 1012. receiveEvent
 * answers code 1012 by asking the presenter for the bind status, and the presenter callbacks chain
 * requestDeviceBind, addBind and setTypeOrCMD in that order. A failure before the bind completes
 * shows a dialog; confirming it resets BLE and closes the page.
 */
package com.zalvinix.slble.activity.one.connect;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.data.BleDevice;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.zalvinix.slble.App;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpActivity;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.one.MainActivity;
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
import com.zalvinix.slble.model.http.request.AddBindRequest;
import com.zalvinix.slble.model.http.response.UserHeadResponse;
import com.zalvinix.slble.model.user.UserBody;
import com.zalvinix.slble.out.BleUtil;
import com.zalvinix.slble.presenter.MainPresenter;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.UIHelper;
import com.zalvinix.slble.util.xpopup.SystemInfoPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectLoadingActivity extends BaseMvpActivity<MainContract.Presenter> implements MainContract.View {

    //标题栏
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindString(R.string.title_add_bed)
    String title;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.fakeStatusBar)
    View fakeStatusBar;
    @BindView(R.id.connect_loading)
    ImageView connectLoading;
    /**
     * deviceName comes from the intent, while deviceId is set only in onConnectSuccess. Both start
     * as "", so a deviceId that was never set fails the isEmpty checks below.
     */
    String deviceName = "";
    String deviceId = "";
    private ObjectAnimator rotation;

    @Override
    public void initData() {
    }

    @Override
    public MainContract.Presenter initPresenter() {
        // The presenter gets this activity as its view, so each request made through mPresenter
        // reports back to one of the success or fail callbacks in this class.
        return new MainPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect_loading;
    }

    @Override
    public void initView() {
        tvTitle.setText(title);
        ivBack.setImageResource(R.mipmap.icon_back);
        ImmersionBar.setStatusBarView(this, fakeStatusBar);

        // getStringExtra gives null when the extra is absent, and TextUtils.isEmpty treats null
        // and "" alike. A missing name therefore takes the doBleConnectNet branch with the
        // parcelled device.
        deviceName = getIntent().getStringExtra("deviceName");
        BleDevice bleDevice = getIntent().getParcelableExtra("bleDevice");

        if (TextUtils.isEmpty(deviceName)) {
            BleUtil.doBleConnectNet(bleDevice);
        } else {
            BleUtil.startBleSearch(deviceName);
        }

        //连接转圈圈
        rotation = ObjectAnimator.ofFloat(connectLoading, "rotation", 0f, 360f);
        rotation.setDuration(2000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.start();
    }

    /**
     * Called on the main thread when the connection succeeds. It keeps the connected bed's name as
     * the bed to bind (another screen may reset the link meanwhile) and re-sends code 1012, which
     * receiveEvent handles. The logging is wrapped so that a null device or name cannot stop the
     * event from being sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectSuccess(BleDevice bleDevice) {
        try {
            LogUtil.e("==onConnectSuccess==" + App.deviceID);
            LogUtil.e("==onConnectSuccess==" + bleDevice.getName());
            // If bleDevice is null, the exception on the log line above skips this assignment.
            // deviceId then keeps its earlier value ("" at first), and the code 1012 handler shows
            // the missing-ID dialog.
            deviceId = bleDevice.getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBusUtils.sendEvent(new BaseEvent<>(1012, 0));
    }

    @OnClick(R.id.ivBack)
    public void onBack() {
        closePage();
    }

    @Override
    protected void receiveEvent(BaseEvent event) {
        // The bed to bind is the one just connected (not App.deviceID, the bed selected before).
        // If it has no name, a dialog is shown and the page closes on confirm.
        if (event.getCode() == 1012) {
            if (TextUtils.isEmpty(deviceId)) {
                singleFinishPop("无法获取床ID，请重新尝试", "确定");
                return;
            }
            //获取床绑定状态
            mPresenter.requestDeviceBind(deviceId);
        }
    }

    @Override
    public void requestDeviceBindSuccess(ArrayList<BedBindStatus> bedBindStatusArrayList) {
        //根据RequestDeviceBind查询出的绑定信息来走流程
        if (TextUtils.isEmpty(deviceId)) {
            singleFinishPop("无法获取当前床ID，请重新尝试", "确定");
        } else {
            // Only the entry whose device_id equals deviceId leads to addBind. If no entry
            // matches, no request is made and a dialog is shown.
            for (BedBindStatus bedBindStatus : bedBindStatusArrayList) {
                if (bedBindStatus.device_id.equals(deviceId)) {
                    AddBindRequest addBindRequest = new AddBindRequest();
                    addBindRequest.device_id = bedBindStatus.device_id;
                    // The user id comes from the cached login, so the request pairs that user with
                    // the matching bed.
                    addBindRequest.user_id = UserDataCache.getInstance().getUser().id;
                    mPresenter.addBind(addBindRequest);
                    // Returning at the first match means a list with duplicate entries for this
                    // bed still produces only one addBind call.
                    return;
                }
            }
            // This line is reached when the list is empty or when no entry's device_id equals
            // deviceId.
            singleFinishPop("无法获取当前床绑定状态，请重新尝试", "确定");
        }
    }

    @Override
    public void requestDeviceBindFail(String msg) {
        singleFinishPop(msg, "确定");
    }

    @Override
    public void addBindSuccess(EmptyObj emptyObj, String deviceId) {
        // The deviceId parameter hides the field of the same name, so the value cached and sent
        // below is the one the presenter passed in.
        toast("绑定成功");
        // Caches the bound bed as the BLE device name for later use.
        UserDataCache.getInstance().setBleDeviceName(deviceId);
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        //床类型选择默认值
        params.put("bed_type_id", 1001);
        // The reply goes to setTypeOrCMDSuccess or setTypeOrCMDFail, and both of them lead to
        // MainActivity.
        mPresenter.setTypeOrCMD(params);
    }

    @Override
    public void addBindFail(String msg) {
        singleFinishPop(msg, "确定");
    }

    /**
     * This page calls only requestDeviceBind, addBind and setTypeOrCMD. Most of the remaining
     * MainContract.View callbacks below are therefore left with empty bodies.
     */
    @Override
    public void getAlarmListSuccess(ArrayList<AlarmInfo> alarmInfos) {

    }

    @Override
    public void getAlarmListFail(String msg) {

    }

    @Override
    public void addSelectSuccess(EmptyObj emptyObj) {

    }

    @Override
    public void addSelectFail(String msg) {
        singleFinishPop(msg, "确定");
    }

    @Override
    public void deleteSelectSuccess(ArrayList<BindDetailInfo> bindDetailInfos) {

    }

    @Override
    public void deleteSelectFail(String msg) {

    }

    @Override
    public void getSelectSuccess(SelectInfo selectRecord) {

    }

    @Override
    public void getSelectFail(String msg) {

    }

    @Override
    public void getBedTypeListSuccess(ArrayList<BedTypeInfo> bedBindInfos) {

    }

    @Override
    public void getBedTypeListFail(String msg) {

    }

    @Override
    public void getBindSuccess(ArrayList<BindDetailInfo> bindDetailInfos) {

    }

    @Override
    public void getBindFail(String msg) {

    }

    @Override
    public void deleteBindSuccess(EmptyObj emptyObj) {

    }

    @Override
    public void deleteBindFail(String msg) {

    }

    @Override
    public void setTypeOrCMDSuccess(EmptyObj emptyObj) {
        // 跳转主页
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The post waits 1000 ms on the main looper, then opens MainActivity and leaves
            // through closePage, which also resets BLE.
            UIHelper.toActivityCommon(context, MainActivity.class);
            closePage();
        }, 1000);
    }

    @Override
    public void setTypeOrCMDFail(String msg) {
        // This is the same delayed move as on success. By this point the bind has already
        // succeeded, and only the bed type may be left unset.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            UIHelper.toActivityCommon(context, MainActivity.class);
            closePage();
        }, 1000);
    }

    @Override
    public void freshTokenSuccess(UserInfo userInfo) {

    }

    @Override
    public void freshTokenFail(String msg) {

    }

    @Override
    public void updateImageHeaderSuccess(UserHeadResponse userHeadResponse) {

    }

    @Override
    public void updateImageHeaderFail(String msg) {

    }

    @Override
    public void updateUserSuccess() {

    }

    @Override
    public void updateUserFail(String msg) {

    }

    @Override
    public void getLastRealTimeSuccess(ArrayList<LastRealTimeData> lastRealTimeDataArrayList) {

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
    public void updateUserSuccess(Map<String, Object> params) {

    }

    @Override
    public void getNewestUserDiarySuccess(ArrayList<UserBody> userBodies) {

    }

    @Override
    public void getNewestUserDiaryFail(String msg) {

    }

    @Override
    public void getAntiSnoreConfByUserIdSuccess(SnoreAnti snoreAnti) {

    }

    @Override
    public void getAntiSnoreConfByUserIdFail(String msg) {

    }

    @Override
    public void getBedOnlineStatusSuccess(BedOnlineStatus bedOnlineStatus) {

    }

    @Override
    public void getBedOnlineStatusFail(String msg) {

    }

    /**
     * 自定义弹出框，确认后关闭页面
     */
    private void singleFinishPop(String msg, String btnText) {
        // The dialog ignores outside touches and the back key, so the user can leave only through
        // tvConfirm, which closes the page.
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasNavigationBar(false)
                .asCustom(new SystemInfoPopup(context, msg, btnText, new SystemInfoPopup.OnPopClickListener() {
                    @Override
                    public void onPopClick(View v) {
                        switch (v.getId()) {
                            // Clicks on any other view id in the popup do nothing.
                            case R.id.tvConfirm:
                                closePage();
                                break;
                        }
                    }
                })).show();


    }

    private void closePage() {
        // BLE is reset before the activity finishes. The back arrow, the dialog confirm and both
        // setTypeOrCMD callbacks all leave through this method.
        BleUtil.reset();
        finish();
    }

    @Override
    protected void onDestroy() {
        // rotation is still null if initView never ran. Cancelling it stops the infinite
        // animation, which would otherwise keep running on the loader view after the page ends.
        if (rotation != null) {
            rotation.cancel();
        }
        super.onDestroy();
    }
}
