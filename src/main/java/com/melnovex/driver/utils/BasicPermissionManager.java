package com.melnovex.driver.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions by request code: a subclass lists the permission set of each code and
 * reads the answers in onRequestPermissionsResult; the listener hears the outcome.
 */
public abstract class BasicPermissionManager {
    protected Activity activity;
    protected Fragment fragment;
    protected OnPermissionCheckedListener listener;

    public BasicPermissionManager(Activity activity) {
        this.activity = activity;
    }

    /** For a fragment: the request goes through the fragment, so its own result method hears it. */
    public BasicPermissionManager(Fragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    /** Row i is the permission set of request code i of getPermissionsRequestCodes. */
    protected abstract String[][] getPermissions();

    protected abstract int[] getPermissionsRequestCodes();

    protected abstract boolean allowShowRequestPermissionRationale();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * All granted already: onCheckSelfPermissionGranted. Otherwise the missing ones are asked for
     * (after the rationale, where the subclass allows one).
     */
    public void checkAndRequestPermissions(int requestCode, OnPermissionCheckedListener listener) {
        this.listener = listener;
        String[] wanted = permissionsOf(requestCode);
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onCheckSelfPermissionGranted(activity, wanted[0], requestCode);
            return;
        }
        if (allowShowRequestPermissionRationale()) {
            for (String permission : missing) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    onShowRequestPermissionRationale(activity, permission, requestCode);
                    return;
                }
            }
        }
        request(missing.toArray(new String[0]), requestCode);
    }

    /** The rationale is the subclass's to show; the request then goes out. */
    public void onShowRequestPermissionRationale(Activity activity, String permission, int requestCode) {
        request(new String[]{permission}, requestCode);
    }

    public void onCheckSelfPermissionGranted(Activity activity, String permission, int requestCode) {
    }

    private void request(String[] permissions, int requestCode) {
        if (fragment != null) {
            fragment.requestPermissions(permissions, requestCode);
        } else {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    private String[] permissionsOf(int requestCode) {
        int[] codes = getPermissionsRequestCodes();
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == requestCode) {
                return getPermissions()[i];
            }
        }
        throw new IllegalArgumentException("no permissions for request code " + requestCode);
    }

    public interface OnPermissionCheckedListener {
        void onGranted();

        void onDenied();

        void onCancelExplanation();

        void onGoSettings();
    }
}
