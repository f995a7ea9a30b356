/*
 * Runs the Wi-Fi setup screen for beds. It sends the SSID and password to nearby devices over
 * EasyLink multicast, and it browses mDNS for devices that announce the EasyLink service. Each
 * mDNS result is filtered into beds, and event 1135 is posted. receiveEvent merges the device
 * names into bleNameList and asks the server for their bind status, and the returned list fills
 * the adapter. Tapping an unbound bed runs the chain addBind, then setTypeOrCMD, then getSelect,
 * then MainActivity. onResume starts EasyLink, mDNS and a 61-tick countdown, and onPause stops all
 * three.
 */
package com.zalvinix.slble.activity.one.connectwifi;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zalvinix.slble.App;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpActivity;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.activity.one.MainActivity;
import com.zalvinix.slble.activity.one.connectwifi.callback.EmptyWifiCallback;
import com.zalvinix.slble.activity.one.wifi.adapter.SearchAdapter;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.common.Tool;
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
import com.zalvinix.slble.presenter.MainPresenter;
import com.zalvinix.slble.util.CommonUtils;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.mdns.MDNSRepair;
import com.zalvinix.slble.util.ui.SpaceItemDecoration;

import io.synevia.fog_mdns.helper.SearchDeviceCallBack;
import io.synevia.sdk.easylink.api.EasyLink;
import io.synevia.sdk.easylink.helper.EasyLinkCallBack;
import io.synevia.sdk.easylink.helper.EasyLinkParams;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchWifiActivity extends BaseMvpActivity<MainContract.Presenter> implements MainContract.View {
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.clBeds)
    ConstraintLayout clBeds;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.recyclerView)
    RecyclerView rv;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.iv_load)
    ImageView ivLoad;

    /**
     * name and pass come from the intent extras "name" and "pass", and startLink sends them as the
     * router SSID and password; getStringExtra yields null when an extra is absent.
     */
    String name = "";
    String pass = "";
    SearchAdapter adapter;
    Disposable disposable;
    /**
     * Reset to false at the start of each countdown, and set true on any tick once at least one
     * device name has been collected.
     */
    boolean needToStop = false; //是否需要停止搜索
    /**
     * Never cleared in this class, so names from earlier searches stay here across pauses and
     * retries, and the list only grows.
     */
    List<String> bleNameList = new ArrayList<>(); //储存ble设备的名称
    /**
     * Latest bind-status list from the server; searchWifi shows it again whenever a search
     * restarts, so earlier results stay visible.
     */
    ArrayList<BedBindStatus> data = new ArrayList<>();
    MDNSRepair mdns = null;
    EasyLink elink = null;
    /**
     * Written by the mDNS onDevicesFind callback and read by receiveEvent; each discovery replaces
     * it instead of adding to it.
     */
    JSONArray beds = null;
    /**
     * When true, the next stopEasyLink callback, success or failure, calls startLink once and sets
     * this false. onPause clears it first, so stopping there does not restart EasyLink.
     */
    boolean needEasyLink = true;


    /**
     * Wraps clBeds. The empty-Wi-Fi page is shown when the countdown ends with no names or the
     * bind-status request fails, and showSuccess restores the list.
     */
    private LoadService loadsir;

    @Override
    public MainContract.Presenter initPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_wifi;
    }

    @Override
    public void initView() {
        tvTitle.setText("连接电动床");
        tvTitle.setTextColor(Color.WHITE);
        ivBack.setImageResource(R.mipmap.icon_back_white);
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            name = intent.getStringExtra("name");
            pass = intent.getStringExtra("pass");
        }

        LogUtil.e("==config==" + name);

        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.addItemDecoration(new SpaceItemDecoration(Tool.dp2px(context, 8)));
        adapter = new SearchAdapter(context);
        adapter.setList(new ArrayList<>());
        rv.setAdapter(adapter);
        // Only items whose bind_flag is 0 start binding, and 1002 is passed along as bedTypeId;
        // any other value just shows a toast.
        adapter.addItemClickListener(new ParentAdapter.onItemClickListener() {
            @Override
            public void itemClick(View view, Object object, int position) {
                BedBindStatus info = (BedBindStatus) object;
                if (info.bind_flag == 0) {
                    showBind(info.device_id, 1002);
                } else {
                    toast("该床已被他人连接");
                }
            }
        });

        mdns = new MDNSRepair(context);
        elink = new EasyLink(context);

        // Retry handler for the empty page. needEasyLink is set before stopEasyLink, so the stop
        // callback calls startLink once more after the direct call and then clears the flag. The
        // countdown is restarted through searchWifi.
        loadsir = LoadSir.getDefault().register(clBeds, v -> {
            loadsir.showSuccess();
            needEasyLink = true;
            stopEasyLink();
            stopMdns();
            startLink();
            startMdns();
            searchWifi();
        }, null);

        //显示等待图标
        if (CommonUtils.getWIFISSID(this).equals("<unknown ssid>")) {
            //未连接网络
            toast("请检查网络连接");
        } else {
            // The spinner starts here only when an SSID is reported; onResume starts it either
            // way.
            animation(true);
        }
    }

    @Override
    protected void onResume() {
        // Restarts EasyLink, mDNS and the countdown each time the screen returns to the
        // foreground. needEasyLink is set true, so a later stop callback can restart EasyLink once
        // more.
        super.onResume();
        needEasyLink = true;
        startLink();
        startMdns();
        searchWifi();
        //显示等待图标
        animation(true);
        LogUtil.e("==onresume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before stopEasyLink so its callback does not restart EasyLink while the screen
        // is paused.
        needEasyLink = false;
        stopMdns();
        stopEasyLink();

        animation(false);

        //结束倒计时
        if (null != disposable && !disposable.isDisposed()) {
            // Disposing the countdown stops its completion step from showing the empty page while
            // the screen is paused.
            disposable.dispose();
        }

        LogUtil.e("==onPause");
    }

    /**
     * The animation resource is loaded again on every show; any exception is caught and printed,
     * so a failure here never stops the search.
     */
    private void animation(boolean isShow) {
        try {
            if (isShow) {
                Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.load_animation);
                ivLoad.startAnimation(operatingAnim);
            } else {
                ivLoad.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始easyLink配网
     */
    private void startLink() {
        EasyLinkParams params = new EasyLinkParams();

        // 需要配置进设备的目标路由ssid
        params.ssid = name;
        // 需要配置进设备的目标路由的密码
        params.password = pass;
        // 开启EasyLink的超时时间
        params.runSecond = 1200000;
        // 组播发送时间间隔
        params.sleeptime = 20;
        LogUtil.e("+++++start easylink start：  ", "开始配网");
        // Both callbacks only log. Devices reached by this step are found through the mDNS search,
        // not through this result.
        elink.startEasyLink(params, new EasyLinkCallBack() {
            @Override
            public void onSuccess(int code, String message) {
                LogUtil.e("+++++start easylink success", code + message);
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e("+++++start easylink fail", code + message);
            }
        });
    }

    /**
     * Sends the device id with the cached user's id, and the loading dialog stays up while the
     * chain runs. The chain continues in addBindSuccess, and the dialog is dismissed in
     * getSelectSuccess or in a failure callback.
     */
    private void showBind(String device_id, int bedTypeId) {
        showLoadingDialog("");
        AddBindRequest bind = new AddBindRequest();
        bind.device_id = device_id;
        bind.user_id = UserDataCache.getInstance().getUser().id;
        mPresenter.addBind(bind);
    }


    @OnClick({R.id.ivBack})
    public void back(View view) {
        finish();
    }

    /**
     * 开始搜索设备（搜索已被配网的设备）
     */
    private void startMdns() {
        LogUtil.e("mdns", "++++++++start search mdns");
        // Each discovery replaces beds with the filtered list and posts event 1135, so the list is
        // updated in receiveEvent and not inside this callback.
        mdns.startSearchDevices("_easylink._tcp.local.", new SearchDeviceCallBack() {

            @Override
            public void onSuccess(int code, String message) {
                super.onSuccess(code, message);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }

            @Override
            public void onDevicesFind(int code, JSONArray list) {
                super.onDevicesFind(code, list);
                // 刷新设备列表
                beds = skipBindingDevice(list);
                EventBusUtils.sendEvent(new BaseEvent<>(1135, ""));
            }

        });
    }


    /**
     * 检索结果返回未被绑定的设备
     */
    private JSONArray skipBindingDevice(JSONArray list) {
        LogUtil.e("++ devices" + list.toString());
        JSONArray others = new JSONArray();
        JSONObject object;
        // An entry is kept only when its Productkey equals one of two fixed keys and its
        // Devicename was not kept already. A JSONException skips only that entry. Example: [A with
        // first key, B with some other key, A with second key] gives [A].
        if (list != null && list.length() > 0) {
            for (int i = 0; i < list.length(); i++) {
                try {
                    object = list.getJSONObject(i);
                    if (object.has("Productkey")) {
                        if ("a1FzXdvmqP5".equals(object.getString("Productkey")) || "ixvahZw12Ar".equals(object.getString("Productkey"))) {
                            if (!this.alreadyAdded(others, object)) {
                                others.put(object);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtil.d("未被绑定的设备devices" + JsonHelp.toJson(others));
        return others;
    }


    /**
     * Linear scan of the kept entries, comparing Devicename with CommonUtils.isEquals. If a kept
     * entry or the new object has no Devicename, the JSONException is caught and false is
     * returned, so the object is added.
     */
    private boolean alreadyAdded(JSONArray others, JSONObject object) {
        try {
            for (int i = 0; i < others.length(); i++) {
                JSONObject other = others.getJSONObject(i);
                if (CommonUtils.isEquals(other.getString("Devicename"), object.getString("Devicename"))) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 停止easylink
     */
    private void stopEasyLink() {
        // Both outcomes restart EasyLink when needEasyLink is set, so the restart does not depend
        // on the stop succeeding.
        elink.stopEasyLink(new EasyLinkCallBack() {

            @Override
            public void onSuccess(int code, String msg) {
                LogUtil.e("+++++ stop easylink success" + code + msg);
                if (needEasyLink) {
                    startLink();
                    needEasyLink = false;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e("+++++ stop easylink fail" + code + msg);
                if (needEasyLink) {
                    startLink();
                    needEasyLink = false;
                }
            }
        });
    }

    /**
     * 停止mdns搜索
     */
    private void stopMdns() {
        mdns.stopSearchDevices(new SearchDeviceCallBack() {
            @Override
            public void onSuccess(int code, String message) {
                LogUtil.e("+++++ stop mdns success" + code + message);
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e("+++++ stop mdns fail" + code + message);
            }
        });
    }

    /**
     * interval(0, 1 s) with take(61) emits ticks 0 through 60, so the count completes about 60
     * seconds after it starts. Any running count is disposed first, so only one countdown is live.
     */
    private void countWifi() { //每秒检查一次，共61次
        needToStop = false;
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }

        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)           //总数
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // On each tick, once any name has been collected, the search panel is
                        // hidden and the list header is shown.
                        if (!bleNameList.isEmpty()) {
                            //查询到了设备
                            needToStop = true;
                            //显示列表
                            tvContent.setVisibility(View.VISIBLE);
                            llSearch.setVisibility(View.INVISIBLE);
                        }
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The empty page appears only if no name arrived during the whole count.
                        if (bleNameList.isEmpty()) {
                            //显示空状态
                            loadsir.showCallback(EmptyWifiCallback.class);
                        }
                    }
                })
                .subscribe();
    }

    private void searchWifi() {
        //倒计时
        countWifi();

        // The current data is shown again, and the search panel replaces the header until the
        // countdown finds a name.
        adapter.setList(data);
        tvContent.setVisibility(View.INVISIBLE);
        llSearch.setVisibility(View.VISIBLE);
    }

    //处理后的消息
    @Override
    protected void receiveEvent(BaseEvent event) {
        // Example: bleNameList is [A] and beds holds [A, B]. The size goes from 1 to 2, so "A,B"
        // is requested. If beds is [A] again, the size is unchanged and nothing is sent. Each
        // request carries every collected name, not only the new ones.
        if (event.getCode() == 1135) {
            int size = bleNameList.size();
            if (beds != null) {
                for (int i = 0; i < beds.length(); i++) {
                    try {
                        // An entry without Devicename throws, is caught, and is skipped, so the
                        // other entries are still merged.
                        String bleName = beds.getJSONObject(i).getString("Devicename");
                        //判断是否已经记录过
                        if (!bleNameList.contains(bleName)) {
                            bleNameList.add(bleName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //如果bleNameList的数量有变化，那么就从服务器获取所有设备的绑定状态
            if (size == bleNameList.size() || bleNameList.size() == 0) {
                //还未发现新设备时不需要请求服务器获取绑定状态
                return;
            }
            requestAllBed(StringUtils.join(bleNameList.toArray(), ","));
        }
    }

    private void requestAllBed(String deviceNameArr) {
        mPresenter.requestDeviceBind(deviceNameArr);
    }

    @Override
    public void updateUserSuccess() {

    }

    @Override
    public void updateUserSuccess(Map<String, Object> objectMap) {

    }

    @Override
    public void updateUserFail(String err) {

    }

    @Override
    public void updateImageHeaderSuccess(UserHeadResponse userHeadResponse) {

    }

    @Override
    public void updateImageHeaderFail(String err) {

    }

    @Override
    public void freshTokenSuccess(UserInfo userInfo) {

    }

    @Override
    public void freshTokenFail(String err) {

    }

    @Override
    public void getAntiSnoreConfByUserIdSuccess(SnoreAnti info) {

    }

    @Override
    public void getAntiSnoreConfByUserIdFail(String err) {

    }

    @Override
    public void getLastRealTimeSuccess(ArrayList<LastRealTimeData> data) {

    }

    @Override
    public void getLastRealTimeFail(String err) {

    }

    @Override
    public void requestDeviceBindSuccess(ArrayList<BedBindStatus> data) {
        // Clears any empty page and replaces the list with the server's answer.
        loadsir.showSuccess();
        this.data = data;
        adapter.setList(this.data);
    }

    @Override
    public void requestDeviceBindFail(String err) {
        // Shows the empty page even if a list from an earlier request was already on screen.
        loadsir.showCallback(EmptyWifiCallback.class);
    }

    @Override
    public void getBedOnlineStatusSuccess(BedOnlineStatus data) {

    }

    @Override
    public void getBedOnlineStatusFail(String err) {

    }

    @Override
    public void addBindSuccess(EmptyObj data, String id) {
        // Second step of binding. The id passed in is sent with bed_type_id 1002 to setTypeOrCMD,
        // and the loading dialog from showBind stays up.
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", id);
        params.put("bed_type_id", 1002);
        mPresenter.setTypeOrCMD(params);
    }

    @Override
    public void addBindFail(String err) {
        dismissProgress();
        toast(err);
    }

    @Override
    public void deleteBindSuccess(EmptyObj data) {

    }

    @Override
    public void deleteBindFail(String err) {

    }

    @Override
    public void getSelectSuccess(SelectInfo data) {
        // Last step of binding. isWifi is set on the app, the selection is cached, and
        // MainActivity is opened with CLEAR_TOP before this screen finishes.
        dismissLoadingDialog();
        toast("连接成功");
        App.getApp().isWifi = true;
        UserDataCache.getInstance().setSelectInfo(data);
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void getSelectFail(String err) {
        dismissLoadingDialog();
        toast(err);
    }

    @Override
    public void addSelectSuccess(EmptyObj data) {

    }

    @Override
    public void addSelectFail(String err) {

    }

    @Override
    public void getNewestUserDiarySuccess(ArrayList<UserBody> data) {

    }

    @Override
    public void getNewestUserDiaryFail(String err) {

    }

    @Override
    public void getBindSuccess(ArrayList<BindDetailInfo> data) {

    }

    @Override
    public void getBindFail(String err) {

    }

    @Override
    public void deleteSelectSuccess(ArrayList<BindDetailInfo> data) {

    }

    @Override
    public void deleteSelectFail(String err) {

    }

    @Override
    public void setTypeOrCMDSuccess(EmptyObj data) {
        // Third step of binding. It fetches the cached user's selection, and getSelectSuccess or
        // getSelectFail then ends the chain.
        mPresenter.getSelect(UserDataCache.getInstance().getUser().id);
    }

    @Override
    public void setTypeOrCMDFail(String err) {
        dismissLoadingDialog();
        toast(err);
    }

    @Override
    public void getBedTypeListSuccess(ArrayList<BedTypeInfo> data) {

    }

    @Override
    public void getBedTypeListFail(String err) {

    }

    @Override
    public void getNewestVersionSuccess(AppVersionInfo appVersionInfo) {

    }

    @Override
    public void getNewestVersionFail(String err) {

    }


    @Override
    public void getAlarmListSuccess(ArrayList<AlarmInfo> data) {

    }

    @Override
    public void getAlarmListFail(String err) {

    }

}
