package com.tortazo.basetools.okhttp;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class RequestBuilderHelper {

    /**
     * A GET request builder for the url with the params added as (encoded) query parameters.
     */
    public static Request.Builder newGetRequestBuilder(String url, Param... params) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Param param : params) {
            urlBuilder.addQueryParameter(param.key, param.value);
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }
}
