package com.melnovex.driver.model;

import java.io.Serializable;

/**
 * Reply envelope shared by the models: code (0 = ok) and message.
 */
public class BaseModel implements Serializable {
    private int code;
    private String message;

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
}
