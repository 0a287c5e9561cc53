package com.melnovex.jumaid_version2.model;

/**
 * The envelope fields every answer of the auth server carries: code 0 means success.
 */
public class BaseModel {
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
