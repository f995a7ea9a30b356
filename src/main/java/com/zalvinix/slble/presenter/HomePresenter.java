/*
 * Connects the home screen's contract methods to the Api endpoints, one request per call. Each
 * method builds the same Rx chain, subscribes with a BaseObserver, and turns its two outcomes into
 * a matching pair of view callbacks. The daily report has two entry points that send the same
 * request, getReportDay and getReportDayHome. They differ only in which view callbacks answer, so
 * the report screen and the Home card can ask for the same day without taking each other's
 * replies. Every error callback here passes only the message and drops the numeric code.
 */
package com.zalvinix.slble.presenter;

import com.zalvinix.slble.activity.base.BasePresenterImpl;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.contract.HomeContract;
import com.zalvinix.slble.model.bed.LastRealTimeData;
import com.zalvinix.slble.model.bed.RealTimeData;
import com.zalvinix.slble.model.care.CareListInfo;
import com.zalvinix.slble.model.report.ReportCheck;
import com.zalvinix.slble.model.report.ReportDay;
import com.zalvinix.slble.model.user.UserBody;

import java.util.ArrayList;

/**
 * HomeContract on its endpoints. The report calls hand back the user id and date they were asked
 * with, so a view can match a late reply to the day on screen; a report reply without data counts as
 * a success with null. A null body gives no callback.
 */
public class HomePresenter extends BasePresenterImpl<HomeContract.View> implements HomeContract.Presenter {

    /**
     * The view goes to BasePresenterImpl, and the callbacks below reach it through the inherited
     * view field.
     */
    public HomePresenter(HomeContract.View view) {
        super(view);
    }

    /** deviceId is the date the categories are asked for (report/category?date). */
    @Override
    public void getReportList(int userId, String deviceId) {
        // Every request in this class follows this chain. doOnSubscribe hands the subscription to
        // the base presenter's addDisposable as soon as the request is subscribed, compose applies
        // the shared io_main transformer, and an anonymous BaseObserver maps the outcome to the
        // view.
        Api.getInstance().getReportList(userId, deviceId).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<ReportCheck>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<ReportCheck>> r) {
                        // A null body means the view gets neither a success nor a failure
                        // callback, so whatever state the view set when it asked stays as it is.
                        if (r == null) return;
                        // Only the date comes back with the list, not the user id, so a view that
                        // switches users on the same date cannot tell the replies apart.
                        view.getReportListSuccess(r.data, deviceId);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.getReportListFail(msg, deviceId);
                    }
                });
    }

    @Override
    public void getReportDay(int userId, String subDate) {
        // The third argument is the fixed string "V3", and getReportDayHome sends the same value,
        // so both methods fetch identical data for the same user and day.
        Api.getInstance().getReportDay(userId, subDate, "V3").doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ReportDay>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ReportDay> r) {
                        if (r == null) return;
                        view.getReportDaySuccess(r.data, userId, subDate);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.getReportDayFail(msg, userId, subDate);
                    }
                });
    }

    /** The same daily report, for the Home preview card. */
    @Override
    public void getReportDayHome(int userId, String subDate) {
        // This is the same request as getReportDay. Only the callbacks differ, so a reply for the
        // Home card never reaches the report screen's handlers, even when both asked for the same
        // day at once.
        Api.getInstance().getReportDay(userId, subDate, "V3").doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ReportDay>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ReportDay> r) {
                        if (r == null) return;
                        view.getReportDayHomeSuccess(r.data, userId, subDate);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.getReportDayHomeFail(msg, userId, subDate);
                    }
                });
    }

    /** deviceId is the date of the report to rebuild (refreshDailyReport?date). */
    @Override
    public void refreshReportDay(int userId, String deviceId) {
        // This uses a separate endpoint but returns the same ReportDay type. The rebuilt report
        // goes to the refresh callbacks along with the user and date it was asked for, so the view
        // can replace the day it already shows.
        Api.getInstance().refreshReportDay(userId, deviceId).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ReportDay>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ReportDay> r) {
                        if (r == null) return;
                        view.refreshReportDaySuccess(r.data, userId, deviceId);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.refreshReportDayFail(msg, userId, deviceId);
                    }
                });
    }

    @Override
    public void getRealTime60sData(String deviceId, int bedState) {
        // Nothing from the request is passed back, so if calls for several devices or bed states
        // are in flight, the view cannot tell which reply answers which.
        Api.getInstance().getRealTime60sData(deviceId, bedState).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<RealTimeData>>() {
                    @Override
                    protected void onSuccess(BaseRespose<RealTimeData> r) {
                        if (r == null) return;
                        view.getRealTime60sDataSuccess(r.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.getRealTime60sDataFail(msg);
                    }
                });
    }

    @Override
    public void getRealTime5sData(String deviceId, int bedState) {
        // This matches getRealTime60sData but uses its own endpoint and callbacks, so the 5-second
        // and 60-second polls can run side by side without their replies mixing.
        Api.getInstance().getRealTime5sData(deviceId, bedState).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<RealTimeData>>() {
                    @Override
                    protected void onSuccess(BaseRespose<RealTimeData> r) {
                        if (r == null) return;
                        view.getRealTime5sDataSuccess(r.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.getRealTime5sDataFail(msg);
                    }
                });
    }

    /** bedState is sent as the user id (previousData?user_id). */
    @Override
    public void getLastRealTime(int bedState) {
        // The reply is a list of LastRealTimeData, handed to the view as the server sent it,
        // possibly null.
        Api.getInstance().getLastRealTime(bedState).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<LastRealTimeData>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<LastRealTimeData>> r) {
                        if (r == null) return;
                        view.getLastRealTimeSuccess(r.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.getLastRealTimeFail(msg);
                    }
                });
    }

    /**
     * page, size and bfState go out as user_type, type and status. The endpoint has no total, so the
     * view gets the list's size.
     */
    @Override
    public void getCareList(int userId, int page, int size, int bfState) {
        Api.getInstance().getCareList(userId, page, size, bfState).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<CareListInfo>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<CareListInfo>> r) {
                        if (r == null) return;
                        // Replacing null data with an empty list means the view always gets a
                        // non-null list. A reply without data gives an empty list and a count of
                        // 0; a reply with three entries gives the list and 3.
                        ArrayList<CareListInfo> list = r.data == null ? new ArrayList<>() : r.data;
                        view.getCareListSuccess(list, list.size());
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.getCareListFail(msg);
                    }
                });
    }

    @Override
    public void getNewestUserDiary(int userId) {
        // The view's diary callbacks are answered from the getLeastSelfTest endpoint. The list of
        // UserBody is passed through unchanged and may be null.
        Api.getInstance().getLeastSelfTest(userId).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<UserBody>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<UserBody>> r) {
                        if (r == null) return;
                        view.getNewestUserDiarySuccess(r.data);
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        view.getNewestUserDiaryFail(msg);
                    }
                });
    }
}
