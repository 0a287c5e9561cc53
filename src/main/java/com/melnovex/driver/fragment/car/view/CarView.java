/*
 * Vehicle screen driven by CarPresenter: bind state, last-check status and details, check id,
 * truck info, repair records, timeouts and error text.
 */
package com.melnovex.driver.fragment.car.view;

import com.melnovex.driver.fragment.car.VehicleDetectionLayout;
import com.melnovex.driver.model.car.CheckLastInfo;

import java.util.List;

public interface CarView {

    void showResult(Object result);

    void setBindState( boolean isBound);

    void setStatus(VehicleDetectionLayout.VehicleStatus status);

    void showLastCheck( CheckLastInfo checkLastInfo);

    <T> void showRepairRecords( List<T> data);

    void showCarInfo(CheckLastInfo result);

    void setCheckId(int checkId);

    void showTimeout();
}
