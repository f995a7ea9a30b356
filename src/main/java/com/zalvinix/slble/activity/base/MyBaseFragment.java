/*
 * Base for fragments that inflate their layout once and load data lazily when shown. onAttach
 * keeps the host as a MyBaseActivity, whose loading dialog and launch helpers the fragment reuses.
 * onCreateView inflates and binds the root view, registers through EventBusUtils and runs
 * initView, initData and initListener only on the first call; later calls return the cached view.
 * Visibility arrives from setUserVisibleHint or onHiddenChanged, both updating mIsVisible and
 * calling onVisibleToUser, which runs onLazyLoad once the view is ready.
 */
package com.zalvinix.slble.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zalvinix.slble.activity.one.web.BaseWebActivity;
import com.zalvinix.slble.util.CommonUtils;
import com.zalvinix.slble.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MyBaseFragment<P extends BasePresenter> extends Fragment {
    /**
     * Assigned in onAttach; the cast in getBaseActivity means a host that is not a MyBaseActivity
     * throws ClassCastException.
     */
    protected MyBaseActivity mActivity;

    /**
     * 是否可见状态
     */
    protected boolean mIsVisible = false;

    /**
     * 标志位，View已经初始化完成。
     */
    protected boolean mIsPrepare = false;

    /**
     * 根布局
     */
    protected View mRootView;

    /**
     * 获取layout资源ID
     *
     * @return the layout resource id.
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     * View initialization
     *
     * @param arguments          the arguments
     * @param fragmentRootView   the fragment root view
     * @param savedInstanceState the saved instance state
     */
    protected abstract void initView(Bundle arguments, View fragmentRootView, Bundle savedInstanceState);

    /**
     * 初始化数据
     * Data initialization
     */
    protected void initData() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getBaseActivity();
    }

    public MyBaseActivity getBaseActivity() {
        return (MyBaseActivity) requireActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is cached, so when the view is created again the init steps and the
        // EventBus registration do not repeat; this pairs the single registration with the
        // unregister in onDestroy.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            //初始化对象
            ButterKnife.bind(this, mRootView);
            if (isRegisterEventBus()) {
                EventBusUtils.register(this);
            }
            // 初始化Arguments
            mIsPrepare = true;
            initView(getArguments(), mRootView, savedInstanceState);
            //初始化数据
            initData();
            // 初始化监听器
            initListener();
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()) {
            EventBusUtils.unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Used with show and hide transactions; setUserVisibleHint covers pager-driven visibility.
        mIsVisible = !hidden;
        // 对用户可见
        if (!hidden) {
            onVisibleToUser();
            LogUtil.e("==hometestonHiddenChanged true");
        } else {
            LogUtil.e("==hometestonHiddenChangedfalse");
            // 对用户不可见
            onInVisibleToUser();
        }
    }

    /**
     * 获取是否可见状态
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 对用户可见时触发加载数据的操作
        mIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            LogUtil.e("==hometestsetUserVisibleHint true");
            onVisibleToUser();
        } else {
            LogUtil.e("==hometestsetUserVisibleHint false");
            // 对用户不可见
            onInVisibleToUser();
        }
    }

    /**
     * 可见
     */
    protected void onVisibleToUser() {
        // Example: a visibility hint of true before onCreateView finds mIsPrepare false and loads
        // nothing; each later change to visible after the view exists calls onLazyLoad again, not
        // just once.
        if (mIsPrepare && mIsVisible) {
            onLazyLoad();
        }
    }

    /**
     * 不可见
     */
    protected void onInVisibleToUser() {
        // 对用户不可见时触发停止加载数据的操作
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(BaseEvent baseEvent) {
        if (baseEvent != null) {
            receiveEvent(baseEvent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(BaseEvent baseEvent) {
        // An ordinary post reaches this sticky subscriber too; only the stored sticky event goes on.
        if (baseEvent != null && EventBus.getDefault().getStickyEvent(baseEvent.getClass()) == baseEvent) {
            receiveStickyEvent(baseEvent);
        }
    }

    protected boolean isRegisterEventBus() {
        return true;
    }

    protected void receiveEvent(BaseEvent baseEvent) {
    }

    protected void receiveStickyEvent(BaseEvent baseEvent) {
    }

    /**
     * 初始化监听器
     * Initialize listener
     */
    protected void initListener() {

    }

    /**
     * 延迟加载
     */
    protected void onLazyLoad() {

    }

    /**
     * 吐司
     *
     * @param s
     */
    public void toast(String s) {
        try {
            CommonUtils.showToast(mActivity,s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the host activity, so the fragment and its activity share one loading dialog.
     */
    public void showLoadingDialog(String msg) {
        mActivity.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        mActivity.dismissLoadingDialog();
    }

    public void launch(Class clazz) {
        mActivity.launch(clazz);
    }

    public void launch(Class clazz, Bundle b) {
        mActivity.launch(clazz, b);
    }

    public void launchWeb(String title, String url) {
        Intent intent = new Intent();
        intent.putExtra("title", "" + title);
        intent.putExtra("url", url);
        intent.setClass(getContext(), BaseWebActivity.class);
        startActivity(intent);
    }
    /**
     * Same as the two-argument launchWeb, plus a boolean isClose extra for BaseWebActivity.
     */
    public void launchWeb(String title, String url,boolean isClose) {
        Intent intent = new Intent();
        intent.putExtra("title", "" + title);
        intent.putExtra("url", url);
        intent.putExtra("isClose",isClose);
        intent.setClass(getContext(), BaseWebActivity.class);
        startActivity(intent);
    }
}
