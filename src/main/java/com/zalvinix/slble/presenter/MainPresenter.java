/*
 * Connects the main screen's MainContract.View to remote services, one request per public method.
 * Each method builds its request from Api.getInstance(), or from MusicApi for the anti-snore
 * settings. It hands the subscription's disposable to the inherited addDisposable, applies the
 * RxSchedulers.io_main transformer and subscribes with a BaseObserver. A response with isSuccess
 * true goes to the view's matching ...Success callback, a rejected response goes to ...Fail with
 * the server's msg, and a transport error goes to ...Fail with errorMsg. The class keeps no state
 * of its own beyond the view held by the base class. The methods do not depend on each other and
 * need no call order; several can run at once, and their callbacks come back in whatever order the
 * responses finish.
 */
package com.zalvinix.slble.presenter;

import com.zalvinix.slble.activity.base.BasePresenterImpl;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.api.MusicApi;
import com.zalvinix.slble.contract.MainContract;
import com.zalvinix.slble.model.AlarmInfo;
import com.zalvinix.slble.model.AppVersionInfo;
import com.zalvinix.slble.model.BindDetailInfo;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.bed.BedBindStatus;
import com.zalvinix.slble.model.bed.BedOnlineStatus;
import com.zalvinix.slble.model.bed.BedTypeInfo;
import com.zalvinix.slble.model.bed.LastRealTimeData;
import com.zalvinix.slble.model.bed.SelectInfo;
import com.zalvinix.slble.model.gb.SnoreAnti;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.model.http.request.AddBindRequest;
import com.zalvinix.slble.model.http.request.BedSelectRequest;
import com.zalvinix.slble.model.http.request.DeleteBindRequest;
import com.zalvinix.slble.model.http.response.UserHeadResponse;
import com.zalvinix.slble.model.user.UserBody;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Every method follows the same pattern. A new endpoint is added by copying one method and
 * changing the Api call, the BaseRespose type argument and the two view callbacks together.
 */
public class MainPresenter extends BasePresenterImpl<MainContract.View> implements MainContract.Presenter {
    /**
     * BasePresenterImpl keeps this view, and every callback below reads it through the inherited
     * view field. If it is null, the first response to arrive throws instead of reaching the
     * screen.
     */
    public MainPresenter(MainContract.View view) {
        super(view);
    }

    /**
     * Uploads one multipart part as the user's head image. On success the view gets the parsed
     * UserHeadResponse; on a rejected response or a transport error it gets only a message string.
     */
    @Override
    public void updateImageHeader(int userId, MultipartBody.Part file) {
        // doOnSubscribe fires when subscribe runs, so the disposable reaches addDisposable before
        // any result can be delivered. compose then applies the shared RxSchedulers.io_main
        // transformer to the whole chain.
        Api.getInstance().updateImageHeader(userId, file)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<UserHeadResponse>>() {
                    @Override
                    protected void onSuccess(BaseRespose<UserHeadResponse> respose) {
                        // A null response ends the callback without calling either view method, so
                        // the view is never told the outcome. Every method below repeats this
                        // guard.
                        if (respose == null) return;
                        // isSuccess alone picks the branch: data goes to the success callback, and
                        // msg from the same body goes to the failure callback.
                        if (respose.isSuccess()) view.updateImageHeaderSuccess(respose.data);
                        else view.updateImageHeaderFail(respose.msg);
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        // The numeric code is dropped here and in every other onError. The view
                        // gets only a string through the same Fail callback that server rejections
                        // use, so it cannot tell the two cases apart by code.
                        view.updateImageHeaderFail(errorMsg);
                    }
                });
    }

    /**
     * Calls getLeastSelfTest and passes the list of UserBody records straight to the view.
     * Whenever isSuccess holds, an empty list is still reported as success.
     */
    @Override
    public void getNewestUserDiary(int userId) {
        Api.getInstance().getLeastSelfTest(userId)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<UserBody>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<UserBody>> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) view.getNewestUserDiarySuccess(respose.data);
                        else view.getNewestUserDiaryFail(respose.msg);
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        view.getNewestUserDiaryFail(errorMsg);
                    }
                });
    }

    /**
     * Sends the caller's map to freshToken without checking or adding any keys, so the caller is
     * responsible for its contents. On success the view gets a UserInfo from the response body.
     */
    @Override
    public void freshToken(Map<String, Object> map) {
        Api.getInstance().freshToken(map)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<UserInfo>>() {
                    @Override
                    protected void onSuccess(BaseRespose<UserInfo> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) view.freshTokenSuccess(respose.data);
                        else view.freshTokenFail(respose.msg);
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        view.freshTokenFail(errorMsg);
                    }
                });
    }

    /**
     * Sends the caller's map to updateUserInfoMap unchanged. The response body is typed EmptyObj,
     * so the only result that matters is whether isSuccess holds.
     */
    @Override
    public void updateUser(Map<String, Object> map) {
        Api.getInstance().updateUserInfoMap(map)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> respose) {
                        if (respose == null) return;
                        // The view gets the same map object that was sent, not response data. Any
                        // change the caller makes to that map before the response arrives shows up
                        // in what the view receives.
                        if (respose.isSuccess()) view.updateUserSuccess(map);
                        else view.updateUserFail(respose.msg);
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        view.updateUserFail(errorMsg);
                    }
                });
    }

    /**
     * Returns one AppVersionInfo to the view. No comparison with the installed version happens in
     * this presenter.
     */
    @Override
    public void getNewestVersion() {
        // The platform argument is the fixed string "Android", so callers cannot request
        // information for any other platform here.
        Api.getInstance().getNewestVersion("Android")
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<AppVersionInfo>>() {
                    @Override
                    protected void onSuccess(BaseRespose<AppVersionInfo> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) view.getNewestVersionSuccess(respose.data);
                        else view.getNewestVersionFail(respose.msg);
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        view.getNewestVersionFail(errorMsg);
                    }
                });
    }

    /**
     * Looks up bind status by a MAC string. The result reaches the view as a list of
     * BedBindStatus, not as a single status.
     */
    @Override
    public void requestDeviceBind(String mac) {
        Api.getInstance().requestDeviceBind(mac)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<BedBindStatus>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<BedBindStatus>> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) view.requestDeviceBindSuccess(respose.data);
                        else view.requestDeviceBindFail(respose.msg);
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        view.requestDeviceBindFail(errorMsg);
                    }
                });
    }

    /**
     * Posts the AddBindRequest as built by the caller. Success and failure go to addBindSuccess
     * and addBindFail.
     */
    @Override
    public void addBind(AddBindRequest request) {
        Api.getInstance().addBind(request)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> respose) {
                        if (respose == null) return;
                        // request.device_id is read from the request object the callback captured,
                        // and it is read when the response arrives, not when the request was sent.
                        // The view learns which device was bound without parsing the EmptyObj
                        // body.
                        if (respose.isSuccess()) view.addBindSuccess(respose.data, request.device_id);
                        else view.addBindFail(respose.msg);
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        view.addBindFail(errorMsg);
                    }
                });
    }

    /**
     * The presenter method is named deleteBind, but it calls deleteBindBed on Api. The view's
     * deleteBindSuccess gets the EmptyObj body unchanged.
     */
    @Override
    public void deleteBind(DeleteBindRequest request) {
        Api.getInstance().deleteBindBed(request)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) view.deleteBindSuccess(respose.data);
                        else view.deleteBindFail(respose.msg);
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        view.deleteBindFail(errorMsg);
                    }
                });
    }

    @Deprecated
    @Override
    public void addSelect(BedSelectRequest request) {
        Api.getInstance().addSelectSide(request)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) view.addSelectSuccess(respose.data);
                        else view.addSelectFail(respose.msg);
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        view.addSelectFail(errorMsg);
                    }
                });
    }

    /**
     * Also deprecated. Unlike addSelect, a successful response here carries a list of
     * BindDetailInfo, which is passed on to deleteSelectSuccess.
     */
    @Deprecated
    @Override
    public void deleteSelect(BedSelectRequest request) {
        Api.getInstance().deleteSelectSide(request)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<BindDetailInfo>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<BindDetailInfo>> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) view.deleteSelectSuccess(respose.data);
                        else view.deleteSelectFail(respose.msg);
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        view.deleteSelectFail(errorMsg);
                    }
                });
    }

    /**
     * Fetches one SelectInfo for the user, the non-deprecated way to read the selection.
     */
    @Override
    public void getSelect(int userId) {
        Api.getInstance().getSelectInfo(userId)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<SelectInfo>>() {
                    @Override
                    protected void onSuccess(BaseRespose<SelectInfo> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) view.getSelectSuccess(respose.data);
                        else view.getSelectFail(respose.msg);
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        view.getSelectFail(errorMsg);
                    }
                });
    }

    /**
     * Deprecated like addSelect and deleteSelect. It reads the same BindDetailInfo list type that
     * deleteSelect returns.
     */
    @Deprecated
    @Override
    public void getBind(int userId) {
        Api.getInstance().getBind(userId)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<BindDetailInfo>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<BindDetailInfo>> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) view.getBindSuccess(respose.data);
                        else view.getBindFail(respose.msg);
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        view.getBindFail(errorMsg);
                    }
                });
    }

    /**
     * Asks for online status by device id string. One BedOnlineStatus object is passed to the view
     * as received.
     */
    @Override
    public void getBedOnlineStatus(String deviceId) {
        Api.getInstance().getBedOnlineStatus(deviceId)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<BedOnlineStatus>>() {
                    @Override
                    protected void onSuccess(BaseRespose<BedOnlineStatus> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) view.getBedOnlineStatusSuccess(respose.data);
                        else view.getBedOnlineStatusFail(respose.msg);
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        view.getBedOnlineStatusFail(errorMsg);
                    }
                });
    }

    /**
     * Fetches the user's alarms as a list of AlarmInfo. Whenever isSuccess holds, an empty list
     * still goes to the success callback.
     */
    @Override
    public void getAlarmList(int userId) {
        Api.getInstance().getAlarmList(userId)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<AlarmInfo>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<AlarmInfo>> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) view.getAlarmListSuccess(respose.data);
                        else view.getAlarmListFail(respose.msg);
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        view.getAlarmListFail(errorMsg);
                    }
                });
    }

    /**
     * Takes no parameters. The request argument is fixed inside the method, so every call asks for
     * the same list.
     */
    @Override
    public void getBedTypeList() {
        // The literal 4 is passed unchanged on each call, and nothing from the caller can vary it.
        Api.getInstance().getBedTypeList(4)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<BedTypeInfo>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<BedTypeInfo>> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) view.getBedTypeListSuccess(respose.data);
                        else view.getBedTypeListFail(respose.msg);
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        view.getBedTypeListFail(errorMsg);
                    }
                });
    }

    /**
     * The map is passed raw to setTypeOrCMD. Unlike updateUser, success hands the view the
     * EmptyObj body rather than the map that was sent.
     */
    @Override
    public void setTypeOrCMD(Map<String, Object> map) {
        Api.getInstance().setTypeOrCMD(map)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) view.setTypeOrCMDSuccess(respose.data);
                        else view.setTypeOrCMDFail(respose.msg);
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        view.setTypeOrCMDFail(errorMsg);
                    }
                });
    }

    /**
     * Fetches the latest real-time records as a list of LastRealTimeData. The list is passed
     * through unsorted and unfiltered.
     */
    @Override
    public void getLastRealTime(int userId) {
        Api.getInstance().getLastRealTime(userId)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<LastRealTimeData>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<LastRealTimeData>> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) view.getLastRealTimeSuccess(respose.data);
                        else view.getLastRealTimeFail(respose.msg);
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        view.getLastRealTimeFail(errorMsg);
                    }
                });
    }

    /**
     * Uses MusicApi instead of Api, so this request goes through a separate client. For example,
     * userId 42 is sent as 1000042. The sum is int arithmetic, so a userId greater than
     * Integer.MAX_VALUE minus 1000000 wraps around to a negative id.
     */
    @Override
    public void getAntiSnoreConfByUserId(int userId) {
        // the music service addresses users by id offset by 1000000
        MusicApi.getInstance().getAntiSnoreConfByUserId(userId + 1000000)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<com.zalvinix.slble.model.gb.SnoreAnti>>() {
                    // The fully qualified type names the same SnoreAnti class that is imported at
                    // the top; either spelling compiles to the same type.
                    @Override
                    protected void onSuccess(BaseRespose<com.zalvinix.slble.model.gb.SnoreAnti> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) view.getAntiSnoreConfByUserIdSuccess(respose.data);
                        else view.getAntiSnoreConfByUserIdFail(respose.msg);
                    }

                    // Failure handling matches the other methods: the code is dropped and only
                    // errorMsg reaches getAntiSnoreConfByUserIdFail.
                    @Override
                    protected void onError(String errorMsg, int code) {
                        view.getAntiSnoreConfByUserIdFail(errorMsg);
                    }
                });
    }
}
