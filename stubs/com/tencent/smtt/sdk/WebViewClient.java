/*
 * Stand-in for Tencent X5's com.tencent.smtt.sdk.WebViewClient: a platform webkit client whose
 * callbacks hand on to the X5-typed methods below (called with the X5 WebView), which subclasses
 * override.
 */
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

public class WebViewClient extends android.webkit.WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return view instanceof WebView && shouldOverrideUrlLoading((WebView) view, url);
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        if (view instanceof WebView) {
            onReceivedError((WebView) view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                android.webkit.WebResourceError error) {
        if (view instanceof WebView) {
            // Unlike X5, which passes the failed load's request and error, these are empty objects
            // that carry nothing from the platform request or error.
            onReceivedError((WebView) view, new WebResourceRequest() {
            }, new WebResourceError() {
            });
        }
    }
}
