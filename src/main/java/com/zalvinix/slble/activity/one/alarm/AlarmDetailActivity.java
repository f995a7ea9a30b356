/*
 * Edits or creates one alarm: an hour and a minute picker, seven day toggles and a mode label are
 * filled from an alarm passed as JSON in the intent, or from the current time, and saving turns
 * them into a cron string and a "mode=" param for the presenter's add or modify call. The cron has
 * space-separated fields, with seconds fixed at 0, then minutes, hours, "?", "*" and a
 * comma-separated day list. The `cycle`, `isCycle` and `currentSelect` fields are shared by the
 * toggles, the mode popup, `addTask` and `check`. Leaving an edited alarm runs `check` and asks
 * before discarding changes. The presenter callbacks hide the loading indicators, and each success
 * callback closes the screen.
 */
package com.zalvinix.slble.activity.one.alarm;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpActivity;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.contract.AlarmContract;
import com.zalvinix.slble.model.AlarmInfo;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.presenter.AlarmPresenter;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.ScreenUtils;
import com.zalvinix.slble.util.xpopup.ConfirmPopup;
import com.zalvinix.slble.util.xpopup.alarm.AlarmEffectPopup;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Acts as `AlarmContract.View`, so the presenter created in `initPresenter` reports add, modify
 * and delete results through the callbacks below.
 */
public class AlarmDetailActivity extends BaseMvpActivity<AlarmContract.Presenter> implements AlarmContract.View, NumberPickerView.OnValueChangeListener{
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.pickerHour)
    NumberPickerView hourPicker;
    @BindView(R.id.pickerMinute)
    NumberPickerView minutePicker;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvMode)
    TextView tvMode;

    /**
     * Guards against a second save while a request is pending. Only the fail callbacks clear it,
     * because each success callback finishes the activity.
     */
    private boolean submitting = false;
    /**
     * Selected days, indexed by day number minus one as written into the cron day field. Index 0
     * is toggled by tv7 and indexes 1 to 6 by tv1 to tv6.
     */
    private boolean[] cycle = {false, false, false, false, false, false, false};
    /**
     * True when at least one day is on (set by `select2`) or when the stored alarm has type 1. It
     * decides between type 1 with the listed days and type 0 with all seven days.
     */
    private boolean isCycle = false;
    /**
     * One-based mode: 1 zeroG, 2 movie, 3 read, 4 flat, matching getParamFromInteger,
     * getModeFromParam and arrays[currentSelect - 1].
     */
    private int currentSelect = 1;
    /**
     * Read from the "isEdit" intent extra. It chooses modify over add, and whether leaving the
     * screen prompts.
     */
    private boolean isEdit = false;
    /**
     * Parsed from the "alarm" JSON extra and read for its id, status, cron, type and param. It
     * stays null when not editing or when parsing fails.
     */
    private AlarmInfo alarm;
    /**
     * Makes the time, day and mode setup in `initData` run only once per instance.
     */
    private boolean isOnCreate = true;


    /**
     * Mode labels shown in tvMode, indexed by `currentSelect` - 1.
     */
    String[] arrays = new String[]{"减压模式", "观影模式", "阅读模式", "一键放平"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_detail;
    }

    @Override
    public AlarmContract.Presenter initPresenter() {
        return new AlarmPresenter(this);
    }

    /**
     * Pads the fake status bar view to the status bar height and switches to dark status bar
     * icons, to suit the light header.
     */
    @Override
    public void initView() {
        tvTitle.setText("闹钟设置");
        ivBack.setImageResource(R.mipmap.icon_back_black);
        ImmersionBar.setStatusBarView(this,mFakeStatusBar);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * A parse failure is only printed, which leaves `alarm` null.
     */
    @Override
    public void initData() {
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit){
            Intent intent = getIntent();
            if (intent != null){
                try {
                    String value=intent.getStringExtra("alarm");
                    if (!TextUtils.isEmpty(value)){
                        alarm = JsonHelp.json2Bean(value,AlarmInfo.class);
                        LogUtil.e("==bed=="+JsonHelp.toJson(alarm));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // `initNumberPicker` must run first, because it sets the 0-23 and 0-59 ranges that the
        // later `setTime` values must fall inside.
        initButton();
        initNumberPicker();

        try {
            if(isOnCreate) {
                isOnCreate = false;
                isEdit = getIntent().getBooleanExtra("isEdit", false);
                if (isEdit) {
                    // Example: cron "0 30 7 ? * 2,4" splits so that ss[1] is the minute "30",
                    // ss[2] is the hour "7" and ss[5] is the day list read in
                    // `showAlarmWeekAndMode`.
                    String[] ss = alarm.cron.split(" ");
                    // The mode is decoded before `showAlarmWeekAndMode` so that its
                    // `freshAlarmParam` call shows the stored mode's label.
                    currentSelect = getModeFromParam(alarm.param);
                    setTime(Integer.parseInt(ss[2]), Integer.parseInt(ss[1]));
                    showAlarmWeekAndMode();
                } else {
                    try {
                        // A new alarm starts at the current time, with no days on (`isCycle`
                        // false) and the default mode label.
                        DateTime dtNow = DateTime.now();
                        setTime(dtNow.getHourOfDay(), dtNow.getMinuteOfHour());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        setWeek("", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    freshAlarmParam();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The header back arrow and the system back button share `checkBack`.
     */
    @OnClick(R.id.ivBack)
    public void back(View view) {
        checkBack();
    }

    /**
     * After flipping one day, `isCycle` is recomputed as "any day on". Turning off the last
     * selected day makes the alarm non-repeating again.
     */
    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7})
    public void select2(View view) {
        switch (view.getId()) {
            case R.id.tv1: {
                cycle[1] = !cycle[1];
                tv1.setBackgroundResource(cycle[1] ? R.drawable.circle_14_63a7d9 : R.drawable.circle_14_e7e5e5);
                tv1.setTextColor(cycle[1] ? 0xFFFFFFFF : 0x66000000);
                break;
            }
            case R.id.tv2: {
                cycle[2] = !cycle[2];
                tv2.setBackgroundResource(cycle[2] ? R.drawable.circle_14_63a7d9 : R.drawable.circle_14_e7e5e5);
                tv2.setTextColor(cycle[2] ? 0xFFFFFFFF : 0x66000000);
                break;
            }
            case R.id.tv3: {
                cycle[3] = !cycle[3];
                tv3.setBackgroundResource(cycle[3] ? R.drawable.circle_14_63a7d9 : R.drawable.circle_14_e7e5e5);
                tv3.setTextColor(cycle[3] ? 0xFFFFFFFF : 0x66000000);
                break;
            }
            case R.id.tv4: {
                cycle[4] = !cycle[4];
                tv4.setBackgroundResource(cycle[4] ? R.drawable.circle_14_63a7d9 : R.drawable.circle_14_e7e5e5);
                tv4.setTextColor(cycle[4] ? 0xFFFFFFFF : 0x66000000);
                break;
            }
            case R.id.tv5: {
                cycle[5] = !cycle[5];
                tv5.setBackgroundResource(cycle[5] ? R.drawable.circle_14_63a7d9 : R.drawable.circle_14_e7e5e5);
                tv5.setTextColor(cycle[5] ? 0xFFFFFFFF : 0x66000000);
                break;
            }
            case R.id.tv6: {
                cycle[6] = !cycle[6];
                tv6.setBackgroundResource(cycle[6] ? R.drawable.circle_14_63a7d9 : R.drawable.circle_14_e7e5e5);
                tv6.setTextColor(cycle[6] ? 0xFFFFFFFF : 0x66000000);
                break;
            }
            // tv7 maps to index 0, so it is written as day 1. tv1 to tv6 are written as days 2 to
            // 7.
            case R.id.tv7: {
                cycle[0] = !cycle[0];
                tv7.setBackgroundResource(cycle[0] ? R.drawable.circle_14_63a7d9 : R.drawable.circle_14_e7e5e5);
                tv7.setTextColor(cycle[0] ? 0xFFFFFFFF : 0x66000000);
                break;
            }
        }

        // Returns as soon as a selected day is found. Only a full pass with none selected reaches
        // `isCycle = false`.
        for (int i = 0; i < cycle.length; i++) {
            if (cycle[i]) {
                isCycle = true;
                return;
            } else if (6 == i) {
                break;
            }
        }
        isCycle = false;
    }

    /**
     * The popup takes a zero-based index, so `currentSelect` - 1 is passed in. The clicked
     * position comes back zero-based and is stored plus one.
     */
    @OnClick(R.id.llMode)
    public void click2(View view) {
        new XPopup.Builder(context).hasShadowBg(true).dismissOnTouchOutside(false).dismissOnBackPressed(false).maxWidth(ScreenUtils.getScreenWidth(context))
                .asCustom(new AlarmEffectPopup(context,currentSelect-1, new AlarmEffectPopup.OnPopClickListener() {
                    @Override
                    public void onPopClick(View view,int position) {
                        try {
                            currentSelect = position+1;
                            freshAlarmParam();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }))
                .show();
    }

    /**
     * `submitting` drops repeated taps while a save is in flight. The spinner on ivClose starts
     * before the request is sent.
     */
    @OnClick(R.id.tvSave)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tvSave:
                if (submitting) return;
                showhttpl();
                submitting = true;
                // The picker contents are parsed as integers, so the displayed values must be
                // plain numbers.
                addTask(Integer.parseInt(hourPicker.getContentByCurrValue()), Integer.parseInt(minutePicker.getContentByCurrValue()), isCycle, cycle, currentSelect);
                break;
        }
    }

    /**
     * Type 1 means repeating. The sixth cron field holds the day list that `setWeek` turns into
     * toggles.
     */
    private void showAlarmWeekAndMode() {
        boolean isCycle = alarm.type == 1;
        String ss[] = alarm.cron.split(" ");
        setWeek(ss[5], isCycle);
        freshAlarmParam();
    }

    @Override
    public void onBackPressed() {
        checkBack();
    }
    /**
     * The `&&` short-circuit calls `check` only in edit mode, where `check` reads `alarm`. New
     * alarms close without a prompt.
     */
    private void checkBack() {
        if (isEdit && check()) {
            new XPopup.Builder(this).asCustom(new ConfirmPopup(context, "保存唤醒闹钟", "是否保存对该唤醒闹钟的修改？", "保存", "取消", new ConfirmPopup.OnPopClickListener() {
                @Override
                public void onPopClick(View view) {
                    switch (view.getId()){
                        // Cancel discards the changes and closes right away.
                        case R.id.tvCancel:
                            finish();
                            break;
                        // Confirm saves through `addTask`, and the modify success callback then
                        // finishes the activity.
                        case R.id.tvConfirm:
                            showhttpl();
                            submitting = true;
                            addTask(Integer.parseInt(hourPicker.getContentByCurrValue()), Integer.parseInt(minutePicker.getContentByCurrValue()), isCycle, cycle, currentSelect);
                            break;
                    }
                }
            })).show();
        } else {
            finish();
        }
    }


    /**
     * Builds the cron string from the arguments but writes the mode from the `currentSelect`
     * field. Any exception hides the ivClose spinner and is printed.
     */
    public void addTask(int hour, int minute, boolean isCycle, boolean[] cycle, int currentSelect) {
        try {
            int type=0;//0单次执行，1循环执行
            // Type 0 is a single run and type 1 a repeating run. Example: hour 7, minute 5, with
            // tv7 and tv1 on, gives "0 5 7 ? * 1,2" and type 1. Minutes are not zero-padded.
            String cron = "0 " + minute + " ";

            cron += (hour + " ");
            if (isCycle) {
                StringBuilder sbCycle = new StringBuilder();
                for (int i = 0; i < cycle.length; i++) {
                    if (cycle[i]) {
                        sbCycle.append(i + 1);
                        sbCycle.append(",");
                    }
                }
                // Removes the trailing comma. This assumes at least one day is on, which `select2`
                // guarantees whenever it sets `isCycle`.
                cron += ("? * " + sbCycle.substring(0, sbCycle.length() - 1));
                type=1;
            } else {
                // A non-repeating alarm still lists all seven days, and `check` compares against
                // the same string.
                cron += "? * 1,2,3,4,5,6,7";
            }

            // Modify sends the stored id and status back unchanged. Add sends the cached user's id
            // instead.
            if (isEdit) {
                showLoadingDialog("");
                Map<String, Object> param = new HashMap<>();
                param.put("id", alarm.id);
                param.put("type",type);
                param.put("cron", cron);
                param.put("status", alarm.status);
                // Example: `currentSelect` 2 sends "mode=movie".
                param.put("param", "mode="+getParamFromInteger(this.currentSelect));

                mPresenter.modifyAlarmClock(param);
            } else {
                showLoadingDialog("");
                Map<String, Object> param = new HashMap<>();
                param.put("user_id", UserDataCache.getInstance().getUser().id);
                param.put("type",type);
                param.put("cron", cron);
                param.put("param", "mode="+getParamFromInteger(this.currentSelect));


                mPresenter.addAlarmClock(param);
            }
        } catch (Exception e) {
            dismisshttpl();
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the pickers, days or mode differ from the stored alarm, which makes
     * checkBack ask before leaving. The day list is rebuilt the same way addTask does, so equal
     * selections give equal strings.
     */
    private boolean check() {
        LogUtil.e("================="+alarm.cron);
        String[] d = alarm.cron.split(" ");
        LogUtil.e("================="+JsonHelp.toJson(d));
        // Hours are compared modulo 24, matching how `setTime` wrapped the stored hour into the
        // picker.
        int hh = Integer.parseInt(d[2]);
        int mm = Integer.parseInt(d[1]);
        String week = d[5];
        boolean isCycle = alarm.type == 1;
        if (Integer.parseInt(hourPicker.getContentByCurrValue()) != hh%24) return true;
        if (Integer.parseInt(minutePicker.getContentByCurrValue()) != mm) return true;
        // The repeat flag and the mode are compared before the day list, so any mismatch returns
        // early.
        if (this.isCycle != isCycle) return true;
        if (currentSelect != getModeFromParam(alarm.param)) return true;

        // Example: stored days "2,4" with tv1 and tv3 on rebuild as "2,4", which is equal, so
        // there is no prompt. Stored all-days type 0 with no toggle on also matches.
        String w = "";
        if (this.isCycle) {
            StringBuilder sbCycle = new StringBuilder();
            for (int i = 0; i < cycle.length; i++) {
                if (cycle[i]) {
                    sbCycle.append(i + 1);
                    sbCycle.append(",");
                }
            }
            w += sbCycle.substring(0, sbCycle.length() - 1);
        } else {
            w += ("1,2,3,4,5,6,7");
        }
        if (w.equals(week)) return false;

        return true;
    }

    private void initButton() {
    }

    /**
     * Both pickers get the shared listener before their ranges and initial values are set.
     */
    private void initNumberPicker() {
        hourPicker.setOnValueChangedListener(this);
        minutePicker.setOnValueChangedListener(this);

        initTime();
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

    }

    /**
     * Sets the ranges and selects the current time. `initData` then overrides this with the stored
     * time when editing.
     */
    public void initTime() {
        GregorianCalendar mCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
        int hour = mCalendar.get(GregorianCalendar.HOUR_OF_DAY);//小时
        int minute = mCalendar.get(GregorianCalendar.MINUTE);

        setData(hourPicker, 0, 23, hour%24);
        setData(minutePicker, 0, 59, minute);
    }

    /**
     * Min and max are set before the value so the value is placed inside the new range. Errors are
     * printed and ignored.
     */
    private void setData(NumberPickerView picker, int min, int max, int selectVal) {
        try {
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(selectVal);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the event code but takes no action on any event.
     */
    @Override
    protected void receiveEvent(BaseEvent event) {
        event.getCode();
    }

    @Override
    public void requestAlarmClockSuccess(ArrayList<AlarmInfo> result) {
    }

    @Override
    public void requestAlarmClockFail(String error) {
    }

    @Override
    public void deleteAlarmClockFail(String error) {
        toast(error);
    }

    /**
     * Shows the delete message and closes the screen.
     */
    @Override
    public void deleteAlarmClockSuccess(EmptyObj emptyObj) {
        toast("删除成功");
        finish();
    }

    /**
     * Hides both indicators and clears `submitting` so the user can retry after the error toast.
     */
    @Override
    public void addAlarmClockFail(String msg) {
        dismissLoadingDialog();
        tvSave.setText("保存");
        dismisshttpl();
        submitting = false;
        toast(msg);
    }

    /**
     * `submitting` is left set because the screen is closing.
     */
    @Override
    public void addAlarmClockSuccess(EmptyObj baseResponse) {
        dismissLoadingDialog();
        tvSave.setText("保存");
        dismisshttpl();
        toast("添加闹钟成功");
        finish();
    }

    @Override
    public void modifyAlarmClockFail(String msg) {
        dismissLoadingDialog();
        tvSave.setText("保存");
        dismisshttpl();
        submitting = false;
        toast(msg);
    }

    @Override
    public void modifyAlarmClockSuccess(EmptyObj baseResponse) {
        dismissLoadingDialog();
        tvSave.setText("保存");
        dismisshttpl();
        toast("更新闹钟成功");
        finish();
    }

    /**
     * Lets callers set or clear the save guard directly.
     */
    public void submitStatus(boolean b) {
        this.submitting = b;
    }

    /**
     * Hours wrap modulo 24, so 24 shows as 0. Minutes are passed as given.
     */
    public void setTime(int h, int m) {
        try{
            hourPicker.setValue(h%24);
            minutePicker.setValue(m);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void checkMode(int height) {


    }

    /**
     * Only a repeating alarm reads `day`. Each number n turns on cycle[n-1], then all seven
     * toggles are repainted from the array.
     */
    public void setWeek(String day, boolean isCycle) {
        this.isCycle = isCycle;
        if (isCycle) {
            // Example: "1,3" sets cycle[0] and cycle[2], which highlights tv7 and tv2. A number
            // outside 1-7 or a non-number throws to the caller. Entries already true are never
            // cleared here.
            String[] ss = day.split(",");
            for (int i = 0; i < ss.length; i++) {
                cycle[Integer.parseInt(ss[i]) - 1] = true;
            }

            tv1.setBackgroundResource(cycle[1] ? R.drawable.circle_14_63a7d9 : R.drawable.circle_14_e7e5e5);
            tv1.setTextColor(cycle[1] ? 0xFFFFFFFF : 0x66000000);
            tv2.setBackgroundResource(cycle[2] ? R.drawable.circle_14_63a7d9 : R.drawable.circle_14_e7e5e5);
            tv2.setTextColor(cycle[2] ? 0xFFFFFFFF : 0x66000000);
            tv3.setBackgroundResource(cycle[3] ? R.drawable.circle_14_63a7d9 : R.drawable.circle_14_e7e5e5);
            tv3.setTextColor(cycle[3] ? 0xFFFFFFFF : 0x66000000);
            tv4.setBackgroundResource(cycle[4] ? R.drawable.circle_14_63a7d9 : R.drawable.circle_14_e7e5e5);
            tv4.setTextColor(cycle[4] ? 0xFFFFFFFF : 0x66000000);
            tv5.setBackgroundResource(cycle[5] ? R.drawable.circle_14_63a7d9 : R.drawable.circle_14_e7e5e5);
            tv5.setTextColor(cycle[5] ? 0xFFFFFFFF : 0x66000000);
            tv6.setBackgroundResource(cycle[6] ? R.drawable.circle_14_63a7d9 : R.drawable.circle_14_e7e5e5);
            tv6.setTextColor(cycle[6] ? 0xFFFFFFFF : 0x66000000);
            tv7.setBackgroundResource(cycle[0] ? R.drawable.circle_14_63a7d9 : R.drawable.circle_14_e7e5e5);
            tv7.setTextColor(cycle[0] ? 0xFFFFFFFF : 0x66000000);
        } else {
            // Replaces the array with a fresh all-false one and greys every toggle.
            cycle = new boolean[]{false, false, false, false, false, false, false};
            tv1.setBackgroundResource(R.drawable.circle_14_e7e5e5);
            tv1.setTextColor(0x66000000);
            tv2.setBackgroundResource(R.drawable.circle_14_e7e5e5);
            tv2.setTextColor(0x66000000);
            tv3.setBackgroundResource(R.drawable.circle_14_e7e5e5);
            tv3.setTextColor(0x66000000);
            tv4.setBackgroundResource(R.drawable.circle_14_e7e5e5);
            tv4.setTextColor(0x66000000);
            tv5.setBackgroundResource(R.drawable.circle_14_e7e5e5);
            tv5.setTextColor(0x66000000);
            tv6.setBackgroundResource(R.drawable.circle_14_e7e5e5);
            tv6.setTextColor(0x66000000);
            tv7.setBackgroundResource(R.drawable.circle_14_e7e5e5);
            tv7.setTextColor(0x66000000);
        }
    }

    /**
     * Loads the spinning load icon into ivClose as the in-page progress indicator.
     */
    public void showhttpl() {
        ivClose.setImageResource(R.mipmap.icon_load_alarm);
        Animation myAnimation = AnimationUtils.loadAnimation(context, R.anim.load_animation);//动画动作
        ivClose.startAnimation(myAnimation);//展示动画
    }

    /**
     * Stops the animation before removing the image, which leaves ivClose blank.
     */
    public void dismisshttpl() {

        ivClose.clearAnimation();// 停止动画
        ivClose.setImageDrawable(null);
    }

    /**
     * Scans comma-separated "key=value" pairs and returns at the first "mode" key. "movie", "read"
     * and "flat" map to 2, 3 and 4, and any other value, or no mode entry at all, gives 1.
     */
    private int getModeFromParam(String param){
        if (!TextUtils.isEmpty(param)){
            String tmp[]=param.split(",");
            if (tmp!=null){
                for (int i=0;i<tmp.length;i++){
                    // "mode=" alone is 5 characters, so this skips entries with an empty value.
                    // Example: "mode=read" passes and returns 3.
                    if (tmp[i]!=null&&tmp[i].length()>5){
                        String tt[]=tmp[i].split("=");
                        if (tt.length==2){
                            if (tt[0].equals("mode")){
                                if (tt[1].equals("movie")){
                                    return 2;
                                }else if (tt[1].equals("read")){
                                    return 3;
                                }else if (tt[1].equals("flat")){
                                    return 4;
                                }else{
                                    return 1;
                                }
                            }
                        }
                    }
                }
            }
        }
        return 1;
    }


    /**
     * Any `currentSelect` other than 2, 3 or 4 shows the first label, the same fallback that
     * `getParamFromInteger` uses.
     */
    private void freshAlarmParam(){
        switch (currentSelect){
            case 2:
                tvMode.setText(arrays[1]);
                break;
            case 3:
                tvMode.setText(arrays[2]);
                break;
            case 4:
                tvMode.setText(arrays[3]);
                break;
            default:tvMode.setText(arrays[0]);break;
        }
    }

    /**
     * The inverse of getModeFromParam. Any value other than 2, 3 or 4 is sent as zeroG.
     */
    private String getParamFromInteger(int mode){
        if (4==mode){
            return "flat";
        }else if (3==mode){
            return "read";
        }else if (2==mode){
            return "movie";
        }else{
            return "zeroG";
        }
    }

}
