/*
 * Stand-in for Tencent X5's com.tencent.smtt.export.external.interfaces.WebResourceRequest: the
 * request of a failed load, as handed to sdk.WebViewClient.onReceivedError.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
