/*
 * Builds request bodies for automatic login. Each body carries a token, the device type and a
 * device number from the global context. The two JSON variants also attach the current location,
 * and the Map variant adds a fixed systemAuthKey instead. The JSON variants differ only in where
 * the token comes from.
 */
package com.melnovex.driver.utils;

import android.location.Location;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.storage.TokenStorage;
import com.melnovex.jumacommon.helper.PhoneSystemParamHelper;
import com.melnovex.jumacommon.locationtrack.LocManager;

import java.util.HashMap;
import java.util.Map;

public class ParameterHelper {
	
	/**
	 * 自动登录的参数赋值
	 * @param module
	 * @return
	 */
	public static JSONObject getAutoLoginJsonBodyByMoudle(String module) {
		JSONObject json = new JSONObject();
		// Token is read from storage for the given module, so an unknown module yields whatever
		// TokenStorage returns for it.
		json.put("token", TokenStorage.getDefault().getToken(module));
		Location location = null;
		// A failing location manager must not block login, so any exception leaves location null.
		try{
			location = LocManager.getManager().getLocation();
		}catch(Exception e){
			e.printStackTrace();
		}
		String currentLocation = null;
		if (null != location) {
			// Longitude comes first, e.g. longitude 116.4 and latitude 39.9 give "116.4,39.9".
			// With no fix the "location" key holds null.
			currentLocation = location.getLongitude() + ","
					+ location.getLatitude();
		}
		json.put("location",currentLocation);
		json.put("deviceType", String.valueOf(DevicesUtil.getDeviceType()));
		json.put("deviceNo", PhoneSystemParamHelper.getDeviceId(Global.getContext()));
		return json;
	}
	
	/**
	 * Same body as getAutoLoginJsonBodyByModule, but with a caller-supplied token instead of a
	 * stored one.
	 */
	public static JSONObject getAutoLoginJsonBodyByToken(String token){
		JSONObject json = new JSONObject();
		json.put("token", token);
        Location location = null;
        try {
            location = LocManager.getManager().getLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String currentLocation = null;
        if (null != location) {
            currentLocation = location.getLongitude() + ","
                    + location.getLatitude();
        }
        json.put("location", currentLocation);
        json.put("deviceType", String.valueOf(DevicesUtil.getDeviceType()));
        json.put("deviceNo", PhoneSystemParamHelper.getDeviceId(Global.getContext()));
        return json;
	}

	/**
	 * No location is sent here. systemAuthKey is a constant rather than a per-user value.
	 */
	public static Map<String, Object> getAutoLoginParamBodyByToken(String token) {
		Map<String, Object> params = new HashMap<>();
		params.put("token", token);
		params.put("systemAuthKey", "TD_CUSTOMER");
		params.put("deviceType", String.valueOf(DevicesUtil.getDeviceType()));
		params.put("deviceNo", PhoneSystemParamHelper.getDeviceId(Global.getContext()));
		return params;
	}
}
