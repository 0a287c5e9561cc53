/*
 * Forwards debug, error and warning lines to android.util.Log. w always uses the Driver tag, and
 * getLogUtilsTag builds tags such as Driver.ClassName.
 */
package com.melnovex.driver.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "Driver";

    public static String getLogUtilsTag(Class<?> clazz) {
        return DEFAULT_TAG + "." + clazz.getSimpleName();
    }

    public static void d(String tag, String msg) {
        // String.valueOf passes a null message on as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(DEFAULT_TAG, String.valueOf(msg));
    }
}
