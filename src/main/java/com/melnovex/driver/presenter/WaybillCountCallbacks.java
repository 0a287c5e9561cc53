/*
 * Holds the callback interface through which WaybillCountLoader delivers the waybill count.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.model.NewWaybillCount;

public class WaybillCountCallbacks {

    public interface WaybillCountCallback {
        void onWaybillCount(NewWaybillCount newWaybillCount);
    }
}
