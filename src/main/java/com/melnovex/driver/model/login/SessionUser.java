/*
 * Serializable session snapshot holding the logged-in user, their truck, a truck user id and a
 * session string. The nested types are static, so they can be created without a SessionUser.
 */
package com.melnovex.driver.model.login;

import com.melnovex.driver.model.car.ModelTruck;

import java.io.Serializable;

public class SessionUser implements Serializable {
    public LoginUser loginUser;
    public ModelTruck truck;
    public int truckUserId;
    public String wtSession;

    public static class LoginUser implements Serializable {
        public String loginName;
        public String sessionId;
        public SystemAuthKey systemAuthKey;
        public String stationKey;
        public String stationName;
        public boolean sysUser;
        public String phone;
        public int userId;

    }

    /**
     * Authorization key and role-level flag attached to LoginUser.
     */
    public static class SystemAuthKey implements Serializable {
        public String authKey;
        public boolean roleLevel;
    }
}
