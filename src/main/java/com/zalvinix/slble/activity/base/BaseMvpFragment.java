/*
 * Gives a fragment one presenter for its lifetime and routes the BaseView progress calls to the
 * inherited loading dialog.
 */
package com.zalvinix.slble.activity.base;

import android.os.Bundle;

/**
 * A fragment with a presenter, made in onCreate (before its view) and detached in onDestroy.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends MyBaseFragment<P> implements BaseView {
    protected P mPresenter;

    public abstract P initPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
    }

    @Override
    public void onDestroy() {
        // A null presenter is tolerated here. Clearing the field stops any code that runs after
        // destroy from reaching a detached presenter.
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
}
