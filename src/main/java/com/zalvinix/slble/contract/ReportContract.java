/*
 * Declares the report MVP pair: a daily report by user and device, and week, month and year
 * reports from a start time, each with Success and Fail callbacks. The day callbacks carry an
 * option and a device id, while the cycle ones carry only the ReportCycle or a message.
 */
package com.zalvinix.slble.contract;

import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.BaseView;
import com.zalvinix.slble.model.report.ReportDay;
import com.zalvinix.slble.model.report.cycle.ReportCycle;

public interface ReportContract {
    interface Presenter extends BasePresenter {
        /**
         * HomeContract's getReportDay takes a date string in this position, not a device id.
         */
        void getReportDay(int userId, String deviceId);

        void getReportWeek(int userId, String deviceId, String startTime);

        void getReportMonth(int userId, String deviceId, String startTime);

        void getReportYear(int userId, String deviceId, String startTime);
    }

    interface View extends BaseView {
        void getReportDaySuccess(ReportDay day, int option, String deviceId);

        void getReportDayFail(String err, int option, String deviceId);

        void getReportWeekSuccess(ReportCycle weekReport);

        void getReportWeekFail(String err);

        void getReportMonthSuccess(ReportCycle monthReport);

        void getReportMonthFail(String err);

        void getReportYearSuccess(ReportCycle yearReport);

        void getReportYearFail(String err);
    }
}
