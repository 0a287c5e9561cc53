/*
 * Stand-in for Tencent X5's com.tencent.smtt.export.external.interfaces.WebResourceRequest: the
 * request of a failed load, as handed to sdk.WebViewClient.onReceivedError (the tree reads none
 * of its members).
 */
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceRequest {
}
