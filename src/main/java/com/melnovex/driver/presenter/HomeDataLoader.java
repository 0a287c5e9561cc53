/*
 * Asynchronously loads the home screen data from the WT_TRUCK_GW host. It chooses between two
 * variants of the call by AppUtils.showFinanceControl and reports to HomeDataCallback or, on an
 * expired login, to LoginExpiredCallback.
 */
package com.melnovex.driver.presenter;

import android.content.Context;

import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.fragment.api.HomeApi;
import com.melnovex.driver.model.HomeAllData;
import com.melnovex.driver.utils.AppUtils;
import com.melnovex.driver.utils.LogUtil;
import com.melnovex.jumacommon.host.HostManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeDataLoader {

    private Context context;

    private HomeDataCallbacks.HomeDataCallback callback;

    LoginExpiredCallback fallback;

    public HomeDataLoader(Context context, HomeDataCallbacks.HomeDataCallback callback, LoginExpiredCallback fallback) {
        this.context = context;
        this.callback = callback;
        this.fallback = fallback;
    }

    public void loadHomeData() {

        Call<HomeAllData> request;

        // Both branches call getHomeData; they differ only in whether the true argument is passed.
        if (AppUtils.showFinanceControl()) {
            LogUtil.d("HomeAllDataPresenter", "show Finance Control Version");
            request = RequestManager.setUrl(HostManager.getManager().getHost("WT_TRUCK_GW"))
                    .getService(HomeApi.class).getHomeData(true);
        } else {
            LogUtil.d("HomeAllDataPresenter", "Normal Version");
            request = RequestManager.setUrl(HostManager.getManager().getHost("WT_TRUCK_GW"))
                    .getService(HomeApi.class).getHomeData();
        }

        request.enqueue(new Callback<HomeAllData>() {

            @Override
            public void onResponse(Call<HomeAllData> call, Response<HomeAllData> response) {

                // Only a 2xx reply reaches either callback; a non-2xx reply calls neither.
                if (response.raw().isSuccessful()) {

                    try {

                        HomeAllData homeAllData = response.body();

                        // Code 0 delivers the data, codes 1 and 3 mean the login expired, and
                        // other codes give null. For example, code 5 calls onHomeData(null).
                        if (homeAllData.getCode() == 0) {
                            callback.onHomeData(homeAllData);
                        } else if (homeAllData.getCode() != 1 && homeAllData.getCode() != 3) {
                            callback.onHomeData(null);
                        } else {
                            fallback.onLoginExpired();
                        }

                    } catch (Exception e) {
                        // A null body throws at getCode and is caught here, so no callback runs.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeAllData> call, Throwable e) {
                // A transport failure is reported as null data.
                callback.onHomeData(null);
            }
        });
    }
}
