/*
 * Fetches day, week, month and year reports from Api for a remote user and hands them to the
 * report view. Each method sends one request with the constant "V3" as its last argument,
 * registers it through addDisposable and RxSchedulers.io_main(), and treats a response as success
 * only when isSuccess holds and data is non-null. The week, month and year methods all call
 * Api.getReportWeek with a start and end date and differ only in which view callbacks receive the
 * ReportCycle.
 */
package com.zalvinix.slble.presenter;

import com.zalvinix.slble.activity.base.BasePresenterImpl;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.contract.ReportContract;
import com.zalvinix.slble.model.report.ReportDay;
import com.zalvinix.slble.model.report.cycle.ReportCycle;

public class ReportPresenter extends BasePresenterImpl<ReportContract.View> implements ReportContract.Presenter {

    public ReportPresenter(ReportContract.View view) {
        super(view);
    }

    /**
     * Both day callbacks get remoteUserId and date back, including on failure, so the view
     * receives the request's key alongside each answer.
     */
    @Override
    public void getReportDay(int remoteUserId, String date) {
        // remoteUserId is sent as given; no 1000000 offset is applied in this class.
        Api.getInstance().getReportDay(remoteUserId, date, "V3").doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ReportDay>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ReportDay> entity) {
                        // A null body returns without any view callback.
                        if (entity==null){
                            return;
                        }
                        // Success with null data counts as a failure, so getReportDayFail then
                        // receives entity.msg even though isSuccess was true.
                        if (entity.isSuccess() && entity.data != null) {
                            view.getReportDaySuccess(entity.data, remoteUserId, date);
                        } else {
                            view.getReportDayFail(entity.msg, remoteUserId, date);
                        }
                    }

                    @Override
                    protected void onError(String msg, int tag) {
                        view.getReportDayFail(msg, remoteUserId, date);
                    }
                });
    }

    /**
     * Requests the cycle report from startDate to endDate; both date strings are passed through
     * unchanged, in whatever format the caller supplies.
     */
    @Override
    public void getReportWeek(int remoteUserId, String startDate, String endDate) {
        Api.getInstance().getReportWeek(remoteUserId, startDate, endDate, "V3").doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ReportCycle>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ReportCycle> entity) {
                        if (entity==null){
                            return;
                        }
                        if (entity.isSuccess() && entity.data != null) {
                            view.getReportWeekSuccess(entity.data);
                        } else {
                            view.getReportWeekFail(entity.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int tag) {
                        view.getReportWeekFail(msg);
                    }
                });
    }

    @Override
    public void getReportMonth(int remoteUserId, String startDate, String endDate) {
        // Month reports use the same getReportWeek call with the caller's date range; only the
        // view callbacks differ from getReportWeek's.
        Api.getInstance().getReportWeek(remoteUserId, startDate, endDate, "V3").doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ReportCycle>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ReportCycle> entity) {
                        if (entity==null){
                            return;
                        }
                        if (entity.isSuccess() && entity.data != null) {
                            view.getReportMonthSuccess(entity.data);
                        } else {
                            view.getReportMonthFail(entity.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int tag) {
                        view.getReportMonthFail(msg);
                    }
                });
    }

    @Override
    public void getReportYear(int remoteUserId, String startDate, String endDate) {
        // Year reports likewise use getReportWeek with the caller's range and end in
        // getReportYearSuccess or getReportYearFail.
        Api.getInstance().getReportWeek(remoteUserId, startDate, endDate, "V3").doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ReportCycle>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ReportCycle> entity) {
                        if (entity==null){
                            return;
                        }
                        if (entity.isSuccess() && entity.data != null) {
                            view.getReportYearSuccess(entity.data);
                        } else {
                            view.getReportYearFail(entity.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int tag) {
                        view.getReportYearFail(msg);
                    }
                });
    }
}
