package com.melnovex.jumatracker.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortazo.basetools.okhttp.OkHttpManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/*
  okhttp请求封装，子类继承
 */
public abstract class BaseRequest<T> {
    // Tracker.init replaces it with the manifest meta-data JUMA_TRACKER_HOST when that is set.
    public static String HOST = "https://tracker.example";
    private Request request;
    protected static final String TAG = BaseRequest.class.getSimpleName();

    public abstract String getUrl();

    public abstract Request.Builder getRequestBuilder();

    public abstract Class<T> getType();

    public abstract void onSuccess(T t);

    public abstract void onError();

    /**
     * The reply must be a JSON object with a boolean "success"; "data", if present, is converted
     * to getType(). Any other reply ends in onError.
     */
    private void onResponse(Call call, Response response) {
        try {
            String result = response.body().string();
            Log.d(TAG, "response: " + result);
            JSONObject obj = JSON.parseObject(result);
            boolean success = obj.getBoolean("success");
            T t = null;
            if (obj.containsKey("data")) {
                t = obj.getObject("data", getType());
            }
            // onSuccess receives null when the reply has no "data" field.
            if (success) {
                onSuccess(t);
            } else {
                onError();
            }
        } catch (Exception e) {
            // A reply that is no JSON object with "success" (e.g. an HTTP error page) fails too.
            e.printStackTrace();
            onError();
        }
    }

    /**
     * Asynchronous: a transport failure calls onError, and a reply is handled on OkHttp's callback
     * thread.
     */
    public void enqueue() {
        request = getRequestBuilder().build();
        OkHttpManager.getManager().enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                BaseRequest.this.onResponse(call, response);
            }
        });
    }

    /**
     * Blocks the calling thread; UploadTask calls it from its own thread. Any exception during the
     * call ends in onError.
     */
    public void execute() {
        request = getRequestBuilder().build();
        try {
            Response response = OkHttpManager.getManager().execute(request);
            onResponse(null, response);
        } catch (Exception e) {
            e.printStackTrace();
            onError();
        }
    }

}
