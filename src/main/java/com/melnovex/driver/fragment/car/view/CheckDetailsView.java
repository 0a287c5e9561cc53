/*
 * Inspection detail screen filled by CheckDetailsPresenter with a vehicle summary, check time and
 * error categories.
 */
package com.melnovex.driver.fragment.car.view;

import com.melnovex.driver.fragment.car.presenter.CheckDetailsPresenter;
import com.melnovex.driver.model.car.ModelErrorCategory;
import com.melnovex.driver.model.car.ModelVehicle;

import java.util.List;

public interface CheckDetailsView extends BaseView<CheckDetailsPresenter> {
    void showVehicle(ModelVehicle vehicle);

    void showRequestError(String message);

    void onDataLoaded(List<ModelErrorCategory> data);

    /**
     * Redeclares BaseView's showError with the same signature, so one implementation satisfies
     * both.
     */
    @Override
    void showError(String message);

    void showCheckTime(String checkTime);
}
