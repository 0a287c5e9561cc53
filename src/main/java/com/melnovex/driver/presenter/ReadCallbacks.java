/*
 * Holds the callback through which UserRecordsMarker returns the result together with the record
 * ids it was given.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.model.BaseModel;

import java.util.ArrayList;

public class ReadCallbacks {

    public interface ReadCallback {
        void onResult(BaseModel base, ArrayList<Integer> recordIds);
    }
}
