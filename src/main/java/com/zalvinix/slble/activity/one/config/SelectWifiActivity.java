/*
 * Screen where the user enters the Wi-Fi name and password that the next setup step receives.
 * While the activity is in front, a receiver refills the name from the current connection, and
 * also the password when a saved entry matches; without location permission the screen closes on
 * resume. Confirm can save or clear stored credentials. It then either opens SearchWifiActivity
 * (aim 3) or runs the chain getPrePermission → checkBlePermission → checkBleAndWifi → goConfig,
 * which opens ConfigActivity with the entered values and closes this screen.
 */
package com.zalvinix.slble.activity.one.config;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.lxj.xpopup.XPopup;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.MyBaseActivity;
import com.zalvinix.slble.activity.one.connectwifi.SearchWifiActivity;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.out.ClientManager;
import com.zalvinix.slble.util.CommonUtils;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.permission.WifiLocationUtils;
import com.zalvinix.slble.util.xpopup.ConfirmPopup;

import java.util.ArrayList;
import java.util.List;

public class SelectWifiActivity extends MyBaseActivity{

    // Separator between SSID and password in the saved wifi entries
    private static final String WIFI_SPLIT = "~~~";

    @BindView(R.id.etWifiName)
    EditText etWifiName;
    @BindView(R.id.etWifiPassword)
    EditText etWifiPassword;
    @BindView(R.id.ivSee)
    ImageView ivSee;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    /**
     * Fetched in initData; getInfo reads the connection and the scan results from it.
     */
    private WifiManager mWifiManager;
    private WifiInfo mWifiInfo;
    /**
     * Whether the password field currently shows plain text; the eye icon toggles it.
     */
    boolean pwShow = false;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindString(R.string.title_config)
    String title;
    /**
     * Value of the aim extra, 1 when absent. With 2 the deviceName is passed on to ConfigActivity,
     * and with 3 confirm switches to the search-Wi-Fi path.
     */
    private int whichJump;
    private String deviceName;
    /**
     * Last SSID read from the connection, or empty when none could be read.
     */
    private String ssid = "";


    /**
     * Location pair checked on every resume and before the Bluetooth flow in getPrePermission.
     */
    private final String[] permissions = new String[]{
             Manifest.permission.ACCESS_FINE_LOCATION,
             Manifest.permission.ACCESS_COARSE_LOCATION
    };


    @Override
    protected void receiveEvent(BaseEvent baseEvent) {

    }

    @Override
    public void initBasePresenter() {

    }

    @Override
    public void initView() {
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.WHITE);
        ivBack.setImageResource(R.mipmap.icon_back_white);
        ImmersionBar.setStatusBarView(this,mFakeStatusBar);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    @Override
    public void initData() {
        mWifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
        mWifiInfo = mWifiManager.getConnectionInfo();
        if (getIntent() != null) {
            // A missing aim defaults to 1; deviceName is read only for aim 2, so for other aims it
            // stays null.
            whichJump = getIntent().getIntExtra("aim", 1);
            if (whichJump == 2) {
                deviceName = getIntent().getStringExtra("deviceName");
            }
        }
        // For aim 3 a fixed caption replaces the title set in initView.
        if (whichJump == 3) {
            tvTitle.setText("连接电动床");
        }

        // Registered here and removed in onDestroy, so the Bluetooth on/off toasts appear for the
        // activity's whole lifetime.
        ClientManager.getClient().registerBluetoothStateListener(mBluetoothStateListener);
        etWifiPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String ss = editable.toString();
                if (ss.length() == 0) {
                    tvConfirm.setEnabled(true);
                } else {
                    tvConfirm.setEnabled(true);
                }
            }
        });
        LogUtil.e("==test==initData");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_wifi;
    }

    @Override
    protected void onResume() {
        // Without both location permissions the screen is closed; otherwise the receiver is
        // registered each time the activity comes to the front.
        if(!XXPermissions.isGranted(context, permissions)){
            finish();
        }else {
            initReceiver();
        }
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is registered only when onResume found the permissions granted, so
        // unregistering can throw IllegalArgumentException; that case is caught and logged.
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClientManager.getClient().unregisterBluetoothStateListener(mBluetoothStateListener);
    }

    /**
     * Registered in onResume for three actions, but it acts only on a network state change whose
     * NetworkInfo reports CONNECTED, refilling the name and saved password. A null action throws
     * inside the try and is swallowed.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            String action = intent.getAction();
            try {
                if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                    Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (null != parcelableExtra) {
                        NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED){
                            initWifiAndPwd();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("==test==onActivityResult");
    }

    /**
     * 监控蓝牙状态
     */
    private final BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            if (openOrClosed) {
                toast("蓝牙已打开");
            } else
                toast("蓝牙已关闭");
        }
    };

    @OnClick({R.id.ivBack, R.id.ivSee, R.id.tvChange, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivSee:
                // Switches between plain and masked text and puts the cursor back at the end of
                // the text after each switch.
                if (!pwShow) {
                    ivSee.setImageResource(R.mipmap.ic_see_blue);
                    etWifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etWifiPassword.setSelection(etWifiPassword.getText().length());
                } else {
                    ivSee.setImageResource(R.mipmap.ic_unsee_blue);
                    etWifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etWifiPassword.setSelection(etWifiPassword.getText().length());
                }
                pwShow = !pwShow;
                break;
            case R.id.tvChange:
                // Opens the system Wi-Fi settings so the user can change networks; no result is
                // expected back.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            case R.id.tvConfirm:

                String name = (etWifiName.getText().toString());
                String pass = (etWifiPassword.getText().toString());
                // Credentials are stored only when both fields are non-empty. With the box
                // unchecked the stored list is cleared instead, and with either field empty
                // neither happens.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pass)) {
                    if (checkBox.isChecked()) {
                        // The separator is appended to the name here; checkLocalWifi splits stored
                        // entries on the same separator to recover name and password.
                        UserDataCache.getInstance().addWifis(name + WIFI_SPLIT, pass);
                    } else {
                        UserDataCache.getInstance().removeWifis();
                    }
                }
                LogUtil.e("========================whyy" + whichJump);
                // Aim 3 skips the Bluetooth checks: once WifiLocationUtils calls next,
                // SearchWifiActivity opens with the entered name and password, and this screen is
                // not finished.
                if (whichJump == 3) {
                    LogUtil.e("========================whyy");
                    WifiLocationUtils.requestLocationPermission(context, new WifiLocationUtils.LocationBack() {
                        @Override
                        public void next() {
                            LogUtil.e("========================whyy");
                            Intent intent = new Intent(context,SearchWifiActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("name", name);
                            intent.putExtra("pass", pass);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Other aims need BLE; without hardware support the flow stops here with a
                    // toast.
                    if (!BleManager.getInstance().isSupportBle()) {
                        toast("不支持当前的蓝牙");
                        return;
                    }
                    getPrePermission();
                }
                break;
            default:
                break;
        }
    }

    private void getPrePermission() {
        // Precedence groups this as (API 31+ and Bluetooth group missing) or location missing, so
        // below API 31 only the location pair matters. Example: on API 30 with location granted,
        // the else branch goes straight to checkBlePermission.
        if (Build.VERSION.SDK_INT >= 31 && !XXPermissions.isGranted(context, Permission.Group.BLUETOOTH) || !XXPermissions.isGranted(context,permissions)) {
            // The flag is set after any earlier denial, so from then on the user gets only a toast
            // asking for manual grants and no prompt is shown.
            if (UserDataCache.getInstance().getPermissionLocation()) {
                if (Build.VERSION.SDK_INT >= 31) {
                    toast("为了正常使用蓝牙搜索和连接,请您手动打开蓝牙,定位权限");
                } else {
                    toast("为了正常使用蓝牙搜索和连接,请您手动打开定位权限");

                }
            } else {
                // Tapping outside cannot dismiss the popup, so the user must pick confirm or
                // cancel.
                new XPopup.Builder(context).dismissOnTouchOutside(false).asCustom(new ConfirmPopup(context, "为了正常搜索和连接蓝牙，请您同意使用" + (Build.VERSION.SDK_INT >= 31 ? "蓝牙，" : "") + ",定位权限", "确定", "取消", new ConfirmPopup.OnPopClickListener() {
                    @Override
                    public void onPopClick(View view) {
                        switch (view.getId()) {
                            case R.id.tvConfirm:
                                if (Build.VERSION.SDK_INT >= 31) {
                                    // On API 31+ the Bluetooth group is requested together with
                                    // both location permissions.
                                    XXPermissions.with(context)
                                            .permission(Permission.Group.BLUETOOTH)
                                            .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    // The all flag isn't checked here;
                                                    // checkBlePermission checks the Bluetooth group
                                                    // again before going on.
                                                    checkBlePermission();
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    CommonUtils.showToast("请手动开启蓝牙，相机和定位权限");
                                                    // Recording the denial sends later confirms to the
                                                    // toast-only branch above.
                                                    UserDataCache.getInstance().setPermissionLocation(true);
                                                }
                                            });
                                } else {
                                    XXPermissions.with(context)
                                            .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    checkBlePermission();
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    CommonUtils.showToast("请手动开启相机和定位权限");
                                                    UserDataCache.getInstance().setPermissionLocation(true);
                                                }
                                            });
                                }
                                break;
                            case R.id.tvCancel:
                                // Cancel only shows a toast; the flag stays unset, so the popup
                                // returns on the next confirm.
                                if (Build.VERSION.SDK_INT >= 31){
                                    CommonUtils.showToast("为了正常使用蓝牙搜索和连接,请您手动打开蓝牙，定位权限");
                                }else {
                                    CommonUtils.showToast("为了正常使用蓝牙搜索和连接,请您手动打开定位权限");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })).show();

            }
        } else {
            checkBlePermission();
        }
    }


    private void checkBlePermission() {
        // On API 31+ the Bluetooth permissions must be held. If they are missing they are
        // requested along with NEARBY_WIFI_DEVICES, and the flow continues only when every one is
        // granted. Below API 31 nothing is asked here.
        if (Build.VERSION.SDK_INT>=31){
            if (XXPermissions.isGranted(context, Permission.Group.BLUETOOTH)){
                checkBleAndWifi();
            }else {
                XXPermissions.with(context).permission(Permission.Group.BLUETOOTH).permission("android.permission.NEARBY_WIFI_DEVICES").request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all){
                            checkBleAndWifi();
                        }else {
                            toast("请手动打开蓝牙和定位权限");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        toast("请手动打开蓝牙权限");

                    }
                });
            }
        }else {
            checkBleAndWifi();
        }
    }

    /**
     * 跳转配网页
     */
    private void goConfig() {
        // The fields are read again at this point, so the values sent are what they hold when the
        // chain gets here.
        Intent intent = new Intent();
        intent.setClass(context, ConfigActivity.class);
        // With CLEAR_TOP, if ConfigActivity already runs in the task, the activities above it are
        // closed instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("wifiname", etWifiName.getText().toString());
        bundle.putString("password", etWifiPassword.getText().toString());
        bundle.putInt("aim", whichJump);
        // deviceName is forwarded only for aim 2 and only when it was supplied.
        if (whichJump == 2) {
            if (!TextUtils.isEmpty(deviceName)) {
                bundle.putString("deviceName", deviceName);
            }
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
        // This screen finishes after launching, so going back from ConfigActivity does not return
        // to it.
        finish();
    }


    private void checkBleAndWifi() {
        // Bluetooth being off takes priority: the system enable dialog is shown and the flow
        // stops. With Bluetooth on, a missing Wi-Fi connection only warns, because the popup's
        // next button still calls goConfig, so a manually typed name can be used.
        if (BleManager.getInstance().isBlueEnable()) {
            if (!CommonUtils.isWifi(context)) {
                new XPopup.Builder(context)
                        .hasShadowBg(true)
                        .dismissOnTouchOutside(true)
                        .navigationBarColor(Color.WHITE)
                        .asCustom(new ConfirmPopup(context, "检测到您的手机没有连接WiFi，若已连接并识别出Wi-Fi名，请点击“下一步”", "下一步", "取消",
                                new ConfirmPopup.OnPopClickListener() {
                                    @Override
                                    public void onPopClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.tvConfirm:
                                                goConfig();
                                                break;
                                        }
                                    }
                                }))
                        .show();
            } else {
                goConfig();
            }
        } else {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1002);
        }
    }


    /**
     * 注册广播接收wifi
     */
    void initReceiver() {
        // Called from each onResume and paired with unregisterReceiver in onPause, so the receiver
        // listens only while the screen is in front.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(broadcastReceiver, filter);
    }


    /**
     * 加载 wifi名称
     *
     * @param context
     */
    private void initWifi(Context context) {
        // When not on Wi-Fi, both the stored ssid and the name field are cleared so no stale
        // network is shown.
        if (CommonUtils.isWifi(context)) {
            initWifiAndPwd();
        } else {
            toast("未连接无线网路");
            ssid = "";
            etWifiName.setText("");
        }
    }

    public void getInfo() {
        try {
            String currentWifi = mWifiManager.getConnectionInfo().getSSID();
            // getSSID wraps a readable name in double quotes. The length check skips values too
            // short to hold a quoted name, and substring strips the quotes: "Home" with its quotes
            // is 6 chars, and substring(1, 5) gives Home.
            if (currentWifi != null && currentWifi.length() > 2) {
                currentWifi = currentWifi.substring(1, currentWifi.length() - 1);
                // Walks the latest scan results for the access point with the same SSID and stops
                // at the first match.
                List<ScanResult> scanResults = mWifiManager.getScanResults();
                for (int i = 0; i < scanResults.size(); i++) {
                    ScanResult scanResult = scanResults.get(i);
                    if (scanResult.SSID.equals(currentWifi)) {
                        int frequency = scanResult.frequency;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载 wifi名称、密码
     */
    private void initWifiAndPwd() {
        try {
            ssid = CommonUtils.getWIFISSID((Activity) context);
            // Null and the platform's "<unknown ssid>" placeholder, which is returned when the
            // name can't be read, both become an empty string, so the field ends up blank.
            if (ssid == null) {
                ssid = "";
            } else if ("".equals(ssid) || "<unknown ssid>".equals(ssid)) {
                ssid = "";
            }
            LogUtil.e("++++" + ssid);
            etWifiName.setText(ssid);
            // A saved password is looked up only for a non-empty name; when the name is empty, the
            // toast below asks the user to type it.
            checkLocalWifi(ssid);
            if (TextUtils.isEmpty(ssid)) {
                toast("WiFi名获取失败，请尝试手动输入或更换WIFI");
            }
            getInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkLocalWifi(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            // Entries are expected as name, separator, password. The first entry whose name equals
            // ssid ticks the box, fills the password and ends the search.
            ArrayList<String> wifis = UserDataCache.getInstance().getWifis();
            if (wifis != null && wifis.size() > 0) {
                try {
                    for (String str : wifis) {
                        // split drops trailing empty parts, so an entry with an empty password
                        // yields one part and the length check skips it. Password parts are
                        // rejoined with the separator, so a password that contained it survives:
                        // Home~~~ab~~~cd gives the name Home and the password ab~~~cd.
                        String[] s = str.split(WIFI_SPLIT);
                        if (s.length < 2) continue;
                        if (ssid.equals(s[0])) {
                            checkBox.setChecked(true);
                            String pw = "";
                            for (int i = 1; i < s.length; i++) {
                                if (i != 1) {
                                    pw += WIFI_SPLIT;
                                }
                                pw += s[i];
                            }
                            etWifiPassword.setText(pw);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
