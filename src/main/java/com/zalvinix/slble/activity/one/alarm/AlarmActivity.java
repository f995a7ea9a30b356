/*
 * Lists the signed-in user's alarm clocks and turns taps on the list into edit, add, delete and
 * on/off actions. Each time the screen resumes, the presenter fetches the alarms. The success
 * callback rebuilds the list, appends one empty AlarmInfo after the loaded items, and stores the
 * loaded items in UserDataCache. Successful deletes and status changes trigger a fresh fetch, so
 * the rows are rebuilt from the result of that new request rather than patched in place.
 */
package com.zalvinix.slble.activity.one.alarm;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpActivity;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.activity.one.alarm.adapter.AlarmAdapter;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.contract.AlarmContract;
import com.zalvinix.slble.model.AlarmInfo;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.presenter.AlarmPresenter;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.ui.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlarmActivity extends BaseMvpActivity<AlarmContract.Presenter> implements AlarmContract.View  {

    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.recyclerView)
    RecyclerView rv;

    /**
     * Created in initView with an empty list, so it shows no rows until the first fetch succeeds.
     */
    AlarmAdapter adapter;

    /**
     * Mirrors the rows handed to the adapter, so the sbOpen branch can look up an alarm's id by
     * adapter position.
     */
    ArrayList<AlarmInfo> list = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm;
    }

    @Override
    public AlarmContract.Presenter initPresenter() {
        return new AlarmPresenter(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("柔性闹钟");
        tvSave.setVisibility(View.INVISIBLE);
        ivBack.setImageResource(R.mipmap.icon_back_black);
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        rv.setLayoutManager(new LinearLayoutManager(context));
        // Spacing between rows is 8dp, converted to pixels for the current screen density.
        rv.addItemDecoration(new SpaceItemDecoration(SmartUtil.dp2px(8.F)));
        adapter = new AlarmAdapter(context);
        adapter.setList(new ArrayList<>());
        rv.setAdapter(adapter);
        // The adapter reports which child view was tapped, so the branch is chosen by view id
        // rather than by row type.
        adapter.addItemClickListener(new ParentAdapter.onItemClickListener() {
            @Override
            public void itemClick(View view, Object o, int position) {
                switch (view.getId()) {
                    case R.id.clAlarm:
                        Intent intent = new Intent(context, AlarmDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The tapped alarm travels as a JSON string, and isEdit true tells the
                        // detail screen it is changing an existing alarm.
                        intent.putExtra("alarm", JsonHelp.toJson(o));
                        intent.putExtra("isEdit", true);
                        startActivity(intent);
                        break;
                    case R.id.llAdd:
                        LogUtil.e("==========================addd3");
                        Intent intent2 = new Intent(context, AlarmDetailActivity.class);

                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // An empty alarm string with isEdit false opens the detail screen for a
                        // new alarm.
                        intent2.putExtra("alarm", "");
                        intent2.putExtra("isEdit", false);
                        startActivity(intent2);


                        break;
                    case R.id.tvDelete:
                        AlarmInfo alarmInfo = (AlarmInfo) o;
                        mPresenter.deleteAlarmClock(alarmInfo.id);
                        break;
                    case R.id.sbOpen:
                        // For the switch the payload is its new checked state, not an AlarmInfo:
                        // true becomes status 1 and false becomes 0.
                        boolean open = (boolean) (o);
                        int status = open?1:0;
                        Map<String,Object> params = new HashMap<>();
                        // Assumes position indexes the same order as list, which holds because
                        // list is the object last passed to adapter.setList.
                        params.put("id",list.get(position).id);
                        params.put("status",status);
                        mPresenter.modifyAlarmClock(params);
                        break;
                }
            }
        });
    }
    @Override
    public void initData() {
        list = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here, not once at creation, means returning from the detail screen shows that
        // screen's changes.
        requestAlarmClock();
    }

    private void requestAlarmClock() {
        // getUser() must return a user at this point, because its id is read without a check.
        mPresenter.requestAlarmClock(UserDataCache.getInstance().getUser().id);
    }

    @OnClick(R.id.ivBack)
    public void back(View v) {
        finish();
    }


    @Override
    protected void receiveEvent(BaseEvent event) {
        event.getCode();
    }

    @Override
    public void requestAlarmClockFail(String msg) {
        toast(msg);
    }

    @Override
    public void requestAlarmClockSuccess(ArrayList<AlarmInfo> loadList) {
        list = new ArrayList<>();
        list.addAll(loadList);
        // The extra blank AlarmInfo sits after all loaded alarms, so three fetched alarms give
        // four rows.
        list.add(new AlarmInfo());
        adapter.setList(list);
        // The cache receives loadList without the appended blank entry.
        UserDataCache.getInstance().setAlarms(loadList);
    }

    @Override
    public void addAlarmClockFail(String msg) {

    }

    @Override
    public void addAlarmClockSuccess(EmptyObj entity) {

    }

    @Override
    public void deleteAlarmClockFail(String msg) {
        toast(msg);
    }

    @Override
    public void deleteAlarmClockSuccess(EmptyObj entity) {
        // After a delete, the screen fetches the list again instead of removing the row locally.
        requestAlarmClock();
    }

    @Override
    public void modifyAlarmClockFail(String msg) {
        toast(msg);
    }

    @Override
    public void modifyAlarmClockSuccess(EmptyObj entity) {
        // After a status change, the screen fetches the list again so every row reflects the
        // stored status.
        requestAlarmClock();
    }

}
