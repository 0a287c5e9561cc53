package com.melnovex.jumatracker.model;

/**
 * What every uploaded event carries about the app and the user; fastjson writes it through the
 * getters.
 */
public class CommonInfo {
    private String appKey;
    private String userId;
    private String version;
    private String mobileNumber;

    public CommonInfo(String appKey, String userId, String version, String mobileNumber) {
        this.appKey = appKey;
        this.userId = userId;
        this.version = version;
        this.mobileNumber = mobileNumber;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
