/*
 * Declares separate callbacks for the first page and for later pages of wallet records.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.model.usercenter.WalletCurrent;

public class WalletContract {

    public interface WalletView {

        void onFirstPageLoaded(WalletCurrent walletCurrent);

        void onNextPageLoaded(WalletCurrent walletCurrent);

    }
}
