/*
 * BaseModel subclass whose data block carries a next auto-login token and a session id, each
 * reached through plain accessors.
 */
package com.melnovex.driver.model;

public class DriverAutoLogin extends BaseModel {

    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing DriverAutoLogin. Its fields
     * stay null unless set.
     */
    public class data{
        String nextAutoLoginToken;
        String sessionId;

        public String getNextAutoLoginToken() {
            return nextAutoLoginToken;
        }

        public void setNextAutoLoginToken(String nextAutoLoginToken) {
            this.nextAutoLoginToken = nextAutoLoginToken;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
