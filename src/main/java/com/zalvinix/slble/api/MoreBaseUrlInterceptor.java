/*
 * Rewrites the target of any request that carries the url_name header. The header is removed and
 * the path emptied; for the key baseUrl, the path is rebuilt on the scheme, host and port of
 * App.getBaseUrl(0) using the original segments. Requests without the header pass through
 * unchanged.
 */
package com.zalvinix.slble.api;

import com.zalvinix.slble.App;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 处理多BaseUrl
 */
public class MoreBaseUrlInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl oldUrl = request.url();
        //获取请求Builder
        Request.Builder builder = request.newBuilder();
        //获取headers, 如果有多个则取其一即可
        List<String> headerValues = request.headers("url_name");
        // Only the first url_name value is used, and the header is removed so it does not go out
        // with the rewritten request.
        if (headerValues != null && headerValues.size() > 0) {
            //1.如果有这个header,先将配置的header删除,因此header仅用作app和okhttp之间使用
            builder.removeHeader("url_name");
            //2.匹配获得到的域名
            String key = headerValues.get(0);
            //3.重建新的HttpUrl，修改需要修改的url部分
            HttpUrl.Builder httpBuilder = oldUrl.newBuilder();
            // Removing index 0 once per original segment empties the path, leaving it ready to be
            // refilled.
            for (int i = 0; i < oldUrl.pathSize(); i++) {
                httpBuilder.removePathSegment(0);
            }
            if (key.equals("baseUrl")) {
                //重构动态baseUrl
                rebuildBaseUrl(httpBuilder, oldUrl, App.getBaseUrl(0));
            }
            //获得新的请求
            request = builder.url(httpBuilder.build()).build();
            //重构完成并返回
            return chain.proceed(request);
        } else {
            return chain.proceed(request);
        }
    }

    /**
     * 重构baseUrl
     *
     * @param httpBuilder builder
     * @param oldUrl      old
     * @param newBaseUrl  baseUrl
     */
    private void rebuildBaseUrl(HttpUrl.Builder httpBuilder, HttpUrl oldUrl, String newBaseUrl) {
        List<String> oldSegments = new ArrayList<>();
        oldSegments.addAll(oldUrl.pathSegments());
        HttpUrl newUrl = HttpUrl.parse(newBaseUrl);
        // Only scheme, host and port are taken from the new base URL; any path in it is dropped,
        // and the query stays from the old request.
        httpBuilder.scheme(newUrl.scheme());
        httpBuilder.host(newUrl.host());
        httpBuilder.port(newUrl.port());
        for (String s : oldSegments) {
            httpBuilder.addEncodedPathSegment(s);
        }
    }
}
