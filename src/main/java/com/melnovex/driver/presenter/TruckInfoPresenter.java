/*
 * Fetches truck information from the host named by SystemParamUtil.getParamHostTgm and routes it
 * by response code: 0 reaches the view, 1 or 3 triggers the login-expired handler, and other codes
 * are dropped.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.activity.user.api.UserCenterApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.usercenter.TruckInfo;
import com.melnovex.driver.utils.SystemParamUtil;
import com.melnovex.jumacommon.host.HostManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TruckInfoPresenter {

    private TruckInfoContract.TruckInfoView view;

    private LoginExpiredCallback handler;

    public TruckInfoPresenter(TruckInfoContract.TruckInfoView view, LoginExpiredCallback handler) {
        this.view = view;
        this.handler = handler;
    }

    public void loadTruckInfo() {
        // The request carries no parameters, and the result comes back asynchronously on the
        // callback below.
        RequestManager.setUrl(
                HostManager.getManager().getHost(SystemParamUtil.getParamHostTgm()))
                .getService(UserCenterApi.class)
                .getTruckInfo().enqueue(new Callback<TruckInfo>() {
            @Override
            public void onResponse(Call<TruckInfo> call, Response<TruckInfo> response) {
                // Only 2xx responses are inspected; other statuses are ignored without notice.
                if(response.raw().isSuccessful()) {
                    try {
                        TruckInfo baseModel = response.body();
                        if(baseModel.getCode() == 0) {
                            view.onTruckInfoLoaded(baseModel);
                        } else if (baseModel.getCode() == 1 ||
                                baseModel.getCode() == 3) {
                            //token过期，重新登录
                            handler.onLoginExpired();
                        }
                    } catch (Exception e) {
                        // Catches a null body, whose getCode call would throw, and anything the
                        // callbacks throw; both are only logged.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<TruckInfo> call, Throwable t) {
                // Network failures are only logged, so the view gets no callback in that case.
                t.printStackTrace();
            }
        });
    }
}
