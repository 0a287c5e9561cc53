/*
 * Holds the most recent vehicle check for one truck: check id and time, oil consumption and total
 * kilometres as doubles, truck id, free text, a typed list of error categories and the raw error
 * messages left as a fastjson array. Every field is read and written only through its plain
 * accessor, and the class does no parsing or checking of its own.
 */
package com.melnovex.driver.model.car;

import com.alibaba.fastjson.JSONArray;
import com.melnovex.driver.model.Entity;

import java.util.List;

public class CheckLastInfo extends Entity{

    int checkId;
    String checkTime;
    double oilConsumption;

    /**
     * Non-static inner class, so each instance is tied to an enclosing CheckLastInfo; its fields
     * have no accessors and are reachable only within this package.
     */
    public class ErrorType{
        int itemCount;
        String name;
        int value;
    }

    double totalKilometers;
    String truckId;
    String text;

    List<ErrorType> errorType;

    /**
     * Kept as an unparsed JSONArray, unlike errorType, so callers must read each element
     * themselves.
     */
    JSONArray errorMessage;

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public double getOilConsumption() {
        return oilConsumption;
    }

    public void setOilConsumption(double oilConsumption) {
        this.oilConsumption = oilConsumption;
    }

    public double getTotalKilometers() {
        return totalKilometers;
    }

    public void setTotalKilometers(double totalKilometers) {
        this.totalKilometers = totalKilometers;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public int getCheckId() {
        return checkId;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ErrorType> getErrorType() {
        return errorType;
    }

    public void setErrorType(List<ErrorType> errorType) {
        this.errorType = errorType;
    }

    public JSONArray getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(JSONArray errorMessage) {
        this.errorMessage = errorMessage;
    }

}
