/*
 * Shows an explanation screen for one cardiovascular reading. initData parses a TipBody from the
 * intent's "data" JSON extra, sizes the text for elder mode, and fills in the value, the unit and
 * an optional status line. initView attaches the fake status bar and the back button. The bound
 * view fields must already be set before initData runs, because every branch there writes to them.
 */
package com.zalvinix.slble.activity.one.report;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.MyBaseActivity;
import com.zalvinix.slble.activity.one.report3.model.TipBody;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.util.JsonHelp;

public class CardiovascularHealthExplainActivity extends MyBaseActivity {

    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvRange)
    TextView tvRange;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.vSlide)
    View vSlide;
    @BindView(R.id.tvContentUnit)
    TextView tvContentUnit;
    @BindView(R.id.tvContent)
    TextView tvContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cardiovascular_health_explain;
    }

    @Override
    public void initBasePresenter() {

    }

    @Override
    public void initData() {
        // Any parse failure, including malformed JSON, leaves bean null, so the placeholder
        // branches below are taken instead of the screen crashing.
        try {
            if (getIntent() != null){
                bean = JsonHelp.json2Bean(getIntent().getStringExtra("data"), TipBody.class);
            }
        }catch (Exception e){
            bean = null;
        }

        boolean isElder = UserDataCache.getInstance().isElderMode();
        // Sizes are in sp, the TextView default unit. Elder mode adds 4 to every size: 18 becomes
        // 22 and 36 becomes 40.
        tvStatus.setTextSize(isElder ? 22 : 18);
        tvRange.setTextSize(isElder ? 22 : 18);
        tvContent.setTextSize(isElder ? 40 : 36);
        tvContentUnit.setTextSize(isElder ? 22 : 18);

        // The reference range label (0.8-1.2) is fixed and shown whatever the bean holds.
        tvRange.setText("参考范围：0.8-1.2");
        // The status text and its slider are hidden in two cases: when no bean was parsed, and
        // when the bean reports no status.
        if (bean == null || !bean.hadStatus){
            vSlide.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
        }else {
            vSlide.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(bean.status);
            // statusColor goes to setTextColor(int), so it must hold a resolved color value, not a
            // resource id.
            tvStatus.setTextColor(bean.statusColor);
        }

        if (bean != null){
            tvContent.setText(bean.content0);
            tvContentUnit.setText(bean.content0Unit);
        }else {
            // Without data, the value shows a dash and the unit is blanked.
            tvContent.setText("--");
            tvContentUnit.setText("");
        }
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        // The back button is wired by hand here rather than through a bound field, so the binding
        // class never touches it.
        findViewById(R.id.health_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void receiveEvent(BaseEvent event) {

    }

    TipBody bean;

}
