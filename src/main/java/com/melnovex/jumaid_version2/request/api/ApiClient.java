/*
 * Builds one Retrofit ApiService for the auth endpoints when the class is first loaded, using
 * fastjson for request and response bodies. Each request passes through an OkHttp interceptor. The
 * interceptor reads the static sessionId at request time, so setting the field after the service
 * exists still affects every later call.
 */
package com.melnovex.jumaid_version2.request.api;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.api.config.FastJsonConvertFactory;
import com.melnovex.jumacommon.host.HostManager;
import com.melnovex.jumacommon.host.HostModule;
import com.melnovex.jumaid_version2.model.LoginModel;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.model.response.LogoutResponse;
import com.melnovex.jumaid_version2.model.response.PublicKey;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The auth server (HostManager's AUTH host). sessionId, when set, goes out as the GSESSIONID cookie.
 */
public class ApiClient {
    public static final String PUBLIC_KEY = "auth/publicKey";

    /**
     * When this is null, no Cookie header is added.
     */
    public static String sessionId;

    /**
     * The base URL is taken from HostManager only once, while the static field is initialised, so
     * a later host change does not reach this service.
     */
    public static final ApiService service = new Retrofit.Builder()
            .baseUrl(HostManager.getManager().getHost(HostModule.AUTH))
            .addConverterFactory(FastJsonConvertFactory.create())
            .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                // Copies the outgoing request so a header can be added to it.
                Request.Builder request = chain.request().newBuilder();
                if (sessionId != null) {
                    // header() replaces any Cookie header the request already carried instead of
                    // adding a second one.
                    request.header("Cookie", "GSESSIONID=" + sessionId);
                }
                return chain.proceed(request.build());
            }).build())
            .build()
            .create(ApiService.class);

    public interface ApiService {
        @GET(PUBLIC_KEY)
        Call<PublicKey> publicKey();

        @POST("auth/login")
        Call<LoginResponse> login(@Body LoginModel body);

        /**
         * Same endpoint as the LoginModel overload. Retrofit picks the method by the argument's
         * static type, so callers can also send a hand-built JSON object.
         */
        @POST("auth/login")
        Call<LoginResponse> login(@Body JSONObject body);

        @POST("auth/tokenLogin")
        Call<LoginResponse> tokenLogin(@Body Map<String, String> body);

        /**
         * Takes no body, so the only session information sent is the interceptor's cookie.
         */
        @POST("auth/logout")
        Call<LogoutResponse> logout();
    }
}
