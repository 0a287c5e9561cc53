package com.melnovex.jumaid_version2.utils;

/**
 * The session id of the signed-in user.
 */
public class SessionStorage {
    private static final String NAME = "session";

    /**
     * Writes synchronously through PreferenceUtil into the file "jumaid_session".
     */
    public void put(String key, String value) {
        PreferenceUtil.put(NAME, key, value);
    }

    public String get(String key) {
        return PreferenceUtil.get(NAME, key);
    }

    /**
     * Removes every key from this storage's own file, so the other storages keep their values.
     */
    public void clear() {
        PreferenceUtil.clear(NAME);
    }
}
