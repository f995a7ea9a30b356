package com.zalvinix.slble.activity.one.config;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.king.view.arcseekbar.ArcSeekBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.MyBaseActivity;

/**
 * Wi-Fi provisioning of a BLE bed (SelectWifiActivity.goConfig, extras "wifiname", "password",
 * "aim" and for aim 2 "deviceName"). No screen opens SelectWifiActivity with aim 1 or 2, and the
 * beds take Wi-Fi credentials by EasyLink only (SearchWifiActivity), so this screen shows the
 * network it was given and that sending it over BLE is not offered; both buttons go back.
 */
public class ConfigActivity extends MyBaseActivity {
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.tvPercent)
    TextView tvPercent;
    @BindView(R.id.arcSeekBar)
    ArcSeekBar arcSeekBar;
    @BindView(R.id.tvErrorReason)
    TextView tvErrorReason;
    @BindString(R.string.title_config)
    String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_config;
    }

    @Override
    public void initView() {
        tvTitle.setText(title);
        ivBack.setImageResource(R.mipmap.icon_back);
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
    }

    @Override
    public void initData() {
        tvMsg.setText(getIntent().getStringExtra("wifiname"));
        arcSeekBar.setProgress(0);
        tvPercent.setText("0%");
        tvTip.setText("暂不支持通过蓝牙为智能床配置WiFi，请通过“添加WiFi智能床”连接");
    }

    @OnClick({R.id.ivBack, R.id.tvErrorReason})
    public void onViewClicked(View view) {
        finish();
    }
}
