/*
 * Stand-in for the Logger library's AndroidLogAdapter (com.orhanobut.logger.AndroidLogAdapter):
 * writes each message through its format strategy to android.util.Log.
 */
package com.orhanobut.logger;

import android.util.Log;

public class AndroidLogAdapter {
    private final PrettyFormatStrategy formatStrategy;

    public AndroidLogAdapter(PrettyFormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    void log(int priority, String tag, String message) {
        Log.println(priority, formatStrategy.tag(tag), formatStrategy.message(message));
    }
}
