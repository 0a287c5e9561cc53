/*
 * Stand-in for the Logger library's AndroidLogAdapter (com.b.b.b_2 in the tree): writes each
 * message through its format strategy to android.util.Log.
 */
package com.b.b;

import android.util.Log;

public class b_2 {
    private final j formatStrategy;

    public b_2(j formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    void log(int priority, String tag, String message) {
        Log.println(priority, formatStrategy.tag(tag), formatStrategy.message(message));
    }
}
