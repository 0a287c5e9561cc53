/*
 * Screen for a truck's check history, showing single entries or a loaded list, the check time and
 * request errors.
 */
package com.melnovex.driver.fragment.car.view;

import com.melnovex.driver.fragment.car.presenter.CheckHistoryListPresenter;
import com.melnovex.driver.model.car.ModelCheckHistroy;

import java.util.List;

public interface CheckHistoryView extends BaseView<CheckHistoryListPresenter> {

    void showHistoryItem(ModelCheckHistroy data);

    void showRequestError(String message);

    void onDataLoaded(List<ModelCheckHistroy> data);

    void showCheckTime(String checkTime);
}
