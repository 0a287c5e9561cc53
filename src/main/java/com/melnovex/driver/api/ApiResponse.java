package com.melnovex.driver.api;

import com.melnovex.driver.model.BaseModel;

/**
 * The servers' reply envelope: {code, message, data}; code 0 is success.
 */
public class ApiResponse<T> extends BaseModel {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * The payload as parsed, without the type parameter.
     */
    public Object data() {
        return data;
    }
}
