package com.melnovex.jumacommon.js.x5;

import android.content.Context;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * The X5 page's chrome client: the default handling (dialogs, progress).
 */
public class DefaultX5WebChromeClient extends WebChromeClient {
    protected Context context;

    public DefaultX5WebChromeClient(Context context) {
        this.context = context;
    }
}
