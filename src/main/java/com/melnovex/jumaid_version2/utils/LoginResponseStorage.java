/*
 * Thin PreferenceUtil wrapper with its own file, "jumaid_login_response", so clear() wipes nothing
 * else.
 */
package com.melnovex.jumaid_version2.utils;

/**
 * The last successful login answer, as JSON.
 */
public class LoginResponseStorage {
    private static final String NAME = "login_response";

    public void put(String key, String value) {
        PreferenceUtil.put(NAME, key, value);
    }

    /**
     * Returns null for a key that was never stored or has been cleared.
     */
    public String get(String key) {
        return PreferenceUtil.get(NAME, key);
    }

    public void clear() {
        PreferenceUtil.clear(NAME);
    }
}
