/*
 * Lazily created singleton over a SharedPreferences file named "TokenStorage" that stores string
 * values per business key. The base class supplies putValue, getValue and removeValue; this class
 * only provides the context from Global and the file name. Reads fall back to the "JUMAAPP_TOKEN"
 * entry when a lookup yields null, and every public accessor is synchronized on the single
 * instance.
 */
package com.melnovex.driver.storage;

import android.content.Context;
import android.text.TextUtils;

import com.melnovex.driver.http.storage.Global;
import com.tortazo.basetools.spbase.SharedPreferencesBase;

/**
 * 描述：TOKEN 的存储
 */
public class TokenStorage extends SharedPreferencesBase {

    private static final String PREFERENCE_NAME = "TokenStorage";
    private static TokenStorage tokenStorage = null;

    public static TokenStorage getDefault() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (tokenStorage == null) {
            synchronized (TokenStorage.class) {
                if (tokenStorage == null)
                    tokenStorage = new TokenStorage();
            }
        }
        return tokenStorage;
    }

    @Override
    protected Context getContext() {
        return Global.getContext();
    }

    @Override
    protected String getPreferenceName() {
        return PREFERENCE_NAME;
    }

    /**
     * 设置token
     *
     * @param key    业务类型
     * @param tokens token值
     */
    public synchronized void setToken(String key, String tokens) {
        // An empty key or empty token is silently ignored, so a stored token cannot be cleared by
        // setting an empty string; deleteValue does that.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(tokens))
            putValue(key, tokens, String.class);
    }

    /**
     * 获取token
     *
     * @param key 业务类型
     * @return null或token
     */
    public synchronized String getToken(String key) {
        if (TextUtils.isEmpty(key))
            return "";
        String tokens = getValue(key, "", String.class);
        // The shared fallback entry is read only when the lookup returns null, not when it returns
        // an empty string.
        if (tokens == null) {
            tokens = getValue("JUMAAPP_TOKEN", "", String.class);
        }
        return tokens;
    }

    /**
     * 保存值
     *
     * @param key   业务类型
     * @param value 值
     */
    public synchronized void saveValue(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        putValue(key, value, String.class);
    }

    /**
     * 获取值
     *
     * @param key 业务类型
     * @return 值或null
     */
    public synchronized String getValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String value = getValue(key, "", String.class);
        if (value == null) {
            value = getValue("JUMAAPP_TOKEN", "", String.class);
        }
        return value;
    }

    /**
     * 删除值
     *
     * @param key 业务类型
     */
    public synchronized boolean deleteValue(String key) {
        if (TextUtils.isEmpty(key))
            return false;
        // Returns true for any non-empty key, whether or not an entry existed.
        removeValue(key);
        return true;
    }
}
