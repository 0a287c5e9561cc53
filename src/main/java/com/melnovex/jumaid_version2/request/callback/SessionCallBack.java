/*
 * Single-method listener that receives a session value as a plain String.
 */
package com.melnovex.jumaid_version2.request.callback;

public interface SessionCallBack {
    void callBack(String session);
}
