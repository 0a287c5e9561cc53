package com.melnovex.jumacommon.js.android;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * The page's chrome client: the platform's default handling (dialogs, progress).
 */
public class DefaultWebChromeClient extends WebChromeClient {
    protected Activity activity;

    public DefaultWebChromeClient(Activity activity) {
        this.activity = activity;
    }
}
