/*
 * Sends tel: links in an X5 WebView through a phone permission check. On grant it opens the dialer
 * with the number, on denial it shows the PermissionManager's explanation, and any other URL goes
 * to the default client. Both onReceivedError overloads run the default handling and then
 * onPageLoadError, which does nothing here and can be overridden by subclasses.
 */
package com.melnovex.driver.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melnovex.driver.utils.BasicPermissionManager;
import com.melnovex.driver.utils.PermissionManager;
import com.melnovex.jumacommon.js.x5.DefaultX5WebViewClient;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

public class PermissionWebViewClient extends DefaultX5WebViewClient {
    protected Context context;
    protected PermissionManager permissionManager;

    public PermissionWebViewClient(Context context, PermissionManager permissionManager) {
        super(context);
        this.context = context;
        this.permissionManager = permissionManager;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        onPageLoadError();
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError e) {
        super.onReceivedError(webView, request, e);
        onPageLoadError();
    }

    public void onPageLoadError() {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Null or empty URLs skip the check and go straight to the default handling.
        if (!TextUtils.isEmpty(url)) {
            final Uri uri = Uri.parse(url);
            // The scheme must equal "tel" exactly, so "TEL:123" falls through to the default
            // handling.
            if (TextUtils.equals(uri.getScheme(), "tel")) {
                permissionManager.checkAndRequestPermissions(PermissionManager.REQUEST_CODES_PERMISSION_PHONE, new BasicPermissionManager.OnPermissionCheckedListener() {
                    @Override
                    public void onGranted() {
                        // ACTION_DIAL fills in the number without placing the call.
                        context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
                    }

                    @Override
                    public void onDenied() {
                        permissionManager.showExplanation();
                    }

                    @Override
                    public void onCancelExplanation() {

                    }

                    @Override
                    public void onGoSettings() {

                    }
                });
                // Returning true marks the URL as handled, so the WebView never loads a tel: link,
                // whether or not permission is granted.
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
