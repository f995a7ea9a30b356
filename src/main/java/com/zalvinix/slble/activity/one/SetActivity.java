/*
 * Runs the settings screen: a data-collection switch saved to the server, a local feedback switch,
 * logout and account deletion behind confirmation popups, links to the password, about and
 * feedback screens, and a device-setup row that is hidden in Wi-Fi mode. Device setup runs a
 * location permission request, then a Bluetooth check, then a QR scan whose result opens the
 * connection screen. The data switch flips first and the request follows; the cached user record
 * is then either updated to match or used to flip the switch back. Account deletion goes through
 * the LoginPresenter, and its success callback logs out.
 */
package com.zalvinix.slble.activity.one;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.gyf.immersionbar.ImmersionBar;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.XPopup;
import com.zalvinix.slble.App;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpActivity;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.activity.one.connect.ConnectActivity;
import com.zalvinix.slble.activity.one.login.ChangePassActivity;
import com.zalvinix.slble.activity.one.user.FeedActivity;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.common.Tool;
import com.zalvinix.slble.contract.LoginContract;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.VerCode;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.out.bean.ExplainBean;
import com.zalvinix.slble.out.popup.ExplainBottomPopup;
import com.zalvinix.slble.presenter.LoginPresenter;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.UIHelper;
import com.zalvinix.slble.util.permission.LocationUtils;
import com.zalvinix.slble.util.xpopup.ConfirmPopup;
import com.zalvinix.slble.util.xpopup.DeletePopup;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @用途: 设置
 */
public class SetActivity extends BaseMvpActivity<LoginContract.Presenter> implements LoginContract.View {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.llConfig)
    LinearLayout llConfig;
    @BindString(R.string.title_set)
    String title;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.sb0)
    SwitchButton sb0;
    @BindView(R.id.sb1)
    SwitchButton sb1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public LoginContract.Presenter initPresenter() {
        // The only presenter call on this screen is deleteUser, and its results arrive in
        // deleteUserSuccess and deleteUserFail.
        return new LoginPresenter(this);
    }

    @Override
    protected void receiveEvent(BaseEvent baseEvent) {
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. The scanned bed name opens ConnectLoadingActivity; getContents() is
     * null when the scan is cancelled.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(), result -> {
        // 这里可以处理接收到的结果
        LogUtil.e("==SetActivity==scan" + result.getContents());
        // isEmpty covers both null and empty text, so nothing opens in either case. Any other text
        // goes to ConnectLoadingActivity as the deviceName extra.
        if (!android.text.TextUtils.isEmpty(result.getContents())) startActivity(new Intent(context, com.zalvinix.slble.activity.one.connect.ConnectLoadingActivity.class).putExtra("deviceName", result.getContents()));
    });

    @Override
    public void initView() {
        tvTitle.setText(title);
        ivBack.setImageResource(R.mipmap.icon_back);
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
    }

    @Override
    public void initData() {
        try {
            // With no cached user, both switches keep their layout defaults. Any exception here is
            // printed and the screen still opens.
            UserInfo userInfo = UserDataCache.getInstance().getUser();
            if (userInfo == null) return;
            // data_switch is stored as an int: 1 shows the switch on, and any other value shows it
            // off.
            sb0.setChecked(userInfo.data_switch == 1);
            sb1.setChecked(UserDataCache.getInstance().isFeedBack());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked again on every resume, so the row follows App.getApp().isWifi whenever
        // the screen returns to the foreground.
        freshWifiOrBleUI();
    }

    private void freshWifiOrBleUI() {
        if (App.getApp().isWifi) {
            // GONE removes the setup row from the layout, so it takes no space in Wi-Fi mode.
            llConfig.setVisibility(View.GONE);
        } else {
            llConfig.setVisibility(View.VISIBLE);
        }
    }

    /**
     * switchOn == true sends data_switch = 1. It is called with sb0.isChecked(), matching initData
     * where data_switch == 1 means checked.
     */
    private void setUserInfo(final boolean switchOn) {
        // The dialog is closed in updateUserSuccess or updateUserFail.
        showLoadingDialog("");
        Map<String, Object> map = new HashMap<>();
        // This assumes a cached user exists; if getUser() returned null, this line would throw.
        map.put("id", UserDataCache.getInstance().getUser().id);
        map.put("data_switch", switchOn ? 1 : 0);
        // doOnSubscribe hands the subscription to addDisposable as soon as the request starts.
        Api.getInstance().updateUserInfoMap(map).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                addDisposable(disposable);
            }
        }).compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
            @Override
            protected void onSuccess(BaseRespose<EmptyObj> response) {
                if (response == null) return;
                // A response that arrives but reports failure is handled like a network error: its
                // msg is shown and the switch is reverted.
                if (response.isSuccess()) {
                    updateUserSuccess();
                } else {
                    updateUserFail(response.msg);
                }
            }

            @Override
            protected void onError(String msg, int code) {
                updateUserFail(msg);
            }
        });
    }

    @OnClick({R.id.ivBack, R.id.llConfig, R.id.sb0, R.id.tvConfirm, R.id.llChangePassword, R.id.ll2, R.id.ll3, R.id.ll4, R.id.tvDelete, R.id.sb1, R.id.ivDataTip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llConfig:
                checkPermission();
                break;
            case R.id.sb0:
                // By the time the click arrives the switch has already toggled, so isChecked()
                // gives the new value the user wants.
                setUserInfo(sb0.isChecked());
                break;
            case R.id.sb1:
                // The feedback switch is stored only locally and needs no request.
                UserDataCache.getInstance().setFeedBack(sb1.isChecked());
                break;
            case R.id.tvConfirm:
                // Logout runs only when the popup's button with id tvConfirm is tapped. Any other
                // button does nothing here, and touching outside the popup does not dismiss it.
                new XPopup.Builder(context).dismissOnTouchOutside(false).asCustom(new ConfirmPopup(context, "是否确定退出登录？", "确定", "取消", new ConfirmPopup.OnPopClickListener() {
                    @Override
                    public void onPopClick(View view) {
                        if (view.getId() == R.id.tvConfirm) {
                            logout();
                        }
                    }
                })).show();
                break;
            case R.id.llChangePassword:
                UIHelper.toActivityCommon(context, ChangePassActivity.class);
                break;
            case R.id.ll3:
                UIHelper.toActivityCommon(context, AboutActivity.class);
                break;
            case R.id.ll4:
                UIHelper.toActivityCommon(context, FeedActivity.class);
                break;
            case R.id.tvDelete:
                // Deletion also sits behind a popup that ignores outside touches, and only its
                // tvConfirm button calls deleteUser.
                new XPopup.Builder(context).hasShadowBg(true).dismissOnTouchOutside(false).asCustom(new DeletePopup(context, new DeletePopup.OnPopClickListener() {
                    @Override
                    public void onPopClick(View view) {
                        if (view.getId() == R.id.tvConfirm) {
                            deleteUser();
                        }
                    }
                })).show();
                break;
            case R.id.ivDataTip:
                List<ExplainBean> explainBeans = new ArrayList<>();
                explainBeans.add(new ExplainBean("数据开关", "关闭数据开关后，将不再收集和上传您的体征数据，无法查看实时数据和生成睡眠报告。"));
                // Shows a single-entry explanation of the data switch in a bottom popup. Its
                // height is capped at the dp_600 dimension, dragging is off, and a touch outside
                // dismisses it.
                new XPopup.Builder(context).hasShadowBg(true)
                        .maxHeight((int) getResources().getDimension(R.dimen.dp_600)).dismissOnTouchOutside(true).enableDrag(false).navigationBarColor(ContextCompat.getColor(context, R.color.white)).asCustom(new ExplainBottomPopup(context, explainBeans)).show();
                break;
        }
    }

    private void deleteUser() {
        Map<String, Object> map = new HashMap<>();
        // Only the user id is sent. The outcome comes back through deleteUserSuccess or
        // deleteUserFail.
        map.put("id", UserDataCache.getInstance().getUser().id);
        mPresenter.deleteUser(map);
    }

    private void logout() {
        Tool.logout(this);
    }

    private void goWifi() {
        try {
            // Scanning needs Bluetooth on. When it is off, the system enable dialog is started
            // with request code 123 instead, and no scan is launched.
            if (BleManager.getInstance().isBlueEnable()) {
                // 配置扫描选项
                ScanOptions options = new ScanOptions()
                        .setOrientationLocked(false)
                        .addExtra("aim", 1)
                        .setCaptureActivity(ConnectActivity.class);
                // The scan uses ConnectActivity as its capture screen, with an "aim" extra of 1
                // and orientation unlocked. Its result lands in barcodeLauncher.
                barcodeLauncher.launch(options);
            } else {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 123);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkPermission() {
        // goWifi runs only from the next() callback, that is, after LocationUtils lets the flow
        // continue.
        LocationUtils.requestLocationPermission(context, new LocationUtils.LocationBack() {
            @Override
            public void next() {
                goWifi();
            }
        });
    }

    @Override
    public void deleteUserFail(String msg) {
        toast(msg);
    }

    @Override
    public void deleteUserSuccess() {
        // A deleted account ends the session the same way logout does.
        Tool.logout(this);
    }

    /**
     * The remaining LoginContract.View callbacks are required by the interface but never triggered
     * by this screen's single presenter call, so they are empty.
     */
    @Override
    public void initPasswordSuccess() {

    }

    @Override
    public void initPasswordFailure(String msg) {

    }


    @Override
    public void verCodeSuccess(VerCode verCode) {

    }

    @Override
    public void verCodeFailure(String msg) {

    }

    @Override
    public void loginPasswordSuccess(UserInfo userInfo) {

    }

    @Override
    public void loginPasswordFail(int type, String msg) {

    }

    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void getCodeFailure(int errorCode, String msg) {

    }

    private void updateUserSuccess() {
        try {
            dismissLoadingDialog();
            toast("设置成功");
            // Copies the accepted value into the cached user, so initData and updateUserFail later
            // see the state the server holds. A missing cached user throws here, and the exception
            // is only printed.
            UserInfo user = UserDataCache.getInstance().getUser();
            user.data_switch = sb0.isChecked() ? 1 : 0;
            UserDataCache.getInstance().setUser(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateUserFail(String msg) {
        dismissLoadingDialog();
        toast(msg);
        // Reverts the switch to the last value the server accepted, which is kept in the cached
        // user. For example, a failed attempt to turn it on leaves data_switch at 0, and this line
        // unchecks sb0.
        sb0.setChecked(UserDataCache.getInstance().getUser().data_switch == 1);
    }
}
