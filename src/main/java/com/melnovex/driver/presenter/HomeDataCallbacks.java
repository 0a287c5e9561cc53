package com.melnovex.driver.presenter;

import com.melnovex.driver.model.HomeAllData;

public class HomeDataCallbacks {

    public interface HomeDataCallback {
        /**
         * homeAllData is null on network failure or a code other than 0, 1 and 3.
         */
        void onHomeData(HomeAllData homeAllData);
    }
}
