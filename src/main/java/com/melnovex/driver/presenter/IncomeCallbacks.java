package com.melnovex.driver.presenter;

import com.melnovex.driver.model.usercenter.DriverIncomeInfo;

public class IncomeCallbacks {

    public interface IncomeCallback {
        /**
         * IncomeLoader calls this only with a body whose code is 0.
         */
        void onIncome(DriverIncomeInfo info);
    }
}
