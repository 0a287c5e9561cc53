/*
 * Loads account information from the WT_TRUCK_GW host and routes it by response code: 0 reaches
 * the view, 1 or 3 triggers the login-expired handler, and other codes are dropped.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.activity.user.api.UserCenterApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.usercenter.UserInfo;
import com.melnovex.jumacommon.host.HostManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoPresenter {

    private UserInfoContract.UserInfoView view;

    private LoginExpiredCallback handler;

    public UserInfoPresenter(UserInfoContract.UserInfoView view, LoginExpiredCallback handler) {
        this.view = view;
        this.handler = handler;
    }

    public void loadUserInfo() {
        // An empty Object is passed as the call's only argument.
        RequestManager.setUrl(
                HostManager.getManager().getHost("WT_TRUCK_GW"))//传HostTag
                .getService(UserCenterApi.class)
                .getAccountInfo(new Object()).enqueue(new Callback<UserInfo>() {

            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                // Non-2xx statuses are ignored and reach neither the view nor the handler.
                if(response.raw().isSuccessful()) {
                    try {
                        UserInfo userInfo = response.body();
                        if (userInfo.getCode() == 0) {
                            view.onUserInfoLoaded(userInfo);
                        } else if (userInfo.getCode() == 1 ||
                                userInfo.getCode() == 3) {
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
            public void onFailure(Call<UserInfo> call, Throwable t) {
                // Network failures are only logged, and the view gets no callback.
                t.printStackTrace();
            }
        });
    }
}
