/*
 * Stores OkHttp cookies in shared preferences, one entry per scheme, host and port. setCookies
 * wraps each Cookie in a JsonizeCookie, writes the list as a fastjson array and stores it under an
 * MD5 key of that origin. getCookies rebuilds the same key, parses the array and calls makeCookie
 * on each element. One lazily created instance is shared, and getContext gives the base class
 * whatever context Global holds at that moment.
 */
package com.melnovex.driver.http.storage;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tortazo.basetools.imageloader.MessageDigestHelper;
import com.tortazo.basetools.spbase.SharedPreferencesBase;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class CookieStorage extends SharedPreferencesBase {
    private static final String PREFERENCE_NAME = "CookieStorage";

    private static CookieStorage cookieStorage = null;

    public static CookieStorage getDefault() {
        if (cookieStorage == null) {
            synchronized (CookieStorage.class) {
                // The null check is repeated inside the lock so that two threads passing the outer
                // check together still create only one instance.
                if (cookieStorage == null) {
                    cookieStorage = new CookieStorage();
                }
            }
        }
        return cookieStorage;
    }

    @Override
    protected Context getContext() {

        // This is null until Global.setContext has been called.
        return Global.getContext();
    }

    @Override
    protected String getPreferenceName() {
        return PREFERENCE_NAME;
    }

    public void setCookies(HttpUrl url, List<Cookie> cookies) {
        // A null or empty list returns before any write, so cookies stored earlier for this origin
        // are kept rather than cleared.
        if (url == null || cookies == null || cookies.size() == 0) {
            return;
        }
        // Example: scheme "https", host "api.test" and port 443 join to "httpsapi.test443", and
        // its MD5 is the key. The path is not part of the key, so all paths on an origin share one
        // entry. The same host on another port gets its own entry.
        String host = MessageDigestHelper.getMD5(url.scheme() + url.host() + url.port());
        List<JsonizeCookie> jsonizeCookies = new ArrayList<JsonizeCookie>();

        for (Cookie cookie :
                cookies) {
            jsonizeCookies.add(new JsonizeCookie(cookie));
        }

        String jsonString = JSON.toJSONString(jsonizeCookies);
        // The whole list goes under the key and replaces the earlier list, so cookies missing from
        // this call are dropped.
        putValue(host, jsonString, String.class);
    }

    public List<Cookie> getCookies(HttpUrl url) {


        if (url == null) {
            // Null rather than an empty list means nothing is stored, and callers must check for
            // it.
            return null;
        }

        String host = MessageDigestHelper.getMD5(url.scheme() + url.host() + url.port());
        String jsonString = getValue(host, "", String.class);
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        List<JsonizeCookie> jsonizeCookies = JSON.parseArray(jsonString, JsonizeCookie.class);

        if (jsonizeCookies == null || jsonizeCookies.size() == 0) {
            return null;
        }

        List<Cookie> cookies = new ArrayList<Cookie>();
        for (JsonizeCookie jsonizeCookie:
             jsonizeCookies) {
            cookies.add(jsonizeCookie.makeCookie());
        }

        return cookies;
    }
}
