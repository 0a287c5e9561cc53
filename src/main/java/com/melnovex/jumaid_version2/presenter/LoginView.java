/*
 * Single-method contract for displaying the login screen; LoginViewImp implements it with an
 * intent.
 */
package com.melnovex.jumaid_version2.presenter;

public interface LoginView {
    void showLogin();
}
