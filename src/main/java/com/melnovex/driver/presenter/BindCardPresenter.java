/*
 * Requests the user's bound cards from the WALLET_ACCOUNT host and routes the result by its
 * response code. Code 0 goes to the view, codes 1 and 3 go to the login-expired handler, and any
 * other code is dropped. The call is asynchronous through Retrofit's enqueue, so the result
 * arrives later on the callback below.
 */
package com.melnovex.driver.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.activity.user.api.UserCenterApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.usercenter.BindCard;
import com.melnovex.jumacommon.host.HostManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindCardPresenter {

    private BindCardContract.BindCardCallback view;

    private LoginExpiredCallback handler;

    public BindCardPresenter(BindCardContract.BindCardCallback view, LoginExpiredCallback handler) {
        this.view = view;
        this.handler = handler;
    }

    public void loadBindCard() {
        JSONObject paramters = new JSONObject();
        // Page number and size are fixed, so only the first 10 entries can come back.
        paramters.put("pageNo", 1);
        paramters.put("pageSize", 10);
        RequestManager.setUrl(
                HostManager.getManager().getHost("WALLET_ACCOUNT"))
                .getService(UserCenterApi.class)
                .searchBindCard(paramters).enqueue(new Callback<BindCard>() {

            @Override
            public void onResponse(Call<BindCard> call, Response<BindCard> response) {
                // Only a 2xx HTTP status is handled; other statuses and network failures reach
                // neither the view nor the handler.
                if(response.raw().isSuccessful()) {
                    try {
                        BindCard bindCard  = response.body();
                        if (bindCard.getCode() == 0) {
                            view.onCardBound(bindCard);
                        } else if (bindCard.getCode() == 1 ||
                                bindCard.getCode() == 3) {
                            //token过期，重新登录
                            handler.onLoginExpired();
                        }
                    } catch (Exception e) {
                        // A null body makes getCode throw, which lands here and is only logged.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<BindCard> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

}
