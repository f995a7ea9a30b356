package com.zalvinix.slble.activity.one.remind;

import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.MyBaseActivity;

/**
 * The three-level reminder settings; opened from My. Only the title bar so far.
 */
public class ThreeRemindActivity extends MyBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_title_page;
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        ((TextView) findViewById(R.id.tvTitle)).setText("提醒套餐");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }
}
