/*
 * Stand-in for the Logger library's static facade (com.orhanobut.logger.Logger): addLogAdapter
 * adds a log adapter, t(tag) gives a Printer for one tagged message, d/e/i(message, args) log at
 * debug/error/info. Messages go to every added adapter (AndroidLogAdapter writes them to
 * android.util.Log); with none added nothing is logged.
 */
package com.orhanobut.logger;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Logger {
    private static final List<AndroidLogAdapter> ADAPTERS = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    public static void addLogAdapter(AndroidLogAdapter adapter) {
        ADAPTERS.add(adapter);
    }

    /** The printer for one message under that tag. */
    public static Printer t(String tag) {
        return new Printer(tag);
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    static void log(int priority, String tag, String message, Object... args) {
        if (message != null && args != null && args.length > 0) {
            message = String.format(message, args);
        }
        for (AndroidLogAdapter adapter : ADAPTERS) {
            adapter.log(priority, tag, message == null ? "Empty/NULL log message" : message);
        }
    }
}
