/*
 * Declares the main-screen MVP pair for token refresh, alarms, bed selection and binding, bed
 * types, device commands, anti-snore settings, user updates and head image upload, app version,
 * bed online status, the newest diary and the last real-time data. Every Presenter request has
 * Success and Fail callbacks of the same name on the View. Several bed-selection and binding
 * callbacks are deprecated while their Presenter methods are not.
 */
package com.zalvinix.slble.contract;

import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.BaseView;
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
 * Contract 类，提供 View 和 Presenter 接口
 *
 */
public interface MainContract {
    interface View extends BaseView {
        void freshTokenSuccess(UserInfo userInfo);

        void freshTokenFail(String msg);

        void getAlarmListSuccess(ArrayList<AlarmInfo> alarmInfos);

        void getAlarmListFail(String msg);

        void getSelectSuccess(SelectInfo selectInfo);

        void getSelectFail(String msg);

        void requestDeviceBindSuccess(ArrayList<BedBindStatus> list);

        void requestDeviceBindFail(String msg);

        void getBedTypeListSuccess(ArrayList<BedTypeInfo> list);

        void getBedTypeListFail(String msg);

        /**
         * Two updateUserSuccess overloads exist; only the map form is not deprecated, and
         * updateUser also takes a map.
         */
        @Deprecated
        void updateUserSuccess();

        void updateUserSuccess(Map<String, Object> map);

        void updateUserFail(String msg);

        @Deprecated
        void addSelectSuccess(EmptyObj emptyObj);

        @Deprecated
        void addSelectFail(String msg);

        /**
         * Deleting a selection reports back a list of BindDetailInfo rather than an EmptyObj.
         */
        @Deprecated
        void deleteSelectSuccess(ArrayList<BindDetailInfo> list);

        @Deprecated
        void deleteSelectFail(String msg);

        @Deprecated
        void getBindSuccess(ArrayList<BindDetailInfo> list);

        @Deprecated
        void getBindFail(String msg);

        /**
         * Besides the empty result, a successful bind also hands back a mac string.
         */
        void addBindSuccess(EmptyObj emptyObj, String mac);

        void addBindFail(String msg);

        void deleteBindSuccess(EmptyObj emptyObj);

        void deleteBindFail(String msg);

        void setTypeOrCMDSuccess(EmptyObj emptyObj);

        void setTypeOrCMDFail(String msg);

        void getAntiSnoreConfByUserIdSuccess(SnoreAnti snoreAnti);

        void getAntiSnoreConfByUserIdFail(String msg);

        void getNewestVersionSuccess(AppVersionInfo appVersionInfo);

        void getNewestVersionFail(String msg);

        void updateImageHeaderSuccess(UserHeadResponse userHeadResponse);

        void updateImageHeaderFail(String msg);

        void getBedOnlineStatusSuccess(BedOnlineStatus onlineStatus);

        void getBedOnlineStatusFail(String msg);

        void getNewestUserDiarySuccess(ArrayList<UserBody> bodies);

        void getNewestUserDiaryFail(String msg);

        void getLastRealTimeSuccess(ArrayList<LastRealTimeData> list);

        void getLastRealTimeFail(String err);
    }

    interface Presenter extends BasePresenter {
        void freshToken(Map<String, Object> map);

        void getAlarmList(int userId);

        void getSelect(int userId);

        /**
         * Unlike the other user-keyed requests here, the user id is passed as a String.
         */
        void requestDeviceBind(String userId);

        void getBedTypeList();

        void addSelect(BedSelectRequest bedSelectRequest);

        void deleteSelect(BedSelectRequest bedSelectRequest);

        void getBind(int userId);

        void addBind(AddBindRequest addBindRequest);

        void deleteBind(DeleteBindRequest deleteBindRequest);

        /**
         * Type or command settings travel in an untyped map, so their keys are not checked at
         * compile time.
         */
        void setTypeOrCMD(Map<String, Object> map);

        void getAntiSnoreConfByUserId(int userId);

        void updateUser(Map<String, Object> map);

        void getNewestVersion();

        /**
         * The image goes as an OkHttp multipart part that the caller builds and passes in.
         */
        void updateImageHeader(int userId, MultipartBody.Part file);

        /**
         * Online status is looked up by device id, not by user id.
         */
        void getBedOnlineStatus(String deviceId);

        void getNewestUserDiary(int userId);

        /**
         * The int here is named userId, whereas HomeContract's getLastRealTime takes a bedState;
         * both report a list of LastRealTimeData.
         */
        void getLastRealTime(int userId);
    }
}
