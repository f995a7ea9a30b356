/*
 * Static title page with no state: the back arrow closes it, and each of two rows starts its own
 * video screen.
 */
package com.zalvinix.slble.activity.one.user;

import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.MyBaseActivity;
import com.zalvinix.slble.activity.one.user.video.Video2Activity;
import com.zalvinix.slble.activity.one.user.video.Video3Activity;
import com.zalvinix.slble.util.UIHelper;

/**
 * Questions and answers; opened from My. Leads to the installation guide videos and the function
 * mode demos.
 */
public class QAActivity extends MyBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_qa;
    }

    @Override
    public void initView() {
        // ImmersionBar sizes the placeholder view to the status bar height, so the title bar
        // starts below the status bar.
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        ((TextView) findViewById(R.id.tvTitle)).setText("常见问题");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // Each row opens its screen through UIHelper with no extras.
        findViewById(R.id.llVideo2).setOnClickListener(v -> UIHelper.toActivityCommon(this, Video2Activity.class));
        findViewById(R.id.llVideo3).setOnClickListener(v -> UIHelper.toActivityCommon(this, Video3Activity.class));
    }
}
