/*
 * Screen states shared by every view: error message, login prompt, empty result, network error.
 */
package com.melnovex.driver.fragment.car.view;

public interface BaseView<T> {

    void showError(String message);


    void showLogin();

    void showEmpty();

    void showNetworkError();

}
