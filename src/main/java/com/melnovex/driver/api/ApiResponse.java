package com.melnovex.driver.api;

/**
 * The servers' reply envelope: {code, message, data}; code 0 is success.
 */
public class ApiResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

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
