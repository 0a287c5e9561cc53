/*
 * Supplies LoginData on demand; SessionExcutor's data-holder constructor hands one to
 * SessionManager.
 */
package com.melnovex.jumaid_version2.presenter;

import com.melnovex.jumaid_version2.model.request.LoginData;

public interface LoginDataHolder {
    LoginData getData();
}
