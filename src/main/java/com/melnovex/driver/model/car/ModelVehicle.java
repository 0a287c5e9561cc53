/*
 * Holds summary figures for one vehicle: plate-style car number, total distance, average and total
 * oil cost, and distance to the next service. All values are strings passed through unchanged, so
 * no arithmetic or unit conversion happens here; callers must parse any figure they compute with.
 */
package com.melnovex.driver.model.car;

import com.melnovex.driver.model.Entity;

public class ModelVehicle extends Entity {

    String carNumber;
    String totalDistance;
    String averageOilCoast;
    String totalOilCoast;
    String nextCareDistance;

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getAverageOilCoast() {
        return averageOilCoast;
    }

    public void setAverageOilCoast(String averageOilCoast) {
        this.averageOilCoast = averageOilCoast;
    }

    public String getTotalOilCoast() {
        return totalOilCoast;
    }

    public void setTotalOilCoast(String totalOilCoast) {
        this.totalOilCoast = totalOilCoast;
    }

    public String getNextCareDistance() {
        return nextCareDistance;
    }

    public void setNextCareDistance(String nextCareDistance) {
        this.nextCareDistance = nextCareDistance;
    }
}
