package com.melnovex.jumacommon.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnovex.jumacommon.helper.PhoneSystemParamHelper;
import com.melnovex.jumacommon.host.HostManager;
import com.melnovex.jumacommon.locationtrack.LocManager;
import com.tortazo.basetools.okhttp.OkHttpManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BaseJsInterface {
    protected static final String TAG = "JsInterface";
    protected Context context;
    protected WebView webkitWebView;
    protected com.tencent.smtt.sdk.WebView smttWebView;
    protected Handler handler;

    private String backPressedCallBackMethod = null;
    private String inputChangeCallBackMethod = null;
    private String cachedContactInfo = "";

    public BaseJsInterface(Context context, WebView webkitWebView, com.tencent.smtt.sdk.WebView smttWebView) {
        this.context = context;
        this.webkitWebView = webkitWebView;
        this.smttWebView = smttWebView;
        this.handler = new Handler(Looper.getMainLooper());
    }

    protected void execJavaScript(final String jsString) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (webkitWebView != null) {
                        webkitWebView.loadUrl("javascript:" + jsString + ";");
                    } else if (smttWebView != null) {
                        smttWebView.loadUrl("javascript:" + jsString + ";");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean isHandleBackInJs() {
        return !TextUtils.isEmpty(backPressedCallBackMethod);
    }

    public void onBackPressd() {
        if (!TextUtils.isEmpty(backPressedCallBackMethod)) {
            execJavaScript(backPressedCallBackMethod + "();");
        }
    }

    /**
     * 设置点击返回按钮的回调js函数
     *
     * @param funcName
     */
    @JavascriptInterface
    public void setBackPressedCallBackMethod(final String funcName) {
        this.backPressedCallBackMethod = funcName;
    }

    /**
     * 结束当前页面
     */
    @JavascriptInterface
    public void finish() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void showToastShort(final String msg) {
        Log.d(TAG, "showToastShort:" + msg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public int getAppVersionCode() {
        int versionCode = 0;
        String pkName = context.getPackageName();
        try {
            versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * 判断当前是否联网
     */
    @JavascriptInterface
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return info.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }

    /**
     * 设置输入框变化的回调js函数
     *
     * @param funcName
     */
    @JavascriptInterface
    public void setInputChangeCallBackMethod(final String funcName) {
        this.inputChangeCallBackMethod = funcName;
    }

    public void onInputChange(boolean show) {
        String showHide = show ? "1" : "0";
        if (!TextUtils.isEmpty(inputChangeCallBackMethod)) {
            execJavaScript(inputChangeCallBackMethod + "('" + showHide + "');");
        }
    }

    /**
     * 执行http请求
     *
     * @param type     http请求类型,如get, post...
     * @param url      请求路径
     * @param joParams 发送请求的参数
     * @param callBack 请求完成后的回调js函数
     */
    @JavascriptInterface
    public void httpRequest(final String type, final String url, final String joParams, final String callBack) {
        // the page's cookies go only to the app's own servers
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(url) || !HostManager.getManager().isOwnHost(url)) {
            Log.e(TAG, "[httpRequest] type error or url is null or not of the app's hosts");
            return;
        }
        String cookie = null;
        if (webkitWebView != null) {
            cookie = CookieManager.getInstance().getCookie(url);
        } else if (smttWebView != null) {
            cookie = com.tencent.smtt.sdk.CookieManager.getInstance().getCookie(url);
        }

        Log.d(TAG, "httpRequest Cookie: " + cookie);
        HttpRequest httpRequest = new HttpRequest(url, joParams, cookie, type.equalsIgnoreCase("post"));

        OkHttpManager.getManager().getOkHttpClient().newCall(httpRequest.getRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                JSONObject errorDescription = new JSONObject();
                errorDescription.put("code", 3);
                errorDescription.put("message", e.getMessage());
                if (!TextUtils.isEmpty(callBack)) {
                    // 作为JS字符串字面量传递,避免内容中的引号破坏脚本
                    execJavaScript(callBack + "(" + JSON.toJSONString(errorDescription.toString()) + ");");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String setCookie = response.header("Set-Cookie");
                if (!TextUtils.isEmpty(setCookie)) {
                    if (webkitWebView != null) {
                        CookieManager.getInstance().setCookie(url, setCookie);
                    } else if (smttWebView != null) {
                        com.tencent.smtt.sdk.CookieManager.getInstance().setCookie(url, setCookie);
                    }
                }
                if (!TextUtils.isEmpty(callBack)) {
                    execJavaScript(callBack + "(" + JSON.toJSONString(response.body().string()) + ");");
                }
            }
        });
    }

    /**
     * 获取设备的IMEI
     */
    @JavascriptInterface
    public String getDeviceImei() {
        return JsInfoUtils.getImeiInfo();
    }

    /**
     * 发送短信
     *
     * @param content 发送短信的内容
     */
    @JavascriptInterface
    public void sendSms(final String content) {
        try {
            Intent smsToIntent = new Intent(Intent.ACTION_VIEW);
            smsToIntent.putExtra("sms_body", content);
            smsToIntent.setType("vnd.android-dir/mms-sms");
            context.startActivity(smsToIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备当前的位置
     *
     * @return 用逗号分开的位置信息
     */
    @JavascriptInterface
    public String getLocString() {
        String locString = "";
        Location loc = LocManager.getManager().getLocation();
        if (loc != null) {
            locString = loc.getLongitude() + "," + loc.getLatitude();
        }
        Log.d(TAG, "locString: " + locString);
        return locString;
    }

    /**
     * 获取设备信息
     */
    @JavascriptInterface
    public String getReportInfo() {
        Map reportInfo = new HashMap();
        if (!TextUtils.isEmpty(getLocString())) {
            reportInfo.put("gps", getLocString());
        }
        reportInfo.put("deviceId", getDeviceId());
        reportInfo.put("deviceType", getDeviceType());
        String result = JSON.toJSONString(reportInfo);
        Log.d(TAG, "reportInfo: " + result);
        return result;
    }

    /**
     * 子类可以重写,返回Other app自定义的设备ID
     */
    protected String getDeviceId() {
        return PhoneSystemParamHelper.getDeviceId(context);
    }

    /**
     * 子类可以重写,返回Other app自定义的设备类型
     */
    protected String getDeviceType() {
        return "2";
    }

    /**
     * 获取联系人信息
     *
     * @param callBack 获取联系人信息后的回调js函数
     */
    @JavascriptInterface
    public void getContactInfo(final String callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String contactInfo = ContactUtil.getContactInfoAsJson(context);
                if (!TextUtils.isEmpty(callBack)) {
                    execJavaScript(callBack + "(" + JSON.toJSONString(contactInfo) + ");");
                }
            }
        }).start();
    }

    /**
     * 获取联系人信息
     *
     * @param callBack 获取联系人信息后的回调js函数
     */
    @JavascriptInterface
    public void getContactInfoAsync(final String callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                cachedContactInfo = ContactUtil.getContactInfoAsJson(context);
                if (!TextUtils.isEmpty(callBack)) {
                    execJavaScript(callBack + "();");
                }
            }
        }).start();
    }

    /**
     * 获取之前缓存的联系人信息
     */
    @JavascriptInterface
    public String getContactInfoCached() {
        return cachedContactInfo;
    }

    /**
     * 同时兼容系统WebView和腾讯SDK的X5 WebView
     */
    @JavascriptInterface
    public void setCookie(String url, String cookieString) {
        if (webkitWebView != null) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(url, cookieString);
        }
        if(smttWebView != null) {
            com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
            cookieManager.setCookie(url, cookieString);
        }
    }
}
