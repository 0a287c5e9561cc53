/*
 * Turns a page's url, parameter JSON and cookie into an OkHttp Request: a POST carries the
 * parameters as its JSON body, while a GET spreads them into the query string.
 */
package com.melnovex.jumacommon.js;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A page's http request: the page's cookie, its parameters (a JSON object) in the query of a GET
 * or as the JSON body of a POST.
 */
public class HttpRequest {
    /**
     * Sent as the content type of every POST body.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private final String url;
    private final String params;
    private final String cookie;
    private final boolean isPost;

    public HttpRequest(String url, String params, String cookie, boolean isPost) {
        this.url = url;
        this.params = params;
        this.cookie = cookie;
        this.isPost = isPost;
    }

    public Request getRequest() {
        Request.Builder builder = new Request.Builder();
        // An empty or null cookie sends no Cookie header.
        if (!TextUtils.isEmpty(cookie)) {
            builder.header("Cookie", cookie);
        }
        if (isPost) {
            // Empty or null params post "{}" so that the body is always a JSON object.
            builder.url(url).post(RequestBody.create(JSON_TYPE, TextUtils.isEmpty(params) ? "{}" : params));
        } else {
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            if (!TextUtils.isEmpty(params)) {
                // Example: {"a":1,"b":"x"} adds a=1&b=x to any query already in the url;
                // addQueryParameter encodes each value.
                JSONObject jo = JSON.parseObject(params);
                for (String key : jo.keySet()) {
                    urlBuilder.addQueryParameter(key, jo.getString(key));
                }
            }
            builder.url(urlBuilder.build()).get();
        }
        return builder.build();
    }
}
