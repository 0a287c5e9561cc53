/*
 * Keeps a user view and a login-expired handler; its only method, clear, has an empty body.
 */
package com.melnovex.driver.presenter;

public class UserPresenter {

    private UserContract.UserView view;

    private LoginExpiredCallback handler;

    public UserPresenter(UserContract.UserView view, LoginExpiredCallback handler) {
        this.view = view;
        this.handler = handler;
    }

    public void clear() {

    }
}
