/*
 * Declares the home-screen MVP pair, whose Presenter requests cover report lists and daily
 * reports, real-time bed data, the care list and the newest user diary. Each request is paired by
 * name with Success and Fail callbacks on the View. Report-day results come back with an option
 * number and a device id beside the data, and the report-list callbacks carry the device id too.
 */
package com.zalvinix.slble.contract;

import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.BaseView;
import com.zalvinix.slble.model.bed.LastRealTimeData;
import com.zalvinix.slble.model.bed.RealTimeData;
import com.zalvinix.slble.model.care.CareListInfo;
import com.zalvinix.slble.model.report.ReportCheck;
import com.zalvinix.slble.model.report.ReportDay;
import com.zalvinix.slble.model.user.UserBody;

import java.util.ArrayList;

/**
 * Contract 类，提供 View 和 Presenter 接口
 *
 */
public interface HomeContract {
    interface View extends BaseView {
        void getReportListSuccess(ArrayList<ReportCheck> list, String deviceId);

        void getReportListFail(String err, String deviceId);

        /**
         * getReportDay and getReportDayHome take only a user id and a date string, so the option
         * and deviceId these callbacks receive have to be supplied by the implementation rather
         * than taken from the call.
         */
        void getReportDaySuccess(ReportDay day, int option, String deviceId);

        void getReportDayFail(String err, int option, String deviceId);

        void getReportDayHomeSuccess(ReportDay day, int option, String deviceId);

        void getReportDayHomeFail(String err, int option, String deviceId);

        void refreshReportDaySuccess(ReportDay day, int option, String deviceId);

        void refreshReportDayFail(String err, int option, String deviceId);

        void getRealTime60sDataSuccess(RealTimeData data);

        void getRealTime60sDataFail(String err);

        void getRealTime5sDataSuccess(RealTimeData data);

        void getRealTime5sDataFail(String err);

        void getLastRealTimeSuccess(ArrayList<LastRealTimeData> list);

        void getLastRealTimeFail(String err);

        void getCareListSuccess(ArrayList<CareListInfo> careList, int total);

        void getCareListFail(String msg);

        void getNewestUserDiarySuccess(ArrayList<UserBody> bodies);

        void getNewestUserDiaryFail(String msg);
    }

    interface Presenter extends BasePresenter {
        void getReportList(int userId, String deviceId);

        void getReportDay(int userId, String subDate);

        void getReportDayHome(int userId, String subDate);

        /**
         * Unlike the other two report-day requests, refreshing takes a device id and no date
         * string.
         */
        void refreshReportDay(int userId, String deviceId);

        /**
         * The 60s and 5s requests take the same deviceId and bedState parameters and both report a
         * RealTimeData.
         */
        void getRealTime60sData(String deviceId, int bedState);

        void getRealTime5sData(String deviceId, int bedState);

        void getLastRealTime(int bedState);

        void getCareList(int userId, int page, int size, int bfState);

        void getNewestUserDiary(int userId);
    }
}
