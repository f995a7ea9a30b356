/*
 * Shows a detail list of warning records chosen by intent extras. A title code picks the two
 * header texts, and a type code decides whether the "list" extra is read as ReportWarningInfo
 * items for Error3Adapter or as ReportWarningInfoCycle items for ErrorCycle3Adapter. initData does
 * all the reading, logging and adapter setup and writes to bound views, so binding must be
 * complete before it runs. initView sets the back icon, the fake status bar and the elder-mode tip
 * size, and the back icon closes the screen.
 */
package com.zalvinix.slble.activity.one.report3;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.MyBaseActivity;
import com.zalvinix.slble.activity.one.report3.adapter.Error3Adapter;
import com.zalvinix.slble.activity.one.report3.adapter.ErrorCycle3Adapter;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.report.ReportWarningInfo;
import com.zalvinix.slble.model.report.ReportWarningInfoCycle;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LeaveBedDetailActivity extends MyBaseActivity {

    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvTip0)
    TextView tvTip0;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTitle2)
    TextView tvTitle2;
    /**
     * Header selector: 1 is heart rate, 2 is respiration, and anything else, including the default
     * 0, is leave-bed.
     */
    int title = 0;
    /**
     * 0 means the plain warning list; any other value means the cycle list, and the value itself
     * is passed to ErrorCycle3Adapter.
     */
    int type = 0;
    List<ReportWarningInfo> warningList;
    List<ReportWarningInfoCycle> warningCycleList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_bed_detail;
    }

    @Override
    public void initBasePresenter() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getIntExtra("title", 0);
            type = intent.getIntExtra("type", 0);
            // Both branches read the same "list" key; type alone decides which element class it is
            // taken as.
            if (type == 0) {
                warningList = intent.getParcelableArrayListExtra("list");
                // A missing extra becomes an empty list, so the adapter receives a list rather
                // than null.
                if (warningList == null) {
                    warningList = new ArrayList<>();
                }
            } else {
                warningCycleList = intent.getParcelableArrayListExtra("list");
                if (warningCycleList == null) {
                    warningCycleList = new ArrayList<>();
                }
            }
        }

        // Example: title 1 sets the headers to the heart-rate reminder and its situation heading;
        // title 0 or any unknown code shows the leave-bed headers.
        switch (title) {
            case 1:
                tvTitle.setText("心率异常提醒");
                tvTitle2.setText("心率异常提醒情况");
                break;
            case 2:
                tvTitle.setText("呼吸异常提醒");
                tvTitle2.setText("呼吸异常提醒情况");
                break;
            default:
                tvTitle.setText("离床提醒");
                tvTitle2.setText("离床提醒情况");
                break;
        }

        // Only the plain warning list is logged as JSON at error level; the cycle list is never
        // logged.
        LogUtil.e("==eventBean==" + JsonHelp.toJson(warningList));
        rv.setLayoutManager(new LinearLayoutManager(context));
        // Example: type 0 gives Error3Adapter over warningList; type 2 gives an ErrorCycle3Adapter
        // built with 2 over warningCycleList.
        if (type == 0) {
            Error3Adapter adapter = new Error3Adapter(context);
            rv.setAdapter(adapter);
            adapter.setList(warningList);
        } else {
            ErrorCycle3Adapter adapter = new ErrorCycle3Adapter(context, type);
            rv.setAdapter(adapter);
            adapter.setList(warningCycleList);
        }
    }

    @Override
    public void initView() {
        ivBack.setImageResource(R.mipmap.icon_back);

        ImmersionBar.setStatusBarView(this, mFakeStatusBar);

        boolean isElder = UserDataCache.getInstance().isElderMode();

        // Size is in sp; elder mode raises the tip from 20 to 24.
        tvTip0.setTextSize(isElder ? 24 : 20);
    }

    @Override
    protected void receiveEvent(BaseEvent event) {

    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
