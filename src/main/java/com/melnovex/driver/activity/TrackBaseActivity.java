/*
 * Base activity that reports a page-in to Tracker on create and a page-out on destroy, both under
 * the title a subclass returns from getTrackTitle. It also offers thin tracking wrappers for
 * share, login and logout events, plus a check of whether the app process is in the foreground.
 */
package com.melnovex.driver.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import com.melnovex.jumatracker.Tracker;

import java.util.List;

public abstract class TrackBaseActivity extends BaseActivity {
    private static final String TAG = TrackBaseActivity.class.getSimpleName();
    /**
     * Static, so one value is shared by every subclass instance.
     */
    protected static boolean isActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTrackTitle is called during onCreate, so a subclass must be able to return its title
        // before its own setup; MainActivity returns a static constant.
        Tracker.getTracker().trackPageIn(getTrackTitle());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reported after super.onDestroy, with the same title as the page-in.
        Tracker.getTracker().trackPageOut(getTrackTitle());
    }

    public abstract String getTrackTitle();

    /**
     * Returns true only if a running process whose name equals the package name exactly has
     * foreground importance. A null process list or any exception returns false.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the device
        try {
            ActivityManager activityManager = (ActivityManager) getApplicationContext().
                    getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = getApplicationContext().getPackageName();
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null)
                return false;

            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // The name of the process that this object is associated with.
                if (appProcess.processName.equals(packageName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Each tracking wrapper forwards its argument unchanged to the shared Tracker instance.
     */
    protected void trackShareApp(int shareType) {
        Tracker.getTracker().trackShareApp(shareType);
    }

    protected void trackUserLogin(String mac) {
        Tracker.getTracker().trackUserLogin(mac);
    }

    protected void trackUserLogout() {
        Tracker.getTracker().trackUserLogout();
    }

    protected void trackUserLogoutTimeout() {
        Tracker.getTracker().trackUserLogoutTimeout();
    }
}
