/*
 * Loads one page of wallet cashbook records from the WALLET_ACCOUNT host. A code 0 result goes to
 * the first-page or next-page callback, depending on the page number requested. Codes 1 and 3 go
 * to the login-expired handler, while other codes, non-2xx statuses and network failures reach no
 * callback.
 */
package com.melnovex.driver.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.activity.user.api.UserCenterApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.usercenter.WalletCurrent;
import com.melnovex.jumacommon.host.HostManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletPresenter {

    private WalletContract.WalletView view;

    private LoginExpiredCallback handler;

    public WalletPresenter(WalletContract.WalletView view, LoginExpiredCallback handler) {
        this.view = view;
        this.handler = handler;
    }

    /**
     * pageNo is final so the anonymous callback can read it when the response arrives.
     */
    public void loadWalletPage(final int pageNo) {
        JSONObject paramters = new JSONObject();
        paramters.put("pageNo", pageNo);
        // Page size is fixed at 10, so callers move through records by page number alone.
        paramters.put("pageSize", 10);
        RequestManager.setUrl(
                HostManager.getManager().getHost("WALLET_ACCOUNT"))
                .getService(UserCenterApi.class)
                .searchWalletCashbook(paramters).enqueue(new Callback<WalletCurrent>() {

            @Override
            public void onResponse(Call<WalletCurrent> call, Response<WalletCurrent> response) {
                if(response.raw().isSuccessful()) {
                    try {
                        WalletCurrent walletCurrent  = response.body();
                        if(walletCurrent.getCode() == 0) {
                            // Only page 1 counts as the first page. loadWalletPage(1) calls
                            // onFirstPageLoaded, while 2, 3 or any other value, including 0, calls
                            // onNextPageLoaded.
                            if (pageNo == 1) {
                                view.onFirstPageLoaded(walletCurrent);
                            } else {
                                view.onNextPageLoaded(walletCurrent);
                            }
                        } else if (walletCurrent.getCode() == 1 ||
                                walletCurrent.getCode() == 3) {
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
            public void onFailure(Call<WalletCurrent> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

}
