/*
 * Holds the listener interface LogoutPresenter notifies once logout succeeds.
 */
package com.melnovex.driver.presenter;

public class LogoutCallbacks {

    public interface LogoutListener {
        void onLogout();
    }
}
