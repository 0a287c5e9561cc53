package com.melnovex.jumaid_version2.utils;

/**
 * The next auto-login token the server issued.
 */
public class TokenStorage {
    private static final String NAME = "token";

    /**
     * Stored in its own file, "jumaid_token", and committed before the call returns.
     */
    public void put(String key, String value) {
        PreferenceUtil.put(NAME, key, value);
    }

    /**
     * Returns null when nothing has been stored under the key, including after clear().
     */
    public String get(String key) {
        return PreferenceUtil.get(NAME, key);
    }

    public void clear() {
        PreferenceUtil.clear(NAME);
    }
}
