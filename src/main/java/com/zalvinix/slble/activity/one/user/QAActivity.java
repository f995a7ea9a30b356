package com.zalvinix.slble.activity.one.user;

import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.MyBaseActivity;

/**
 * Questions and answers; opened from My. Only the title bar so far.
 */
public class QAActivity extends MyBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_title_page;
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        ((TextView) findViewById(R.id.tvTitle)).setText("常见问题");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }
}
