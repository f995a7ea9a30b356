/*
 * Handles sign-in and account requests for the login screen: password or code login, sending and
 * checking a code, setting a password, and deleting the user. Both login kinds go through one
 * private method, so the view learns the outcome of either through the same pair of callbacks.
 * Each request uses the same Rx chain as the other presenters. Only the login and code-sending
 * failures pass the numeric error code to the view.
 */
package com.zalvinix.slble.presenter;

import com.zalvinix.slble.activity.base.BasePresenterImpl;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.contract.LoginContract;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.VerCode;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.model.http.request.CheckVercodeRequest;
import com.zalvinix.slble.model.http.request.InitPasswordRequest;
import com.zalvinix.slble.model.http.request.LoginRequest;

import java.util.Map;

public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    @Override
    public void loginByPassword(LoginRequest loginRequest) {
        login(loginRequest);
    }

    /**
     * The same endpoint as the password login, with ver_code set instead of the password.
     */
    @Override
    public void loginByCode(LoginRequest loginRequest) {
        login(loginRequest);
    }

    /**
     * This is the one request path for both login kinds, so loginPasswordSuccess and
     * loginPasswordFail also answer a code login. A view that needs to know which kind it started
     * has to keep track of that itself.
     */
    private void login(LoginRequest loginRequest) {
        Api.getInstance().loginByPassword(loginRequest).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<UserInfo>>() {
                    @Override
                    protected void onSuccess(BaseRespose<UserInfo> entity) {
                        // The view gets the UserInfo from the reply's data field. Nothing from the
                        // request is passed back.
                        view.loginPasswordSuccess(entity.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        // The code comes first, then the message, so the view can branch on the
                        // server's code rather than on the text.
                        view.loginPasswordFail(code, msg);
                    }
                });
    }

    /**
     * Asks the server to text a login code to this phone number.
     */
    @Override
    public void getCode(String phone) {
        // "login" is sent with the phone as the code's purpose. The reply body is an EmptyObj, so
        // success carries nothing beyond the fact that the request went through.
        Api.getInstance().getCode(phone, "login").doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        view.getCodeSuccess();
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.getCodeFailure(code, msg);
                    }
                });
    }

    @Override
    public void verCode(CheckVercodeRequest request) {
        Api.getInstance().verCode(request).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<VerCode>>() {
                    @Override
                    protected void onSuccess(BaseRespose<VerCode> entity) {
                        // On success the view gets the VerCode from the reply. On failure it gets
                        // only the message, with no code.
                        view.verCodeSuccess(entity.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.verCodeFailure(msg);
                    }
                });
    }

    @Override
    public void initPassword(InitPasswordRequest initPasswordRequest) {
        // The reply body is an EmptyObj, so the view only learns whether the password was set.
        Api.getInstance().initPassword(initPasswordRequest).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        view.initPasswordSuccess();
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.initPasswordFailure(msg);
                    }
                });
    }

    @Override
    public void deleteUser(Map<String, Object> map) {
        // The map is passed to the endpoint as it is, so the caller chooses every key and value.
        Api.getInstance().deleteUser(map).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        view.deleteUserSuccess();
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.deleteUserFail(msg);
                    }
                });
    }
}
