/*
 * Carries the four values of a login request as the caller built them. The fields are set only in
 * the constructor and there are no setters.
 */
package com.melnovex.jumaid_version2.model;

/**
 * Body of a login request; password and deviceNo are RSA-encrypted by the caller.
 */
public class LoginModel {
    private String authKey;
    private String deviceNo;
    private String mobileNumber;
    private String password;

    /**
     * Stores the arguments as given, without checking or encrypting them.
     */
    public LoginModel(String authKey, String deviceNo, String mobileNumber, String password) {
        this.authKey = authKey;
        this.deviceNo = deviceNo;
        this.mobileNumber = mobileNumber;
        this.password = password;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPassword() {
        return password;
    }
}
