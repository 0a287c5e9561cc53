/*
 * Declares synchronous session operations for the session, token, public key, login and logout,
 * plus a nested Callback interface for results delivered by notification. Its methods match
 * Tsessionable one for one.
 */
package com.melnovex.jumaid_version2;

import com.melnovex.jumaid_version2.model.request.LoginData;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.model.response.PublicKey;

public interface Tsession {
    void registCallback(Callback callback);

    void unregistCallback(Callback callback);

    String getSession();

    void setLoginData(LoginData loginData);

    LoginResponse requestSession();

    String getLoginResponse();

    String getToken();

    Boolean logout();

    LoginResponse requestSessionWithInterface(int mode);

    PublicKey getPublicKey();

    /**
     * Implementers must supply both callbackLoginResponse overloads, one taking a raw String and
     * one a parsed LoginResponse.
     */
    interface Callback {

        void callbackSession(String session);

        void callbackRequestSession(String session);

        void callbackLoginResponse(String loginResponse);

        void callbackLoginResponse(LoginResponse loginResponse);

        void callbackToken(String token);

        void callbackPublickey(PublicKey publickey);

        void callbackLogout(Boolean logout);

    }

}
