/*
 * Queries the WT_TRUCK_GW host for app upgrade information, tagging the request with a numeric
 * type chosen by app variant. Only a 2xx response with code 0 reaches the view. Every other
 * outcome, including a network failure, is at most logged and produces no callback.
 */
package com.melnovex.driver.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.activity.user.api.UserCenterApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.usercenter.UpdateInfo;
import com.melnovex.driver.utils.AppUtils;
import com.melnovex.jumacommon.host.HostManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePresenter {

    private UpdateInfoContract.UpdateInfoView view;

    public UpdatePresenter(UpdateInfoContract.UpdateInfoView view) {
        this.view = view;
    }

    public void checkUpdate() {
        JSONObject paramter = new JSONObject();
        // Checks run in order and the first match wins: the three named variants send 7, 12 and
        // 13, and any other build falls back to 4.
        if (AppUtils.isXdVersion()) {
            paramter.put("type", 7);
        } else if (AppUtils.isYhVersion()) {
            paramter.put("type", 12);
        } else if (AppUtils.isPsVersion()) {
            paramter.put("type", 13);
        } else {
            paramter.put("type", 4);
        }

        RequestManager.setUrl(HostManager.getManager()
                .getHost("WT_TRUCK_GW"))//传HostTag
                .getService(UserCenterApi.class)
                .getAppUpgradeList(paramter).enqueue(new Callback<UpdateInfo>() {
            @Override
            public void onResponse(Call<UpdateInfo> call, Response<UpdateInfo> response) {
                if (response.raw().isSuccessful()) {
                    try {
                        UpdateInfo baseModel = response.body();
                        //code:0接口：返回数据。
                        if (baseModel.getCode() == 0) {
                            view.onUpdateInfoLoaded(baseModel);
                        }
                    } catch (Exception e) {
                        // A null body throws on getCode and ends here, where it is only logged.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateInfo> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
