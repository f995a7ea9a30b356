/*
 * Declares the login MVP pair: password and code login, requesting and checking a verification
 * code, setting an initial password and deleting a user, most answered by Success and Fail
 * callbacks on the View. Password-login and code-request failures carry an int code as well as a
 * message; the other failures carry only a message.
 */
package com.zalvinix.slble.contract;

import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.BaseView;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.VerCode;
import com.zalvinix.slble.model.http.request.CheckVercodeRequest;
import com.zalvinix.slble.model.http.request.InitPasswordRequest;
import com.zalvinix.slble.model.http.request.LoginRequest;

import java.util.Map;

/**
 * Contract 类，提供 View 和 Presenter 接口
 *
 */
public interface LoginContract {
    interface View extends BaseView {
        void loginPasswordSuccess(UserInfo userInfo);

        void loginPasswordFail(int code, String msg);

        void getCodeSuccess();

        void getCodeFailure(int code, String msg);

        void verCodeSuccess(VerCode verCode);

        void verCodeFailure(String msg);

        void initPasswordSuccess();

        void initPasswordFailure(String msg);

        void deleteUserSuccess();

        void deleteUserFail(String msg);
    }

    interface Presenter extends BasePresenter {
        void loginByPassword(LoginRequest loginRequest);

        /**
         * It shares the LoginRequest type with loginByPassword, and the View declares no callbacks
         * named for code login.
         */
        void loginByCode(LoginRequest loginRequest);

        /**
         * Asks for a login code for this phone number; the presenter adds the endpoint's template.
         */
        void getCode(String phone);

        void verCode(CheckVercodeRequest request);

        void initPassword(InitPasswordRequest initPasswordRequest);

        /**
         * Deletion parameters go in an untyped map, and deleteUserSuccess receives no payload.
         */
        void deleteUser(Map<String, Object> map);
    }
}
