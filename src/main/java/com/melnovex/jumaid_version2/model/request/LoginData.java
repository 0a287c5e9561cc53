/*
 * Mutable credentials bean. The three-argument constructor fills mobile number, password and auth
 * key. The device number stays null until setDeviceNo is called.
 */
package com.melnovex.jumaid_version2.model.request;

/**
 * Credentials of a login; turned into the login request body as JSON.
 */
public class LoginData {
    private String mobileNumber;
    private String password;
    private String authKey;
    private String deviceNo;

    /**
     * The no-argument constructor leaves every field null, so each field is filled through its
     * setter.
     */
    public LoginData() {
    }

    public LoginData(String mobileNumber, String password, String authKey) {
        this.mobileNumber = mobileNumber;
        this.password = password;
        this.authKey = authKey;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }
}
