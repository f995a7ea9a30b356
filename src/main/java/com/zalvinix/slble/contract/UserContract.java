/*
 * Declares the user MVP pair: updating the user, and listing, adding, updating and deleting diary
 * entries, plus cycle summaries and a Sugar cycle variant. Each request is answered by Success and
 * Fail callbacks on the View. Updating the user sends a map but gets back a UserInfo, and diary
 * add, update and delete succeed with no payload.
 */
package com.zalvinix.slble.contract;

import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.BaseView;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.http.request.AddUserDiaryRequest;
import com.zalvinix.slble.model.http.request.UpdateUserDiaryRequest;
import com.zalvinix.slble.model.user.UserBody;
import com.zalvinix.slble.model.user.UserBodyCycle;

import java.util.ArrayList;
import java.util.Map;

/**
 * Contract 类，提供 View 和 Presenter 接口
 *
 */
public interface UserContract {
    interface View extends BaseView {

        void updateUserSuccess(UserInfo userInfo);

        void updateUserFail(String msg);

        void getDiaryListSuccess(ArrayList<UserBody> userBodies);

        void getDiaryListFail(String msg);

        void addDiarySuccess();

        void addDiaryFail(String msg);

        void updateDiarySuccess();

        void updateDiaryFail(String msg);

        void deleteDiarySuccess();

        void deleteDiaryFail(String msg);

        void getDiaryCycleSuccess(UserBodyCycle userBodyCycle);

        void getDiaryCycleFail(String msg);

        /**
         * The Sugar callback carries a cycleType string beside the result, which the plain cycle
         * callback does not.
         */
        void getDiaryCycleSugarSuccess(String cycleType, UserBodyCycle userBody);

        void getDiaryCycleSugarFail(String msg);
    }

    interface Presenter extends BasePresenter {
        void updateUser(Map<String, Object> params);

        /**
         * The list is chosen by a subDate string and an int diaryState; the cycle calls take the
         * same two plus a cycleType.
         */
        void getDiaryList(int userId, String subDate, int diaryState);

        void addDiary(AddUserDiaryRequest addUserDiaryRequest);

        void updateDiary(UpdateUserDiaryRequest updateUserDiaryRequest);

        void deleteDiary(Map<String, Object> params);

        void getDiaryCycle(int userId, String subDate, String cycleType, int diaryState);

        /**
         * Takes the same parameters as getDiaryCycle plus a bgLocation string.
         */
        void getDiaryCycleSugar(int userId, String subDate, String cycleType, int diaryState, String bgLocation);
    }
}
