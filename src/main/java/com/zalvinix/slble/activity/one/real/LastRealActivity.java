package com.zalvinix.slble.activity.one.real;

import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.MyBaseActivity;

/**
 * Previous nights' figures, handed over as the JSON extra "lastData"; opened from Home. Only the title bar so far.
 */
public class LastRealActivity extends MyBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_title_page;
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        ((TextView) findViewById(R.id.tvTitle)).setText("过往数据");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }
}
