package com.melnovex.driver.model.car;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One error category of a check result: its type, the spn codes and the error entries found.
 * name and itemCount come from the check's errorType list.
 */
public class ModelErrorCategory implements Serializable {

    public String name;

    int itemCount;

    int type;

    String spn;

    List<ModelErrorInfo> errInfo = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSpn() {
        return spn;
    }

    public void setSpn(String spn) {
        this.spn = spn;
    }

    public List<ModelErrorInfo> getErrInfo() {
        return errInfo;
    }

    public void setErrInfo(List<ModelErrorInfo> errInfo) {
        this.errInfo = errInfo;
    }
}
