/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocation: the kind of fix taken from
 * the platform LocationManager (the tree reads only its type and city code). Baidu's own city
 * codes can't be had from the platform, so getCityCode is null.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;

    BDLocation(int locType) {
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public String getCityCode() {
        return null;
    }
}
