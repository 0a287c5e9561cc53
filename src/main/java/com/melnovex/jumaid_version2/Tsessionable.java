/*
 * Session contract implemented by SessionManager, as TsessionHelper shows, and by SessionExcutor,
 * whose versions are stubs. It offers synchronous calls for the session, token, public key, login
 * and logout, plus a nested Callback listener.
 */
package com.melnovex.jumaid_version2;

import com.melnovex.jumaid_version2.model.request.LoginData;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.model.response.PublicKey;

 public interface Tsessionable {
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
     * MainActivity implements this listener, and both callbackLoginResponse overloads are required
     * because they differ only in taking a String or a LoginResponse.
     */
    interface Callback {
        void callbackSession(String session);

        void callbackRequestSession(String session);

        void callbackLoginResponse(String loginResponse);

        void callbackLoginResponse(LoginResponse response);

        void callbackToken(String token);

        void callbackPublickey(PublicKey publickey);

        void callbackLogout(Boolean logout);
    }
}
