/*
 * Deprecated contract for submitting one FeedRequest; the View hears back through feedbackSuccess
 * with an EmptyObj or feedbackFailure with a message string.
 */
package com.zalvinix.slble.contract;

import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.BaseView;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.model.http.request.FeedRequest;

@Deprecated
public interface FeedContract {
    interface Presenter extends BasePresenter {

        void feedback(FeedRequest feedRequest);
    }

    interface View extends BaseView {

        void feedbackSuccess(EmptyObj emptyObj);

        void feedbackFailure(String str);
    }
}
