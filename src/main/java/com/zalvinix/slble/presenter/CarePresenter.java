/*
 * Each of the five calls follows the same path: an Api request, the subscription handed to
 * addDisposable, scheduling through RxSchedulers.io_main, then the view's matching success or fail
 * callback with entity.data or the message. Error codes never reach the view. getCareList turns
 * null data into an empty list and reports that list's size as the total. Search yields a CareInfo
 * and the other calls an EmptyObj, both passed on without checks. No map is built or read here.
 */
package com.zalvinix.slble.presenter;

import com.zalvinix.slble.activity.base.BasePresenterImpl;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.contract.CareContract;
import com.zalvinix.slble.model.care.CareInfo;
import com.zalvinix.slble.model.care.CareListInfo;
import com.zalvinix.slble.model.http.EmptyObj;

import java.util.ArrayList;
import java.util.Map;

/**
 * The people a user cares for, on api/v1/care/{list,search,add,update,delete}. The maps are sent as
 * they are: user_id with phone (search, add) or care_user_id (update, delete), and note.
 */
public class CarePresenter extends BasePresenterImpl<CareContract.View> implements CareContract.Presenter {

    public CarePresenter(CareContract.View view) {
        super(view);
    }

    /**
     * The four ints go to user_id, user_type, type and status in that order. The endpoint has no
     * total, so the list's size is passed as the total.
     */
    @Override
    public void getCareList(int userId, int page, int size, int bfState) {
        // The four ints go to the Api call positionally, with no checks on page or size.
        Api.getInstance().getCareList(userId, page, size, bfState).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<CareListInfo>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<CareListInfo>> entity) {
                        // A reply with three entries gives a total of 3; null data gives an empty
                        // list with a total of 0.
                        ArrayList<CareListInfo> list = entity.data == null ? new ArrayList<>() : entity.data;
                        view.getCareListSuccess(list, list.size());
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        // Only the message is passed on; the code is dropped.
                        view.getCareListFail(msg);
                    }
                });
    }

    @Override
    public void searchCare(Map<String, Object> params) {
        Api.getInstance().searchCare(params).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<CareInfo>>() {
                    @Override
                    protected void onSuccess(BaseRespose<CareInfo> entity) {
                        // There is no null check here: whatever data the reply carries, including
                        // null, goes to searchCareSuccess.
                        view.searchCareSuccess(entity.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.searchCareFail(msg);
                    }
                });
    }

    @Override
    public void addCare(Map<String, Object> params) {
        // The params map is forwarded untouched; missing or extra keys are left for the server to
        // judge.
        Api.getInstance().addCare(params).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        // The EmptyObj goes to the view as it came, with no null check.
                        view.addCareSuccess(entity.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.addCareFail(msg);
                    }
                });
    }

    @Override
    public void updateCare(Map<String, Object> params) {
        // As with add, the map is forwarded without being read.
        Api.getInstance().updateCare(params).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        view.updateCareSuccess(entity.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.updateCareFail(msg);
                    }
                });
    }

    @Override
    public void deleteCare(Map<String, Object> params) {
        // The delete map is forwarded as given, unlike AlarmPresenter's delete, which builds its
        // own.
        Api.getInstance().deleteCare(params).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        // The EmptyObj goes to the view unchecked, as in add and update.
                        view.deleteCareSuccess(entity.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.deleteCareFail(msg);
                    }
                });
    }
}
