package com.melnovex.driver.model.usercenter;

import com.melnovex.driver.model.BaseModel;

import java.util.List;

/**
 * Reply of the upgrade list: data are the published versions, newest first.
 */
public class UpdateInfo extends BaseModel {
    private List<AppInfo> data;

    public List<AppInfo> getData() {
        return data;
    }

    public void setData(List<AppInfo> data) {
        this.data = data;
    }
}
