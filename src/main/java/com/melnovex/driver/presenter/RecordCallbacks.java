/*
 * Holds the callback through which RecordsMarker returns the result together with the record ids
 * it was given.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.model.BaseModel;

import java.util.ArrayList;

public class RecordCallbacks {

    public interface RecordsCallback {
        void onRecords(BaseModel base, ArrayList<Integer> recordIds);
    }
}
