/*
 * Declares the callback that hands loaded user center information to its view.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.model.usercenter.UserCenterInfo;

public class UserCenterContract {

    public interface UserCenterView {

        void onUserCenterLoaded(UserCenterInfo usercenterInfo);
    }
}
