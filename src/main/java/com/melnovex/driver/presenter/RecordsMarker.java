/*
 * Asks the message center to mark a list of record ids, tagged with an app sign, and reports back
 * with the same id list on every outcome except an expired login.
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

public class RecordsMarker {

    private RecordCallbacks.RecordsCallback callback;

    private LoginExpiredCallback fallback;

    public RecordsMarker(RecordCallbacks.RecordsCallback callback, LoginExpiredCallback fallback) {
        this.callback = callback;
        this.fallback = fallback;
    }

    /**
     * recordIds must not be null, since toArray is called on it. It is final so the callbacks can
     * hand the same list back, letting the caller match the result to its records.
     */
    public void markRecords(final ArrayList<Integer> recordIds, String sign) {

        JSONObject json = new JSONObject();

        // Sent as an array, so ids 4 and 7 become [4,7] in the JSON body.
        json.put("recordIds", recordIds.toArray());
        json.put("appSign", sign);

        RequestManager.setUrl(HostManager.getManager().getHost("MESSAGE_CENTER"))
                .getService(MessageApi.class).markRecords(json).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {

                if (response.raw().isSuccessful()) {

                    try {

                        BaseModel base = response.body();

                        // Code 0 passes the reply, code 1 means the login expired, and any other
                        // code passes null with the ids.
                        if (base.getCode() == 0) {
                            callback.onRecords(base, recordIds);
                        } else if (base.getCode() == 1) {
                            fallback.onLoginExpired();
                        } else {
                            callback.onRecords(null, recordIds);//Request failed pass null data in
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

                callback.onRecords(null, recordIds); //Request failed pass null data in
            }
        });
    }
}
