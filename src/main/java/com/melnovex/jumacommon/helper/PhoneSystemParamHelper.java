/*
 * Static accessors for the OS release string, this app's version name and the telephony device id.
 * Each lookup that can fail swallows the exception and returns an empty string.
 */
package com.melnovex.jumacommon.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class PhoneSystemParamHelper {
    /**
     * 获取系统版本
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取APP版本
     */
    public static String getAppVersion(Context context) {

        PackageManager p = context.getPackageManager();
        String appVersion = "";
        try {
            PackageInfo pi = p.getPackageInfo(context.getPackageName(), 0);
            appVersion = pi.versionName;
        }catch (Exception e){

        }
        return appVersion;
    }

    /**
     * 获取手机唯一标识
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        try {
            // Without the phone-state permission this throws a SecurityException, and a missing
            // TelephonyManager throws a NullPointerException. Both are caught, leaving "".
            deviceId = telephonyManager.getDeviceId();
        }catch (Exception e){

        }
        return deviceId;
    }
}
