package com.melnovex.driver.model.login;

import com.melnovex.driver.model.BaseModel;

/**
 * Reply of the token request: data is the token.
 */
public class TokenInfo extends BaseModel {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
