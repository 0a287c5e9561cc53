/*
 * Reads version facts from the PackageManager, checks whether the app is in the foreground or has
 * an open activity, and tells tenant builds apart by package-name suffix. Version lookups go
 * through getPackageInfo and fall back to an empty string or zero. The foreground and build checks
 * use Global's context, and hasOpenActivity reads AppManager's activity stack.
 */
package com.melnovex.driver.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melnovex.driver.http.storage.Global;

import java.util.List;

/**
 * Package and build facts. The tenant builds (xd, yh, ps) are told apart by their application id's
 * last part, e.g. com.melnovex.driver.xd.
 */
public class AppUtils {

    public static String getPackageVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getPackageVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the PackageManager does not know the package name, so callers get "" or
            // 0.
            return null;
        }
    }

    /** The app's process runs in the foreground. */
    public static boolean isAppOnForeground() {
        Context context = Global.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, hence the check; with no matching process the
        // method returns false.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Needs both the app's own process name and foreground importance, so a process
                // that is merely visible counts as false.
                if (process.processName.equals(context.getPackageName())
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /** One of the app's own activities is open and not finishing. */
    public static boolean hasOpenActivity() {
        // currentActivity gives null on an empty stack, and a finishing top activity also counts
        // as none open.
        Activity current = AppManager.getInstance().currentActivity();
        return current != null && !current.isFinishing();
    }

    public static boolean isXdVersion() {
        return isBuild("xd");
    }

    public static boolean isYhVersion() {
        return isBuild("yh");
    }

    public static boolean isPsVersion() {
        return isBuild("ps");
    }

    /** The tenant builds show the finance-control home data. */
    public static boolean showFinanceControl() {
        return isXdVersion() || isYhVersion() || isPsVersion();
    }

    private static boolean isBuild(String flavor) {
        // The dot is part of the test: com.melnovex.driver.xd matches "xd", but a name ending in
        // "abxd" does not.
        return Global.getContext().getPackageName().endsWith("." + flavor);
    }
}
