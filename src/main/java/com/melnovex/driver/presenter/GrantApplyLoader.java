/*
 * Asynchronously requests the grant-apply data from the WT_TRUCK_GW host and maps the reply onto
 * GrantApplyCallback or LoginExpiredCallback. Callbacks are supplied at construction and used for
 * every load.
 */
package com.melnovex.driver.presenter;

import android.content.Context;

import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.fragment.api.HomeApi;
import com.melnovex.driver.model.GrantApply;
import com.melnovex.jumacommon.host.HostManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrantApplyLoader {

    private Context context;

    private GrantApplyCallbacks.GrantApplyCallback callback;

    /**
     * Called instead of the data callback when the server reports an expired login.
     */
    LoginExpiredCallback fallback;

    public GrantApplyLoader(Context context, GrantApplyCallbacks.GrantApplyCallback callback, LoginExpiredCallback fallback) {
        this.context = context;
        this.callback = callback;
        this.fallback = fallback;
    }

    public void loadGrantApply() {

        RequestManager.setUrl(HostManager.getManager().getHost("WT_TRUCK_GW"))
                .getService(HomeApi.class).getGrantApply().enqueue(new Callback<GrantApply>() {
            @Override
            public void onResponse(Call<GrantApply> call, Response<GrantApply> response) {

                if (response.raw().isSuccessful()) {

                    try {

                        GrantApply grantApply = response.body();

                        // Code 0 passes the data, codes 1 and 3 mean the login expired, and any
                        // other code gives null. For example, code 2 calls onGrantApply(null).
                        if (grantApply.getCode() == 0) {
                            callback.onGrantApply(grantApply);
                        } else if (grantApply.getCode() != 1 && grantApply.getCode() != 3) {
                            callback.onGrantApply(null);
                        } else {
                            fallback.onLoginExpired();
                        }

                    } catch (Exception e) {
                        // A null body throws at getCode and lands here, so neither callback is
                        // called in that case.
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx reply is treated like a failure and reported as null.
                    callback.onGrantApply(null);
                }
            }

            @Override
            public void onFailure(Call<GrantApply> call, Throwable e) {
                callback.onGrantApply(null);
            }
        });
    }
}
