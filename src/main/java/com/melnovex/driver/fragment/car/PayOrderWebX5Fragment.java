/*
 * Payment web page fragment whose syncCookies clears the X5 web view's whole cookie store and then
 * sets a single GSESSIONID cookie for the page's host, using AccountManager's session id, so
 * requests to that host carry the app user's session. newInstance builds it through the parent's
 * config with the page URI.
 */
package com.melnovex.driver.fragment.car;

import com.orhanobut.logger.Logger;
import com.melnovex.common.TagProvider;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.fragment.PayWebX5Fragment;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import okhttp3.HttpUrl;

public class PayOrderWebX5Fragment extends PayWebX5Fragment implements TagProvider {
    /**
     * Built from the parent class, so getLogTag reports PayWebX5Fragment.
     */
    private static final String TAG = PayWebX5Fragment.class.getSimpleName();

    public static PayOrderWebX5Fragment newInstance(String uri) {
        PayOrderWebX5Fragment fragment = new PayOrderWebX5Fragment();
        config(fragment, uri);
        return fragment;
    }

    @Override
    protected void initWebView(String uri) {
        Logger.t(getClass().getSimpleName()).d("initWebView...");
        super.initWebView(uri);
    }

    @Override
    protected void syncCookies() {
        // uriString must parse as an HTTP or HTTPS URL, because HttpUrl.parse returns null
        // otherwise and the next calls throw.
        HttpUrl url = HttpUrl.parse(uriString);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        // A Max-Age of 864000 seconds keeps the cookie for ten days; it is stored under scheme
        // plus host only, with no path.
        cookieManager.setCookie(url.scheme() + "://" + url.host(), "GSESSIONID=" + AccountManager.getSessionId() + ";Max-Age=864000;Domain=" + url.host());
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
