/*
 * Shows a setup screen with a looping instruction video and a partly coloured tip, then leads on
 * to Wi-Fi selection. initView styles the title and status bar, initData fills the tip and starts
 * the video, and the lifecycle callbacks pause, resume and release the player. The confirm button
 * goes through the location permission helper and then checks the Wi-Fi connection. A connected
 * phone moves on to SelectWifiActivity; otherwise a dialog offers the system Wi-Fi settings.
 */
package com.zalvinix.slble.activity.one.connectwifi;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.MyBaseActivity;
import com.zalvinix.slble.activity.one.config.SelectWifiActivity;
import com.zalvinix.slble.util.CommonUtils;
import com.zalvinix.slble.util.permission.WifiLocationUtils;
import com.zalvinix.slble.util.ui.TextItem;
import com.zalvinix.slble.util.ui.TextViewUtil;
import com.zalvinix.slble.util.xpopup.ConfirmPopup;

public class ConnectOneActivity extends MyBaseActivity {
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.video)
    VideoView video;

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect_one;
    }

    @Override
    public void initBasePresenter() {

    }

    @Override
    public void initView() {
        tvTitle.setText("连接电动床");
        tvTitle.setTextColor(Color.WHITE);
        ivBack.setImageResource(R.mipmap.icon_back_white);
        // The fake status bar view stands in for the system status bar, and light status-bar icons
        // with a hidden navigation bar suit the white title and back icon set above.
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ImmersionBar.with(this).statusBarDarkFont(false)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }

    @Override
    public void initData() {
        tvTip.setText(buildMultColorTip());
        initVideo();
    }

    private void initVideo() {
        //给VideoView配置路径并开始播放
        video.setVideoPath("http://media.example/video/goodBed/DistributionNetwork_HA.mp4");
        video.start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setAudioFocusRequest exists only from API 26, hence the version guard; below that
            // the player keeps its default focus behaviour.
            video.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);//不申请音频焦点
        }
        // Restarting on completion makes the video loop for as long as the screen is shown.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //重新播放
                video.start();
            }
        });
    }

    private CharSequence buildMultColorTip() {
        TextItem item = new TextItem("根据视频提示：", "同时", "长按遥控器“", "脚部上升", "”与“", "脚部下降", "”按键(约5秒左右)，当听到连续的“哔 哔 哔 哔 哔(5声)“后松开按键。", "");
        // The text joins the parts in the order value, unit, value2, unit2 and so on, and the span
        // offsets below are cumulative lengths over that same order, so reordering or editing a
        // part shifts which characters are coloured.
        SpannableStringBuilder ssb = new SpannableStringBuilder(item.getValue() + item.getUnit() + item.getValue2() + item.getUnit2() + item.getValue3() + item.getUnit3() + item.getValue4() + item.getUnit4());
        // Each span starts at the previous cumulative length plus the next value part's length and
        // ends at the next cumulative length, so the four spans cover separate, non-overlapping
        // ranges.
        return new TextViewUtil(ssb).setForegroundColorSpan(context, item.getValueLength(), item.getFirstLength(), ContextCompat.getColor(context, R.color.color_main_txt))
                .setForegroundColorSpan(context, item.getFirstLength() + item.getValue2Length(), item.getFirstAndSecondLength(), ContextCompat.getColor(context, R.color.color_main_txt))
                .setForegroundColorSpan(context, item.getFirstAndSecondLength() + item.getValue3Length(), item.getFrontThreeLength(), ContextCompat.getColor(context, R.color.color_main_txt))
                .setForegroundColorSpan(context, item.getFrontThreeLength() + item.getValue4Length(), item.getAllLength(), ContextCompat.getColor(context, R.color.color_main_txt))
                .build();
    }

    @Override
    protected void receiveEvent(BaseEvent mEvent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarting here lets a video that was paused in onPause continue when the user returns.
        video.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        video.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止播放
        video.stopPlayback();
        //释放播放资源
        video.suspend();
    }

    @OnClick(R.id.ivBack)
    public void ivBackClick(View view) {
        finish();
    }

    @OnClick(R.id.tvConfirm)
    public void next(View view) {
        // checkWiFiOpen is passed as a callback, so the Wi-Fi check and any navigation happen only
        // when the permission helper calls it.
        WifiLocationUtils.requestLocationPermission(context, () -> checkWiFiOpen());
    }

    private void checkWiFiOpen() {
        if (CommonUtils.isWifiConnected(context)) {
            goWifi();
        } else {
            showOpenWifiDialog();
        }
    }

    private void goWifi() {
        Intent intent = new Intent(context, SelectWifiActivity.class);
        // CLEAR_TOP removes activities stacked above an existing SelectWifiActivity, and finish()
        // drops this screen so Back does not return to the video.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("aim", 3);
        startActivity(intent);
        finish();
    }

    /**
     * 显示WiFi未连接提示dialog
     */
    private void showOpenWifiDialog() {
        new XPopup.Builder(context).hasShadowBg(true).dismissOnTouchOutside(true).dismissOnBackPressed(true).hasNavigationBar(false)
                .asCustom(new ConfirmPopup(context, "WiFi未连接", "您的手机还没有连接WiFi，需连接后才能添加智能电动床，是否去连接？", "去连接", "取消", view -> {
                    // Only the confirm button acts here; any other clicked view gets no action
                    // from this listener.
                    if (view.getId() == R.id.tvConfirm) {
                        //跳到WiFi设置页
                        try {
                            // startActivity throws when no activity handles the Wi-Fi settings
                            // action, so the catch falls back to a toast that asks the user to
                            // change Wi-Fi manually.
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        } catch (Exception exception) {
                            CommonUtils.showToast("暂不支持自动跳转，请前往设置界面更换WiFi");
                            exception.printStackTrace();
                        }
                    }
                })).show();
    }
}
