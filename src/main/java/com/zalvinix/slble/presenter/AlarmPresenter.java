/*
 * Each method starts one Api call, hands the subscription to addDisposable as it subscribes, runs
 * it through RxSchedulers.io_main and passes the outcome to the view's matching success or fail
 * callback. BaseObserver decides whether onSuccess or onError runs. The presenter passes on only
 * entity.data or the message, and drops the code. Only the list call replaces null data with an
 * empty list; add, update and delete pass the data on as it came.
 */
package com.zalvinix.slble.presenter;

import com.zalvinix.slble.activity.base.BasePresenterImpl;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.contract.AlarmContract;
import com.zalvinix.slble.model.AlarmInfo;
import com.zalvinix.slble.model.http.EmptyObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's alarms on api/v1/alarm/{list, add, update, delete}. Add and update send the screen's map as it
 * is; delete sends {id}.
 */
public class AlarmPresenter extends BasePresenterImpl<AlarmContract.View> implements AlarmContract.Presenter {

    public AlarmPresenter(AlarmContract.View view) {
        super(view);
    }

    @Override
    public void requestAlarmClock(int userId) {
        // The subscription goes to addDisposable as soon as it starts, before any reply arrives.
        Api.getInstance().getAlarmList(userId).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<AlarmInfo>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<AlarmInfo>> entity) {
                        // Null data becomes an empty list, so a reply with no alarms still reaches
                        // the view as a success with zero items.
                        view.requestAlarmClockSuccess(entity.data == null ? new ArrayList<>() : entity.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        // Only the message reaches the view; the numeric code is dropped.
                        view.requestAlarmClockFail(msg);
                    }
                });
    }

    @Override
    public void addAlarmClock(Map<String, Object> map) {
        // The caller's map is sent without being read or checked, so the screen owns its keys.
        Api.getInstance().addAlarm(map).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        // The EmptyObj is passed on without a null check.
                        view.addAlarmClockSuccess(entity.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.addAlarmClockFail(msg);
                    }
                });
    }

    @Override
    public void modifyAlarmClock(Map<String, Object> map) {
        // As with add, the caller's map goes out unchanged.
        Api.getInstance().updateAlarm(map).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        view.modifyAlarmClockSuccess(entity.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.modifyAlarmClockFail(msg);
                    }
                });
    }

    /** The caller passes the alarm's id, sent as "id". */
    @Override
    public void deleteAlarmClock(int alarmId) {
        // Builds a new map holding only the id, unlike add and update, which send the caller's
        // map.
        Map<String, Object> map = new HashMap<>();
        map.put("id", alarmId);
        Api.getInstance().deleteAlarm(map).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        // The data is passed on without a null check, as in add and update.
                        view.deleteAlarmClockSuccess(entity.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.deleteAlarmClockFail(msg);
                    }
                });
    }
}
