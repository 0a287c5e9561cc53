/*
 * Holds helpers for fastjson serialisation and for a device id. The device id is worked out once,
 * then read back from the shared "jumaid" preferences file.
 */
package com.melnovex.jumaid_version2.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.UUID;

public class Util {

    public static String javabeanToJson(Object bean) {
        return JSON.toJSONString(bean);
    }

    /**
     * The device id kept under "device": ANDROID_ID, or a random id where the device has none.
     */
    public static String getDeviceId(Context context) {
        String id = PreferenceUtil.getString(context, "device");
        // An empty or missing stored value means the id has not been saved yet.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            // Saved so that later calls return the same id, even when a random UUID was used.
            PreferenceUtil.putString(context, "device", id);
        }
        return id;
    }
}
