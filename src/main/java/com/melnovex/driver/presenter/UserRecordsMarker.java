/*
 * Works like RecordsMarker but also sends the userId, calling markUserRecords and reporting
 * through ReadCallback.
 */
package com.melnovex.driver.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.activity.message.api.MessageApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.BaseModel;
import com.melnovex.jumacommon.host.HostManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRecordsMarker {

    private ReadCallbacks.ReadCallback callback;

    private LoginExpiredCallback fallback;

    public UserRecordsMarker(ReadCallbacks.ReadCallback callback, LoginExpiredCallback fallback) {
        this.callback = callback;
        this.fallback = fallback;
    }

    /**
     * recordIds must not be null, since toArray is called on it. It is final so every outcome can
     * return it to the caller.
     */
    public void markUserRecords(String userId, final ArrayList<Integer> recordIds, String sign) {

        JSONObject json = new JSONObject();

        // userId is added to the body alongside the record ids and app sign.
        json.put("userId", userId);
        json.put("recordIds", recordIds.toArray());
        json.put("appSign", sign);

        RequestManager.setUrl(HostManager.getManager().getHost("MESSAGE_CENTER"))
                .getService(MessageApi.class).markUserRecords(json).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {

                if (response.raw().isSuccessful()) {

                    try {

                        BaseModel base = response.body();

                        // Code 0 passes the reply, code 1 means the login expired, and any other
                        // code passes null with the ids.
                        if (base.getCode() == 0) {
                            callback.onResult(base, recordIds);
                        } else if (base.getCode() == 1) {
                            fallback.onLoginExpired();
                        } else {
                            callback.onResult(null, recordIds);
                        }

                    } catch (Exception e) {
                        // A null body throws at getCode and is caught here, so no callback runs.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable e) {
                e.printStackTrace();

                // A transport failure is reported as null with the original ids.
                callback.onResult(null, recordIds);
            }
        });

    }
}
