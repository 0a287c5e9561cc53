/*
 * Stand-in for the Logger library's Printer (com.orhanobut.logger.Printer, what Logger.t(tag)
 * returns): d(Object) logs at debug, e(message, args) at error.
 */
package com.orhanobut.logger;

import android.util.Log;

public final class Printer {
    private final String tag;

    Printer(String tag) {
        this.tag = tag;
    }

    public void d(Object object) {
        Logger.log(Log.DEBUG, tag, String.valueOf(object));
    }

    public void e(String message, Object... args) {
        Logger.log(Log.ERROR, tag, message, args);
    }
}
