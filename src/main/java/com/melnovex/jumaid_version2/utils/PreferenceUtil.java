/*
 * Key-value helpers with two paths. getString and putString use the shared "jumaid" file through
 * whatever context they are passed. put, get and clear use a separate "jumaid_<name>" file through
 * the context stored by init(). That means init must run before them, or appContext is still null.
 */
package com.melnovex.jumaid_version2.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login library's key-value store: one SharedPreferences file per storage, reached with the
 * context SessionManager hands in.
 */
public class PreferenceUtil {
    static final String FILE = "jumaid";

    private static Context appContext;

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so the static field does
        // not hold a short-lived activity.
        appContext = context.getApplicationContext();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defValue);
    }

    static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Each name gets its own file; for example, "token" becomes "jumaid_token".
     */
    static SharedPreferences storage(String name) {
        return appContext.getSharedPreferences(FILE + "_" + name, Context.MODE_PRIVATE);
    }

    static void put(String name, String key, String value) {
        // commit() writes synchronously before returning, unlike putString's apply().
        storage(name).edit().putString(key, value).commit();
    }

    static String get(String name, String key) {
        return storage(name).getString(key, null);
    }

    static void clear(String name) {
        // Removes every key in that name's file only; the other files are untouched.
        storage(name).edit().clear().commit();
    }
}
