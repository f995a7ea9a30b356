/*
 * Connects the user screens to the Api for the profile update and the health diary: listing,
 * adding, changing and deleting entries, plus the cycle figures for a date range. Every method
 * subscribes the same Rx chain and turns its outcome into a success or failure callback on the
 * view. Only updateUser, getDiaryList and the two cycle queries pass data back. The add, update
 * and delete calls report only that they worked. Failures pass only the message and drop the
 * numeric code.
 */
package com.zalvinix.slble.presenter;

import com.zalvinix.slble.activity.base.BasePresenterImpl;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.contract.UserContract;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.model.http.request.AddUserDiaryRequest;
import com.zalvinix.slble.model.http.request.UpdateUserDiaryRequest;
import com.zalvinix.slble.model.user.UserBody;
import com.zalvinix.slble.model.user.UserBodyCycle;

import java.util.ArrayList;
import java.util.Map;

/**
 * The user's profile update and health diary, each on its ApiService endpoint.
 */
public class UserPresenter extends BasePresenterImpl<UserContract.View> implements UserContract.Presenter {

    /**
     * The view goes to BasePresenterImpl, and the callbacks below reach it through the inherited
     * view field.
     */
    public UserPresenter(UserContract.View view) {
        super(view);
    }

    /**
     * The variant of api/v1/user/updateInfo that answers with the updated user.
     */
    @Override
    public void updateUser(Map<String, Object> params) {
        // The params map goes out with the keys the caller built. On success the view gets the
        // updated UserInfo from the reply, so it can show the profile without asking for it again.
        Api.getInstance().updateUserInfoMapUser(params).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<UserInfo>>() {
                    @Override
                    protected void onSuccess(BaseRespose<UserInfo> entity) {
                        view.updateUserSuccess(entity.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.updateUserFail(msg);
                    }
                });
    }

    @Override
    public void getDiaryList(int userId, String subDate, int diaryState) {
        // userId, subDate and diaryState go to the endpoint as they are. The list of UserBody
        // reaches the view as the server sent it, possibly null, and without the date it was asked
        // for.
        Api.getInstance().getDiaryList(userId, subDate, diaryState).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<UserBody>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<UserBody>> entity) {
                        view.getDiaryListSuccess(entity.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.getDiaryListFail(msg);
                    }
                });
    }

    @Override
    public void addDiary(AddUserDiaryRequest addUserDiaryRequest) {
        // The reply body is an EmptyObj, so the view learns only that the entry was stored, not
        // its id or content.
        Api.getInstance().addDiary(addUserDiaryRequest).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        view.addDiarySuccess();
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.addDiaryFail(msg);
                    }
                });
    }

    @Override
    public void updateDiary(UpdateUserDiaryRequest updateUserDiaryRequest) {
        // As with addDiary, success carries nothing, and the view keeps whatever copy of the entry
        // it already has.
        Api.getInstance().updateDiary(updateUserDiaryRequest).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        view.updateDiarySuccess();
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.updateDiaryFail(msg);
                    }
                });
    }

    @Override
    public void deleteDiary(Map<String, Object> params) {
        // The params map is passed to the endpoint unchanged, so the caller chooses which entry is
        // deleted and how it is named.
        Api.getInstance().deleteDiary(params).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        view.deleteDiarySuccess();
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.deleteDiaryFail(msg);
                    }
                });
    }

    /**
     * subDate and cycleType go out, in this order, as the endpoint's begin and end dates.
     */
    @Override
    public void getDiaryCycle(int userId, String subDate, String cycleType, int diaryState) {
        // The view gets a single UserBodyCycle without the range it asked for. Two overlapping
        // range requests therefore cannot be told apart by their replies.
        Api.getInstance().getDiaryCycle(userId, subDate, cycleType, diaryState).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<UserBodyCycle>>() {
                    @Override
                    protected void onSuccess(BaseRespose<UserBodyCycle> entity) {
                        view.getDiaryCycleSuccess(entity.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.getDiaryCycleFail(msg);
                    }
                });
    }

    /**
     * As getDiaryCycle, with bgLocation sent as the note.
     */
    @Override
    public void getDiaryCycleSugar(int userId, String subDate, String cycleType, int diaryState, String bgLocation) {
        // This is the one request whose success passes back part of its own arguments. cycleType,
        // which goes out as the end date, returns with the data.
        Api.getInstance().getDiaryCycleSugar(userId, subDate, cycleType, diaryState, bgLocation).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<UserBodyCycle>>() {
                    @Override
                    protected void onSuccess(BaseRespose<UserBodyCycle> entity) {
                        // Because cycleType comes back with the data, the view can match a reply
                        // to the range it requested.
                        view.getDiaryCycleSugarSuccess(cycleType, entity.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        // Only the message is passed here, not cycleType, so a failed reply cannot
                        // be matched to a range the way a successful one can.
                        view.getDiaryCycleSugarFail(msg);
                    }
                });
    }
}
