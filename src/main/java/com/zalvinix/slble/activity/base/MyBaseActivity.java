/*
 * Base for the app's activities that fixes the creation order, owns shared UI helpers and reacts
 * to session events. onCreate runs beforeShow, sets the layout, binds views, styles the system
 * bars, registers through EventBusUtils, then calls the presenter hook followed by initCreate,
 * initView, initData and initListener, which subclasses override. Each event reaches
 * dealLocalEvent, which, only while the activity is resumed, turns codes 100 to 102 into one
 * relogin popup, and then receiveEvent. A lazily built loading dialog, a CompositeDisposable,
 * launch helpers and keyboard hiding on touch are shared; onDestroy unregisters and releases them.
 */
package com.zalvinix.slble.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.one.web.BaseWebActivity;
import com.zalvinix.slble.common.Tool;
import com.zalvinix.slble.util.AppUtils;
import com.zalvinix.slble.util.CommonUtils;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.dialog.LoadingDialog;
import com.zalvinix.slble.util.xpopup.ConfirmSingleHasTitlePopup;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.jessyan.autosize.AutoSize;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MyBaseActivity extends AppCompatActivity {
    /**
     * Instance field, so the global density conversion runs once per activity instance.
     */
    private boolean isInit = false;
    /**
     * True only between onResume and onPause; dealLocalEvent ignores events while it is false, so
     * only the resumed activity shows the relogin popup.
     */
    private boolean isForeground = false;
    /**
     * Assigned after setContentView, so it is still null inside beforeShow and getLayoutId.
     */
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set and before context is assigned, for work that must precede
        // the views.
        beforeShow(savedInstanceState);
        setContentView(getLayoutId());
        context = this;
        if (!isInit) {
            isInit = true;
            AutoSize.autoConvertDensityOfGlobal(this);
        }
        // Must follow setContentView so the annotated views exist when they are bound.
        ButterKnife.bind(this);
        if (needInitImmersionBar()) {
            initImmersionBar();
        }
        if (isRegisterEventBus()) {
            EventBusUtils.register(this);
        }
        // The presenter is created before the init hooks so initCreate, initView, initData and
        // initListener can use mPresenter.
        initBasePresenter();
        initCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    public void beforeShow(Bundle savedInstanceState) {
    }

    public abstract int getLayoutId();

    public void initBasePresenter() {

    }

    public void initCreate(Bundle savedInstanceState) {

    }

    public abstract void initView();

    public void initData() {

    }

    public void initListener() {

    }

    /**
     * Created on the first addDisposable; clearDisposable disposes the held subscriptions but
     * keeps the container, so later adds still work.
     */
    public CompositeDisposable mCompositeDisposable;

    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }


    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).navigationBarColor(R.color.white_f9).statusBarDarkFont(true).init();
    }

    /**
     * 是否需要调用沉浸式
     * Is it necessary to call immersion
     *
     * @return the boolean
     */
    protected boolean needInitImmersionBar() {
        return true;
    }

    /**
     * 是否需要订阅Eventbus
     * Is it necessary to subscribe to Eventbus
     *
     * @return the boolean
     */
    protected boolean isRegisterEventBus() {
        return true;
    }

    protected void receiveEvent(BaseEvent baseEvent) {
    }

    protected void receiveStickyEvent(BaseEvent baseEvent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isRegisterEventBus is asked again here, so an override must return the same value as in
        // onCreate for registration and unregistration to pair up.
        if (isRegisterEventBus()) {
            EventBusUtils.unregister(this);
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (reloginPopup != null && reloginPopup.isShow()) {
            reloginPopup.dismiss();
            reloginPopup = null;
        }
        clearDisposable();
    }

    ConfirmSingleHasTitlePopup reloginPopup;

    /**
     * Runs on the main thread; the app's own session handling in dealLocalEvent comes before the
     * subclass hook receiveEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(BaseEvent baseEvent) {
        if (baseEvent != null) {
            dealLocalEvent(baseEvent);
            receiveEvent(baseEvent);
        }
    }

    /**
     * Example: code 101 calls needLogin with an empty string, which needLogin replaces with the
     * default long-inactivity message; codes 100 and 102 cast the event data to String and show
     * it, falling back to that message when it is empty.
     */
    private void dealLocalEvent(BaseEvent baseEvent) {
        if (!isForeground) {
            return;
        }
        switch (baseEvent.getCode()) {
            // 账号在其他地方登录
            case 100:
                dismissLoadingDialog();
                LogUtil.d("===EVENTBUS_HTTP_TOKEN_ERROR_OTHER_LOGINED======");
                needLogin((String) baseEvent.getData());
                break;
            case 101:
                dismissLoadingDialog();
                needLogin("");
                break;
            case 102:
                dismissLoadingDialog();
                needLogin((String) baseEvent.getData());
                break;
            default:
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(BaseEvent baseEvent) {
        // An ordinary post reaches this sticky subscriber too; only the stored sticky event goes on.
        if (baseEvent != null && EventBus.getDefault().getStickyEvent(baseEvent.getClass()) == baseEvent) {
            receiveStickyEvent(baseEvent);
        }
    }

    /**
     * One popup is reused: the first call builds it with a confirm button that calls Tool.logout,
     * later calls only replace its text, and it is shown only when not already showing, so
     * repeated events never stack popups; outside touches and Back cannot close it.
     */
    private void needLogin(String msg) {
        String content = TextUtils.isEmpty(msg) ? "由于您长时间未使用App,为保护您的账号安全，请重新登录。" : msg;
        if (reloginPopup == null) {
            {
                reloginPopup = new ConfirmSingleHasTitlePopup(context, "温馨提示", content, "确定", new ConfirmSingleHasTitlePopup.OnPopClickListener() {
                    @Override
                    public void onPopClick(View v) {
                        Tool.logout(MyBaseActivity.this);
                    }
                });
            }
        } else {
            reloginPopup.setContentMsg(content);
        }
        if (!reloginPopup.isShow()) {
            new XPopup.Builder(context)
                    .hasShadowBg(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .hasNavigationBar(true)
                    .asCustom(reloginPopup)
                    .show();
        }
    }

    private LoadingDialog mLoadingDialog;

    /**
     * The dialog is built once and reused; a null or empty message is shown as an empty string,
     * and any exception is printed instead of thrown.
     */
    public void showLoadingDialog(String msg) {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }
            if (StringUtils.isNotEmpty(msg)) {
                mLoadingDialog.setMessage(context, msg);
            } else {
                mLoadingDialog.setMessage(context, "");
            }
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as dismissLoadingDialog; BaseMvpActivity overrides it with the same call.
     */
    public void dismissProgress() {
        dismissLoadingDialog();
    }

    /**
     * Dismisses, then dismisses again if still showing; the dialog object is kept for the next
     * showLoadingDialog.
     */
    public void dismissLoadingDialog() {
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches an empty Bundle as extras, so the target sees a non-null extras bundle.
     */
    public void launch(Class clazz) {
        Intent intent = new Intent(MyBaseActivity.this, clazz);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void launch(Class clazz, Bundle b) {
        Intent intent = new Intent(MyBaseActivity.this, clazz);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * 触摸其他地方软键盘消失
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the soft keyboard is hidden for the focused view when
        // AppUtils.isShouldHideInput says so, then normal dispatch runs; other actions go to the
        // window and then onTouchEvent, as the framework's own dispatch does.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (AppUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * The title is concatenated with an empty string, so a null title arrives as the text null.
     */
    public void launchWeb(String title, String url) {
        Intent intent = new Intent();
        intent.putExtra("title", "" + title);
        intent.putExtra("url", url);
        intent.setClass(context, BaseWebActivity.class);
        startActivity(intent);
    }

    /**
     * 设定返回为默认字体样式
     * @return Resources
     */
    @Override
    public Resources getResources() {
        // Every call replaces the resources' configuration with a default Configuration, so
        // fontScale is 1 whatever the system setting; unlike App.getResources the update runs even
        // when nothing changed.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults(); //设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
    /**
     * Uses context, which is set in onCreate; any exception from the toast is printed, not thrown.
     */
    protected void toast(String message) {
        try {
            CommonUtils.showToast(context,message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
