/*
 * Creates Retrofit services backed by one shared static OkHttp builder. That builder carries
 * timeouts, a 100 MB disk cache, cookies and the header interceptor. Each instance owns one
 * Retrofit, built for its base URL or the default when none is given, or it wraps a Retrofit
 * passed in.
 */
package com.melnovex.driver.api;

import android.text.TextUtils;

import com.melnovex.driver.JumaAppApplication;
import com.melnovex.driver.api.config.ApiCookieJar;
import com.melnovex.driver.api.config.FastJsonConvertFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 网络请求服务类生成器
 */

public class ServiceGenerator {
    public  static final String BASE_REQUEST_URL = "http://127.0.0.1";

    private Retrofit mRetrofit;

    /**
     * Static and set up when the class is first used, so the application context must already
     * exist. The cache limit is 100 * 1024 * 1024 = 104857600 bytes.
     */
    public static OkHttpClient.Builder mHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .cache(new Cache(new File(JumaAppApplication.getAppContext().getExternalCacheDir(), "juma_cache"), 100 * 1024 * 1024))
            .cookieJar(new ApiCookieJar())
            .addInterceptor(new OkHttpInterceptor());

    public ServiceGenerator() {
        this(BASE_REQUEST_URL);
    }

    public ServiceGenerator(String baseUrl) {
        // A null or empty baseUrl falls back to BASE_REQUEST_URL.
        createRetrofit(TextUtils.isEmpty(baseUrl) ? BASE_REQUEST_URL : baseUrl);
    }

    public ServiceGenerator(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    private void createRetrofit(String baseUrl) {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(FastJsonConvertFactory.create())
                    .client(mHttpClient.build())
                    .build();
        }
    }

    /**
     * Builds a new client from the shared builder on each call; RxServiceGenerator uses it to
     * reach the same cache.
     */
    public static OkHttpClient getHttpClient() {
        return mHttpClient.build();
    }

    public synchronized <T> T createService(Class<T> serviceClass) {
        return mRetrofit.create(serviceClass);
    }

}
