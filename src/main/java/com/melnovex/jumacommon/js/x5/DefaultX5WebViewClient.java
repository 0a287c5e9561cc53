package com.melnovex.jumacommon.js.x5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * http(s) links load in the page; other schemes (juma:, mailto:...) go to the app that handles them.
 */
public class DefaultX5WebViewClient extends WebViewClient {
    protected Context context;

    public DefaultX5WebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return openOutside(context, url);
    }

    /** Starts the app for a non-http(s) link and answers true; http(s) stays in the page (false). */
    public static boolean openOutside(Context context, String url) {
        Uri uri = Uri.parse(url);
        if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
