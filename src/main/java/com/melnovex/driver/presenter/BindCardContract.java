/*
 * Declares the callback that hands a loaded bound-card result to its view.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.model.usercenter.BindCard;

public class BindCardContract {

    public interface BindCardCallback {

        void onCardBound(BindCard bindCard);
    }
}
