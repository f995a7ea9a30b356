/*
 * Shows the user's profile (name, masked phone, avatar) and a card for the selected bed, whose
 * content depends on the connection mode (App.isWifi) and on the bed's current link. The card is
 * redrawn by resetBle from a flag: getStatusInBed computes it in onResume and after disconnects,
 * and events force it to 1 after a BLE connect or to 0 after "bindEmpty". The online label and dot
 * come from the shared bos field, which a BaseEvent with code 1008 replaces from JSON and
 * freshOnlineStatus then paints. As a MainPresenter view it reacts only to deleteBind success,
 * which clears the cached bed and redraws the card, and to addSelectFail, which shows a toast.
 */
package com.zalvinix.slble.activity.one.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.lxj.xpopup.XPopup;
import com.zalvinix.slble.App;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpFragment;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.one.SetActivity;
import com.zalvinix.slble.activity.one.remind.ThreeRemindActivity;
import com.zalvinix.slble.activity.one.user.FeedActivity;
import com.zalvinix.slble.activity.one.user.PersonInfoActivity;
import com.zalvinix.slble.activity.one.user.QAActivity;
import com.zalvinix.slble.activity.one.user.SleepTimeActivity;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.common.AppTool;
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
import com.zalvinix.slble.model.http.request.DeleteBindRequest;
import com.zalvinix.slble.model.http.response.UserHeadResponse;
import com.zalvinix.slble.model.user.UserBody;
import com.zalvinix.slble.out.BleUtil;
import com.zalvinix.slble.presenter.MainPresenter;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.UIHelper;
import com.zalvinix.slble.util.socket2.SocketUtil;
import com.zalvinix.slble.util.xpopup.ConfirmPopup;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the full MainContract.View, although only the delete-bed flow starts presenter calls
 * from here.
 */
public class MyFragment extends BaseMvpFragment<MainContract.Presenter> implements MainContract.View {

  @BindView(R.id.tvName) TextView tvName;
  @BindView(R.id.tvPhone) TextView tvPhone;
  @BindView(R.id.ivSex) ImageView ivSex;
  @BindView(R.id.bedImg) ImageView bedImg;
  @BindView(R.id.bedName) TextView bedName;
  @BindView(R.id.ivBleConnect) ImageView ivBleConnect;

  @BindView(R.id.bedStatus) TextView bedStatus;
  @BindView(R.id.addBedImg) ImageView addBedImg;
  @BindView(R.id.statusView) View statusView;
  @BindView(R.id.mDeleteV) TextView mDeleteV;

  @BindView(R.id.llSleep) LinearLayout llSleep;

  /**
   * Log tag for the LogUtil calls below that take a tag argument.
   */
  String TAG="MyFragment";

  /**
   * The presenter gets this fragment as its view, so request results come back through the
   * MainContract.View callbacks further down.
   */
  @Override public MainContract.Presenter initPresenter() {
    return new MainPresenter(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_my;
  }

  @Override protected void initView(Bundle mSavedInstance, View mContentView, Bundle arguments) {
  }

  /**
   * Last known online status, shared by freshOnlineStatus and every resetBle branch that reads
   * bos.status; a 1008 event replaces it.
   */
  BedOnlineStatus bos;

  /**
   * Starts bos as a fresh object so status reads have something to dereference before the first
   * 1008 event arrives.
   */
  @Override protected void initData() {
    super.initData();
    bos = new BedOnlineStatus();
  }

  /**
   * Runs the steps in order: profile, then bed card, then online status. freshOnlineStatus runs
   * last, so with no bed the status dot ends INVISIBLE even though resetBle set it GONE.
   */
  @Override public void onResume() {
    super.onResume();

    LogUtil.e("==test==resetBle 3 onResume");

    LogUtil.e(TAG,"==onResume==");
    try {
      UserInfo ui = UserDataCache.getInstance().getUser();
      // With no cached user the profile views keep whatever they already showed.
      if (ui != null) {
        tvName.setText(ui.name);
        String phone = ui.phone;
        try {
          // The current drawable is the placeholder so the old avatar stays while loading; on a
          // load error the default head image is shown. Glide has its own catch so a failure here
          // does not skip the phone text.
          Glide.with(requireContext())
              .load(ui.img)
              .placeholder(ivSex.getDrawable())
              .error(getIdFromSex(ui.gender))
              .apply(RequestOptions.bitmapTransform(new CircleCrop()))
              .into(ivSex);
        } catch (Exception e) {
          e.printStackTrace();
        }
        // An 11-character phone keeps its first 3 and last 4 characters, so "12345678901" becomes
        // "123****8901"; any other length is shown unchanged. A null phone throws and the outer
        // catch leaves tvPhone as it was.
        tvPhone.setText(phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The flag is recomputed on every resume, because connections may change while the fragment is
    // hidden.
    resetBle(getStatusInBed());

    freshOnlineStatus();
  }

  /**
   * Sets the visibility that depends on the mode. In Wi-Fi mode the BLE icon, status dot and
   * status text are INVISIBLE and keep their space, while the sleep row is GONE and collapses.
   */
  private void resumeUI(){
    if(App.getApp().isWifi){

      statusView.setVisibility(View.INVISIBLE);
      bedStatus.setVisibility(View.INVISIBLE);

      ivBleConnect.setVisibility(View.INVISIBLE);
      llSleep.setVisibility(View.GONE);

    }else{

      statusView.setVisibility(View.VISIBLE);
      bedStatus.setVisibility(View.VISIBLE);
      ivBleConnect.setVisibility(View.VISIBLE);
      llSleep.setVisibility(View.VISIBLE);
    }

  }

  @Override public void onPause() {
    super.onPause();
    LogUtil.e("==my==onPause");
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  /**
   * The click binding lists raw ids; a click does anything only when its view id also matches one
   * of the R.id cases below.
   */
  @OnClick({
      2131297112, 2131296344, 2131297056, 2131297051, 2131297093, 2131296999, 2131297004, 2131297061, 2131297045
  })
  public void onClick(View view) {
    switch (view.getId()) {
      //个人基本信息
      case R.id.llPerson:
        UIHelper.toActivityCommon(requireActivity(), PersonInfoActivity.class);
        break;
      //个人睡眠时长
      case R.id.llSleep:
        // The sleep-time screen opens only when a user is cached; otherwise the tap does nothing.
        UserInfo sleep_user = UserDataCache.getInstance().getUser();
        if (sleep_user != null) {
          UIHelper.toActivityCommon(mActivity, SleepTimeActivity.class);
        }
        break;
      //提醒套餐
      case R.id.llCare:
        UIHelper.toActivityCommon(mActivity, ThreeRemindActivity.class);
        break;
      //记录反馈
      case R.id.llRecord:
        UIHelper.toActivityCommon(mActivity, FeedActivity.class);
        break;
      //关于视频
      case R.id.llVideo:
        UIHelper.toActivityCommon(requireContext(), QAActivity.class);
        break;
      //设置界面
      case R.id.llSet:
        UIHelper.toActivityCommon(mActivity, SetActivity.class);
        break;
      //添加床
      case R.id.addBedImg:
        // Adding a bed is not handled here: it posts BaseEvent code 1134 with an empty payload for
        // another subscriber.
        EventBusUtils.sendEvent(new BaseEvent<String>(1134, ""));
        break;
      //删除床
      case R.id.mDeleteV:
        //弹出确认框
        new XPopup.Builder(requireContext())
            .dismissOnTouchOutside(false)
            .navigationBarColor(ContextCompat.getColor(requireContext(), R.color.white))
            .asCustom(new ConfirmPopup(requireContext(), new ConfirmPopup.OnPopClickListener() {
              @Override public void onPopClick(View v) {
                switch (v.getId()) {
                  case R.id.tvConfirm:
                    // A missing select info, bed info or user throws inside this try, so no
                    // request is sent and the user sees no message.
                    try {
                      DeleteBindRequest r = new DeleteBindRequest();
                      r.device_id = UserDataCache.getInstance().getSelectInfo().bed_info.device_id;
                      r.user_id = UserDataCache.getInstance().getUser().id;
                      // On success deleteBindSuccess clears the local bed state; deleteBindFail is
                      // empty, so a failed delete leaves the card unchanged.
                      mPresenter.deleteBind(r);
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                    break;
                }
              }
            }))
            .show();
        break;
    }
  }

  /**
   * Returns the same default head image for any sex value.
   */
  private int getIdFromSex(int sex){
    return R.mipmap.ic_head_default_my;
  }

  /**
   * Of the callbacks below, only addSelectFail and deleteBindSuccess do anything; the rest are
   * empty.
   */
  @Override public void addSelectSuccess(EmptyObj m) {

  }

  @Override public void addSelectFail(String code) {
    // The failure code string is shown as the toast text.
    toast(code);
  }

  @Override public void addBindSuccess(EmptyObj m, String bedId) {

  }

  @Override public void addBindFail(String code) {

  }

  @Override public void getSelectSuccess(SelectInfo m) {

  }

  @Override public void getSelectFail(String code) {

  }

  @Override public void deleteSelectSuccess(ArrayList<BindDetailInfo> m) {

  }

  @Override public void deleteSelectFail(String code) {

  }

  @Override public void deleteBindSuccess(EmptyObj m) {
    clearBedInfo();
  }

  @Override public void deleteBindFail(String code) {

  }

  @Override public void freshTokenSuccess(UserInfo m) {

  }

  @Override public void freshTokenFail(String code) {

  }

  @Override public void updateUserSuccess() {

  }

  @Override public void updateUserSuccess(Map<String, Object> params) {

  }

  @Override public void updateUserFail(String code) {

  }

  @Override public void updateImageHeaderSuccess(UserHeadResponse m) {

  }

  @Override public void updateImageHeaderFail(String code) {

  }

  @Override public void getBedTypeListSuccess(ArrayList<BedTypeInfo> m) {

  }

  @Override public void getBedTypeListFail(String code) {

  }

  @Override public void getBedOnlineStatusSuccess(BedOnlineStatus m) {

  }

  @Override public void getBedOnlineStatusFail(String code) {

  }

  //获取当前床的实时数据
  @Override public void getLastRealTimeSuccess(ArrayList<LastRealTimeData> m) {

  }
  @Override public void getLastRealTimeFail(String code) {}

  @Override public void getBindSuccess(ArrayList<BindDetailInfo> m) {

  }

  @Override public void getBindFail(String code) {

  }

  @Override public void requestDeviceBindSuccess(ArrayList<BedBindStatus> m) {

  }

  @Override public void requestDeviceBindFail(String code) {

  }

  @Override public void getAlarmListSuccess(ArrayList<AlarmInfo> m) {

  }

  @Override public void getAlarmListFail(String code) {

  }

  @Override public void setTypeOrCMDSuccess(EmptyObj m) {

  }

  @Override public void setTypeOrCMDFail(String code) {

  }

  @Override public void getNewestUserDiarySuccess(ArrayList<UserBody> m) {

  }

  @Override public void getNewestUserDiaryFail(String code) {

  }

  @Override public void getNewestVersionSuccess(AppVersionInfo m) {

  }

  @Override public void getNewestVersionFail(String code) {

  }

  @Override public void getAntiSnoreConfByUserIdSuccess(SnoreAnti m) {

  }

  @Override public void getAntiSnoreConfByUserIdFail(String code) {

  }

  /**
   * Receives any BleDevice posted on the EventBus. It forwards the news as "connect_new_device"
   * and forces flag 1 without checking the connection. That string reaches onGetMessage here as
   * well but matches neither case there.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onConnectSuccess(BleDevice device) {
    LogUtil.e("==test==resetBle 2 onConnectSuccess");
    EventBus.getDefault().post("connect_new_device");
    resetBle(1);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetMessage(String msg) {
    // Only these two messages are handled; every other string is ignored.
    if ("disconnect_ble".equals(msg)) {
      LogUtil.e("==MyFragment==onGetMessage disconnect_ble");
      // After a disconnect the flag is recomputed, so a BLE bed that is still selected shows flag
      // 2, with the ID kept and the disconnected icon.
      resetBle(getStatusInBed());
    } else if ("bindEmpty".equals(msg)) {
      LogUtil.e("==MyFragment==onGetMessage bind empty");
      // Forces the empty card even if the cache still holds select info.
      resetBle(0);
    }
  }

  // 0: no bed, 1: bed connected, 2: bed bound but not connected
  private int getStatusInBed(){

    int resetFlag = 0;
    SelectInfo si = UserDataCache.getInstance().getSelectInfo();
    if(si != null && !TextUtils.isEmpty(si.bed_info.device_id)){

      String bedId = si.bed_info.device_id;
      if(TextUtils.isEmpty(bedId)){
        return resetFlag;
      }

      if(bedId.startsWith("KSPSBED")){
        if(BleUtil.isConnected(bedId)){
          resetFlag = 1;
        }else{
          resetFlag = 2;
        }
      }else if(bedId.startsWith("KSWF08D")){

        if(SocketUtil.isConnect()){
          resetFlag = 1;
        }else{
          resetFlag = 2;
        }
      }else{
        resetFlag = 2;
      }
    }else{
      resetFlag = 0;
    }

    return resetFlag;
  }

  @Override
  protected void receiveEvent(BaseEvent event) {
    super.receiveEvent(event);
    try {
      if (event.getCode() == 1008) {
        String info = (String) event.getData();

        LogUtil.e(TAG,"==EVENTBUS_FRESH_BED_ONLINE=="+info);

        bos = JsonHelp.json2Bean(info, BedOnlineStatus.class);

        freshOnlineStatus();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Updates only the status text and dot, not the rest of the card. With a bed, status 0 gives
   * "离线" with the ff7925 dot and any other value gives "在线" with the 50d381 dot. In Wi-Fi mode the
   * dot stays INVISIBLE.
   */
  private void freshOnlineStatus() {
    try {
      LogUtil.e(TAG,"==freshOnlineStatus=="+JsonHelp.toJson(bos));
      boolean hasBed = hasBed();
      if (!hasBed) {
        bedStatus.setText("未连接");
        statusView.setVisibility(View.INVISIBLE);
      } else {
        bedStatus.setText(bos.status == 0 ? "离线" : "在线");
        statusView.setBackgroundResource(bos.status == 0 ? R.drawable.circle_10_ff7925 : R.drawable.circle_10_50d381);
        statusView.setVisibility(App.getApp().isWifi?View.INVISIBLE:View.VISIBLE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Uses the same test as the first check in getStatusInBed, so the two agree on whether a bed is
   * selected.
   */
  private boolean hasBed() {
    SelectInfo si = UserDataCache.getInstance().getSelectInfo();
    return si != null && !TextUtils.isEmpty(si.bed_info.device_id);
  }

  /**
   * resumeUI runs first so the mode-dependent visibility is set before the card is filled. In both
   * modes flag 1 and flag 2 show the bed card and any other flag shows the add-bed prompt. In BLE
   * mode the two flags differ only in the connection icon.
   */
  private void resetBle(int resetFlag) {

    resumeUI();

    if(App.getApp().isWifi){
      try{
        if (resetFlag==1) {
          addBedImg.setVisibility(View.GONE);
          bedImg.setVisibility(View.VISIBLE);
          mDeleteV.setVisibility(View.VISIBLE);
          // Wi-Fi mode labels the bed with the selected device id, whereas BLE mode uses the
          // cached BLE device name.
          bedName.setText("ID:" + UserDataCache.getInstance().getSelectInfo().bed_info.device_id);
          bedStatus.setText(bos.status == 0 ? "离线" : "在线");
          // isWifi is true inside this branch, so the dot always ends INVISIBLE here.
          statusView.setVisibility(App.getApp().isWifi?View.INVISIBLE:View.VISIBLE);
          statusView.setBackgroundResource(bos.status == 0 ? R.drawable.circle_10_ff7925 : R.drawable.circle_10_50d381);
        } else {

          if(resetFlag==2 ){
            addBedImg.setVisibility(View.GONE);
            bedImg.setVisibility(View.VISIBLE);
            mDeleteV.setVisibility(View.VISIBLE);
            bedName.setText("ID:" + UserDataCache.getInstance().getSelectInfo().bed_info.device_id);
            bedStatus.setText(bos.status == 0 ? "离线" : "在线");
            statusView.setVisibility(App.getApp().isWifi?View.INVISIBLE:View.VISIBLE);
            statusView.setBackgroundResource(bos.status == 0 ? R.drawable.circle_10_ff7925 : R.drawable.circle_10_50d381);


          }else{
            addBedImg.setVisibility(View.VISIBLE);
            bedImg.setVisibility(View.GONE);
            mDeleteV.setVisibility(View.GONE);
            bedName.setText("点击“+”连接智能床");
            bedStatus.setText("未连接");
            statusView.setVisibility(View.GONE);
          }
        }
      }catch (Exception e){
        e.printStackTrace();
      }
    }else{
      LogUtil.e("==test==resetBle"+resetFlag);
      // When flag 1 arrives with no cached BLE device name, the icon is set to disconnected, all
      // BLE links are torn down and BleUtil is reset. It returns early, so the card text is left
      // as it was.
      if(1==resetFlag && UserDataCache.getInstance().getBleDeviceName().equals("")){
        ivBleConnect.setImageResource(R.mipmap.ic_my_ble_disconnected);
        BleManager.getInstance().disconnectAllDevice();
        BleUtil.reset();
        return;
      }

      try {
        if (resetFlag==1) {
          addBedImg.setVisibility(View.GONE);
          bedImg.setVisibility(View.VISIBLE);
          mDeleteV.setVisibility(View.VISIBLE);
          bedName.setText("ID:" + UserDataCache.getInstance().getBleDeviceName());
          ivBleConnect.setImageResource(R.mipmap.ic_my_ble_connected);
          bedStatus.setText(bos.status == 0 ? "离线" : "在线");
          // isWifi is false inside this branch, so the dot is made VISIBLE with the colour for
          // bos.status.
          statusView.setVisibility(App.getApp().isWifi?View.INVISIBLE:View.VISIBLE);
          statusView.setBackgroundResource(bos.status == 0 ? R.drawable.circle_10_ff7925 : R.drawable.circle_10_50d381);
        } else {

          if(resetFlag==2 ){
            addBedImg.setVisibility(View.GONE);
            bedImg.setVisibility(View.VISIBLE);
            mDeleteV.setVisibility(View.VISIBLE);
            ivBleConnect.setImageResource(R.mipmap.ic_my_ble_disconnected);
            bedName.setText("ID:" + UserDataCache.getInstance().getBleDeviceName());
            bedStatus.setText(bos.status == 0 ? "离线" : "在线");
            statusView.setVisibility(App.getApp().isWifi?View.INVISIBLE:View.VISIBLE);
            statusView.setBackgroundResource(bos.status == 0 ? R.drawable.circle_10_ff7925 : R.drawable.circle_10_50d381);


          }else{
            addBedImg.setVisibility(View.VISIBLE);
            bedImg.setVisibility(View.GONE);
            mDeleteV.setVisibility(View.GONE);
            bedName.setText("点击“+”连接智能床");
            bedStatus.setText("未连接");
            statusView.setVisibility(View.GONE);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void clearBedInfo() {
    // The cache is cleared before the flag is recomputed, so resetBle reflects the deletion; other
    // screens are told through the "deleteBed" message.
    AppTool.clearBedInfo();
    EventBus.getDefault().post("deleteBed");
    resetBle(getStatusInBed());
  }
}
