/*
 * Declares a view interface that has no callbacks.
 */
package com.melnovex.driver.presenter;

public interface UserContract {

    interface UserView {

    }
}
