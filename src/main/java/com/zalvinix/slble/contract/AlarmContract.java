/*
 * Declares the alarm-clock MVP pair: a Presenter with four requests (list by user, add, modify,
 * delete) and a View with a Success and a Fail callback named after each. Only the list callback
 * carries data; the other three success callbacks receive an EmptyObj.
 */
package com.zalvinix.slble.contract;

import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.BaseView;
import com.zalvinix.slble.model.AlarmInfo;
import com.zalvinix.slble.model.http.EmptyObj;

import java.util.ArrayList;
import java.util.Map;

public interface AlarmContract {
    interface Presenter extends BasePresenter {
        void requestAlarmClock(int userId);

        /**
         * Fields go in an untyped map, so key names and value types are not checked at compile
         * time; modifyAlarmClock takes the same kind of map.
         */
        void addAlarmClock(Map<String, Object> map);

        void modifyAlarmClock(Map<String, Object> map);

        /**
         * Takes the alarm's id.
         */
        void deleteAlarmClock(int alarmId);
    }

    interface View extends BaseView {
        void requestAlarmClockSuccess(ArrayList<AlarmInfo> alarmInfos);

        void requestAlarmClockFail(String msg);

        void addAlarmClockSuccess(EmptyObj emptyObj);

        void addAlarmClockFail(String msg);

        void modifyAlarmClockSuccess(EmptyObj emptyObj);

        void modifyAlarmClockFail(String msg);

        void deleteAlarmClockSuccess(EmptyObj emptyObj);

        void deleteAlarmClockFail(String msg);
    }
}
