/*
 * Offers two login paths, each making a new SessionExcutor per call: one with an account and
 * password, and one with whatever SessionManager(context) supplies. The presenter doubles as a
 * LoginDataHolder, returning the LoginData that the credential path stored.
 */
package com.melnovex.jumaid_version2.presenter;

import android.content.Context;
import android.util.Log;

import com.melnovex.jumaid_version2.SessionExcutor;
import com.melnovex.jumaid_version2.model.request.LoginData;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack;

/**
 * Starts a login on a background pool, logs when a session arrives and hands every response to
 * mView, on a pool thread.
 */
public class LoginPresenter extends AbstractLoginPresenter implements LoginDataHolder {

    /**
     * Null until login(account, password) runs; login() leaves it unchanged.
     */
    private LoginData loginData;

    public LoginPresenter(Context context, LoginResponseCallBack loginResponseCallBack) {
        super(context, loginResponseCallBack);

    }


    @Override
    public LoginData getData() {
        return loginData;
    }

    public void login(String account, String password) {
        // The same channel literal goes into LoginData and into the executor, so the two must be
        // changed together.
        loginData = new LoginData(account, password, "WT_TRUCK_GW");
        excutor = new SessionExcutor(mContext, "WT_TRUCK_GW", account, password);

        // requestSession only queues the work, so this catch sees only submission failures; errors
        // inside the callback happen later on a pool thread.
        try {
            excutor.requestSession(new LoginResponseCallBack() {
                @Override
                public void callBack(LoginResponse response) {
                    response.getMessage();
                    // A code-0 reply without data or loginEcoUser is caught here, so mView still
                    // receives the response once.
                    try {
                        if (response.getCode() == 0) {
                            response.getData().loginEcoUser.getSessionId();
                            Log.i("SessionId", "session obtained");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mView.callBack(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login() {
        try {
            excutor = new SessionExcutor(mContext);
            excutor.requestSession(new LoginResponseCallBack() {
                @Override
                public void callBack(LoginResponse response) {
                    // a failed request (e.g. timeout) carries no data
                    if (response.getCode() == 0) {
                        // With no local catch, a code-0 reply lacking data throws into
                        // SessionExcutor's catch, which calls this callback again with code 127;
                        // the check then fails and mView receives the code-127 TIMEOUT response.
                        response.getData().loginEcoUser.getSessionId();
                        Log.i("SessionId", "session obtained");
                    }
                    mView.callBack(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
