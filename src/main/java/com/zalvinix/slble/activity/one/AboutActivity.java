/*
 * Fills the version line ("版本 ", meaning version, then AppUtils.getVerName()) and sends back and
 * both document links through one click handler that switches on the view id.
 */
package com.zalvinix.slble.activity.one;

import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.MyBaseActivity;
import com.zalvinix.slble.util.AppUtils;

/**
 * About, opened from Settings: the app's name and version, and the user agreement and privacy
 * policy.
 */
public class AboutActivity extends MyBaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        // ImmersionBar gives the placeholder view the height of the status bar, so the content
        // starts below it.
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        ((TextView) findViewById(R.id.tvVersion)).setText("版本 " + AppUtils.getVerName());
        // All three views share this activity as listener, so a new clickable view needs both an
        // id here and a case in onClick.
        for (int id : new int[]{R.id.ivBack, R.id.tvProtocol0, R.id.tvProtocol1}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvProtocol0:
                // launchWeb gets the page title, which is the Chinese for "User Agreement" here
                // and "Privacy Policy" below, followed by the address to load.
                launchWeb("用户协议", "https://www.bedservice.example/thirdAdmin/appPrivate/api/user_license?app_name=si_lian");
                break;
            case R.id.tvProtocol1:
                launchWeb("隐私政策", "https://www.bedservice.example/thirdAdmin/appPrivate/api/private_policy?app_name=si_lian");
                break;
        }
    }
}
