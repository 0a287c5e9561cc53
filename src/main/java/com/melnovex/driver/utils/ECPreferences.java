package com.melnovex.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnovex.driver.http.storage.Global;

import java.io.InvalidClassException;

/**
 * The app's settings store for ECPreferenceSettings keys.
 */
public class ECPreferences {
    private static final String PREFERENCE_NAME = "ec_preferences";

    public static SharedPreferences getSharedPreferences() {
        return Global.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String or Boolean under the setting's id; commit writes at once, otherwise in the
     * background. Other types throw InvalidClassException.
     */
    public static void savePreference(ECPreferenceSettings setting, Object value, boolean commit)
            throws InvalidClassException {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        String key = setting.getId();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            throw new InvalidClassException("Unsupported preference value: " + value);
        }
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
