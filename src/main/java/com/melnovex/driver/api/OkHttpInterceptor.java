/*
 * Rewrites each OkHttp request and response passing through. Requests get fixed browser-like
 * headers, the session cookie and the stored device id, and are forced to cache or network
 * depending on connectivity. Responses get a rewritten Cache-Control header so the cache can serve
 * them later. Connectivity is checked twice, once before the call and once after it.
 */
package com.melnovex.driver.api;

import android.os.Build;
import android.util.Log;

import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.utils.NetWorkUtils;
import com.melnovex.jumaid_version2.utils.PreferenceUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp拦截器
 */

public class OkHttpInterceptor implements Interceptor {
    /**
     * Built once when the class loads, from the device's Android release and model.
     */
    private static final String DEFAULT_AGENT = "Mozilla/5.0 (Linux;Android " + Build.VERSION.RELEASE
            + "; " + Build.MODEL
            + ") AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/45.0.2454.95 Mobile Safari/537.36 DriverApp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Log.e("OkHttp", ">>>请求url:" + oldRequest.url().toString());
        // The Cookie header reads the current session id on every request, and DeviceId is sent
        // empty when no device value is stored.
        Request.Builder builder = oldRequest.newBuilder()
                .addHeader("Accept", "*/*")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader("Accept-Language","zh-CN,zh;q=0.8")
                .addHeader("Connection", "keep-alive")
                .addHeader("User-Agent", DEFAULT_AGENT)
                .addHeader("Cookie", "GSESSIONID=" + AccountManager.getSessionId())
                .addHeader("DeviceId", PreferenceUtil.getString(Global.getContext(), "device", ""));
        // Offline, FORCE_CACHE answers only from the cache, and OkHttp returns a 504 response when
        // nothing is cached; online, FORCE_NETWORK bypasses the cache.
        if (!NetWorkUtils.isNetConnected(Global.getContext())) {
            builder.cacheControl(CacheControl.FORCE_CACHE);
        } else {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        Request request = builder.build();
        Response response = chain.proceed(request);
        if (NetWorkUtils.isNetConnected(Global.getContext())) {
            //有网络读取最新的缓存, 60 * 60 * 2 = 7200 2小时
            int maxAge = 60 * 60 * 2;
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .build();
        } else {
            //无网络, 60 * 5 = 300 5分钟
            int maxStale = 60 * 5;
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + maxStale)
                    .build();
        }
    }
}
