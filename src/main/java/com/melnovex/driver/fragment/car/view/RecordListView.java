/*
 * Repair record list screen that shows loaded records and request errors.
 */
package com.melnovex.driver.fragment.car.view;

import com.melnovex.driver.fragment.car.presenter.RecordListPresenter;
import com.melnovex.driver.model.car.RepairRecord;

import java.util.List;

public interface RecordListView extends BaseView<RecordListPresenter> {

    void showRequestError(String message);


    void onDataLoaded(List<RepairRecord> data);

    /**
     * Overloads BaseView's no-argument showNetworkError, so implementers must provide both.
     */
    void showNetworkError(String message);
}
