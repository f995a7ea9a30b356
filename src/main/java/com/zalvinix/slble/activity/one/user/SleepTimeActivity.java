/*
 * Lets the user pick a sleep start and end time on four number pickers and toggle a data switch,
 * then saves them through UserPresenter. initData fills the pickers from the cached UserInfo and
 * shows the first duration. Every picker change posts event 1013, and receiveEvent recomputes the
 * duration and next-day labels from the pickers' shown text. A start hour before 8 or an end hour
 * before 13 counts as next day by adding 24. Back key and back icon both go through backCheck,
 * which offers to save when values differ from the cache.
 */
package com.zalvinix.slble.activity.one.user;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.keeson.keeson_tool.NumberPickerView;
import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.XPopup;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpActivity;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.contract.UserContract;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.user.UserBody;
import com.zalvinix.slble.model.user.UserBodyCycle;
import com.zalvinix.slble.presenter.UserPresenter;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.xpopup.ConfirmPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置开始结束时间
 */
public class SleepTimeActivity extends BaseMvpActivity<UserContract.Presenter> implements UserContract.View {

  @BindString(R.string.title_sleep_time)
  String title;
  @BindView(R.id.fakeStatusBar)
  View mFakeStatusBar;
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  /**
   * Labels for the start-hour picker: a picker value is an index into this array, and initData
   * matches the saved hour text against these entries.
   */
  @BindArray(R.array.hour_start)
  String[] hourStart;
  /**
   * Labels for the end-hour picker, used the same way as hourStart.
   */
  @BindArray(R.array.hour_end)
  String[] hourEnd;
  @BindView(R.id.ivBack)
  ImageView ivBack;
  @BindView(R.id.startH)
  NumberPickerView startHour;
  @BindView(R.id.startM)
  NumberPickerView startMin;
  @BindView(R.id.endH)
  NumberPickerView endHour;
  @BindView(R.id.endM)
  NumberPickerView endMin;
  @BindView(R.id.sb0)
  SwitchButton sb0;
  @BindView(R.id.tvEnd)
  TextView tvEnd;
  @BindView(R.id.tvStart)
  TextView tvStart;
  @BindView(R.id.tvDuration)
  TextView tvDuration;
  /**
   * Save prompt, built the first time backCheck needs it and reused afterwards.
   */
  ConfirmPopup updateCheckPopup;

  class AlarmInfo {
    public String start_time="23:00";
    public String end_time="08:00";
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_sleep_time;
  }

  @Override
  public UserContract.Presenter initPresenter() {
    return new UserPresenter(this);
  }

  @Override
  public void initView() {
    ImmersionBar.setStatusBarView(this, mFakeStatusBar);
    tvTitle.setText(title);
    ivBack.setImageResource( R.mipmap.icon_back);
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void initData() {
    // Picker ranges are indexes: 20 start-hour entries and 14 end-hour entries, with the end hour
    // starting at index 13; minutes run 0 to 59.
    setData(startHour, 0, 19, 0);
    setData(endHour, 0, 13, 13);
    setData(startMin, 0, 59, 0);
    setData(endMin, 0, 59, 0);
    tvDuration.setText("24小时0分钟");
    UserInfo user= UserDataCache.getInstance().getUser();
    sb0.setChecked(1 == user.data_switch);
    LogUtil.e("========="+ JsonHelp.toJson(user));
    // Choosing the last start-hour entry limits the minute picker to the single value 0. Moving
    // away restores 0 to 59 only if it had been limited, so a chosen minute is not reset
    // otherwise.
    startHour.setOnValueChangedListener((picker, oldVal, newVal) -> {
      if (newVal == hourStart.length - 1) {
        setData(startMin, 0, 0, 0);
      } else {
        if(startMin.getMaxValue()==0){
          setData(startMin, 0, 59, 0);
        }
      }
      // Event 1013 makes receiveEvent refresh the duration text and the range warnings.
      EventBusUtils.sendEvent(new BaseEvent<>(1013,""));
    });
    startMin.setOnValueChangedListener((picker, oldVal, newVal) ->EventBusUtils.sendEvent(new BaseEvent<>(1013,"")));
    endHour.setOnValueChangedListener((picker, oldVal, newVal) -> {
      if (newVal == hourEnd.length - 1) {
        setData(endMin, 0, 0, 0);
      } else {
        if(endMin.getMaxValue()==0){
          setData(endMin, 0, 59, 0);
        }
      }
      EventBusUtils.sendEvent(new BaseEvent<>(1013,""));
    });
    endMin.setOnValueChangedListener((picker, oldVal, newVal) ->EventBusUtils.sendEvent(new BaseEvent<>(1013,"")));
    int eHour = 12;
    int eMin = 0;
    int sHour = 12;
    int sMin = 0;
    // The 12:00 defaults stay in place when a saved time is empty or not five characters long.
    String end = user.awake_time;
    String start = user.sleep_time;
    LogUtil.e("==time==user"+user.awake_time + "," + user.sleep_time);
    try {
      if(!TextUtils.isEmpty(start) && start.length()==5){
        String[] x = start.split(":");
        // The hour picker takes the index whose label equals the saved hour text. With no match,
        // the picker and sHour keep their earlier values but the minute is still applied. A parse
        // error is caught and printed, and the rest of initData still runs.
        for (int i = 0; i < hourStart.length; i++) {
          LogUtil.e("==time==check"+hourStart[i]+hourStart[i].equals(x[0])+","+i);
          if (hourStart[i].equals(x[0])) {
            sHour = Integer.parseInt(x[0]);
            startHour.setValue(i);
            break;
          }
        }
        sMin = Integer.parseInt(x[1]);
        // The minute is used directly as the picker index, since the minute range starts at 0.
        startMin.setValue(Integer.parseInt(x[1]));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      if(!TextUtils.isEmpty(end) && end.length()==5){
        String[] x2 = end.split(":");
        for (int i = 0; i < hourEnd.length; i++) {
          LogUtil.e("==time==check"+hourEnd[i]+hourEnd[i].equals(x2[0])+","+i);
          if (hourEnd[i].equals(x2[0])) {
            eHour = Integer.parseInt(x2[0]);
            endHour.setValue(i);
            break;
          }
        }
        eMin = Integer.parseInt(x2[1]);
        endMin.setValue(Integer.parseInt(x2[1]));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    LogUtil.e("==time=="+eHour+"，"+sHour);
    LogUtil.e("==time=="+eMin+"，"+sMin);
    // Worked example: saved 23:30 to 07:15 gives sHour 23 and eHour 7+24=31. The minute 15-30
    // wraps to 45 and one hour is borrowed, so hour is 31-23-1=7, shown as 7 hours 45 minutes.
    if (sHour < 8) {
      sHour = sHour + 24;
    }
    if (eHour < 13) {
      eHour = eHour + 24;
    }
    int minute = eMin - sMin;
    if (minute < 0) {
      minute = 60 + minute;
    }
    LogUtil.e("==time=="+eHour+"，"+sHour);
    // One hour is borrowed when the end minute is below the start minute, matching the 60-minute
    // wrap above.
    int hour = eHour - sHour-(eMin>=sMin?0:1);
    if (hour < 0) {
      hour = 24 + hour;
    }
    if(hour<0){
      tvDuration.setText("结束时间需晚于开始时间");
    }else {
      tvDuration.setText(hour + "小时" + minute + "分钟");
    }
    // The next-day marker is added when the shifted hour is 24 or more.
    tvStart.setText("开始时间"+(sHour < 24 ?"":"（次日）"));
    tvEnd.setText("结束时间"+(eHour < 24 ?"":"（次日）"));
    // A raw start hour of 7 (shifted to 31) or a raw end hour of 12 (shifted to 36) limits that
    // minute picker to 0, the same limit the hour listeners apply.
    if (sHour == 24+7) {
      setData(startMin, 0, 0, 0);
    } else {
      if(startMin.getMaxValue()==0){
        setData(startMin, 0, 59, 0);
      }
    }
    if (eHour == 24+12) {
      setData(endMin, 0, 0, 0);
    } else {
      if(endMin.getMaxValue()==0){
        setData(endMin, 0, 59, 0);
      }
    }
  }
  @Override
  public void onBackPressed() {
    LogUtil.e("=====================backCheck1");
    backCheck();
  }
  @OnClick(R.id.ivBack)
  public void onBack() {
    LogUtil.e("=====================backCheck2");
    backCheck();
  }
  //返回时检查
  private void backCheck(){
    UserInfo user= UserDataCache.getInstance().getUser();
    if(user==null){
      finish();
      LogUtil.e("=====================backCheck4");
    }else {
      boolean flag1 = (endHour.getContentByCurrValue()+":"+endMin.getContentByCurrValue()).equals("12:00")&&(startHour.getContentByCurrValue()+":"+startMin.getContentByCurrValue()).equals("12:00")
              &&TextUtils.isEmpty(user.sleep_time)&&TextUtils.isEmpty(user.awake_time);
      boolean flag2 = (startHour.getContentByCurrValue()+":"+startMin.getContentByCurrValue()).equals(user.sleep_time)&&
              (endHour.getContentByCurrValue()+":"+endMin.getContentByCurrValue()).equals(user.awake_time)&&
              user.data_switch==((sb0.isChecked()?1:0));
      if(flag1||flag2) {
        finish();
        LogUtil.e("=====================backCheck3");
      }else {
        LogUtil.e("=====================backCheck22");
        // The confirm button runs onSave, which validates and may keep the screen open; the other
        // button leaves without saving.
        if (updateCheckPopup == null) {
          updateCheckPopup = new ConfirmPopup(context, "是否保存修改？", "保存", "取消", v -> {
            if (v.getId() != R.id.tvConfirm) {
              finish();
            } else {
              onSave();
            }
          });
        }
        // isShow stops the same dialog from being shown twice when back is pressed again.
        if (!updateCheckPopup.isShow()) {
          new XPopup.Builder(context)
                  .dismissOnTouchOutside(false)
                  .asCustom(updateCheckPopup)
                  .show();
        }
      }
    }
  }
  @OnClick(R.id.tvMore)
  public void onSave() {
    // The next-day shift is the same as in initData.
    int sHour = Integer.parseInt(startHour.getContentByCurrValue());
    int sMin = Integer.parseInt(startMin.getContentByCurrValue());
    int eHour = Integer.parseInt(endHour.getContentByCurrValue());
    int eMin = Integer.parseInt(endMin.getContentByCurrValue());
    if (sHour < 8) {
      sHour = sHour + 24;
    }
    if (eHour < 13) {
      eHour = eHour + 24;
    }
    int minute = eMin - sMin;
    if (minute < 0) {
      minute = 60 + minute;
    }
    int hour = eHour - sHour-(eMin>=sMin?0:1);
    // Only spans from 3 to 24 hours are sent. For example, 22:00 to 23:00 gives hour 1 and is
    // rejected. 12:00 to 12:00 shifts the end to 36, gives exactly 24 hours 0 minutes and is
    // accepted, while 12:00 to 12:30 is rejected.
    if (hour < 3) {
      toast("设置时间需≥3h，请重新设置");
    } else if (hour > 24 || (24 == hour && minute > 0)) {
      toast("设置时间需≤24h，请重新设置");
    } else {
      updateUserAll();
    }
  }
  private void updateUserAll(){
    // The request carries the cached user id, the switch as 1 or 0, and both times rebuilt as
    // hour:minute from the picker labels. The result arrives in updateUserSuccess or
    // updateUserFail.
    try{
      showLoadingDialog("");
      Map<String,Object> map=new HashMap<>();
      map.put("id",UserDataCache.getInstance().getUser().id);
      map.put("data_switch",sb0.isChecked()?1:0);
      map.put("awake_time",endHour.getContentByCurrValue()+":"+endMin.getContentByCurrValue());
      map.put("sleep_time",startHour.getContentByCurrValue()+":"+startMin.getContentByCurrValue());
      LogUtil.e("==updateUserAll=="+JsonHelp.toJson(map));
      mPresenter.updateUser(map);
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  @OnClick(R.id.sb0)
  public void setSleppStatus() {
    // Only turning the switch off asks for confirmation. The cancel button turns it back on; the
    // other choice leaves it off.
    if(!sb0.isChecked()){
      new XPopup.Builder(context)
              .hasShadowBg(true)
              .dismissOnTouchOutside(false)
              .dismissOnBackPressed(false)
              .asCustom(new ConfirmPopup(context, false,
                      "关闭后，将不再生成睡眠报告","确认关闭","继续开启", new ConfirmPopup.OnPopClickListener() {
                @Override
                public void onPopClick(View view) {
                  if(view.getId()==R.id.tvCancel){
                    sb0.setChecked(true);
                  }
                }
              })).show();
    }
  }

  @Override
  protected void receiveEvent(BaseEvent event) {
    // Uses the same shift and borrow rules as initData and the same 3 to 24 hour limits as onSave,
    // but only warns and blocks nothing.
    if(event.getCode()==1013){
      int sHour = Integer.parseInt(startHour.getContentByCurrValue());
      int sMin = Integer.parseInt(startMin.getContentByCurrValue());
      int eHour = Integer.parseInt(endHour.getContentByCurrValue());
      int eMin = Integer.parseInt(endMin.getContentByCurrValue());
      if (sHour < 8) {
        sHour = sHour + 24;
      }
      if (eHour < 13) {
        eHour = eHour + 24;
      }
      LogUtil.e("==test1=="+sHour+":"+eHour+",结束："+sMin+":"+eMin);
      int minute = eMin - sMin;
      if (minute < 0) {
        minute = 60 + minute;
      }
      int hour = eHour - sHour - (eMin>=sMin?0:1);
      if(hour<0){
        tvDuration.setText("结束时间需晚于开始时间");
      }else {
        tvDuration.setText(hour + "小时" + minute + "分钟");
      }
      tvStart.setText("开始时间"+(sHour < 24 ?"":"（次日）"));
      tvEnd.setText("结束时间"+(eHour < 24 ?"":"（次日）"));
      LogUtil.e("==test2=="+sHour+":"+eHour+",结束："+sMin+":"+eMin);
      if (hour < 3) {
        toast("设置时间需≥3h，请重新设置");
      } else if (hour > 24 || (24 == hour && minute > 0)) {
        toast("设置时间需≤24h，请重新设置");
      }
    }
  }

  @Override
  public void updateUserFail(String e) {
    dismissLoadingDialog();
    toast(e.replace("用户当日","当日"));
    // The screen closes 500 ms later on the main thread, as it does after success.
    new Handler(Looper.getMainLooper()).postDelayed(() -> finish(),500);
  }

  @Override
  public void updateUserSuccess(UserInfo info) {
    dismissLoadingDialog();
    toast("设置成功");
    // Only data_switch, sleep_time and awake_time are copied from the response into the cached
    // user before it is stored again. A later backCheck therefore compares against the saved
    // values.
    UserInfo user= UserDataCache.getInstance().getUser();
    user.data_switch=info.data_switch;
    user.sleep_time=info.sleep_time;
    user.awake_time=info.awake_time;
    UserDataCache.getInstance().setUser(user);
    new Handler(Looper.getMainLooper()).postDelayed(() -> finish(),500);
  }
  /**
   * Sets the range before the value. Any exception from the picker is printed and ignored, which
   * can leave the picker partly updated.
   */
  private void setData(NumberPickerView pickerView, int min, int max, int value) {
    try{
      pickerView.setMinValue(min);
      pickerView.setMaxValue(max);
      pickerView.setValue(value);
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * The diary callbacks of UserContract.View are empty; this screen only calls updateUser.
   */
  @Override
  public void addDiaryFail(String s) {}

  @Override
  public void addDiarySuccess() {}

  @Override
  public void deleteDiaryFail(String s) {}

  @Override
  public void deleteDiarySuccess() {}

  @Override
  public void getDiaryCycleFail(String s) {}

  @Override
  public void getDiaryCycleSuccess(UserBodyCycle cycle) {}

  @Override
  public void getDiaryCycleSugarFail(String s) {}

  @Override
  public void getDiaryCycleSugarSuccess(String s, UserBodyCycle cycle) {}

  @Override
  public void getDiaryListFail(String s) {}

  @Override
  public void getDiaryListSuccess(ArrayList<UserBody> list) {}

  @Override
  public void updateDiaryFail(String s) {}

  @Override
  public void updateDiarySuccess() {}
}
