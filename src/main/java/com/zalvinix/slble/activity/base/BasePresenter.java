/*
 * Presenter contract; BaseMvpActivity calls detach from onDestroy, the other methods cover
 * start-up and RxJava Disposable tracking.
 */
package com.zalvinix.slble.activity.base;

import io.reactivex.disposables.Disposable;

public interface BasePresenter {

    void detach();
    /**
     * 开始订阅时调用
     */
    void start();

    /**
     * 管理所有disposable
     *
     * @param disposable 销毁对象
     */
    void addDisposable(Disposable disposable);

    /**
     * 解除所有订阅
     */
    void unDisposable();
}
