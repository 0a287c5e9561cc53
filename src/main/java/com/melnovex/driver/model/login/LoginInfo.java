/*
 * Login request data that adds a tenant key to the mobile number, password and auth key held by
 * LoginData.
 */
package com.melnovex.driver.model.login;

import com.melnovex.jumaid_version2.model.request.LoginData;

public class LoginInfo extends LoginData {

    String tenantKey;

    /**
     * tenantKey is not set here and stays null until setTenantKey is called.
     */
    public LoginInfo(String mobileNumber, String password, String authKey) {
        super(mobileNumber, password, authKey);
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

}
