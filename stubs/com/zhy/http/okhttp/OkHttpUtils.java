/*
 * Stand-in for the okhttputils library's OkHttpUtils (com.zhy.http.okhttp.OkHttpUtils): initClient
 * keeps the app's OkHttpClient; nothing else in the tree uses it.
 */
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    static OkHttpClient client;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }
}
