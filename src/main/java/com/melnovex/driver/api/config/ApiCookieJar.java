package com.melnovex.driver.api.config;

import com.melnovex.driver.http.storage.CookieStorage;
import com.tortazo.basetools.imageloader.MessageDigestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 管理cookies
 */
public class ApiCookieJar implements CookieJar {

    /**
     * In-memory cache keyed by the MD5 of scheme, host and port joined with no separator. For
     * example, https on example.com port 443 hashes "httpsexample.com443". All paths of one origin
     * share one list. The client's threads reach it together, so every method that touches it is
     * synchronized.
     */
    public final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String host = MessageDigestHelper.getMD5(url.scheme() + url.host() + url.port());
        // A response's cookies replace those of the same name; the origin's other cookies stay.
        // The list is also persisted so it survives clearCookie.
        List<Cookie> merged = new ArrayList<>(cookies);
        for (Cookie old : loadForRequest(url)) {
            boolean replaced = false;
            for (Cookie cookie : cookies) {
                replaced |= cookie.name().equals(old.name());
            }
            if (!replaced) {
                merged.add(old);
            }
        }
        cookieStore.put(host, merged);
        CookieStorage.getDefault().setCookies(url, merged);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies;
        String host = MessageDigestHelper.getMD5(url.scheme() + url.host() + url.port());

        if (cookieStore.containsKey(host)) {
            cookies = cookieStore.get(host);
        } else {
            // On a cache miss, fall back to persistent storage and cache a non-null result. Null
            // becomes an empty list, so OkHttp always receives a list.
            cookies = CookieStorage.getDefault().getCookies(url);
            if (cookies != null) {
                cookieStore.put(host, cookies);
            }
            if (cookies == null) {
                cookies = new ArrayList<>();
            }
        }

        return cookies;
    }

    /**
     * Flattens the cached lists of all origins with no expiry check.
     */
    public synchronized List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>();
        for (String host : cookieStore.keySet()) {
            cookies.addAll(cookieStore.get(host));
        }
        return cookies;
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        String host = MessageDigestHelper.getMD5(url.scheme() + url.host() + url.port());
        List<Cookie> ckList;
        if (cookieStore.containsKey(host)) {
            ckList = cookieStore.get(host);
        } else
            ckList = CookieStorage.getDefault().getCookies(url);
        if (ckList != null) {
            for (Cookie ck : ckList) {
                if (isCookieExpired(ck)) {
                    // remove drops the whole cached entry for the origin, not just this cookie.
                    // The returned list still holds the unexpired cookies.
                    remove(url, ck);
                } else {
                    cookies.add(ck);
                }
            }
        }
        return cookies;
    }


    private static boolean isCookieExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    /**
     * Works per origin and ignores the cookie argument. Storage is touched only when the cache has
     * no entry. Returns false when neither holds the origin.
     */
    public synchronized boolean remove(HttpUrl url, Cookie cookie) {
        String key = MessageDigestHelper.getMD5(url.scheme() + url.host() + url.port());
        if (cookieStore.containsKey(key)) {
            cookieStore.remove(key);
            return true;
        } else if (CookieStorage.getDefault().getCookies(url) != null) {
            CookieStorage.getDefault().removeValue(key);
            return true;
        }
        return false;
    }

    /**
     * Clears only the cache. Persistent cookies are reloaded on the next request.
     */
    public synchronized void clearCookie() {
        cookieStore.clear();
    }

}
