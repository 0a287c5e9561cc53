/*
 * Single-method listener told that a logout succeeded; it carries no data.
 */
package com.melnovex.jumaid_version2.request.callback;

public interface LogoutCallback {
    void onSuccess();
}
