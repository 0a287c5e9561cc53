/*
 * Declares the callback that delivers a withdrawal result to its view.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.model.usercenter.WithdrawInfo;

public class WithdrawContract {

    public interface WithdrawView {

        void onWithdrawResult(WithdrawInfo withdrawInfo);
    }
}
