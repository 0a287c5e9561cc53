package com.melnovex.driver.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.b.a_2;
import retrofit2.b.f;
import retrofit2.b.k;
import retrofit2.b.o;
import retrofit2.b.w;

/**
 * 网络请求服务类
 */

public interface ApiService {
    @f
    Call<ApiResponse<JSONObject>> get(@w String url);

    @f
    Call<ApiResponse<JSONObject>> get(@w String url, @a_2 Map<String, Object> params);

    @f
    Call<ApiResponse<JSONArray>> getArray(@w String url);

    @f
    Call<ApiResponse<JSONArray>> getArray(@w String url, @a_2 Map<String, Object> params);

    @o
    Call<ApiResponse<JSONObject>> post(@w String url);

    @k(a = "Content-Type:application/json; charset=utf-8")
    @o
    Call<ApiResponse<JSONObject>> post(@w String url, @a_2 Map<String, Object> params);

    @o
    Call<ApiResponse<JSONArray>> postArray(@w String url);

    @o
    Call<ApiResponse<JSONArray>> postArray(@w String url, @a_2 Map<String, Object> params);

}
