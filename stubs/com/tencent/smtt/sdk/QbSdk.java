/*
 * Stand-in for Tencent X5's com.tencent.smtt.sdk.QbSdk: there is no X5 core to load, pages use the
 * platform WebView, so the init calls only report that (onViewInitFinished(false)).
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onViewInitFinished(boolean isX5Core);
    }

    public static void preInit(Context context) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onViewInitFinished(false);
        }
    }
}
