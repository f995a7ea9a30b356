/*
 * Declares the care-list MVP pair: a paged list query by user and bfState, a single-record search,
 * and add, update and delete calls. Each call matches by name a Success and a Fail callback on the
 * View, and every Fail callback carries an error string.
 */
package com.zalvinix.slble.contract;

import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.BaseView;
import com.zalvinix.slble.model.care.CareInfo;
import com.zalvinix.slble.model.care.CareListInfo;
import com.zalvinix.slble.model.http.EmptyObj;

import java.util.ArrayList;
import java.util.Map;

public interface CareContract {
    interface Presenter extends BasePresenter {
        void getCareList(int userId, int page, int size, int bfState);

        /**
         * Search, add, update and delete all take an untyped map, so the parameter keys are not
         * checked at compile time.
         */
        void searchCare(Map<String, Object> params);

        void addCare(Map<String, Object> params);

        void updateCare(Map<String, Object> params);

        void deleteCare(Map<String, Object> params);
    }

    interface View extends BaseView {
        /**
         * The success callback gets the page's CareListInfo items plus a separate int total beside
         * them.
         */
        void getCareListSuccess(ArrayList<CareListInfo> careInfoList, int total);

        void getCareListFail(String error);

        void searchCareSuccess(CareInfo careInfo);

        void searchCareFail(String error);

        void addCareSuccess(EmptyObj emptyObj);

        void addCareFail(String error);

        void updateCareSuccess(EmptyObj emptyObj);

        void updateCareFail(String error);

        void deleteCareSuccess(EmptyObj emptyObj);

        void deleteCareFail(String error);
    }
}
