/*
 * Asynchronously fetches the driver's base income from the host named by
 * SystemParamUtil.getParamHostTgm() and reports success or an expired login.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.activity.user.api.UserCenterApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.usercenter.DriverIncomeInfo;
import com.melnovex.driver.utils.SystemParamUtil;
import com.melnovex.jumacommon.host.HostManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IncomeLoader {

    private IncomeCallbacks.IncomeCallback callback;

    private LoginExpiredCallback fallback;

    public IncomeLoader(IncomeCallbacks.IncomeCallback callback, LoginExpiredCallback fallback) {
        this.callback = callback;
        this.fallback = fallback;
    }

    public void loadIncome() {

        // The host key comes from SystemParamUtil rather than a fixed name.
        RequestManager.setUrl(HostManager.getManager().getHost(SystemParamUtil.getParamHostTgm()))
                .getService(UserCenterApi.class).getBaseIncomeInfo().enqueue(new Callback<DriverIncomeInfo>() {
            @Override
            public void onResponse(Call<DriverIncomeInfo> call, Response<DriverIncomeInfo> response) {

                if (response.raw().isSuccessful()) {

                    try {

                        DriverIncomeInfo info = response.body();

                        // Code 0 delivers the info, and 1 or 3 means the login expired. Any other
                        // code calls neither callback; for example, code 2 produces no result.
                        if (info.getCode() == 0) {
                            callback.onIncome(info);
                        } else if (info.getCode() == 1 || info.getCode() == 3) {
                            fallback.onLoginExpired();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DriverIncomeInfo> call, Throwable e) {
                // A transport failure is only printed; neither callback is called.
                e.printStackTrace();
            }
        });
    }
}
