package com.zalvinix.slble.activity.one.real;

import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.MyBaseActivity;

/**
 * Live vitals chart of the bed whose BLE name arrives as the extra "data"; opened from Home. Only the title bar so far.
 */
public class RealChartActivity extends MyBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_title_page;
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        ((TextView) findViewById(R.id.tvTitle)).setText("实时数据");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }
}
