/*
 * Shows a detail list of warning records. initData reads a title code, a type code and a
 * parcelable "list" from the intent, sets the three header texts from the title, and chooses the
 * adapter from the type. Type 0 treats the list as ReportWarningInfo items shown by Error3Adapter;
 * any other type treats it as ReportWarningInfoCycle items and passes the type on to
 * ErrorCycle3Adapter. initView sets the back icon, the fake status bar and the elder-mode tip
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

import java.util.ArrayList;
import java.util.List;

public class LeaveBedDetail2Activity extends MyBaseActivity {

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
    @BindView(R.id.tvTitle3)
    TextView tvTitle3;

    /**
     * Header selector: 1 and 2 pick the heart-rate and respiration-rate texts. Any other value,
     * including the default 0, picks the leave-bed texts.
     */
    int title = 0;
    /**
     * 0 selects the plain warning list; any other value selects the cycle list and is also handed
     * to its adapter.
     */
    int type = 0;
    List<ReportWarningInfo> warningList;
    List<ReportWarningInfoCycle> warningCycleList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_bed_detail_2;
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
            // Only the list matching type is filled; the other stays null and is never read.
            if (type == 0) {
                warningList = intent.getParcelableArrayListExtra("list");
                // A missing extra becomes an empty list, so with an intent present the adapter
                // always gets a list.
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
        // Example: title 2 sets the headers to the respiration-rate reminder, its situation
        // heading, and a column label of respiration rate. Title 0 or 5 gives the leave-bed
        // headers with a column label of duration.
        switch (title) {
            case 1:
                tvTitle.setText("心率异常提醒");
                tvTitle2.setText("心率异常提醒情况");
                tvTitle3.setText("心率");
                break;
            case 2:
                tvTitle.setText("呼吸率异常提醒");
                tvTitle2.setText("呼吸率异常提醒情况");
                tvTitle3.setText("呼吸率");
                break;
            default:
                tvTitle.setText("离床提醒");
                tvTitle2.setText("离床提醒情况");
                tvTitle3.setText("时长");
                break;
        }

        rv.setLayoutManager(new LinearLayoutManager(context));
        // Example: type 0 shows warningList through Error3Adapter, while type 3 shows
        // warningCycleList through an ErrorCycle3Adapter built with 3.
        if (type == 0) {
            Error3Adapter adapter = new Error3Adapter(context, true);
            rv.setAdapter(adapter);
            adapter.setList(warningList);
        } else {
            // Both adapters here are built with an extra true argument, unlike in
            // LeaveBedDetailActivity, which omits it.
            ErrorCycle3Adapter adapter = new ErrorCycle3Adapter(context, type, true);
            rv.setAdapter(adapter);
            adapter.setList(warningCycleList);
        }
    }

    @Override
    public void initView() {
        ivBack.setImageResource(R.mipmap.icon_back);

        ImmersionBar.setStatusBarView(this, mFakeStatusBar);

        boolean isElder = UserDataCache.getInstance().isElderMode();

        // Size is in sp; elder mode enlarges the tip from 20 to 24.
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
