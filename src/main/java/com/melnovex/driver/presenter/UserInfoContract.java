/*
 * Declares the callback that hands loaded user information to its view.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.model.usercenter.UserInfo;

public class UserInfoContract {

    public interface UserInfoView {

        void onUserInfoLoaded(UserInfo userInfo);
    }
}
