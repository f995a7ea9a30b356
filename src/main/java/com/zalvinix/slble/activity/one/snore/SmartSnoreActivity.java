/*
 * Shows and edits the user's anti-snore settings. These are an on/off switch, a three-step
 * intervention sensitivity and a three-step lift height, all read from the user cached in
 * UserDataCache. Each edit builds a map holding the user's id plus the changed fields and sends it
 * through MainPresenter.updateUser. On success, updateUserSuccess(Map) copies those keys back into
 * the cached user, stores it and redraws through freshUser. On failure, freshUser redraws from the
 * unchanged cache. A demo tap sends a Bluetooth instruction built from the cached level when the
 * bed is connected.
 */
package com.zalvinix.slble.activity.one.snore;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.XPopup;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpActivity;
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
import com.zalvinix.slble.out.popup.RangeSetPopup;
import com.zalvinix.slble.presenter.MainPresenter;
import com.zalvinix.slble.util.ScreenUtils;
import com.zalvinix.slble.util.ble.fast.DataUtilSec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementing MainContract.View means this screen must supply every callback of that contract,
 * though only the user-update callbacks act.
 */
public class SmartSnoreActivity extends BaseMvpActivity<MainContract.Presenter> implements MainContract.View {

    @BindString(R.string.title_snore)
    String title;

    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.sbSnore)
    SwitchButton sbSnore;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.tvHeight)
    TextView tvHeight;

    /**
     * Labels shared by the level and height pickers, meaning low, middle and high. A stored
     * setting of 1..3 is shown at index setting - 1.
     */
    String[] normalTitle = {"低", "中", "高"};


    @Override
    public MainContract.Presenter initPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_snore;
    }

    @Override
    protected void receiveEvent(BaseEvent event) {

    }

    @Override
    public void initView() {
        tvTitle.setText(title);
        ivBack.setImageResource(R.mipmap.icon_back);

        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initData() {
        freshUser();
    }

    private void freshUser(){
        UserInfo userInfo = UserDataCache.getInstance().getUser();
        if (userInfo != null){
            // The switch shows on only when the cached flag is exactly 1; any other value shows it
            // off.
            sbSnore.setChecked(1 == userInfo.snore_switch);

            // Both stored values are expected to lie in 1..3. For example, anti_snore_level 2
            // reads normalTitle[1], the middle label.
            tvLevel.setText(normalTitle[userInfo.anti_snore_level - 1]);
            tvHeight.setText(normalTitle[userInfo.bed_height - 1]);

        }
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * Runs after the switch has already toggled, so isChecked gives the new state. Only id and
     * snore_switch are sent, and the cache changes only once the presenter reports success. With
     * no cached user the tap is ignored and the switch keeps its local state.
     */
    @OnClick(R.id.sbSnore)
    public void changeSnore(View view){
        UserInfo cachedUser = UserDataCache.getInstance().getUser();
        if (cachedUser == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", cachedUser.id);
        map.put("snore_switch", sbSnore.isChecked() ? 1: 0);
        mPresenter.updateUser(map);
    }

    @OnClick(R.id.tvDemo)
    public void onViewClicked3(View view) {
        // A remembered device name and enabled Bluetooth are both required before the connection
        // is tested. Otherwise the toast asks the user to turn on Bluetooth and connect the bed.
        if (TextUtils.isEmpty(UserDataCache.getInstance().getBleDeviceName()) || !BleUtil.isBlueEnable()) {
            toast("请打开蓝牙开关，并连接床");
            return;
        }
        if (BleUtil.isConnected(UserDataCache.getInstance().getBleDeviceName())) {
            // The demo uses the saved anti_snore_level from the cache, so it reflects the last
            // successful update.
            BleUtil.sendMessage(DataUtilSec.buildAntiSnoreDemoInstruct(UserDataCache.getInstance().getUser().anti_snore_level));
        } else {
            toast("请检查蓝牙连接状态");
        }
    }

    /**
     * Both rows open the same picker, told apart by view id. The preselected position is the
     * stored value, or 2 when no user is cached.
     */
    @OnClick({R.id.llLevel, R.id.llHeight})
    public void onViewClicked2(View view) {

        UserInfo userInfo = UserDataCache.getInstance().getUser();
        if (userInfo == null) {
            switch (view.getId()) {
                case R.id.llLevel:
                    showPopupLevel(1, "请选择干预灵敏度", normalTitle, 2);
                    break;
                case R.id.llHeight:
                    showPopupLevel(2, "请选择抬起高度 ", normalTitle, 2);
                    break;
            }
            return;
        }
        switch (view.getId()) {
            case R.id.llLevel:
                showPopupLevel(1, "请选择干预灵敏度", normalTitle, userInfo.anti_snore_level);
                break;
            case R.id.llHeight:
                showPopupLevel(2, "请选择抬起高度 ", normalTitle, userInfo.bed_height);
                break;
        }
    }

    /**
     * type decides which field the popup's choice updates: 1 sets anti_snore_level, 2 sets
     * bed_height and 3 sets bed_speed. Any other type sends only id and snore_switch. position is
     * passed to RangeSetPopup as its initial selection.
     */
    private void showPopupLevel(int type, String titleStr, String[] strings, int position) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .maxWidth(ScreenUtils.getScreenWidth(context))
                .asCustom(new RangeSetPopup(context, titleStr, strings, position, (v, positionCurrent) -> {
                    UserInfo cachedUser = UserDataCache.getInstance().getUser();
                    if (cachedUser == null) {
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", cachedUser.id);
                    // The cached switch value travels with every picker update, so
                    // updateUserSuccess rewrites snore_switch with the same value it already had.
                    map.put("snore_switch", cachedUser.snore_switch);
                    if (1 == type) {
                        map.put("anti_snore_level", positionCurrent);
                    } else if (2 == type) {
                        map.put("bed_height", positionCurrent);
                    } else if (3 == type) {
                        map.put("bed_speed", positionCurrent);
                    }
                    // The cache is left untouched here; the new label appears only after
                    // updateUserSuccess(Map) runs.
                    mPresenter.updateUser(map);
                }))
                .show();
    }

    @Override
    public void updateUserSuccess() {

    }

    /**
     * Copies back only those of the three known keys present in the sent map, and other keys such
     * as id are ignored. For example, after picking height 3 the map holds id, snore_switch and
     * bed_height 3, so snore_switch and bed_height are written.
     */
    @Override
    public void updateUserSuccess(Map<String, Object> map) {
        UserInfo userInfo = UserDataCache.getInstance().getUser();
        if (map.containsKey("snore_switch")){
            userInfo.snore_switch = (int) map.get("snore_switch");
        }
        if (map.containsKey("anti_snore_level")){
            userInfo.anti_snore_level = (int) map.get("anti_snore_level");
        }
        if (map.containsKey("bed_height")){
            userInfo.bed_height = (int) map.get("bed_height");
        }

        // Storing the modified user before freshUser makes the redraw read the new values.
        UserDataCache.getInstance().setUser(userInfo);
        freshUser();
    }

    /**
     * Redrawing from the unchanged cache returns a toggled switch to its stored state and keeps
     * the old labels.
     */
    @Override
    public void updateUserFail(String msg) {
        freshUser();
    }

    /**
     * The remaining MainContract.View callbacks have no effect on this screen.
     */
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
    public void getBedOnlineStatusSuccess(BedOnlineStatus bedOnlineStatus) {

    }

    @Override
    public void getBedOnlineStatusFail(String msg) {

    }

    @Override
    public void getNewestUserDiaryFail(String msg) {

    }

    @Override
    public void getNewestUserDiarySuccess(ArrayList<UserBody> userBodies) {

    }

    @Override
    public void requestDeviceBindSuccess(ArrayList<BedBindStatus> data) {

    }

    @Override
    public void requestDeviceBindFail(String msg) {

    }

    @Override
    public void getSelectSuccess(SelectInfo selectInfo) {

    }

    @Override
    public void getSelectFail(String msg) {

    }

    @Override
    public void deleteSelectSuccess(ArrayList<BindDetailInfo> bindDetailInfos) {

    }

    @Override
    public void deleteSelectFail(String msg) {

    }

    @Override
    public void addSelectSuccess(EmptyObj emptyObj) {

    }

    @Override
    public void addSelectFail(String msg) {

    }

    @Override
    public void setTypeOrCMDSuccess(EmptyObj emptyObj) {

    }

    @Override
    public void setTypeOrCMDFail(String msg) {

    }

    @Override
    public void getLastRealTimeSuccess(ArrayList<LastRealTimeData> arr) {

    }

    @Override
    public void getLastRealTimeFail(String msg) {

    }

    @Override
    public void getBindSuccess(ArrayList<BindDetailInfo> arr) {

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
    public void addBindSuccess(EmptyObj emptyObj, String deviceId) {

    }

    @Override
    public void addBindFail(String msg) {

    }

    @Override
    public void getAlarmListSuccess(ArrayList<AlarmInfo> alarms) {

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
    public void getBedTypeListSuccess(ArrayList<BedTypeInfo> bedInfos) {

    }

    @Override
    public void getBedTypeListFail(String msg) {

    }

    @Override
    public void getNewestVersionSuccess(AppVersionInfo data) {

    }

    @Override
    public void getNewestVersionFail(String msg) {

    }
}
