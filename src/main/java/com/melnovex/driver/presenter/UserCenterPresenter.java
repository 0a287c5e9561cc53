/*
 * Loads the account index from the WT_TRUCK_GW host and routes it by response code: 0 reaches the
 * view, 1 or 3 triggers the login-expired handler, and other codes are dropped.
 */
package com.melnovex.driver.presenter;

import android.content.Context;

import com.melnovex.driver.activity.user.api.UserCenterApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.usercenter.UserCenterInfo;
import com.melnovex.jumacommon.host.HostManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserCenterPresenter {

    /**
     * Stored from the constructor; loadUserCenter does not read it.
     */
    private Context context;

    private UserCenterContract.UserCenterView view;

    private LoginExpiredCallback handler;

    public UserCenterPresenter(Context context, UserCenterContract.UserCenterView view, LoginExpiredCallback handler) {
        this.context = context;
        this.view = view;
        this.handler = handler;
    }

    public void loadUserCenter() {
        // An empty Object is passed as the call's only argument.
        RequestManager.setUrl(
                HostManager.getManager().getHost("WT_TRUCK_GW"))//传HostTag
                .getService(UserCenterApi.class)
                .getAccountIndex(new Object()).enqueue(new Callback<UserCenterInfo>() {

            @Override
            public void onResponse(Call<UserCenterInfo> call, Response<UserCenterInfo> response) {
                // Non-2xx statuses are ignored and reach neither the view nor the handler.
                if(response.raw().isSuccessful()) {
                    try {
                        UserCenterInfo userCenterInfo = response.body();
                        if (userCenterInfo.getCode() == 0) {
                            view.onUserCenterLoaded(userCenterInfo);
                        } else if (userCenterInfo.getCode() == 1 ||
                                userCenterInfo.getCode() == 3) {
                            //token过期，重新登录
                            handler.onLoginExpired();
                        }
                    } catch (Exception e) {
                        // A null body throws on getCode and is caught here, where it is only
                        // logged.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserCenterInfo> call, Throwable t) {
                // Network failures are only logged, and the view gets no callback.
                t.printStackTrace();
            }
        });
    }
}
