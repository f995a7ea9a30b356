/*
 * Creates a WebView in code, with JavaScript on, adds it to mLinearLayout and loads the url extra.
 * The title and back button share onBackPressed, which walks the page history first. onDestroy
 * detaches and destroys the view.
 */
package com.zalvinix.slble.activity.one.web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.MyBaseActivity;

/**
 * Shows a web page (extras "title" and "url"). Back steps back in the page's history, unless the
 * extra "isClose" asks for the screen to close at once.
 */
public class BaseWebActivity extends MyBaseActivity {
    /**
     * initView dereferences mFakeStatusBar, tvTitle and mLinearLayout without null checks, so they
     * must be set before it runs.
     */
    View mFakeStatusBar;
    TextView tvTitle;
    RelativeLayout base_top_bar;
    LinearLayout mLinearLayout;
    ImageView ivBack;
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_web;
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        tvTitle.setText(getIntent().getStringExtra("title"));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // The view is added in code, so onDestroy must remove it from this layout itself.
        mLinearLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * The title bar's back button goes through the same history logic as the system back key.
     */
    public void onViewClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With isClose set, history is skipped and the screen closes on the first back.
        if (!getIntent().getBooleanExtra("isClose", false) && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initView never ran. The view is detached before
        // destroy() so the layout does not keep a destroyed view.
        if (webView != null) {
            mLinearLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
