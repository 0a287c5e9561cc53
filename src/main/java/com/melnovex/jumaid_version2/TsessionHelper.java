/*
 * Builds a SessionManager for the context, registers the given Callback on it, and returns it as a
 * Tsessionable.
 */
package com.melnovex.jumaid_version2;

import android.content.Context;

public class TsessionHelper {

    public static Tsessionable init(Context context, Tsessionable.Callback callback) {
        Tsessionable tSession = new SessionManager(context);
        tSession.registCallback(callback);
        return tSession;
    }
}
