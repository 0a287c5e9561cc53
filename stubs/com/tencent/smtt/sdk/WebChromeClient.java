/*
 * Stand-in for Tencent X5's com.tencent.smtt.sdk.WebChromeClient: the platform
 * android.webkit.WebChromeClient (the tree only subclasses it; overrides take android.webkit types).
 */
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
