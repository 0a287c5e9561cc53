/*
 * Stand-in for Tencent X5's com.tencent.smtt.sdk.CookieManager: hands on to the platform
 * android.webkit.CookieManager, which the X5 WebView stand-in (a platform WebView) uses.
 */
package com.tencent.smtt.sdk;

public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    private CookieManager() {
    }

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    private static android.webkit.CookieManager platform() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        platform().setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        platform().setCookie(url, value);
    }

    public String getCookie(String url) {
        return platform().getCookie(url);
    }

    public void removeSessionCookie() {
        platform().removeSessionCookies(null);
    }

    public void removeAllCookie() {
        platform().removeAllCookies(null);
    }
}
