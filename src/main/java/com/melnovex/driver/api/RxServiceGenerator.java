/*
 * Holds one lazily created OkHttp client for RxJava-based Retrofit services and builds a service
 * per call for any base URL. HttpFunc unwraps an ApiResponse to its data, or throws ApiException
 * on a non-zero code. ErrorAction converts any error to ApiException before handing it to the
 * subclass, so a chain can map results and report errors in one place.
 */
package com.melnovex.driver.api;

import com.melnovex.driver.api.config.ApiCookieJar;
import com.melnovex.driver.api.config.FastJsonConvertFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Rxjava Retrofit 网络请求服务生成器
 */

public class RxServiceGenerator {
    private static final String DEFAULT_BASE_URL = "";

    private OkHttpClient mHttpClient = null;

    /**
     * The holder class delays creating the instance until getInstance first runs, and the JVM runs
     * that initialization once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final RxServiceGenerator INSTANCE = new RxServiceGenerator();
    }

    private RxServiceGenerator() {
        // Reuses the disk cache from ServiceGenerator's client, so both clients read and write the
        // same cache directory.
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cache(ServiceGenerator.getHttpClient().cache())
                .cookieJar(new ApiCookieJar())
                .addInterceptor(new OkHttpInterceptor())
                .build();
    }

    /**
     * Builds a new Retrofit for every call; a url with a path must end in a slash or Retrofit
     * rejects it.
     */
    public <T> T createService(String url, Class<T> clazz) {
        return new Retrofit.Builder()
                .client(mHttpClient)
                .baseUrl(url)
                .addConverterFactory(FastJsonConvertFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(clazz);
    }

    /**
     * 获取自己
     *
     * @return RxServiceGenerator
     */
    public static RxServiceGenerator getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class HttpFunc<T> implements Func1<ApiResponse<T>, T> {
        @Override
        public T call(ApiResponse<T> response) {
            // Throwing here lets RxJava route a non-zero code to the subscriber's error path,
            // where ErrorAction can handle it.
            if (response.getCode() != 0) {
                throw new ApiException(response.getCode(), response.getMessage());
            }
            return response.getData();
        }
    }

    public abstract static class ErrorAction implements Action1<Throwable> {
        @Override
        public void call(Throwable throwable) {
            call(ApiException.handleException(throwable));
        }

        public abstract void call(ApiException error);
    }
}
