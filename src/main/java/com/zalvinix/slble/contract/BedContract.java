/*
 * Deprecated contract whose Presenter and View add nothing to BasePresenter and BaseView.
 */
package com.zalvinix.slble.contract;

import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.BaseView;

@Deprecated
public interface BedContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView {

    }
}
