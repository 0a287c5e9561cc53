/*
 * Loads one inspection result by check id through CheckRequest and spreads it over a
 * CheckDetailsView: vehicle summary, check time and the list of error categories.
 */
package com.melnovex.driver.fragment.car.presenter;

import com.melnovex.driver.fragment.car.request.CheckRequest;
import com.melnovex.driver.fragment.car.view.CheckDetailsView;
import com.melnovex.driver.model.car.ModelErrorResult;
import com.melnovex.driver.model.car.ModelVehicle;

public class CheckDetailsPresenter extends BaseDataPresenter {

    /**
     * The same object as the base class's mView, kept here under the narrower CheckDetailsView
     * type.
     */
    private CheckDetailsView mView;
    private CheckRequest mRequest;


    public CheckDetailsPresenter(CheckDetailsView view) {
        super(view);
        mView = view;
        mRequest = new CheckRequest(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void load() {
    }

    public void getCheckDetails(int checkId) {

        // Sends a fixed car id together with the check id; CheckRequest then calls back into
        // setDetailsData or one of the error setters.
        mRequest.loadCheckResult("3434szfddsfa343434",checkId);
    }

    public void setDetailsData(ModelErrorResult result) {
        ModelVehicle mVehicle = new ModelVehicle();
        mVehicle.setCarNumber(result.getTruckId());
        mVehicle.setTotalDistance(result.getTotalKilometers());
        mVehicle.setAverageOilCoast(result.getOilConsumption());
        mView.showVehicle(mVehicle);
        mView.showCheckTime(result.getCheckTime());
        mView.onDataLoaded(result.getErrorMessage());
    }

    /**
     * The message is dropped; the view only gets its generic network-error state.
     */
    public void setNetWorkError(String message) {
        mView.showNetworkError();
    }

    public void setRequestError(String message) {
        mView.showRequestError(message);
    }

    @Override
    protected void onLoginError(String message) {
        mView.showError(message);
    }
}
