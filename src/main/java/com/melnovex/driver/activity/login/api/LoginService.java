/*
 * Declares Retrofit endpoints for account actions, with paths resolved against the base URL of the
 * Retrofit instance that creates the service. The five auth calls return RxJava Observables that
 * emit an ApiResponse envelope. The last three return Call objects that the caller must execute or
 * enqueue itself. Request data goes in as the body, from a Map or a fastjson JSONObject, written
 * by that instance's converter.
 */
package com.melnovex.driver.activity.login.api;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.api.ApiResponse;
import com.melnovex.driver.model.login.LoginWtInfo;
import com.melnovex.driver.model.login.PublicKey;
import com.melnovex.driver.model.login.TokenInfo;
import com.melnovex.driver.model.login.TruckUser;
import com.melnovex.jumaid_version2.request.api.ApiClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Account calls of the app: on the AUTH host (public key, SMS codes, register, reset password),
 * the WT gateway (sub-system token, WT auto login) and TD_CUSTOMER (truck doctor login).
 */
public interface LoginService {
    /**
     * The path comes from a constant in ApiClient rather than a literal, so it follows any change
     * made there.
     */
    @GET(ApiClient.PUBLIC_KEY)
    Observable<ApiResponse<PublicKey>> getPublicKey();

    @POST("auth/registerSmsCode")
    Observable<ApiResponse<String>> getRegisterSmsCode(@Body Map<String, Object> params);

    @POST("auth/resetPwdSmsCode")
    Observable<ApiResponse<String>> getResetPwdSmsCode(@Body Map<String, Object> params);

    @POST("auth/register")
    Observable<ApiResponse<String>> rxRegister(@Body Map<String, Object> params);

    @POST("auth/resetPassword")
    Observable<ApiResponse<String>> rxResetPassword(@Body Map<String, Object> params);

    /**
     * These two are declared without the ApiResponse wrapper, so the reply is parsed straight into
     * TokenInfo or LoginWtInfo.
     */
    @POST("wt/getTokenInfo")
    Call<TokenInfo> getTokenInfo(@Body JSONObject body);

    @POST("wt/autoLogin")
    Call<LoginWtInfo> autoLoginWt(@Body JSONObject body);

    /**
     * Wrapped in ApiResponse but returned as a Call, so no RxJava scheduling applies and the
     * caller picks execute or enqueue.
     */
    @POST("td/truckDoctorLogin")
    Call<ApiResponse<TruckUser>> truckDoctorLogin(@Body Map<String, Object> params);
}
