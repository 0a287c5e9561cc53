package com.melnovex.jumaid_version2.model.response;

import java.io.Serializable;

/**
 * The signed-in user of a login answer; sessionId is sent as the GSESSIONID cookie.
 */
public class LoginEcoUser implements Serializable {
    private int userId;
    private String sessionId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
