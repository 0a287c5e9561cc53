/*
 * Exposes native features to page JavaScript: push alias binding, session lookup and auto-login,
 * URL routing, the last known location, navigation through map apps, app broadcasts, and camera or
 * gallery requests. JavaScript calls arrive on a WebView background thread, so bindPushAlias,
 * startActivityByUrl and the navi methods post their work to the inherited handler. Results return
 * to the page through execJavaScript, as a call to a function name the page passed in. openCamera
 * and openGallery keep that name in callbackName, and onCameraOrGalleryResult uses it later, so
 * only the most recent request's function hears the result.
 */
package com.melnovex.driver.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.activity.login.LoginManager;
import com.melnovex.driver.core.upload.UploadState;
import com.melnovex.driver.utils.LogUtil;
import com.melnovex.driver.utils.NaviUtil;
import com.melnovex.driver.utils.UrlHandleUtil;
import com.melnovex.jumacommon.js.BaseJsInterface;
import com.melnovex.jumacommon.locationtrack.LocManager;
import com.melnovex.jumaid_version2.SessionManager;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack;

import java.util.Set;

/**
 * web页面，js接口
 */
public class WebJsBridge extends BaseJsInterface {
    /**
     * Page function waiting for the camera or gallery result; null when none is pending.
     */
    private String callbackName = null;
    SessionManager sessionManager;
    Activity activity;

    public WebJsBridge(Context context, WebView webView, com.tencent.smtt.sdk.WebView x5WebView) {
        super(context, webView, x5WebView);
        // A context that is not an Activity makes this cast throw ClassCastException.
        activity = (Activity) context;
        sessionManager = new SessionManager(context);
    }

    @Override
    @JavascriptInterface
    public void httpRequest(final String caller, final String method, final String param, final String callback) {
        // Overridden so the method carries @JavascriptInterface here; it only delegates to the
        // base class.
        super.httpRequest(caller, method, param, callback);
    }

    /**
     * 给极光推送绑定别名
     */
    @JavascriptInterface
    public void bindPushAlias(final String alias) {
        Log.d("JsInterface", "bindPushAlias: " + alias);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The result callback is empty, so nothing reports the outcome back to the page.
                JPushInterface.setAlias(context, alias, new TagAliasCallback() {
                    @Override
                    public void gotResult(int responseCode, String alias, Set<String> tags) {

                    }
                });
            }
        });
    }

    /**
     * 用户会话信息
     */
    @JavascriptInterface
    public String getSession(String callback) {

        String session = null;
        // Any exception from AccountManager is swallowed, and the page gets null.
        try {
            session = AccountManager.getSessionId();
        } catch (Exception e) {

        }

        return session;
    }

    /**
     * 请求会话信息，并把sessionId回调给网页
     */
    @JavascriptInterface
    public void getSessionAutoLogin(int type, final String callback) {
        LogUtil.d("SessionTokenManager", "getSessionAutoLogin");
        try {
            LoginManager.requestSession(new LoginResponseCallBack() {
                @Override
                public void callBack(LoginResponse loginResponse) {
                    String sessionId = loginResponse.getData().loginEcoUser.getSessionId();
                    if (!TextUtils.isEmpty(callback)) {
                        LogUtil.d("SessionTokenManager", "callbackMethod not null");

                        // An empty session id still triggers the callback, with an empty string.
                        if (TextUtils.isEmpty(sessionId)) {
                            execJavaScript(callback + "('');");
                        } else {
                            // JSON.toJSONString turns the id into a quoted, escaped JavaScript
                            // string, so an id of abc runs callback("abc");.
                            execJavaScript(callback + "(" + JSON.toJSONString(sessionId) + ");");
                        }
                    } else {
                        LogUtil.d("SessionTokenManager", "callbackMethod is null");
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.d("SessionTokenManager", "getSessionAutoLogin occur exception");
            // If requestSession throws, a page that gave a callback still gets an empty string.
            if (!TextUtils.isEmpty(callback)) {
                execJavaScript(callback + "('');");
            }
        }

    }

    @JavascriptInterface
    public void startActivityByUrl(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                UrlHandleUtil.handleUrl(context, url);
            }
        });
    }

    @JavascriptInterface
    public String getLocString(String callback) {
        String locString = "";
        Location location = LocManager.getManager().getLocation();
        if (location != null) {
            // Longitude comes first, so a fix at longitude 120.5 and latitude 30.25 gives
            // "120.5,30.25". With no fix the string stays empty.
            locString = location.getLongitude() + "," + location.getLatitude();
        }
        Log.d("JsInterface", "locString: " + locString);
        // The page gets the string both through its callback and as the return value.
        execJavaScript(callback + "('" + locString + "');");
        return locString;
    }

    @JavascriptInterface
    public void navi(final String latStr, final String lngStr, final String label) {
        Log.d("JsInterface", "navi:");
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Coordinates that do not parse throw NumberFormatException, which is caught,
                    // so no navigation starts.
                    double lat = Double.parseDouble(latStr);
                    double lng = Double.parseDouble(lngStr);
                    NaviUtil.navi(context, lat, lng, label);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void naviByBaidu(final String latStr, final String lngStr, final String label) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    double lat = Double.parseDouble(latStr);
                    double lng = Double.parseDouble(lngStr);
                    NaviUtil.naviByBaiduMap(context, lat, lng, label);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void naviByGaode(final String latStr, final String lngStr, final String label) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    double lat = Double.parseDouble(latStr);
                    double lng = Double.parseDouble(lngStr);
                    NaviUtil.naviByGaoDeMap(context, lat, lng, label);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public String getInstalledMapInfo() {
        // Returns NaviUtil's string to the page synchronously, with no callback.
        return NaviUtil.getInstalledMapInfo(context);
    }

    /**
     * 发送广播
     */
    @JavascriptInterface
    public void sendBroadCast(String action) {
        // An empty or null action sends nothing.
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent(action);
            context.sendBroadcast(intent);
        }
    }

    @JavascriptInterface
    public void updateGoodsTab(String url) {
        Intent intent = new Intent("com.melnovex.ACTION_UPDATE_PART");
        intent.putExtra("url", url);
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void updateWaybillCount() {
        Intent intent = new Intent("com.melnovex.action.UPDATE_WAYBILL_FROM_WEB");
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void openCamera(String callback) {
        LogUtil.d("JsInterface", "[openCamera] open camera from js");
        // This overwrites any pending callback, so an earlier camera or gallery request no longer
        // receives its result.
        callbackName = callback;
        Intent intent = new Intent("com.melnovex.action.OPEN_CAMERA_FROM_JS");
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void openGallery(String callback) {
        LogUtil.d("JsInterface", "[openCamera] open gallery from js");
        callbackName = callback;
        Intent intent = new Intent("com.melnovex.action.OPEN_GALLERY_FROM_JS");
        context.sendBroadcast(intent);
    }

    /**
     * 把拍照或选图的结果回调给网页，上传中以外的状态会重置回调
     */
    public void onCameraOrGalleryResult(int status, String url) {
        LogUtil.d("JsInterface", "[openCameraOrGalleryResult] status :" + status);
        if (!TextUtils.isEmpty(callbackName)) {
            LogUtil.d("JsInterface", "[openCameraOrGalleryResult] cameraCallback not null");
            // The result object holds the status, plus the url only on SUCCESS.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            if (status == UploadState.SUCCESS.getValue()) {
                jsonObject.put("url", url);
            }
            LogUtil.d("JsInterface", "[openCameraOrGalleryResult] result : " + jsonObject.toJSONString());
            // The JSON text is encoded again as a JavaScript string, so the function receives a
            // string to parse rather than an object. For example, status 2 with no url runs
            // callback("{\"status\":2}");.
            execJavaScript(callbackName + "(" + JSON.toJSONString(jsonObject.toJSONString()) + ");");
            // UPLOADING keeps the callback so that later statuses reach the same function.
            if (status != UploadState.UPLOADING.getValue()) {
                callbackName = null;
            }
        }
    }

}
