/*
 * Opens a URL string as an Activity. An http or https link is percent-encoded as a whole and
 * placed as the targetUrl query value of a custom-scheme URL whose host comes from
 * SystemParamUtil.getParamHost. The method then calls itself once on that URL, which takes the
 * other branch. Any other scheme is launched directly as an Intent carrying only the URI, and the
 * method returns true only if startActivity threw nothing.
 */
package com.melnovex.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlHandleUtil {

    private final static String TAG = UrlHandleUtil.class.getSimpleName();
    private final static String SCHEME_HTTP = "http";
    private final static String SCHEME_HTTPS = "https";

    public static boolean handleUrl(Context context, String url){
        boolean result = false;
        Log.d(TAG, "handle: " + url);
        if(context != null && !TextUtils.isEmpty(url)){
            Uri uri = Uri.parse(url);
            if(SCHEME_HTTP.equals(uri.getScheme()) || SCHEME_HTTPS.equals(uri.getScheme())){
                try { url = URLEncoder.encode(url, "utf-8"); } catch (UnsupportedEncodingException ignored) { }
                result = handleUrl(context, "juma://" + SystemParamUtil.getParamHost() +"/web.do?targetUrl="
                        + url);
            }else {
                try{
                    Intent intent = new Intent();
                    intent.setData(uri);
                    // NEW_TASK is needed because the context may be an Application or a Service
                    // rather than an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intent);
                    // The enter/exit transition can only be suppressed on an Activity, so other
                    // contexts fall back to the default animation.
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(0, 0);
                    }
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
