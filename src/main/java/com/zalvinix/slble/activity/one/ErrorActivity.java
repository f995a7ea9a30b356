/*
 * Shows the crash screen that CustomActivityOnCrash opens after an uncaught exception, and offers
 * two actions. Restart reads the library's config back out of the launching intent and relaunches
 * the app with it. Send Error copies the stack trace carried in that same intent to the clipboard.
 */
package com.zalvinix.slble.activity.one;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.MyBaseActivity;
import com.zalvinix.slble.util.CommonUtils;

/**
 * @用途: 错误页面
 */
public class ErrorActivity extends MyBaseActivity{

    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindString(R.string.title_main)
    String title;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_error;
    }

    @Override
    protected void receiveEvent(BaseEvent baseEvent) {

    }

    @Override
    public void initBasePresenter() {

    }

    @Override
    public void initView() {
        // The title comes from R.string.title_main, which the binding class injects into this
        // field.
        tvTitle.setText(title);
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
    }

    @Override
    public void initData() {

    }


    @OnClick(R.id.errorRestart)
    public void onViewClicked(View view) {
        Intent intent = getIntent();
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(intent);
        // A missing config means the intent was not filled in by the crash library, so there is
        // nothing to restart with and the click is ignored.
        if (config == null) {
            return;
        }
        //重新启动应用程序
        CustomActivityOnCrash.restartApplication(this, config);
    }

    @OnClick(R.id.errorSendError)
    public void errorSendError(View view) {
        ClipboardManager clipboardManager = getApplicationContext().getSystemService(ClipboardManager.class);
        // The clip label is "errorLog". The text is the stack trace that the crash library put
        // into the launching intent.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("errorLog", CustomActivityOnCrash.getStackTraceFromIntent(getIntent())));
        CommonUtils.showToast("已复制错误日志");
    }
}
