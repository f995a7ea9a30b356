package com.zalvinix.slble.activity.base;

/**
 * View contract driven by a presenter. BaseMvpActivity maps these calls to the loading dialog and
 * toasts.
 */
public interface BaseView {
    /**
     * 显示Dialog
     *
     * @param message
     */
    void showProgress(String message);

    /**
     * dismiss Dialog
     */
    void dismissProgress();

    /**
     * @param message 消息
     */
    void toast(String message);

}
