/*
 * Check report screen that shows report rows and request errors and supplies an error-type count
 * and an spn list.
 */
package com.melnovex.driver.fragment.car.view;

import com.melnovex.driver.fragment.car.presenter.CheckReportPresenter;
import com.melnovex.driver.model.car.ModelReport;

import java.util.List;

public interface CheckReportView extends BaseView<CheckReportPresenter> {


    void showRequestError(String message);

    void showCheckReport(List<ModelReport> data);

    int getErrorTypeCount();

    String[] getSpnList();
}
