/*
 * BaseModel response whose payload is a TokenResponse, read and replaced through getData and
 * setData.
 */
package com.melnovex.driver.model.login;

import com.melnovex.driver.model.BaseModel;

public class LoginWtInfo extends BaseModel {
    private TokenResponse data;

    public TokenResponse getData() {
        return data;
    }

    public void setData(TokenResponse data) {
        this.data = data;
    }

}
