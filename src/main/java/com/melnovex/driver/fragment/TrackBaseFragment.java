/*
 * Base for fragments that report page entry and exit to the tracker under getPageName and that own
 * a PermissionManager. The manager is built in onCreate, and permission results are forwarded to
 * it from then on.
 */
package com.melnovex.driver.fragment;

import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.melnovex.driver.utils.PermissionManager;
import com.melnovex.jumatracker.Tracker;

public abstract class TrackBaseFragment extends BaseFragment {

    protected PermissionManager permissionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tracker.getTracker().trackPageIn(getPageName());
        permissionManager = new PermissionManager(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Tracker.getTracker().trackPageOut(getPageName());
    }

    public abstract String getPageName();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.t(getClass().getSimpleName()).d("onRequestPermissionResult...");
        // The manager is null until onCreate has run, so results that arrive earlier are skipped.
        if (permissionManager != null) {
            permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
