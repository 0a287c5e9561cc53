/*
 * Login reply: the code and message come from BaseModel, and on success data carries the next
 * auto-login token and the logged-in user.
 */
package com.melnovex.jumaid_version2.model.response;

import com.melnovex.jumaid_version2.model.BaseModel;

import java.io.Serializable;

public class LoginResponse extends BaseModel {
    private String ErrMsg;
    private String businessErrorKey;
    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public class data implements Serializable {
        public String nextAutoLoginToken;
        public LoginEcoUser loginEcoUser;
    }
}
