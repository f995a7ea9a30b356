/*
 * Adds a presenter to the base activity: MyBaseActivity.onCreate calls initBasePresenter, which
 * stores the subclass's initPresenter result, and onDestroy detaches and drops it before the base
 * teardown; BaseView calls go to the inherited loading dialog and toast.
 */
package com.zalvinix.slble.activity.base;

import com.zalvinix.slble.util.CommonUtils;

public abstract class BaseMvpActivity<P extends BasePresenter> extends MyBaseActivity implements BaseView {

    protected P mPresenter;
    @Override
    public void initBasePresenter() {
        this.mPresenter = initPresenter();
    }

    public abstract P initPresenter();

    @Override
    protected void onDestroy() {
        // initPresenter may return null.
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void showProgress(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void dismissProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void toast(String message) {
        try {
            CommonUtils.showToast(context,message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
