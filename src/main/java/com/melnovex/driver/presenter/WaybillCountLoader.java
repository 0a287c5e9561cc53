/*
 * Asynchronously requests the waybill count from the host named by
 * SystemParamUtil.getParamHostTgm() and reports success or an expired login.
 */
package com.melnovex.driver.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.activity.message.api.MessageApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.NewWaybillCount;
import com.melnovex.driver.utils.SystemParamUtil;
import com.melnovex.jumacommon.host.HostManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaybillCountLoader {

    private Context context;

    private WaybillCountCallbacks.WaybillCountCallback callback;

    LoginExpiredCallback fallback;

    public WaybillCountLoader(Context context, WaybillCountCallbacks.WaybillCountCallback callback, LoginExpiredCallback fallback) {
        this.context = context;
        this.callback = callback;
        this.fallback = fallback;
    }

    public void loadWaybillCount() {

        // Left empty, so the request body is {}.
        JSONObject json = new JSONObject();

        RequestManager.setUrl(HostManager.getManager().getHost(SystemParamUtil.getParamHostTgm()))
                .getService(MessageApi.class).getWaybillCount(json).enqueue(new Callback<NewWaybillCount>() {
            @Override
            public void onResponse(Call<NewWaybillCount> call, Response<NewWaybillCount> response) {

                // Only a 2xx reply reaches either callback.
                if (response.raw().isSuccessful()) {

                    try {

                        NewWaybillCount data = response.body();

                        // Code 0 delivers the count, and 1 or 3 means the login expired. Other
                        // codes call neither callback; for example, code 2 produces no result.
                        if (data.getCode() == 0) {
                            callback.onWaybillCount(data);
                        } else if (data.getCode() == 1 || data.getCode() == 3) {
                            fallback.onLoginExpired();
                        }

                    } catch (Exception e) {
                        // A null body throws at getCode and is caught here, so no callback runs.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<NewWaybillCount> call, Throwable e) {

            }
        });

    }
}
