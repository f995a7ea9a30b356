/*
 * Each instance builds one OkHttp client and one Retrofit on it, and getRetrofit() hands out that
 * same Retrofit. The two shorter constructors pass no cookie and 0, which means the 30-second
 * default.
 */
package com.zalvinix.slble.activity.base.retrofit;

import com.zalvinix.slble.api.MoreBaseUrlInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds one Retrofit on OkHttp for a base URL, with Gson bodies and RxJava2 calls. A cookie, when
 * given, goes with every request; a time-out above 0 is in seconds.
 */
public class BaseApiImpl {
    private final Retrofit retrofit;

    public BaseApiImpl(String baseUrl) {
        this(baseUrl, null, 0);
    }

    public BaseApiImpl(String baseUrl, String cookie) {
        this(baseUrl, cookie, 0);
    }

    public BaseApiImpl(String baseUrl, String cookie, int timeOut, String... baseUrls) {
        // Connect, read and write all get the same limit: timeOut 10 gives 10 s each, while 0 or
        // below gives 30 s.
        int seconds = timeOut > 0 ? timeOut : 30;
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS)
                .writeTimeout(seconds, TimeUnit.SECONDS)
                .addInterceptor(new MoreBaseUrlInterceptor());
        // A null or empty cookie adds no interceptor. header() replaces any Cookie the request
        // already had. This interceptor runs after MoreBaseUrlInterceptor, because interceptors
        // run in the order they are added.
        if (cookie != null && !cookie.isEmpty()) {
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Cookie", cookie).build()));
        }
        // Retrofit rejects a base URL whose path does not end with "/", so the constructor throws
        // for such a value.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
