/*
 * Wraps one Baidu LocationClient per helper: the constructor creates it with a cached
 * high-accuracy default option, listeners are attached through registerListener, and start and
 * stop toggle location requests. Start and stop check isStarted first, so repeating either call
 * does nothing. setOption stops a running client before swapping options and does not restart it,
 * so start must be called again afterwards. The lock is per instance and guards only the
 * constructor, start and stop.
 */
package com.melnovex.driver.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位帮助类
 */

public class LocationHelper {
    private LocationClient locationClient = null;
    private LocationClientOption defaultOption;
    private LocationClientOption option;
    private Object lock = new Object();

    public LocationHelper(Context context) {

        synchronized (lock) {
            if (locationClient == null) {
                locationClient = new LocationClient(context);
                locationClient.setLocOption(createDefaultOption());
            }
        }
    }

    /**
     * A null listener is not registered and the result is false; a non-null one always reports
     * true.
     */
    public boolean registerListener(BDLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            locationClient.registerLocationListener(listener);
            isSuccess = true;

        }
        return isSuccess;
    }

    public void unregisterListener(BDLocationListener listener) {
        locationClient.unRegisterLocationListener(listener);
    }

    public boolean setOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            // Stopping before the swap means the new option applies from the next start; the
            // client is left stopped.
            if (locationClient.isStarted())
                locationClient.stop();
            this.option = option;
            locationClient.setLocOption(option);
        }
        return isSuccess;
    }

    /**
     * 默认LocationClientOption对象
     *
     * @return LocationClientOption
     */
    public LocationClientOption createDefaultOption() {
        // Built once and cached, so every call returns the same object and any change a caller
        // makes to it affects later uses of the default.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            defaultOption.setCoorType("bd09ll");
            defaultOption.setScanSpan(3000);// 发起定位请求的间隔，单位ms
            defaultOption.setIsNeedAddress(true);// 需要地址信息
            defaultOption.setIsNeedLocationDescribe(true);// 需要地址描述
            defaultOption.setNeedDeviceDirect(false);// 不需要设备方向结果
            defaultOption.setLocationNotify(false);// gps有效时不按照1S/1次频率输出GPS结果
            defaultOption.setIgnoreKillProcess(true);// stop的时候不杀死定位SDK的进程
            defaultOption.setIsNeedLocationDescribe(true);// 需要位置语义化结果
            defaultOption.setIsNeedLocationPoiList(true);// 需要POI结果
            defaultOption.SetIgnoreCacheException(false);// 收集CRASH信息
            defaultOption.setIsNeedAltitude(false);// 不需要海拔信息
        }
        return defaultOption;
    }

    /**
     * 启动定位
     */
    public void start() {
        synchronized (lock) {
            // The client is created in the constructor, so the null check only matters if
            // construction failed partway.
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        synchronized (lock) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }

}
