package com.melnovex.driver.utils;

/**
 * Describes this device to the servers.
 */
public class DevicesUtil {
    /** The device type the servers know Android phones by (the web bridge reports the same). */
    public static final int DEVICE_TYPE_ANDROID = 2;

    public static int getDeviceType() {
        return DEVICE_TYPE_ANDROID;
    }
}
