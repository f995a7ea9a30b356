/*
 * Declares the main server's REST endpoints as Retrofit methods returning RxJava Observables, each
 * wrapping its payload type in BaseRespose, with the proxy obtained from Api.getInstance. Every
 * method carries the url_name:baseUrl header, which MoreBaseUrlInterceptor strips and uses to move
 * the request onto the scheme, host and port of App.getBaseUrl(0) while keeping the path. GET
 * calls pass their arguments as query parameters, and POST calls send a request object or a Map as
 * the body. Calls whose reply carries no data use EmptyObj as the payload type.
 */
package com.zalvinix.slble.api;

import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.model.AlarmInfo;
import com.zalvinix.slble.model.AppVersionInfo;
import com.zalvinix.slble.model.BindDetailInfo;
import com.zalvinix.slble.model.UpdateUserInfo;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.VerCode;
import com.zalvinix.slble.model.bed.BedBindStatus;
import com.zalvinix.slble.model.bed.BedOnlineStatus;
import com.zalvinix.slble.model.bed.BedTypeInfo;
import com.zalvinix.slble.model.bed.LastRealTimeData;
import com.zalvinix.slble.model.bed.RealTimeData;
import com.zalvinix.slble.model.bed.SelectInfo;
import com.zalvinix.slble.model.care.CareInfo;
import com.zalvinix.slble.model.care.CareListInfo;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.model.http.request.AddBindRequest;
import com.zalvinix.slble.model.http.request.AddUserDiaryRequest;
import com.zalvinix.slble.model.http.request.BedSelectRequest;
import com.zalvinix.slble.model.http.request.CheckVercodeRequest;
import com.zalvinix.slble.model.http.request.DeleteBindRequest;
import com.zalvinix.slble.model.http.request.InitPasswordRequest;
import com.zalvinix.slble.model.http.request.LoginRequest;
import com.zalvinix.slble.model.http.request.ResetPasswordRequest;
import com.zalvinix.slble.model.http.request.UpdateUserDiaryRequest;
import com.zalvinix.slble.model.http.response.UserHeadResponse;
import com.zalvinix.slble.model.report.ReportCheck;
import com.zalvinix.slble.model.report.ReportDay;
import com.zalvinix.slble.model.report.cycle.ReportCycle;
import com.zalvinix.slble.model.user.UserBody;
import com.zalvinix.slble.model.user.UserBodyCycle;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 请求接口地址
 */
public interface ApiService {

    /**
     * Posts the login request object and expects the user record as payload; freshToken below
     * returns the same UserInfo type from a free-form map body.
     */
    @POST("api/v1/user/login")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<UserInfo>> loginByPassword(@Body LoginRequest request);

    /**
     * Sends phone and template as query parameters and returns no payload; checking a code is a
     * separate call, verCode.
     */
    @GET("api/v1/user/verCode")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> getCode(@Query("phone") String phone, @Query("template") String template);

    @POST("api/v1/user/checkVerCode")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<VerCode>> verCode(@Body CheckVercodeRequest request);

    /**
     * The Java name differs from the path: changePassword posts to password/reset, while
     * initPassword below posts to password/set with its own request type.
     */
    @POST("api/v1/user/password/reset")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> changePassword(@Body ResetPasswordRequest request);

    @POST("api/v1/user/password/set")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> initPassword(@Body InitPasswordRequest initPasswordRequest);

    /**
     * The body is a raw map, so its keys are chosen by the caller and not checked by this
     * interface.
     */
    @POST("api/v1/user/refresh")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<UserInfo>> freshToken(@Body Map<String, Object> requestBody);

    @GET("api/v1/about/app/version/latest")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<AppVersionInfo>> getNewestVersion(@Query("platform") String platform);

    @GET("api/v1/device/status")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<BedOnlineStatus>> getBedOnlineStatus(@Query("device_id") String deviceId);

    @GET("api/v1/device/type/list")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<ArrayList<BedTypeInfo>>> getBedTypeList(@Query("app_id") int appId);

    @GET("api/v1/device/bind/info")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<ArrayList<BindDetailInfo>>> getBind(@Query("user_id") int userId);

    @GET("api/v1/device/getSelect")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<SelectInfo>> getSelectInfo(@Query("user_id") int userId);

    @POST("api/v1/device/select")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> addSelectSide(@Body BedSelectRequest request);

    /**
     * Selecting and unselecting share BedSelectRequest as the body, but only the unselect reply is
     * decoded, as a list of BindDetailInfo, the same type getBind returns.
     */
    @POST("api/v1/device/unselect")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<ArrayList<BindDetailInfo>>> deleteSelectSide(@Body BedSelectRequest request);

    /**
     * The 5s and 60s real-time calls take the same device_id and bed_side parameters and decode
     * the same RealTimeData type; only the path differs.
     */
    @GET("api/v1/device/realtimeData/5s")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<RealTimeData>> getRealTime5sData(@Query("device_id") String deviceId,
                                                            @Query("bed_side") int side);

    @GET("api/v1/device/realtimeData")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<RealTimeData>> getRealTime60sData(@Query("device_id") String deviceId,
                                                             @Query("bed_side") int side);

    /**
     * Unlike the real-time calls, this one is keyed by user_id and returns a list rather than a
     * single record.
     */
    @GET("api/v1/device/previousData")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<ArrayList<LastRealTimeData>>> getLastRealTime(@Query("user_id") int userId);

    /**
     * Takes the date and a version string; refreshReportDay uses a separate path with the same
     * user and date but no version, and decodes the same ReportDay type.
     */
    @GET("api/v1/report/dailyReport")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<ReportDay>> getReportDay(@Query("user_id") int userId, @Query("date") String date, @Query("version") String version);

    @GET("api/v1/report/refreshDailyReport")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<ReportDay>> refreshReportDay(@Query("user_id") int userId, @Query("date") String date);

    /**
     * The range comes from the start_date and end_date passed in, so the same call serves any
     * span; version is sent as for the daily report.
     */
    @GET("api/v1/report/statisticalReport")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<ReportCycle>> getReportWeek(@Query("user_id") int userId, @Query("start_date") String start_date,
                                                       @Query("end_date") String end_date, @Query("version") String version);

    @GET("api/v1/report/category")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<ArrayList<ReportCheck>>> getReportList(@Query("user_id") int userId, @Query("date") String date);

    @GET("api/v1/diary/list")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<ArrayList<UserBody>>> getDiaryList(@Query("user_id") int userId, @Query("date") String date, @Query("type") int type);

    /**
     * The Java parameters start_date and end_date go out under the query names begin and end.
     */
    @GET("api/v1/diary/statistic")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<UserBodyCycle>> getDiaryCycle(@Query("user_id") int userId, @Query("begin") String start_date,
                                                         @Query("end") String end_date, @Query("type") int type);


    /**
     * Same path and parameters as getDiaryCycle plus a note query parameter; both decode
     * UserBodyCycle.
     */
    @GET("api/v1/diary/statistic")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<UserBodyCycle>> getDiaryCycleSugar(@Query("user_id") int userId, @Query("begin") String start_date,
                                                              @Query("end") String end_date, @Query("type") int type, @Query("note") String note);

    @GET("api/v1/diary/latest")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<ArrayList<UserBody>>> getLeastSelfTest(@Query("user_id") int userId);

    @POST("api/v1/diary/add")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> addDiary(@Body AddUserDiaryRequest request);

    @POST("api/v1/diary/update")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> updateDiary(@Body UpdateUserDiaryRequest request);

    /**
     * Diary deletion takes a free-form map, unlike add and update, which use typed request
     * objects.
     */
    @POST("api/v1/diary/delete")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> deleteDiary(@Body Map<String, Object> request);

    /**
     * addBind and deleteBindBed post typed request objects to the bind and unbind paths and return
     * no payload.
     */
    @POST("api/v1/device/bind")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> addBind(@Body AddBindRequest request);

    @POST("api/v1/device/unbind")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> deleteBindBed(@Body DeleteBindRequest request);

    /**
     * 用于告知服务器设备的类型 或者配置CMD的值
     */
    @POST("api/v1/device/param")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> setTypeOrCMD(@Body Map<String, Object> request);


    /**
     * All device ids travel in one device_ids query string, and the reply is a list of
     * BedBindStatus, the type SearchAdapter displays.
     */
    @GET("api/v1/device/requestDeviceBind")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<ArrayList<BedBindStatus>>> requestDeviceBind(@Query("device_ids") String ids);

    /**
     * 发送推送
     */
    @POST("api/v1/warning/threeLevel/push")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> sendPush(@Body Map<String, Object> request);

    @POST("api/v1/user/feedback")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> addFeedBack(@Body Map<String, Object> request);

    /**
     * Three methods share the updateInfo path: this one decodes the updated UserInfo from a map
     * body, updateUserInfoMap sends a map and ignores the payload, and updateUserInfo sends a
     * typed UpdateUserInfo body.
     */
    @POST("api/v1/user/updateInfo")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<UserInfo>> updateUserInfoMapUser(@Body Map<String, Object> request);

    @POST("api/v1/user/updateInfo")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> updateUserInfoMap(@Body Map<String, Object> request);

    @POST("api/v1/user/updateInfo")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> updateUserInfo(@Body UpdateUserInfo request);

    @POST("api/v1/user/cancellation")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> deleteUser(@Body Map<String, Object> request);

    /**
     * The Java parameter type is sent as user_type and type2 as type, so argument order matters
     * when calling.
     */
    @GET("api/v1/care/list")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<ArrayList<CareListInfo>>> getCareList(@Query("user_id") int userId,
                                                                 @Query("user_type") int type,
                                                                 @Query("type") int type2,
                                                                 @Query("status") int status);

    /**
     * Care search, add, update and delete, like the alarm calls below, all take map bodies whose
     * keys the caller sets.
     */
    @POST("api/v1/care/search")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<CareInfo>> searchCare(@Body Map<String, Object> request);

    @POST("api/v1/care/add")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> addCare(@Body Map<String, Object> request);

    @POST("api/v1/care/update")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> updateCare(@Body Map<String, Object> request);

    @POST("api/v1/care/delete")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> deleteCare(@Body Map<String, Object> request);

    @GET("api/v1/alarm/list")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<ArrayList<AlarmInfo>>> getAlarmList(@Query("user_id") int userId);

    @POST("api/v1/alarm/add")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> addAlarm(@Body Map<String, Object> request);

    @POST("api/v1/alarm/update")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> updateAlarm(@Body Map<String, Object> request);

    @POST("api/v1/alarm/delete")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<EmptyObj>> deleteAlarm(@Body Map<String, Object> request);

    @Multipart
    @POST("api/v1/user/imgUpload")
    @Headers({"url_name:baseUrl"})
    Observable<BaseRespose<UserHeadResponse>> updateImageHeader(@Part("user_id") int userId, @Part MultipartBody.Part image);
}
