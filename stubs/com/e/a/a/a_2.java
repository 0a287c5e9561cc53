/*
 * Stand-in for an HTTP utility's client setter (com.e.a.a.a_2 in the tree, OkHttpUtils.initClient
 * of the okhttputils library): keeps the app's OkHttpClient; nothing else in the tree uses it.
 */
package com.e.a.a;

import okhttp3.OkHttpClient;

public class a_2 {
    static OkHttpClient client;

    public static void a(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }
}
