/*
 * Builds Retrofit-backed MusicApiService proxies whose primary base URL is App.getBaseUrlWifi(0);
 * the constructors pass their arguments straight to BaseApiImpl.
 */
package com.zalvinix.slble.api;

import com.zalvinix.slble.App;
import com.zalvinix.slble.activity.base.retrofit.BaseApiImpl;

public class MusicApi extends BaseApiImpl {
    public MusicApi(String baseUrl, String cookie) {
        super(baseUrl, cookie);
    }

    public MusicApi(String baseUrl) {
        super(baseUrl);
    }

    public MusicApi(String baseUrl, String cookie, int timeOut, String... baseUrls) {
        super(baseUrl, cookie, timeOut, baseUrls);
    }

    /**
     * Each getInstance call constructs a new MusicApi, so a different cookie, timeout or URL list
     * takes effect on the next call, and no instance is shared between calls.
     */
    public static MusicApiService getInstance(String cookie, int timeOut, String... baseUrls) {
        MusicApi api = new MusicApi(App.getBaseUrlWifi(0), cookie, timeOut, baseUrls);
        return api.getRetrofit().create(MusicApiService.class);
    }

    public static MusicApiService getInstance(String cookie) {
        MusicApi api = new MusicApi(App.getBaseUrlWifi(0), cookie);
        return api.getRetrofit().create(MusicApiService.class);
    }

    public static MusicApiService getInstance() {
        MusicApi api = new MusicApi(App.getBaseUrlWifi(0));
        return api.getRetrofit().create(MusicApiService.class);
    }
}
