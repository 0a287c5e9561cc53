/*
 * Stand-in for Tencent X5's com.tencent.smtt.sdk.DownloadListener: the platform
 * android.webkit.DownloadListener (same onDownloadStart(url, userAgent, contentDisposition,
 * mimetype, contentLength)).
 */
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
