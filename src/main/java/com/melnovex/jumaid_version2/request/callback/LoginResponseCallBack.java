/*
 * Single-method listener handed a LoginResponse when a login answer arrives.
 */
package com.melnovex.jumaid_version2.request.callback;

import com.melnovex.jumaid_version2.model.response.LoginResponse;

public interface LoginResponseCallBack {
    void callBack(LoginResponse response);
}
