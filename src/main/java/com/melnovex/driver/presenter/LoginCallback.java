/*
 * Receives the outcomes of BasePresenter's login chain: success, manual login needed, a failure
 * reason, or the retry limit reached.
 */
package com.melnovex.driver.presenter;

public interface LoginCallback {
    void autoLoginSuccess();

    void needShowLogin();

    void requestFailed(String reason);

    void reachRetryLimit();
}
