/*
 * Lazily created singleton, so all callers share one client and its connection pool. The client
 * connects with a 15-second timeout and reads with a 30-second timeout.
 */
package com.tortazo.basetools.okhttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One shared OkHttp client for the libraries' own requests.
 */
public class OkHttpManager {
    private static OkHttpManager manager;
    private final OkHttpClient okHttpClient;

    private OkHttpManager() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so that two threads calling at the same time get the same instance.
     */
    public static synchronized OkHttpManager getManager() {
        if (manager == null) {
            manager = new OkHttpManager();
        }
        return manager;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void enqueue(Request request, Callback callback) {
        // Runs on OkHttp's dispatcher threads, and the callback is invoked there, not on the
        // caller's thread.
        okHttpClient.newCall(request).enqueue(callback);
    }

    public Response execute(Request request) throws IOException {
        // Blocks the calling thread until the response arrives.
        return okHttpClient.newCall(request).execute();
    }
}
