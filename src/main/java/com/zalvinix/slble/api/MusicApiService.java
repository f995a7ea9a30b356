/*
 * Declares the music, sleep-induction, anti-snore, snoring-upload and bed-control endpoints as
 * Retrofit methods returning RxJava Observables of BaseRespose, created through MusicApi.
 * Favorites are read with GETs keyed by user_id and changed with POSTs of typed request objects.
 * Calls with no reply data use EmptyObj.
 */
package com.zalvinix.slble.api;

import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.one.music.bean.AddAlbumRequest;
import com.zalvinix.slble.activity.one.music.bean.AddMusicRequest;
import com.zalvinix.slble.activity.one.music.bean.AlbumBean;
import com.zalvinix.slble.activity.one.music.bean.DeleteAlbumRequest;
import com.zalvinix.slble.activity.one.music.bean.DeleteMusicRequest;
import com.zalvinix.slble.activity.one.music.bean.MusicResponse;
import com.zalvinix.slble.activity.one.music.bean.RecommendMusic;
import com.zalvinix.slble.activity.one.music.bean.SleepSetting;
import com.zalvinix.slble.activity.one.music.bean.UpdateSleepInductRequest;
import com.zalvinix.slble.model.gb.DataUpdateRequest;
import com.zalvinix.slble.model.gb.SnoreAnti;
import com.zalvinix.slble.model.gb.SnoreLevelRequest;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.model.http.request.IOTBedRequest;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MusicApiService {

    @GET("api/v1/knowledge/musicRecommendation")
    Observable<BaseRespose<MusicResponse>> getRecommendMusic(@Query("user_id") int userId,
                                                             @Query("music_type") String musicType);

    @GET("api/v1/music/getUserFavoriteMusicList")
    Observable<BaseRespose<ArrayList<RecommendMusic>>> getUserFavoriteMusicList(@Query("user_id") int userId);

    @GET("api/v1/music/getUserFavoriteAlbumList")
    Observable<BaseRespose<ArrayList<AlbumBean>>> getUserFavoriteAlbumList(@Query("user_id") int userId);

    /**
     * Only this method carries the url_name:baseUrl header, so only its host would be swapped for
     * App.getBaseUrl(0) by MoreBaseUrlInterceptor where that interceptor is installed; the other
     * methods resolve against the MusicApi base URL.
     */
    @Headers({"url_name:baseUrl"})
    @GET("api/v1/music/getSleepInductSetting")
    Observable<BaseRespose<SleepSetting>> getSleepInductSetting(@Query("user_id") int userId,
                                                                @Query("type") int type);

    /**
     * Settings are read by GET with user_id and type, and written back with an
     * UpdateSleepInductRequest body.
     */
    @POST("api/v1/music/updateSleepInductSetting")
    Observable<BaseRespose<EmptyObj>> updateSleepInductSetting(@Body UpdateSleepInductRequest request);

    @POST("api/v1/music/addUserFavoriteMusic")
    Observable<BaseRespose<EmptyObj>> addUserFavoriteMusic(@Body AddMusicRequest request);

    @POST("api/v1/music/addUserFavoriteAlbum")
    Observable<BaseRespose<EmptyObj>> addUserFavoriteAlbum(@Body AddAlbumRequest request);

    @POST("api/v1/music/deleteUserFavoriteMusic")
    Observable<BaseRespose<EmptyObj>> deleteUserFavoriteMusic(@Body DeleteMusicRequest request);

    @POST("api/v1/music/deleteUserFavoriteAlbum")
    Observable<BaseRespose<EmptyObj>> deleteUserFavoriteAlbum(@Body DeleteAlbumRequest request);

    /**
     * Anti-snore settings are read as SnoreAnti by user_id and written back with a
     * SnoreLevelRequest body.
     */
    @GET("api/v1/user/getAntiSnoreConfByUserId")
    Observable<BaseRespose<SnoreAnti>> getAntiSnoreConfByUserId(@Query("user_id") int userId);

    @POST("api/v1/user/modifyAntiSnoreConf")
    Observable<BaseRespose<EmptyObj>> modifyAntiSnore(@Body SnoreLevelRequest request);

    @Multipart()
    @POST("api/v1/snoring/audioUpload")
    Observable<BaseRespose<EmptyObj>> audioUpload(@Query("user_id") int user_id,
                                                  @Part("user_id") RequestBody userId, @Part MultipartBody.Part audio);

    /**
     * Snoring data posts a DataUpdateRequest body, separate from the multipart audio upload.
     */
    @POST("api/v1/snoring/dataUpload")
    Observable<BaseRespose<EmptyObj>> dataUpload(@Body DataUpdateRequest request);

    /**
     * Sends an IOTBedRequest body and returns no payload.
     */
    @POST("api/v1/bed/IOTBedControl")
    Observable<BaseRespose<EmptyObj>> IOTBedControl(@Body IOTBedRequest request);
}
