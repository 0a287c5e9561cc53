/*
 * Declares the callback that hands loaded truck information to its view.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.model.usercenter.TruckInfo;

public class TruckInfoContract {

    public interface TruckInfoView {

        void onTruckInfoLoaded(TruckInfo truckInfo);
    }
}
