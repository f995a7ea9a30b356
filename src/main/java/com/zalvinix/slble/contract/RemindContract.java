/*
 * Declares a one-request MVP pair: sendPushEx takes an untyped parameter map, and the View gets a
 * Success with no payload or a message on Fail.
 */
package com.zalvinix.slble.contract;

import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.BaseView;

import java.util.Map;

public interface RemindContract {
    interface View extends BaseView {

        void sendPushExSuccess();

        void sendPushExFail(String msg);
    }

    interface Presenter extends BasePresenter {
        void sendPushEx(Map<String, Object> params);
    }
}
