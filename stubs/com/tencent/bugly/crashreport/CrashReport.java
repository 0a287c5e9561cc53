/*
 * Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport (a crash reporting
 * service): there is no report server here, so init only logs the app id.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash report stand-in, app id " + appId);
    }
}
