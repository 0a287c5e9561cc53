/*
 * Holds the descriptive record of one truck: brand, plate number, VIN, capacity, vehicle type,
 * device number and several yes/no style flags. Every value, including the flags, is kept as a
 * string exactly as supplied, and the class only stores and returns them through accessors.
 */
package com.melnovex.driver.model.car;

import com.melnovex.driver.model.Entity;

public class ModelTruck extends Entity {


    String brand;

    String plateNumber;

    /**
     * City licence, tail plate and cold chain flags are strings, not booleans, so any comparison
     * is done by callers on the text.
     */
    String isCityLicensed;
    String isTailPlate;
    String isColdChain;
    String deviceNumber;
    /**
     * Public field that also has getIsActivate/setIsActivate, so writes may bypass the setter.
     */
    public String isActivate;

    public String getIsActivate() {
        return isActivate;
    }

    public void setIsActivate(String isActivate) {
        this.isActivate = isActivate;
    }

    /**
     * Declared next to its accessors rather than with the other fields.
     */
    String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Scrap status is held as a string, like the other flags.
     */
    String isScrap;

    public String getIsScrap() {
        return isScrap;
    }

    public void setIsScrap(String isScrap) {
        this.isScrap = isScrap;
    }

    /**
     * Capacity is a string here, so no unit or numeric range is checked.
     */
    String vehicleCapacity;
    String vehicleType;
    public String getVehicleCapacity() {
        return vehicleCapacity;
    }

    public void setVehicleCapacity(String vehicleCapacity) {
        this.vehicleCapacity = vehicleCapacity;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getIsCityLicensed() {
        return isCityLicensed;
    }

    public void setIsCityLicensed(String isCityLicensed) {
        this.isCityLicensed = isCityLicensed;
    }

    public String getIsTailPlate() {
        return isTailPlate;
    }

    public void setIsTailPlate(String isTailPlate) {
        this.isTailPlate = isTailPlate;
    }

    public String getIsColdChain() {
        return isColdChain;
    }

    public void setIsColdChain(String isColdChain) {
        this.isColdChain = isColdChain;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }
}
