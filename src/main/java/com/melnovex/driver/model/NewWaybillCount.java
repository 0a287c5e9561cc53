package com.melnovex.driver.model;

/**
 * Reply of the new waybill count: data is the count.
 */
public class NewWaybillCount extends BaseModel {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
