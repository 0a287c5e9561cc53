package com.melnovex.jumacommon.js.x5;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import com.tencent.smtt.sdk.WebView;

/**
 * Settings every X5 page of the app needs: JavaScript and DOM storage on.
 */
public class X5WebViewHelper {

    @SuppressLint("SetJavaScriptEnabled")
    public static void configWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
