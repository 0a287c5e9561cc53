package com.melnovex.pay.js;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.melnovex.pay.JsFunctionCaller;

/**
 * The page's "WalletPay" object: pays a charge through Ping++ and hands the result
 * (success, fail, cancel or invalid) to the page's callback.
 */
public class WalletPayJsInterface {
    private static final String TAG = "WalletPay";
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private JsFunctionCaller jsFunctionCaller;
    private String payCallback;

    public WalletPayJsInterface(Context context) {
        this.context = context;
    }

    public void setJsFunctionCaller(JsFunctionCaller jsFunctionCaller) {
        this.jsFunctionCaller = jsFunctionCaller;
    }

    /**
     * Pays a Ping++ charge (its JSON); the result goes to the page's function named by callback.
     * The host activity gets the result in onActivityResult and hands it to onPayResult.
     */
    @JavascriptInterface
    public void pay(final String charge, String callback) {
        Log.d(TAG, "pay, callback=" + callback);
        payCallback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                com.pingplusplus.android.a_2.createPayment((Activity) context, charge);
            }
        });
    }

    public void onPayResult(String result) {
        Log.d(TAG, "onPayResult: " + result);
        if (jsFunctionCaller != null && !TextUtils.isEmpty(payCallback)) {
            jsFunctionCaller.callJsFunction(payCallback, result);
        }
    }
}
