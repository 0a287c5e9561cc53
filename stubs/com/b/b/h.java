/*
 * Stand-in for the Logger library's static facade (com.orhanobut.logger.Logger, shortened to
 * com.b.b.h in the tree): a(adapter) adds a log adapter, a(tag) gives a Printer for one tagged
 * message, a/b/c(message, args) log at debug/error/info. Messages go to every added adapter
 * (b_2 writes them to android.util.Log); with none added nothing is logged.
 */
package com.b.b;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class h {
    private static final List<b_2> ADAPTERS = new CopyOnWriteArrayList<>();

    private h() {
    }

    /** addLogAdapter */
    public static void a(b_2 adapter) {
        ADAPTERS.add(adapter);
    }

    /** t(tag): the printer for one message under that tag */
    public static Printer a(String tag) {
        return new Printer(tag);
    }

    /** d(message, args) */
    public static void a(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    /** e(message, args) */
    public static void b(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    /** i(message, args) */
    public static void c(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    static void log(int priority, String tag, String message, Object... args) {
        if (message != null && args != null && args.length > 0) {
            message = String.format(message, args);
        }
        for (b_2 adapter : ADAPTERS) {
            adapter.log(priority, tag, message == null ? "Empty/NULL log message" : message);
        }
    }
}
