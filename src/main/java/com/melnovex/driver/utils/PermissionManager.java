/*
 * Fills in the permission groups for a permission base class and turns the system's grant results
 * into callbacks on the inherited listener. getPermissions and getPermissionsRequestCodes are
 * parallel arrays: the request code at index i asks for permission group i. Each constant equals
 * its own index, so adding a group means appending to both arrays in the same place. When access
 * is denied, showExplanation offers a dialog that can send the user to this app's system settings
 * page.
 */
package com.melnovex.driver.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.melnovex.driver.R;
import com.melnovex.driver.view.ConfirmDialog;

public class PermissionManager extends BasicPermissionManager{
	/**
	 * These values must stay equal to the index of their group in getPermissions.
	 */
	public static final int REQUEST_CODES_PERMISSION_ON_START = 0;
	public static final int REQUEST_CODES_PERMISSION_STORAGE = 1;
	public static final int REQUEST_CODES_PERMISSION_CAMERA = 2;
	public static final int REQUEST_CODES_PERMISSION_MICROPHONE = 3;
	public static final int REQUEST_CODES_PERMISSION_PHONE = 4;
	public static final int REQUEST_CODES_PERMISSION_CAMERA_AND_STORAGE = 5;
	public static final int REQUEST_CODES_PERMISSION_SMS = 6;
	
	public PermissionManager(Activity activity){
		super(activity);
	}
	
	public PermissionManager(Fragment fragment){
		super(fragment);
	}

	@Override
	protected String[][] getPermissions() {
		return new String[][]{
        	{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
        	{Manifest.permission.WRITE_EXTERNAL_STORAGE},
        	{Manifest.permission.CAMERA},
        	{Manifest.permission.RECORD_AUDIO},
        	{Manifest.permission.CALL_PHONE},
			{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
			{Manifest.permission.READ_SMS},
        };
	}
	
	@Override
	protected int[] getPermissionsRequestCodes() {
		return new int[]{
        	REQUEST_CODES_PERMISSION_ON_START,
        	REQUEST_CODES_PERMISSION_STORAGE,
        	REQUEST_CODES_PERMISSION_CAMERA,
        	REQUEST_CODES_PERMISSION_MICROPHONE,
			REQUEST_CODES_PERMISSION_PHONE,
			REQUEST_CODES_PERMISSION_CAMERA_AND_STORAGE,
			REQUEST_CODES_PERMISSION_SMS,
        };
	}

	@Override
	protected boolean allowShowRequestPermissionRationale() {
		// false tells the base class never to take the rationale path.
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// An empty result array, as when the request is interrupted, triggers neither onGranted
		// nor onDenied.
		if (grantResults == null || grantResults.length == 0) {
            return;
        }
		switch (requestCode) {
		case REQUEST_CODES_PERMISSION_ON_START:
			// The start group asks for three permissions, but only fine location decides the
			// outcome. Phone state and coarse location may be denied without effect.
			if(isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION, permissions, grantResults)){
				listener.onGranted();
			}else{
				listener.onDenied();
			}
			break;
		case REQUEST_CODES_PERMISSION_STORAGE:
		case REQUEST_CODES_PERMISSION_CAMERA:
		case REQUEST_CODES_PERMISSION_MICROPHONE:
		case REQUEST_CODES_PERMISSION_PHONE:
		case REQUEST_CODES_PERMISSION_SMS:
			// These groups request one permission each, so only the first result is read.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				listener.onGranted();
    		} else {
    			listener.onDenied();
    		}
    		break;
		case REQUEST_CODES_PERMISSION_CAMERA_AND_STORAGE:
			// Every permission must be granted. The first denial reports onDenied and returns, so
			// onGranted is never reached after it.
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					listener.onDenied();
					return;
				}
			}
			listener.onGranted();
			break;
		}
	}

	@Override
	public void onShowRequestPermissionRationale(Activity activity,
			String permission, int requestCode) {
		super.onShowRequestPermissionRationale(activity, permission, requestCode);
		
	}

	/**
	 * When the permission is already held, no request is made and the listener is told it is
	 * granted right away.
	 */
	@Override
	public void onCheckSelfPermissionGranted(Activity activity,
			String permission, int requestCode) {
		listener.onGranted();
	}
	
	/**
	 * Reads the result for one named permission from the parallel result arrays. Mismatched or
	 * empty arrays count as denied. A permission absent from the request falls back to the app's
	 * current grant state.
	 */
	private boolean isPermissionGranted (String permission, String[] permissions, int[] grantResults) {
		if (grantResults == null || grantResults.length == 0 || permissions == null || permissions.length == 0 || grantResults.length != permissions.length) {
			return false;
		}
		for (int i = 0; i < permissions.length; i++) {
			if (permission.equals(permissions[i])) {
				return grantResults[i] == PackageManager.PERMISSION_GRANTED;
			}
		}
		return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
	
	public void showExplanation(String explanation){
		// The dialog is created non-cancelable (the false argument). Cancel reports
		// onCancelExplanation, and the settings button opens system settings before reporting
		// onGoSettings.
		ConfirmDialog.create(activity, false, activity.getResources().getString(R.string.pm_denied), explanation, activity.getResources().getString(R.string.pm_cancel),
				new OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						listener.onCancelExplanation();
					}
		}, activity.getResources().getString(R.string.pm_setting), new OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				goToSettings();
				listener.onGoSettings();
			}
		}).show();
	}
	
	public void showExplanation(int resId){
		String explanation = activity.getResources().getString(resId);
		showExplanation(explanation);
	}
	
	public void showExplanation(){
		showExplanation(R.string.pm_denied_default_detail);
	}

	private void goToSettings(){
		Intent intent = new 
			Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:"+activity.getApplication().getPackageName()));
		activity.startActivity(intent);
	}
	
}
