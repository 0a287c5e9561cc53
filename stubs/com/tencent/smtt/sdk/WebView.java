/*
 * Stand-in for Tencent X5's com.tencent.smtt.sdk.WebView: the platform android.webkit.WebView does
 * the work (loadUrl, settings, JS interfaces, history, download listener, lifecycle). The X5
 * clients (sdk.WebViewClient / sdk.WebChromeClient) are platform clients too, so
 * setWebViewClient/setWebChromeClient take them as they are.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
