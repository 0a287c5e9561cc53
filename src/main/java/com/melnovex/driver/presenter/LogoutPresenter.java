/*
 * Calls LoginManager.loginOut and forwards its success to the LogoutListener; onSuccess is the
 * only LogoutCallback method overridden here.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.activity.login.LoginManager;
import com.melnovex.jumaid_version2.request.callback.LogoutCallback;

public class LogoutPresenter {

    private LogoutCallbacks.LogoutListener listener;

    public LogoutPresenter(LogoutCallbacks.LogoutListener listener) {
        this.listener = listener;
    }

    public void logout() {

        LoginManager.loginOut(new LogoutCallback() {
            @Override
            public void onSuccess() {
                listener.onLogout();
            }
        });
    }
}
