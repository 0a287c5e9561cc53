/*
 * Submits a withdrawal of an amount to a given bank card at the WALLET_ACCOUNT host. Code 0 passes
 * the result to the view, and codes 1 and 3 call the login-expired handler. Any other code, a
 * non-2xx status or a network failure produces no callback, so the view hears nothing in those
 * cases.
 */
package com.melnovex.driver.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.activity.user.api.UserCenterApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.usercenter.BankCard;
import com.melnovex.driver.model.usercenter.WithdrawInfo;
import com.melnovex.driver.utils.SystemParamUtil;
import com.melnovex.jumacommon.host.HostManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawPresenter extends BasePresenter {

    private WithdrawContract.WithdrawView view;

    private LoginExpiredCallback handler;

    public WithdrawPresenter(WithdrawContract.WithdrawView view, LoginExpiredCallback handler) {
        this.view = view;
        this.handler = handler;
    }

    /**
     * bankCard must not be null, because its fields are read before the request is built. The
     * amount is sent as given, with no range check here.
     */
    public void withdraw(BankCard bankCard, double applyDrawAmount) {
        JSONObject paramters = new JSONObject();
        paramters.put("applyDrawAmount", applyDrawAmount);    //申请提现金额
        paramters.put("openingBank", bankCard.getBankBranch()); //开户行名称
        paramters.put("bankCardNo", bankCard.getCardNo()); //银行卡号
        // The app source comes from SystemParamUtil.getParamHost, not from the host this request
        // is sent to.
        paramters.put("appSource", SystemParamUtil.getParamHost()); //提现app来源

        RequestManager.setUrl(
                HostManager.getManager().getHost("WALLET_ACCOUNT"))
                .getService(UserCenterApi.class)
                .applyWithdraw(paramters).enqueue(new Callback<WithdrawInfo>() {
            @Override
            public void onResponse(Call<WithdrawInfo> call, Response<WithdrawInfo> response) {
                if (response.raw().isSuccessful()) {
                    try {
                        WithdrawInfo withdrawInfo = response.body();
                        if (withdrawInfo.getCode() == 0) {
                            view.onWithdrawResult(withdrawInfo);
                        } else if (withdrawInfo.getCode() == 1 ||
                                withdrawInfo.getCode() == 3) {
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
            public void onFailure(Call<WithdrawInfo> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
