/*
 * Stand-in for the Logger library's Printer (what com.b.b.h.a(tag), the real Logger.t(tag),
 * returns; the tree never names its type): a(Object) logs at debug, b(message, args) at error.
 */
package com.b.b;

import android.util.Log;

public final class Printer {
    private final String tag;

    Printer(String tag) {
        this.tag = tag;
    }

    /** d(Object) */
    public void a(Object object) {
        h.log(Log.DEBUG, tag, String.valueOf(object));
    }

    /** e(message, args) */
    public void b(String message, Object... args) {
        h.log(Log.ERROR, tag, message, args);
    }
}
