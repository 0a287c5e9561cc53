/*
 * Posts runnables to one lazily started HandlerThread, whose Handler sits in a static field shared
 * by every HandlerHelper instance.
 */
package com.melnovex.driver.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs work on one shared background thread.
 */
public class HandlerHelper {
    private static Handler workHandler;

    public void postRunnOnThead(Runnable runnable) {
        getWorkHandler().post(runnable);
    }

    /**
     * Synchronized so that two first callers cannot each start a thread.
     */
    private static synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("HandlerHelper");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }
}
