/*
 * Callback contract for receiving a device identifier string through one setter.
 */
package com.melnovex.jumaid_version2;

public interface DeviceIdInterface {
    void setDeviceId(String deviceID);
}
