/*
 * Logout reply: the code and message come from BaseModel, with a nested data object holding a
 * single msg string.
 */
package com.melnovex.jumaid_version2.model.response;

import com.melnovex.jumaid_version2.model.BaseModel;

public class LogoutResponse extends BaseModel {
    private String ErrMsg;
    private String businessErrorKey;
    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public class data {
        public String msg;
    }
}
