/*
 * Declares the callback that delivers app upgrade information to its view.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.model.usercenter.UpdateInfo;

public class UpdateInfoContract {

    public interface UpdateInfoView {

        void onUpdateInfoLoaded(UpdateInfo updateInfo);
    }
}
