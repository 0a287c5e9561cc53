/*
 * Declares generic Retrofit endpoints whose path is supplied per call through @Url. Each reply is
 * wrapped in an ApiResponse holding either a JSON object or a JSON array. Optional map parameters
 * are sent as the body.
 */
package com.melnovex.driver.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 网络请求服务类
 */

public interface ApiService {
    @GET
    Call<ApiResponse<JSONObject>> get(@Url String url);

    @GET
    Call<ApiResponse<JSONObject>> get(@Url String url, @Body Map<String, Object> params);

    @GET
    Call<ApiResponse<JSONArray>> getArray(@Url String url);

    @GET
    Call<ApiResponse<JSONArray>> getArray(@Url String url, @Body Map<String, Object> params);

    @POST
    Call<ApiResponse<JSONObject>> post(@Url String url);

    /**
     * Only this overload declares the JSON content type itself; OkHttpInterceptor also adds that
     * header to every request.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST
    Call<ApiResponse<JSONObject>> post(@Url String url, @Body Map<String, Object> params);

    @POST
    Call<ApiResponse<JSONArray>> postArray(@Url String url);

    @POST
    Call<ApiResponse<JSONArray>> postArray(@Url String url, @Body Map<String, Object> params);

}
