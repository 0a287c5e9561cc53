/*
 * Bean for one repair order: six string fields with getters and setters, filled from the service
 * reply. Every value, serviceDate included, is kept as text exactly as received; nothing here
 * parses, validates or formats it.
 */
package com.melnovex.driver.model.car;

import com.melnovex.driver.model.Entity;

/**
 * One repair order.
 */
public class RepairRecord extends Entity {
    private String orderNumber;
    /**
     * Plain text, not a date type; any formatting or comparison is left to the caller.
     */
    private String serviceDate;
    private String statusName;
    private String customerName;
    private String artificerName;
    private String plateNumber;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getArtificerName() {
        return artificerName;
    }

    public void setArtificerName(String artificerName) {
        this.artificerName = artificerName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
