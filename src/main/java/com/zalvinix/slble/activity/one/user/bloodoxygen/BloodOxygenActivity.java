package com.zalvinix.slble.activity.one.user.bloodoxygen;

import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.MyBaseActivity;

/**
 * Blood oxygen diary; opened from Home's diary banner. Only the title bar so far.
 */
public class BloodOxygenActivity extends MyBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_title_page;
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        ((TextView) findViewById(R.id.tvTitle)).setText("血氧");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }
}
