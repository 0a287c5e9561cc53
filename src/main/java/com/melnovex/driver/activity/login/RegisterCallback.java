/*
 * Results that RegisterApi delivers to its screen on the main thread.
 */
package com.melnovex.driver.activity.login;

public interface RegisterCallback {
    public void onSmsCodeSent();

    public void onSmsCodeError(String error);

    public void onRegisterSuccess();

    public void onRegisterError(String message);
}
