/*
 * Lets the loaders report a server code that means the login expired.
 */
package com.melnovex.driver.presenter;

public interface LoginExpiredCallback {

    void onLoginExpired();
}
