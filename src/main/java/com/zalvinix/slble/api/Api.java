/*
 * Holds one Api built from base URL index 0 at class load; getInstance makes a fresh ApiService
 * proxy from it on each call.
 */
package com.zalvinix.slble.api;

import com.zalvinix.slble.App;
import com.zalvinix.slble.activity.base.retrofit.BaseApiImpl;

/**
 * Api工厂
 */
public class Api extends BaseApiImpl {


    private static Api api = new Api(App.getBaseUrl(0));

    public Api(String url) {
        super(url);
    }

    public static ApiService getInstance() {
        return api.getRetrofit().create(ApiService.class);
    }

}
