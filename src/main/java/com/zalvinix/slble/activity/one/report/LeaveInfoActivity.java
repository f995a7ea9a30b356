/*
 * Lists leave-time entries. initView reads a parcelable list from the "leaveTimeList" extra and
 * shows it through LeaveInfoAdapter in a vertical RecyclerView, and the sleep_back button closes
 * the screen. All setup happens in initView; initData and the event hook do nothing.
 */
package com.zalvinix.slble.activity.one.report;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.MyBaseActivity;
import com.zalvinix.slble.activity.one.adapter.LeaveInfoAdapter;

import java.util.ArrayList;

public class LeaveInfoActivity extends MyBaseActivity {

    @BindView(R.id.fakeStatusBar)
    View fakeStatusBar;
    @BindView(R.id.leave_info_recy)
    RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_info;
    }

    @Override
    public void initBasePresenter() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, fakeStatusBar);
        // The list is a raw ArrayList, so the element type is left to the adapter. It is handed
        // over unchanged, so a missing extra reaches the adapter as null.
        ArrayList list = getIntent().getParcelableArrayListExtra("leaveTimeList");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        LeaveInfoAdapter adapter = new LeaveInfoAdapter(this, list);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void receiveEvent(BaseEvent event) {

    }

    /**
     * Hooked up by the binding class, which wraps it in a debouncing click listener.
     */
    @OnClick(R.id.sleep_back)
    public void onBack(){
        finish();
    }
}
