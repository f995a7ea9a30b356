/*
 * Drives the home screen of a sleep-monitoring app, showing live bed readings on a left column,
 * averages of the last real-time list on a right column, the previous night's sleep score and a
 * banner of body-measurement shortcuts. Data arrives three ways: presenter callbacks, BaseEvent
 * codes through receiveEvent, and EventBus posts of strings, sensor messages and report previews,
 * all handled on the main thread. The shared state in datas, hadRequestList and rightShowExample
 * decides between real numbers, dashes and a dimmed sample layout. setDefaultData switches the
 * screen into that sample layout, and real data or a connection switches it back.
 */
package com.zalvinix.slble.activity.one.fragment.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpFragment;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.one.home.TTAdapter;
import com.zalvinix.slble.activity.one.home.TTBean;
import com.zalvinix.slble.activity.one.real.LastRealActivity;
import com.zalvinix.slble.activity.one.real.RealChartActivity;
import com.zalvinix.slble.activity.one.user.bloodoxygen.BloodOxygenActivity;
import com.zalvinix.slble.activity.one.user.bloodpressure.BloodPressureActivity;
import com.zalvinix.slble.activity.one.user.bloodsugar.BloodSugarActivity;
import com.zalvinix.slble.activity.one.user.temparture.BodyTemperatureActivity;
import com.zalvinix.slble.activity.one.user.weight.WeightActivity;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.common.Tool;
import com.zalvinix.slble.contract.HomeContract;
import com.zalvinix.slble.model.AvgLastRealData;
import com.zalvinix.slble.model.bed.BedOnlineStatus;
import com.zalvinix.slble.model.bed.LastRealTimeData;
import com.zalvinix.slble.model.bed.RealTimeData;
import com.zalvinix.slble.model.blef.Sensor1minMessage;
import com.zalvinix.slble.model.blef.Sensor5secMessage;
import com.zalvinix.slble.model.care.CareListInfo;
import com.zalvinix.slble.model.home.ReportPreview;
import com.zalvinix.slble.model.report.ReportCheck;
import com.zalvinix.slble.model.report.ReportDay;
import com.zalvinix.slble.model.user.UserBody;
import com.zalvinix.slble.out.BleUtil;
import com.zalvinix.slble.presenter.HomePresenter;
import com.zalvinix.slble.util.CommonUtils;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.UIHelper;
import com.zalvinix.slble.util.ui.CircleProgress;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * MVP view for the home tab; the presenter is created through initPresenter and reached as
 * mPresenter.
 */
public class HomeFragment extends BaseMvpFragment<HomeContract.Presenter> implements HomeContract.View {
    String TAG = "HomeFragment";


    @BindView(R.id.llToday)
    LinearLayout llToday;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.llReal)
    LinearLayout llReal;
    @BindView(R.id.ivExample)
    ImageView ivExample;
    @BindView(R.id.clLeft)
    ConstraintLayout clLeft;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tvSleepTip)
    TextView tvSleepTip;
    @BindView(R.id.sleepAvgBreath)
    TextView sleepAvgBreath;
    @BindView(R.id.sleepAvgHeart)
    TextView sleepAvgHeart;
    @BindView(R.id.vStatus)
    View vStatus;
    @BindView(R.id.tvBreathRightNum)
    TextView tvBreathRightNum;
    @BindView(R.id.tvMoveRightNum)
    TextView tvMoveRightNum;
    @BindView(R.id.tvHeartRightNum)
    TextView tvHeartRightNum;
    @BindView(R.id.mProgress)
    CircleProgress mProgress;
    @BindView(R.id.sleepMark)
    TextView sleepMark;
    @BindView(R.id.tvHeartLeftNum)
    TextView tvHeartLeftNum;
    @BindView(R.id.tvBreathLeftNum)
    TextView tvBreathLeftNum;
    @BindView(R.id.tvMoveLeftNum)
    TextView tvMoveLeftNum;
    @BindView(R.id.fakeStatusBar)
    View fakeStatusBar;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvBleedRightNum)
    AutofitTextView tvBleedRightNum;
    @BindView(R.id.tvBleedLeftNum)
    AutofitTextView tvBleedLeftNum;

    private int selectSide = 0;
    /**
     * Keeps the latest preview received in freshReport.
     */
    ReportPreview rp;


    /**
     * Set true when setDefaultData fills the right column with sample numbers, and cleared by
     * checkRightData once live data replaces them.
     */
    boolean rightShowExample = false;
    final int EMPTY = 0;
    final int EXAMPLE = -1;
    final int DISCONNECT = 1;
    final int CONNECTED = 2;
    TTAdapter ttAdapter;
    int status = 0;
    /**
     * Latest real-time list from the presenter or event 1137; its last element is handed to
     * updateData, which averages over the whole list.
     */
    ArrayList<LastRealTimeData> datas;
    /**
     * Follows onResume and onPause, but event code 22 can also overwrite it; it gates the periodic
     * greeting refresh.
     */
    boolean onResume = false;
    /**
     * Counts event-1011 ticks so the greeting is recomputed only every twelfth tick.
     */
    int checkLeftTipTimes = 0;


    @Override
    public HomeContract.Presenter initPresenter() {
        return new HomePresenter(this);
    }

    /**
     * 实现View层的一些初始化操作
     */
    @Override
    protected void initView(Bundle savedInstanceState, View rootView, Bundle extras) {
        ImmersionBar.setStatusBarView(mActivity, fakeStatusBar);
        LogUtil.e("==home==initView");
        // Registers the banner as a lifecycle observer of this fragment, so it follows the
        // fragment's start and stop.
        banner.addBannerLifecycleObserver(this);//添加生命周期观察者
    }

    /**
     * Holds the date as yyyy-MM-dd; it starts as yesterday and is replaced by the date of each
     * report preview received.
     */
    String currentDate = "";

    /**
     * 实现数据交互部分操作
     */
    @Override
    protected void initData() {
        // Yesterday's date, e.g. on 2 March this gives the string for 1 March.
        currentDate = DateTime.now().minusDays(1).toString("yyyy-MM-dd");
        // Start the banner with the default diary entries, which getNewestUserDiarySuccess later
        // overwrites slot by slot.
        final ArrayList<TTBean> defaultDiary = Tool.getDefaultDiary();
        ttAdapter = new TTAdapter(defaultDiary);
        ttAdapter.setOnBannerListener(new OnBannerListener<TTBean>() {
            @Override
            public void OnBannerClick(TTBean data, int position) {
                LogUtil.e("==OnBannerClick== " + position);
                // The clicked banner position selects the measurement page through goPage.
                goPage(position);
            }
        });
        banner.setAdapter(ttAdapter);
        banner.isAutoLoop(false);//关闭自动轮播
        // Gallery effect with 50 as the side margin and 0 as the page gap, so neighbouring cards
        // peek in from the sides.
        banner.setBannerGalleryEffect(50, 0);
        banner.setBannerGalleryMZ(50);
    }

    /**
     * Maps banner index to a measurement screen, 0 to 4 in banner order; any other index does
     * nothing. This order must match the slot order used in getNewestUserDiarySuccess.
     */
    private void goPage(int position) {
        switch (position) {
            case 0:
                UIHelper.toActivityCommon(mActivity, BloodSugarActivity.class);
                break;
            case 1:
                UIHelper.toActivityCommon(mActivity, WeightActivity.class);
                break;
            case 2:
                UIHelper.toActivityCommon(mActivity, BloodOxygenActivity.class);
                break;
            case 3:
                UIHelper.toActivityCommon(mActivity, BloodPressureActivity.class);
                break;
            case 4:
                UIHelper.toActivityCommon(mActivity, BodyTemperatureActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "==home==onResume");
        onResume = true;
        // Recomputed on each resume so that returning on a later day moves the default date
        // forward.
        currentDate = DateTime.now().minusDays(1).toString("yyyy-MM-dd");
        updateLeftTip();
        // Asks the presenter for the newest diary values of the cached user, whose result refills
        // the banner.
        mPresenter.getNewestUserDiary(UserDataCache.getInstance().getUser().id);
    }

    @Override
    public void onPause() {
        super.onPause();
        onResume = false;
        LogUtil.e(TAG, "==home==onPause");
    }


    @OnClick({R.id.llGoLast, R.id.llGoReal, R.id.tvSleepTip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llGoReal:
                // The cached device name is passed as the extra for the real-time chart screen.
                UIHelper.toActivityCommon(requireContext(), RealChartActivity.class, UserDataCache.getInstance().getBleDeviceName());
                break;
            case R.id.tvSleepTip:
                // Posts a BaseEvent with code 124 and data 1 for another screen to handle.
                EventBusUtils.sendEvent(new BaseEvent<>(124, 1));
                break;
            case R.id.llGoLast:
                Intent intent = new Intent(requireContext(), LastRealActivity.class);
                // Passes the current list to the history screen as JSON under the key lastData.
                intent.putExtra("lastData", JsonHelp.toJson(datas));
                startActivity(intent);
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
    }


    @Override
    protected void onInVisibleToUser() {
        super.onInVisibleToUser();
    }

    /**
     * Resets the averages and the top score to placeholders; each block has its own try so that a
     * failure in one still lets the other run.
     */
    private void clearData() {
        LogUtil.e(TAG, "==reportpreviewhome==clearData");
        try {

            sleepAvgBreath.setText("--");
            sleepAvgHeart.setText("--");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 顶部数据
        try {
            mProgress.setProgress(0);
            sleepMark.setText("--");
            // Default slogan is plain text here, without the arrow icon that setMsg adds.
            tvSleepTip.setText("智能优睡，呵护健康");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Dispatches BaseEvent codes; any exception, such as a ClassCastException when the data has an
     * unexpected type, is caught and printed, so one bad event does not crash the screen.
     */
    @Override
    protected void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        try {
            switch (event.getCode()) {
                case 1010:
                    clearData();
                    break;
                case 22:
                    // Data 0 marks the screen as active and any other value as inactive.
                    onResume = (int) event.getData() == 0;
                    break;
                case 1008:
                    LogUtil.e("==bedStatusSet==EVENTBUS_FRESH_BED_ONLINE");
                    final BedOnlineStatus bedOnlineStatus = JsonHelp.json2Bean((String) event.getData(), BedOnlineStatus.class);
                    // Status 1 shows the green online badge; any other value shows the orange
                    // offline badge.
                    if (bedOnlineStatus.status == 1) {
                        tvStatus.setText("床在线");
                        vStatus.setBackgroundResource(R.drawable.circle_10_50d381);
                    } else {
                        tvStatus.setText("床离线");
                        vStatus.setBackgroundResource(R.drawable.circle_10_ff7925);
                    }
                    break;
                case 1137:
                    LogUtil.e(JsonHelp.toJson((ArrayList<LastRealTimeData>) event.getData()));
                    datas = (ArrayList<LastRealTimeData>) event.getData();
                    // Marks the list as loaded, the same as a presenter success, so later
                    // bindEmpty or deleteBed messages act at once.
                    hadRequestList = 2;
                    updateReal();
                    break;
                case 1138:
                    toast((String) event.getData());
                    // A failed load still counts as loaded, so updateReal falls back to dashes or
                    // sample data.
                    hadRequestList = 2;
                    updateReal();
                    break;
                case 1011:
                    // With no saved device the badge reads not connected; with a device but
                    // CommonUtils.isConnected false it reads offline; otherwise the badge is left
                    // as it is.
                    if (TextUtils.isEmpty(UserDataCache.getInstance().getBleDeviceName())) {
                        vStatus.setBackgroundResource(R.drawable.circle_10_ff7925);
                        tvStatus.setText("床未连接");
                    } else if (!CommonUtils.isConnected(requireContext())) {
                        vStatus.setBackgroundResource(R.drawable.circle_10_ff7925);
                        LogUtil.e("==bedStatusSet==EVENTBUS_HOME_ONLINE_REQUEST");
                        tvStatus.setText("床离线");
                    }
                    checkLeftTipTimes++;
                    // Every twelfth tick the counter resets and, if the screen counts as resumed,
                    // the greeting is refreshed; e.g. ticks 1 to 11 only count, and tick 12
                    // refreshes and resets to 0.
                    if (checkLeftTipTimes >= 12) {
                        checkLeftTipTimes = 0;
                        if (onResume) {
                            updateLeftTip();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses a greeting from the hour of day alone: 5 to 7 morning, 8 to 10 forenoon, 11 to 12
     * noon, 13 to 17 afternoon, and everything else, such as 4 or 18, evening.
     */
    private void updateLeftTip() {
        DateTime time = DateTime.now();
        int hour = time.getHourOfDay();
        int min = time.getMinuteOfHour();

        if (hour >= 5 && hour < 8) {
            tvLeft.setText("早上好！");
        } else if (hour >= 8 && hour < 11) {
            tvLeft.setText("上午好！");
        } else if (hour >= 11 && hour < 13) {
            tvLeft.setText("中午好！");
        } else if (hour >= 13 && hour < 18) {
            tvLeft.setText("下午好！");
        } else {
            tvLeft.setText("晚上好！");
        }

    }

    /**
     * EventBus routes every posted String to both this method and onGetMessage, so each one
     * filters on the value it handles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectSuccess(String address) {
        LogUtil.e("=" + address);
        if ("connect_new_device".equals(address)) {
            // A new connection clears the sample layout: the overlay is hidden and both panels
            // return to full opacity.
            if (ivExample.getVisibility() == View.VISIBLE) {
                ivExample.setVisibility(View.INVISIBLE);
                llToday.setAlpha(1.0f);
                LogUtil.e(TAG, "fresh 1");
                llReal.setAlpha(1.0f);
            }
            if (clLeft.getVisibility() == View.INVISIBLE) {
                clLeft.setVisibility(View.VISIBLE);
            }
            // Left live values reset to dashes until the first sensor message arrives.
            tvBleedLeftNum.setText("--");
            tvBreathLeftNum.setText("--");
            tvHeartLeftNum.setText("--");
            tvMoveLeftNum.setText("--");

            if (datas != null && datas.size() > 0) {
                LogUtil.e(TAG, "==updateData==" + JsonHelp.toJson(datas.get(0)));
                // Recomputes the right-column averages from the stored list; without a list the
                // right column shows dashes instead.
                updateData(datas.get(datas.size() - 1));
            } else {
                tvBleedRightNum.setText("--");
                tvBreathRightNum.setText("--");
                tvHeartRightNum.setText("--");
                tvMoveRightNum.setText("--");
            }
        }
    }

    /**
     * 蓝牙与床状态消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String data) {
        try {
            // On Bluetooth disconnect, a loaded list keeps the averages on the right with dashes
            // on the left; no list switches to the sample layout.
            if ("disconnect_ble".equals(data)) {
                if (datas != null && datas.size() > 0) {
                    LogUtil.e(TAG, "==show connect ble");
                    setRealLeftEmpty();
                    updateData(datas.get(datas.size() - 1));
                } else {
                    LogUtil.e("==bedStatusSet==setDefaultData1");
                    setDefaultData();
                }
            } else if ("bindEmpty".equals(data) || "deleteBed".equals(data)) {
                tvStatus.setText("床未连接");
                vStatus.setBackgroundResource(R.drawable.circle_10_ff7925);

                // hadRequestList is 2 only after the list request has finished. An earlier unbind
                // message sets it to 1 and waits, and updateReal later applies the same rule once
                // the list arrives.
                if (hadRequestList >= 2) {

                    if (datas != null && datas.size() > 0) {
                        LogUtil.e(TAG, "==show connect ble");
                        boolean realDataEmpty = false;
                        // The flag becomes true as soon as any entry has a positive hr, and stays
                        // false when all are zero.
                        for (LastRealTimeData data1 : datas) {
                            if (data1.hr > 0) {
                                realDataEmpty = true;
                                break;
                            }
                        }
                        if (realDataEmpty) {
                            //显示最新的实时数据
                            updateData(datas.get(datas.size() - 1));
                        } else {
                            LogUtil.e("==bedStatusSet==setDefaultData4");
                            setDefaultData();
                        }
                    } else {
                        LogUtil.e("==bedStatusSet==setDefaultData3");
                        setDefaultData();
                    }
                } else {
                    hadRequestList = 1;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSensor5secMessage(Sensor5secMessage data) {
        try {
            LogUtil.e(TAG, "onGetSensor5secMessage" + JsonHelp.toJson(data));

            if (ivExample.getVisibility() == View.VISIBLE) {
                LogUtil.e(TAG, "onGetSensor5secMessage change VISIBLE");
                llToday.setAlpha(1.0f);
                LogUtil.e(TAG, "fresh 2");
                llReal.setAlpha(1.0f);
                ivExample.setVisibility(View.INVISIBLE);
                checkRightData();
            }
            if (clLeft.getVisibility() == View.INVISIBLE) {
                clLeft.setVisibility(View.VISIBLE);
            }
            formatData(data, tvHeartLeftNum, tvBreathLeftNum, tvMoveLeftNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only while sample numbers are shown on the right, and clears the flag so later readings
     * skip it. The right column then shows averages from datas, or dashes if the list is empty.
     */
    private void checkRightData() {
        LogUtil.e(TAG, "==checkRightData==" + rightShowExample);
        if (rightShowExample) {
            rightShowExample = false;
            // 获取当前数据
            if (datas != null && datas.size() > 0) {
                updateData(datas.get(datas.size() - 1));
            } else {
                tvBleedRightNum.setText("--");
                tvBreathRightNum.setText("--");
                tvHeartRightNum.setText("--");
                tvMoveRightNum.setText("--");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSensor1minMessage(Sensor1minMessage data) {
        try {
            LogUtil.e(TAG, "onGetSensor1minMessage" + JsonHelp.toJson(data));
            if (clLeft.getVisibility() == View.INVISIBLE) {
                clLeft.setVisibility(View.VISIBLE);
            }
            // Left blood pressure shows as systolic/diastolic, e.g. SBP 118 and DBP 76 give
            // 118/76.
            int sbp = data.SBP;
            int dbp = data.DBP;
            tvBleedLeftNum.setText(sbp + "/" + dbp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshReport(ReportPreview rp) {
        LogUtil.longE("", "==hometest," + currentDate + JsonHelp.toJson(rp));
        currentDate = rp.date;
        try {
            this.rp = rp;
            sleepAvgBreath.setText(String.valueOf(rp.breatheAverage));
            sleepAvgHeart.setText(String.valueOf(rp.heartAverage));

            // 顶部数据
            sleepMark.setText(String.valueOf(rp.sleep_quality));
            mProgress.setProgress(rp.sleep_quality);
            // A score above zero shows the report's tip, or a default praise when the tip is
            // empty. A zero or negative score shows the slogan. All three go through setMsg, so
            // each gets the arrow icon.
            if (rp.sleep_quality > 0) {
                if (!TextUtils.isEmpty(rp.previewTip)) {
                    setMsg(rp.previewTip);
                } else {
                    setMsg("睡眠质量很好，再接再厉");
                }
            } else {
                setMsg("智能优睡，呵护健康");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends one space to the message and puts an 18dp arrow icon over that space with a
     * centre-aligned span. If the icon cannot be loaded, the plain text set first stays.
     */
    private void setMsg(String msg) {
        tvSleepTip.setText(msg);
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.icon_home_report_next);
        if (drawable == null) {
            return;
        }

        int size = Tool.dp2px(requireContext(), 18);
        // mutate gives this instance its own state, so wrapping it does not change other users of
        // the same resource.
        Drawable mutate = drawable.mutate();
        Drawable dr = DrawableCompat.wrap(mutate);
        dr.setBounds(0, 0, size, size);
        Drawable finalArrowDrawable = dr;

        DynamicDrawableSpan span = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_CENTER) {
            @Override
            public Drawable getDrawable() {
                return finalArrowDrawable;
            }
        };

        String imgFlag = msg + " ";
        SpannableString spannableString = new SpannableString(imgFlag);
        // The span covers only the final character, the added space; e.g. "Good" becomes "Good "
        // with the icon at index 4.
        spannableString.setSpan(span, imgFlag.length() - 1, imgFlag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSleepTip.setText(spannableString);
    }

    private void formatData(Sensor5secMessage data, TextView tvHeartLeftNum, TextView tvBreathLeftNum, TextView tvMoveLeftNum) {
        try {
            LogUtil.e(TAG, "==home==formatData:" + JsonHelp.toJson(data));
            tvHeartLeftNum.setText(String.valueOf(data.heart));
            // Breath is rounded to the nearest whole number, e.g. 16.6 shows as 17.
            tvBreathLeftNum.setText(String.valueOf(Math.round(data.breath)));

            byte[] status = data.status;

            // An empty status array leaves the move count as it was. Otherwise it counts the
            // entries equal to 2, and if every entry equals 1 it shows 0.
            if (status.length != 0) {// 有值
                boolean hasM = false;
                int moveTime = 0;
                for (int i = 0; i < status.length; i++) {
                    if (status[i] != 1) {
                        hasM = true;
                    }
                    if (status[i] == 2) {
                        moveTime++;
                    }
                }
                if (hasM) {
                    tvMoveLeftNum.setText(String.valueOf(moveTime));
                } else {
                    tvMoveLeftNum.setText("0");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * List load state: 0 not yet requested, 1 an unbind message arrived before the list did, 2 a
     * request has finished with success or failure.
     */
    int hadRequestList = 0;

    /**
     * 实时列表数据
     */
    @Override
    public void getLastRealTimeSuccess(ArrayList<LastRealTimeData> lastRealTimeData) {
        LogUtil.e("==bedStatusSet==setDefaultData    5");
        datas = lastRealTimeData;
        hadRequestList = 2;
        updateReal();
    }

    /**
     * With no usable list, a saved device that BleUtil reports connected gets dashes on both
     * sides. Without a saved device, or with it disconnected, the sample layout is shown. A usable
     * list gets its averages.
     */
    private void updateReal() {
        // 有数据显示实际数据，没有数据且未连接时显示参考数据
        if (checkLastEmpty(datas)) {// 是否无数据
            String lastDevice = UserDataCache.getInstance().getBleDeviceName();
            if (!"".equals(lastDevice)) {
                final boolean connect = BleUtil.isConnected(lastDevice);
                if (connect) {
                    LogUtil.e(TAG, "==updateReal setAllRealEmpty ");
                    //都为无数据
                    setAllRealEmpty();
                } else {
                    LogUtil.e("==bedStatusSet==setDefaultData2");
                    setDefaultData();
                }
            } else {
                LogUtil.e("==bedStatusSet==setDefaultData2");
                setDefaultData();
            }

        } else {
            try {
                updateData(datas.get(datas.size() - 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 检查是否没有有效的实时数据
    private boolean checkLastEmpty(ArrayList<LastRealTimeData> lastdata) {
        LogUtil.e(TAG, JsonHelp.toJson(lastdata));
        if (lastdata == null || lastdata.size() == 0) {
            return true;
        }
        for (LastRealTimeData datum : lastdata) {
            if (datum.hr > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows dashes in both columns at full opacity without the sample overlay, which is the state
     * for a connected device with no history.
     */
    private void setAllRealEmpty() {
        if (ivExample.getVisibility() == View.VISIBLE) {
            ivExample.setVisibility(View.INVISIBLE);
        }
        llToday.setAlpha(1.0f);
        LogUtil.e(TAG, "fresh 3");
        llReal.setAlpha(1.0f);
        setRealRightEmpty();
        if (clLeft.getVisibility() == View.INVISIBLE) {
            clLeft.setVisibility(View.VISIBLE);
        }
        setRealLeftEmpty();
    }

    private void setRealLeftEmpty() {
        tvBleedLeftNum.setText("--");
        tvBreathLeftNum.setText("--");
        tvHeartLeftNum.setText("--");
        tvMoveLeftNum.setText("--");
    }

    private void setRealRightEmpty() {
        tvBleedRightNum.setText("--");
        tvBreathRightNum.setText("--");
        tvHeartRightNum.setText("--");
        tvMoveRightNum.setText("--");
    }

    /**
     * Shows fixed sample values with a dimmed layout, an overlay and a not-connected badge. It
     * sets rightShowExample so that the first live reading replaces the right-hand samples.
     */
    private void setDefaultData() {
        LogUtil.e("==bedStatusSet==setDefaultData");
        tvStatus.setText("床未连接");
        vStatus.setBackgroundResource(R.drawable.circle_10_ff7925);

        ivExample.setVisibility(View.VISIBLE);
        llToday.setAlpha(0.6f);
        llReal.setAlpha(0.6f);
        clLeft.setVisibility(View.VISIBLE);
        rightShowExample = true;
        tvHeartRightNum.setText(String.valueOf(74));
        tvBreathRightNum.setText(String.valueOf(17));
        tvBleedRightNum.setText("121/90");
        tvMoveRightNum.setText(String.valueOf(8));

        tvHeartLeftNum.setText(String.valueOf(76));
        tvBreathLeftNum.setText(String.valueOf(18));
        tvBleedLeftNum.setText("122/90");
        tvMoveLeftNum.setText(String.valueOf(24));
    }

    /**
     * Averages every entry in datas with a non-zero hr, using integer division; the data argument
     * itself is not read.
     */
    private void updateData(LastRealTimeData data) {
        LogUtil.e("=================================================================");
        // 获取平均值
        AvgLastRealData avg = new AvgLastRealData();
        int bmDay = 0;

        for (LastRealTimeData realTimeData : datas) {
            try {
                if (realTimeData.hr != 0) {
                    avg.day++;
                    avg.hr += realTimeData.hr;
                    avg.br += realTimeData.br;
                    avg.time += realTimeData.time;
                    // Blood pressure is parsed from a systolic/diastolic string. If parsing fails,
                    // hr, br and time are already summed but bmDay is not incremented, so the
                    // pressure average divides by fewer days; e.g. hr 70 and 80 with one bad
                    // pressure give hr 75 and the pressure from one entry.
                    String[] bm = realTimeData.bm.split("/");
                    int high = Integer.parseInt(bm[0]);
                    int low = Integer.parseInt(bm[1]);
                    avg.bmHigh += high;
                    avg.bmLow += low;
                    bmDay++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        try {
            // Any positive heart-rate total means real data exists, so the sample overlay and
            // dimming are removed.
            if (avg.hr > 0) {
                if (ivExample.getVisibility() == View.VISIBLE) {
                    ivExample.setVisibility(View.INVISIBLE);
                }
                llToday.setAlpha(1.0f);
                llReal.setAlpha(1.0f);
            }
            LogUtil.e(TAG, "==test==" + JsonHelp.toJson(avg));
            if (avg.day != 0) {
                // Integer division truncates, e.g. br 16 and 17 over 2 days give 16, and 120/80
                // with 124/84 give 122/82.
                tvBleedRightNum.setText(bmDay != 0 ? avg.bmHigh / bmDay + "/" + avg.bmLow / bmDay : "-/-");
                tvBreathRightNum.setText(String.valueOf(avg.br / avg.day));
                tvHeartRightNum.setText(String.valueOf(avg.hr / avg.day));
                tvMoveRightNum.setText(String.valueOf(avg.time / avg.day));
            } else {
                // No entry with a non-zero hr leaves single dashes, unlike the double dashes used
                // elsewhere.
                tvBleedRightNum.setText("-/-");
                tvBreathRightNum.setText("-");
                tvHeartRightNum.setText("-");
                tvMoveRightNum.setText("-");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 实时列表数据
     */
    @Override
    public void getLastRealTimeFail(String msg) {
        toast(msg);
        hadRequestList = 2;
        updateReal();
    }

    @Override
    public void getNewestUserDiarySuccess(ArrayList<UserBody> data) {
        // Each returned body value replaces the default slot at index type minus 1, e.g. type 1
        // fills slot 0, the blood-sugar card. A type outside the list's range throws from set.
        final ArrayList<TTBean> defaultDiary = Tool.getDefaultDiary();
        for (UserBody body : data) {
            defaultDiary.set(body.type - 1, new TTBean(body.type, body.value));
        }
        ttAdapter.setDatas(defaultDiary);
    }

    @Override
    public void getNewestUserDiaryFail(String msg) {

    }

    @Override
    public void getCareListSuccess(ArrayList<CareListInfo> data, int type) {

    }

    @Override
    public void getCareListFail(String msg) {

    }

    @Override
    public void getRealTime5sDataSuccess(RealTimeData data) {

    }

    @Override
    public void getRealTime5sDataFail(String msg) {

    }

    @Override
    public void getRealTime60sDataSuccess(RealTimeData data) {

    }

    @Override
    public void getRealTime60sDataFail(String msg) {

    }

    @Override
    public void getReportDaySuccess(ReportDay reportDay, int type, String tag) {

    }

    @Override
    public void getReportDayFail(String msg, int type, String tag) {

    }

    @Override
    public void getReportListSuccess(ArrayList<ReportCheck> newestReports, String tag) {

    }

    @Override
    public void getReportListFail(String msg, String tag) {

    }

    @Override
    public void refreshReportDaySuccess(ReportDay reportDay, int type, String tag) {

    }

    @Override
    public void refreshReportDayFail(String msg, int type, String tag) {

    }

    @Override
    public void getReportDayHomeSuccess(ReportDay reportDay, int type, String tag) {

    }

    @Override
    public void getReportDayHomeFail(String msg, int type, String tag) {

    }
}
