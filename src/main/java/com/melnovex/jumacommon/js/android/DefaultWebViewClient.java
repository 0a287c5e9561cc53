package com.melnovex.jumacommon.js.android;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnovex.jumacommon.js.x5.DefaultX5WebViewClient;

/**
 * http(s) links load in the page; other schemes (tel:, juma:...) go to the app that handles them.
 */
public class DefaultWebViewClient extends WebViewClient {
    protected Activity activity;

    public DefaultWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return DefaultX5WebViewClient.openOutside(activity, url);
    }
}
