/*
 * Drives a bed remote screen: touches on the position and motor buttons become bus events, and two
 * switches save the snore setting and the alarm setting to the server. Each touch runs
 * remoteTouch, which checks that Bluetooth is on and a device name is cached, then posts event
 * codes on press and on release. The switch handlers send a map through Api.updateUserInfoMap,
 * write the accepted values back into UserDataCache, and call freshUser to redraw. freshUser
 * re-reads the cached user on resume and on bus event 1131, and checkLeastAlarm shows the earliest
 * upcoming time among the enabled cached alarms.
 */
package com.zalvinix.slble.activity.one.fragment.main.remote;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.base.MyBaseFragment;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.activity.one.alarm.AlarmActivity;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.AlarmInfo;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.out.BleUtil;
import com.zalvinix.slble.util.CommonUtils;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.UIHelper;
import com.zalvinix.slble.util.VibratorUtils;
import com.zalvinix.slble.util.ble.fast.DataUtilSec;
import com.zalvinix.slble.util.xpopup.AntiSnoreOpenBottomPopup;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

@Deprecated
public class Remote1Fragment extends MyBaseFragment<BasePresenter> {
    /**
     * Mirrors snore_switch of the cached user. Turning it on opens the level popup, turning it off
     * saves right away, and any failed save sets it back from the cache.
     */
    @BindView(R.id.sb0)
    SwitchButton sb0;
    /**
     * Mirrors alarm_switch of the cached user; a click sends its new checked state to the server.
     */
    @BindView(R.id.sb1)
    SwitchButton sb1;
    /**
     * Copy of the cached user taken by freshUser. The save callbacks change it and store it back,
     * so freshUser must run (it does in onResume) before any switch or rlAlarm handler reads it.
     */
    UserInfo userInfo;
    @BindView(R.id.tvAntiLevel)
    TextView tvAntiLevel;
    @BindView(R.id.tvAlarmTime)
    TextView tvAlarmTime;
    /**
     * Set on the first event of a touch so the feedback vibration fires once per press. It is
     * cleared on release, on cancel, or when the Bluetooth or device check stops the touch.
     */
    boolean isPressed = false;
    /**
     * Holds every request subscription so onDestroy can end them; it is created in onCreate,
     * before any click can fire.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remote_1;
    }

    @Override
    protected void initView(Bundle bundle, View rootView, Bundle savedInstanceState) {

    }

    /**
     * Runs freshUser on every resume so the switches and labels pick up changes made on other
     * screens, such as the alarm list.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("==lifestyle==remote1f==onResume=");
        freshUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("==lifestyle==remote1f==onPause=");
    }

    /**
     * Disposing before super.onDestroy stops pending request callbacks from touching the switches
     * and views after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        clearDisposable();
        super.onDestroy();
    }

    @OnTouch({R.id.rlFlat, R.id.rlZerog, R.id.rlTv, R.id.rlRead, R.id.footUp, R.id.footDown, R.id.headUp, R.id.headDown, R.id.rlAnti})
    public boolean dealWithTouches(View view, MotionEvent event) {
        remoteTouch(view, event);
        return false;
    }

    @OnClick({R.id.footUp, R.id.footDown, R.id.headUp, R.id.headDown, R.id.rlFlat, R.id.rlZerog, R.id.rlTv, R.id.rlRead, R.id.rlAnti})
    void click(View view) {
    }

    /**
     * Only acts while the snore switch is on. It opens the level popup preset to the cached
     * anti_snore_level, and Confirm saves the chosen position with the switch kept on.
     */
    @OnClick(R.id.rlAnti)
    void clickAnti(View view) {
        if (sb0.isChecked()) {
            new XPopup.Builder(requireContext())
                    .hasShadowBg(true)
                    .dismissOnTouchOutside(true)
                    .navigationBarColor(Color.WHITE)
                    .asCustom(new AntiSnoreOpenBottomPopup(requireContext(), UserDataCache.getInstance().getUser().anti_snore_level, (popupView, position) -> {
                        switch (popupView.getId()) {
                            case R.id.tvConfirm:
                                setAntiSnore(1, position);
                                break;
                            // The demo needs Bluetooth on, a cached device name and a live
                            // connection to that device. Each failed check shows a toast and
                            // returns without closing anything.
                            case R.id.tvShowDemo:
                                if (TextUtils.isEmpty(UserDataCache.getInstance().getBleDeviceName())
                                        || !BleUtil.isBlueEnable()) {
                                    toast("请打开蓝牙开关，并连接床");
                                    return;
                                }
                                if (!BleUtil.isConnected(UserDataCache.getInstance().getBleDeviceName())) {
                                    toast("请检查蓝牙连接状态");
                                    return;
                                }
                                // Builds the demo from the cached level, not from the position
                                // picked in the popup, so it plays the level that is already
                                // saved.
                                BleUtil.sendMessage(DataUtilSec.buildAntiSnoreDemoInstruct(UserDataCache.getInstance().getUser().anti_snore_level));

                                break;
                        }
                    }))
                    .show();
        }
    }

    /**
     * Fires after the switch has toggled, so isChecked is the new state. Going on shows the level
     * popup, and the save happens only on Confirm. Going off saves snore_switch 0 at once and
     * keeps the stored level.
     */
    @OnClick(R.id.sb0)
    void click4(View view) {
        if (sb0.isChecked()) {
            new XPopup.Builder(requireContext())
                    .hasShadowBg(true)
                    .dismissOnTouchOutside(true)
                    .navigationBarColor(Color.WHITE)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeDismiss(BasePopupView popupView) {

                        }

                        // Backing out of the popup counts as cancelling, so the switch goes back
                        // to off. Returning false lets the popup handle the back key itself.
                        @Override
                        public boolean onBackPressed(BasePopupView popupView) {
                            LogUtil.e("==pop===================onBackPressed");
                            sb0.setChecked(false);
                            return false;
                        }

                        @Override
                        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                        }

                        // Touching outside also dismisses the popup, because dismissOnTouchOutside
                        // is true, so the switch is reset to off here as well.
                        @Override
                        public void onClickOutside(BasePopupView popupView) {
                            LogUtil.e("==pop===================onClickOutside");
                            sb0.setChecked(false);
                        }

                        @Override
                        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                        }
                    })
                    .asCustom(new AntiSnoreOpenBottomPopup(requireContext(), (popupView, position) -> {
                        // Cancel only resets the switch and sends no request. Confirm saves level
                        // position with snore_switch 1. The demo branch is the same as in
                        // clickAnti.
                        switch (popupView.getId()) {
                            case R.id.tvCancel:
                                sb0.setChecked(false);
                                break;
                            case R.id.tvConfirm:
                                setAntiSnore(1, position);
                                break;
                            case R.id.tvShowDemo:
                                if (TextUtils.isEmpty(UserDataCache.getInstance().getBleDeviceName())
                                        || !BleUtil.isBlueEnable()) {
                                    toast("请打开蓝牙开关，并连接床");
                                    return;
                                }
                                if (!BleUtil.isConnected(UserDataCache.getInstance().getBleDeviceName())) {
                                    toast("请检查蓝牙连接状态");
                                    return;
                                }
                                BleUtil.sendMessage(DataUtilSec.buildAntiSnoreDemoInstruct(UserDataCache.getInstance().getUser().anti_snore_level));

                                break;
                        }

                    }))
                    .show();

        } else {
            // Sends the cached level with the off state, so turning the switch back on later
            // starts from the same level.
            setAntiSnore(0, UserDataCache.getInstance().getUser().anti_snore_level);
        }
    }

    /**
     * Saves the alarm switch in its new checked state. On success the cached user and the screen
     * are updated; on a refused or failed request the switch is reset from the cache.
     */
    @OnClick(R.id.sb1)
    void click5(View view) {
            showLoadingDialog("");
            Map<String, Object> map = new HashMap<>();
            map.put("id", UserDataCache.getInstance().getUser().id);
            // Boxed to an Integer in the map; onSuccess reads it back with an (int) cast, which
            // unboxes it.
            map.put("alarm_switch", sb1.isChecked() ? 1 : 0);
            Api.getInstance().updateUserInfoMap(map).doOnSubscribe(disposable -> addDisposable(disposable))
                    .compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {


                @Override
                protected void onSuccess(BaseRespose<EmptyObj> response) {
                    dismissLoadingDialog();
                    // A null body closes the dialog and returns: nothing is saved and the switch
                    // keeps its new state.
                    if (response == null) {
                        return;
                    }
                    if (response.isSuccess()) {
                        // Writes into the userInfo snapshot and stores it, so the cache changes
                        // only after the server accepts the request.
                        userInfo.alarm_switch = (int) map.get("alarm_switch");
                        UserDataCache.getInstance().setUser(userInfo);
                        freshUser();
                    } else {
                        // Restores the switch from the cache, which still holds the old value
                        // because nothing was stored on refusal.
                        sb1.setChecked(UserDataCache.getInstance().getUser().alarm_switch == 1);
                        toast(response.msg);
                    }
                }

                @Override
                protected void onError(String errorMessage, int errorCode) {
                    dismissLoadingDialog();
                    sb1.setChecked(UserDataCache.getInstance().getUser().alarm_switch == 1);
                    toast(errorMessage);
                }
            });

    }

    /**
     * Vibrates when the cached feedback setting is on. It opens AlarmActivity only when the
     * userInfo snapshot has the alarm switch on; otherwise the tap does nothing more.
     */
    @OnClick(R.id.rlAlarm)
    void click3(View view) {
        if (UserDataCache.getInstance().isFeedBack()) {
            VibratorUtils.startVibrator(requireContext());
        }
        if (userInfo.alarm_switch == 1) {
            UIHelper.toActivityCommon(requireActivity(), AlarmActivity.class);
        }
    }

    /**
     * Runs for every touch event on the remote buttons, including moves. Both guards run before
     * the button switch, so with Bluetooth off, or no device name cached, no event is posted for
     * any action and isPressed is reset.
     */
    private void remoteTouch(View view, MotionEvent event) {
        if (!isPressed) {
            isPressed = true;
            if (UserDataCache.getInstance().isFeedBack()) {
                VibratorUtils.startVibrator(requireContext());
            }
        }
        // This check runs again for each event in a gesture, so with Bluetooth off every event in
        // the touch shows the toast.
        if (!BleUtil.isBlueEnable()) {
            toast("请先打开蓝牙保持连接");
            isPressed = false;
            return;
        }
        if (hasNoDevice(event.getAction())) {
            isPressed = false;
            return;
        }
        // Each motion button posts its own code on ACTION_DOWN. On ACTION_UP or ACTION_CANCEL the
        // foot and head buttons post 10001 and then 10002, while the flat, zero, TV and read
        // presets post only 10002. Other actions, such as moves, post nothing.
        switch (view.getId()) {
            case R.id.rlFlat:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent(10003, ""));
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent(10002, ""));
                    isPressed = false;
                }
                break;
            case R.id.rlZerog:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent(10004, ""));
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent(10002, ""));
                    isPressed = false;
                }
                break;
            case R.id.rlTv:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent(10014, ""));
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent(10002, ""));
                    isPressed = false;
                }
                break;
            case R.id.rlRead:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent(10015, ""));
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent(10002, ""));
                    isPressed = false;
                }
                break;
            // Foot and head buttons post two codes on release, 10001 before 10002, keeping the
            // order used for all four.
            case R.id.footUp:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent(10005, ""));
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent(10001, ""));
                    EventBusUtils.sendEvent(new BaseEvent(10002, ""));
                    isPressed = false;
                }
                break;

            case R.id.footDown:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent(10006, ""));
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent(10001, ""));
                    EventBusUtils.sendEvent(new BaseEvent(10002, ""));
                    isPressed = false;
                }
                break;
            case R.id.headUp:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtil.e("==============================onWrite headUp");
                    EventBusUtils.sendEvent(new BaseEvent(10007, ""));
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    LogUtil.e("==============================onWrite headUp close");
                    EventBusUtils.sendEvent(new BaseEvent(10001, ""));
                    EventBusUtils.sendEvent(new BaseEvent(10002, ""));
                    isPressed = false;
                }
                break;

            case R.id.headDown:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusUtils.sendEvent(new BaseEvent(10008, ""));
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    EventBusUtils.sendEvent(new BaseEvent(10001, ""));
                    EventBusUtils.sendEvent(new BaseEvent(10002, ""));
                    isPressed = false;
                }
                break;

            // rlAnti reaches this branch. It posts nothing and only ends the press, so its action
            // comes from clickAnti.
            default:
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    isPressed = false;
                }
                break;
        }


    }

    /**
     * True when no device name is cached. The action argument does not change the result.
     */
    private boolean hasNoDevice(int action) {
        if (TextUtils.isEmpty(UserDataCache.getInstance().getBleDeviceName())) {
            return true;
        }
        return false;
    }

    @Override
    protected void receiveEvent(BaseEvent baseEvent) {
        super.receiveEvent(baseEvent);
        // Any other code only goes to the base handler; code 1131 also redraws from the cache.
        if (baseEvent.getCode() == 1131) {
            freshUser();
        }
    }

    /**
     * Redraws from the cache without sending anything, so it is also used after a successful save
     * to show the stored values.
     */
    private void freshUser() {
        userInfo = UserDataCache.getInstance().getUser();
        LogUtil.e("===================" + JsonHelp.toJson(userInfo));
        LogUtil.e("===================" + (userInfo != null && userInfo.snore_switch == 1));
        if (userInfo != null) {
            sb0.setChecked(userInfo.snore_switch == 1);
            // INVISIBLE, not GONE, so the row layout keeps its space when the level label is
            // hidden.
            tvAntiLevel.setVisibility(userInfo.snore_switch == 1 ? View.VISIBLE : View.INVISIBLE);

            // Levels 1 to 3 set the label text. Any other value leaves the text it had before, for
            // example the layout default on first show.
            switch (userInfo.anti_snore_level) {
                case 1:
                    tvAntiLevel.setText("低度");
                    break;
                case 2:
                    tvAntiLevel.setText("中度");
                    break;
                case 3:
                    tvAntiLevel.setText("高度");
                    break;
                default:
                    break;
            }
            // The alarm time label appears only when the switch is on. checkLeastAlarm may still
            // hide it if no enabled alarm gives a time.
            sb1.setChecked(userInfo.alarm_switch == 1);
            if (userInfo.alarm_switch == 1) {
                tvAlarmTime.setVisibility(View.VISIBLE);
                checkLeastAlarm();
            } else {
                tvAlarmTime.setVisibility(View.INVISIBLE);
            }

        }
    }

    // 显示已开启的闹钟中最近一次将要响起的时间
    private void checkLeastAlarm() {
        // No cached alarms, null or empty, hides the label. Alarms whose status is not 1 are
        // passed over, and if none yields a time, comp stays empty and the label is hidden at the
        // end.
        ArrayList<AlarmInfo> alarms = UserDataCache.getInstance().getAlarms();
        if (alarms == null||alarms.size()==0) {
            tvAlarmTime.setVisibility(View.INVISIBLE);
            return;
        }
        tvAlarmTime.setVisibility(View.VISIBLE);
        String comp = "";
        DateTime least = null;
        for (AlarmInfo a : alarms) {
            if (a.status == 1) {
                // Expects the layout built by addTask, "0 m h ? * days": field 1 is the minute,
                // field 2 the hour and field 5 the comma list of weekdays. An alarm with a list,
                // range or step in the minute or hour has no single time and is skipped.
                String[] crons = a.cron.split(" ");
                if (CommonUtils.containsSymbol2(crons[1]) || CommonUtils.containsSymbol2(crons[2])) {
                    continue;
                }
                // parseInt throws on any non-numeric field the symbol check lets through, and the
                // exception stops the redraw.
                int h = Integer.parseInt(crons[2]);
                int m = Integer.parseInt(crons[1]);
                DateTime now = DateTime.now();
                // Today's date at the alarm's hour and minute, with seconds set to zero.
                DateTime current = new DateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), h, m, 0);
                // Despite its name, this is true when today's alarm time is now or already past.
                // For example, at 08:15 an alarm at 07:30 gives true (8 > 7), so the next ring is
                // tomorrow, while 09:00 gives false and stays today. An alarm set for 08:15 at
                // 08:15 also counts as past.
                boolean isFuture = now.getHourOfDay() > h || (now.getHourOfDay() == h && now.getMinuteOfHour() >= m);
                // Type 0 uses only the time: the candidate is today, or tomorrow if the time has
                // passed. Each candidate replaces least only if it is earlier, so comp holds the
                // earliest time across all alarms.
                if (a.type == 0) {
                    if (isFuture) {
                        current = current.plusDays(1);

                        if (least == null) {
                            least = current;
                            comp = current.toString("HH:mm");
                        } else {
                            if (least.isAfter(current)) {
                                least = current;
                                comp = current.toString("HH:mm");
                            }
                        }

                    } else {
                        if (least == null) {
                            least = current;
                            comp = current.toString("HH:mm");
                        } else {
                            if (least.isAfter(current)) {
                                least = current;
                                comp = current.toString("HH:mm");
                            }
                        }

                    }
                } else {
                    // Weekday numbers come from cron field 5, for example "2,4,6". A non-numeric
                    // entry makes parseInt throw.
                    String weekdays = crons[5];
                    String[] list = weekdays.split(",");
                    int[] lists = new int[list.length];
                    for (int i = 0; i < list.length; i++) {
                        lists[i] = Integer.parseInt(list[i]);
                    }
                    // Joda numbers Monday 1 to Sunday 7. Adding one and wrapping gives the cron
                    // numbering, Sunday 1 to Saturday 7: Friday 5 becomes 6, and Sunday 7 becomes
                    // 8 % 7 = 1.
                    int current_days = now.getDayOfWeek();
                    current_days += 1;
                    if (current_days > 7) {
                        current_days = current_days % 7;
                    }
                    DateTime startday = null;
                    // If today's time has passed, the search starts tomorrow and the weekday
                    // number moves on by one. For example, Friday 6 becomes Saturday 7.
                    if (isFuture) {
                        startday = current.plusDays(1);
                        current_days += 1;
                        if (current_days > 7) {
                            current_days = current_days % 7;
                        }
                    } else {
                        startday = current;
                    }
                    // Walks seven days forward from startday and offers each day whose number is
                    // in the list. For example, starting on Saturday 7 with list "1,7", Saturday
                    // matches first. Later matches are later dates, so they never replace it.
                    for (int i = 0; i < 7; i++) {
                        for (int l : lists) {
                            if (l == current_days) {
                                current = startday;
                                if (least == null) {
                                    least = current;
                                    comp = current.toString("HH:mm");
                                } else {
                                    if (least.isAfter(current)) {
                                        least = current;
                                        comp = current.toString("HH:mm");
                                    }
                                }

                            }
                        }
                        current_days += 1;
                        if (current_days > 7) {
                            current_days = current_days % 7;
                        }
                        startday = startday.plusDays(1);
                    }
                }

            }

        }
        // comp is only set from a real candidate, so an empty value means no enabled alarm
        // produced a time.
        if (!TextUtils.isEmpty(comp)) {
            tvAlarmTime.setText(comp);
        } else {
            tvAlarmTime.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Builds a cron string of the form "0 m h ? * days", the layout checkLeastAlarm reads back.
     * For example, h 7, m 30, isSingle true and weekdays {true, false, true} give "0 30 7 ? *
     * 1,3".
     */
    public void addTask(int h, int m, boolean isSingle, boolean[] weekdays) {
        String timeCron_Expression = "0 " + m + " ";
        timeCron_Expression += h + " ";

        // Array index i becomes day number i + 1. The trailing comma is cut off, so when isSingle
        // is true at least one entry must be true, or substring gets an end of -1 and throws.
        if (isSingle) {
            StringBuilder daysc = new StringBuilder();
            for (int i = 0; i < weekdays.length; i++) {
                if (weekdays[i]) {
                    daysc.append(i + 1).append(",");
                }
            }
            timeCron_Expression += "? * " + daysc.substring(0, daysc.length() - 1);

        } else {
            // With isSingle false, all seven day numbers are listed whatever the array holds.
            timeCron_Expression += "? * 1,2,3,4,5,6,7";
        }

    }

    private static String getWeekday2(int loop, String weekday) {
        if (loop == 0) {
            return "单次";
        } else {
            if (weekday.length() == "1,2,3,4,5,6,7".length()) {
                return "每天";
            } else {
                String s = "";
                for (int i = 0; i < weekday.length(); i = i + 1) {
                    switch (weekday.charAt(i)) {
                        case '1':
                            s += "周日";
                            break;
                        case '2':
                            s += "周一";
                            break;
                        case '3':
                            s += "周二";
                            break;
                        case '4':
                            s += "周三";
                            break;
                        case '5':
                            s += "周四";
                            break;
                        case '6':
                            s += "周五";
                            break;
                        case '7':
                            s += "周六";
                            break;
                    }
                    if ((i + 1) < weekday.length()) {
                        s += " ";
                    }
                }
                return s;
            }
        }

    }

    /**
     * Shared save path for both snore actions. It sends the user id, the switch value and the
     * level, and changes the cache only after the server accepts the request.
     */
    private void setAntiSnore(int snore_switch, int anti_snore_level) {
        showLoadingDialog("");
        Map<String, Object> map = new HashMap<>();
        map.put("id", UserDataCache.getInstance().getUser().id);
        map.put("snore_switch", snore_switch);
        map.put("anti_snore_level", anti_snore_level);
        // doOnSubscribe registers the subscription in compositeDisposable before the request runs,
        // so clearDisposable in onDestroy can end it. io_main runs the request off the main thread
        // and delivers the result on it.
        Api.getInstance().updateUserInfoMap(map).doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main()).subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {


            @Override
            protected void onSuccess(BaseRespose<EmptyObj> response) {
                LogUtil.e("====================================onSuccess");
                dismissLoadingDialog();
                if (response == null) {
                    return;
                }
                // Both values are read back from the map that was sent, so the cache matches
                // exactly what the server accepted.
                if (response.isSuccess()) {
                    userInfo.snore_switch = (int) map.get("snore_switch");
                    userInfo.anti_snore_level = (int) map.get("anti_snore_level");
                    UserDataCache.getInstance().setUser(userInfo);
                    freshUser();
                } else {
                    // On refusal or error only sb0 is reset; the level label keeps its last drawn
                    // value because freshUser is not called.
                    sb0.setChecked(UserDataCache.getInstance().getUser().snore_switch == 1);
                    toast(response.msg);
                }
            }

            @Override
            protected void onError(String errorMessage, int errorCode) {
                dismissLoadingDialog();
                sb0.setChecked(UserDataCache.getInstance().getUser().snore_switch == 1);
                toast(errorMessage);
            }
        });
    }

    /**
     * Creates the container before any click or resume can start a request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeDisposable = new CompositeDisposable();

    }

    /**
     * Skipped when the container is missing or already disposed. After clearDisposable, a new
     * subscription is left running and is not tracked.
     */
    private void addDisposable(Disposable disposable) {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.add(disposable);//将所有的Disposable放入容器集中处理
        }
    }

    /**
     * 解除所有Observable的订阅
     */
    public void clearDisposable() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();//取消所有正在执行的订阅
            compositeDisposable.clear();
        }
    }

    private static String getStatus(int index) {
        switch (index) {
            case 0:
                return "零重力";
            case 1:
                return "TV模式";
            case 2:
                return "TV模式后脚部按摩";
        }
        return "";
    }

}
