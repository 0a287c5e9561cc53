/*
 * Starts turn-by-turn driving navigation in one of two installed map apps, found by the package
 * names in BAIDU and GAODE_MOBILE, or reports which of them are installed. navi prefers the BAIDU
 * app. It converts the destination with bdToGaoDe only when it falls back to the GAODE_MOBILE app,
 * so callers pass coordinates in the first app's system. Each launcher builds a URI, turns it into
 * an Intent with Intent.getIntent and starts it. Any failure is printed, not thrown.
 * isInstallPackage gates every path.
 */
package com.melnovex.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class NaviUtil {
    private static final String TAG = NaviUtil.class.getSimpleName();

    private static final String BAIDU = "com.baidu.BaiduMap";
    private static final String GAODE_MOBILE = "com.autonavi.minimap";
    private static final String GAODE_CAR = "com.autonavi.amapauto";

    /**
     * Returns a JSON array of display labels in a fixed order. With both apps installed it has two
     * elements, and with neither it is "[]". GAODE_CAR is not checked.
     */
    public static String getInstalledMapInfo(Context context) {
        List<String> mapList = new ArrayList<>();
        if (isInstallPackage(context, BAIDU)) {
            mapList.add("百度地图");
        }
        if (isInstallPackage(context, GAODE_MOBILE)) {
            mapList.add("高德地图");
        }
        return JSON.toJSONString(mapList);
    }

    /***
     * 调起百度/高德手机地图进行导航
     *
     * @param context
     * @param lat     终点
     * @param lng     终点
     * @param name    终点
     */
    public static void navi(Context context, double lat, double lng, String name) {

        // The order sets the preference: when both apps are installed, the BAIDU app is always
        // used and no conversion happens.
        if (isInstallPackage(context, BAIDU)) {
            naviByBaiduMap(context, lat, lng, name);
        } else if (isInstallPackage(context, GAODE_MOBILE)) {
            // bdToGaoDe's result holds lng at index 0 and lat at index 1
            double[] gaodePoint = bdToGaoDe(lat, lng);
            naviByGaoDeMap(context, gaodePoint[1], gaodePoint[0], name);
        } else {
            Toast.makeText(context, "地图未安装", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 调起百度地图客户端
     *
     * @param context
     * @param lat
     * @param lng
     * @param name
     */
    public static void naviByBaiduMap(Context context, double lat, double lng, String name) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("intent://map/direction?")
                    .append("origin=latlng:").append(lat).append(",").append(lng)
                    .append("|name:").append("我的位置")
                    .append("&destination=latlng:")
                    .append(lat).append(",").append(lng)
                    .append("|name:").append(name).append("&mode=driving")
                    .append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            // This is checked again because the method is public and may be called without going
            // through navi.
            if (isInstallPackage(context, BAIDU)) {
                String url = sb.toString();
                Log.d(TAG, "Baidu map: " + url);
                context.startActivity(Intent.getIntent(url));
            } else {
                Log.d(TAG, "Baidu map not install");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调起高德地图客户端
     *
     * @param context
     * @param lat
     * @param lng
     * @param name
     */
    public static void naviByGaoDeMap(Context context, double lat, double lng, String name) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("androidamap://viewMap?").append("sourceApplication=XX");
            // URLEncoder.encode throws on a null name, and the catch below swallows that, so no
            // app is launched.
            sb.append("&poiname=").append(URLEncoder.encode(name, "UTF-8"));
            sb.append("&lat=").append(lat).append("&lon=").append(lng).append("&dev=0");

            if (isInstallPackage(context, GAODE_MOBILE)) {
                String gaoDeUrl = sb.toString();
                Log.d(TAG, "Gaode map: " + gaoDeUrl);
                context.startActivity(Intent.getIntent(gaoDeUrl));
            } else {
                Log.d(TAG, "Gaode map not install");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 百度坐标系 转 高德坐标系
     *
     * @param bd_lat
     * @param bd_lon
     * @return
     */
    private static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        // Shifts the point by fixed offsets, converts it to polar form, nudges the radius and the
        // angle by small sine and cosine terms, then converts back. The result is ordered [lng,
        // lat]. Example: lat 0.006 and lng 0.0065 give x = y = 0, so z = 0 and the output is [0,
        // 0].
        double[] gd_lon_lat = new double[2];
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        gd_lon_lat[0] = z * Math.cos(theta);//lng.
        gd_lon_lat[1] = z * Math.sin(theta);//lat.
        return gd_lon_lat;
    }

    /**
     * 高德坐标系 转 百度坐标系
     *
     * @param gd_lon 经度
     * @param gd_lat 纬度
     * @return
     */
    private static double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        // Mirrors bdToGaoDe, with the perturbation signs flipped and the offsets added after
        // conversion. Both the arguments and the result are ordered lon, lat, the reverse of
        // bdToGaoDe's arguments.
        double[] bd_lon_lat = new double[2];
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        bd_lon_lat[0] = z * Math.cos(theta) + 0.0065;
        bd_lon_lat[1] = z * Math.sin(theta) + 0.006;
        return bd_lon_lat;
    }

    private static boolean isInstallPackage(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is absent, so the
            // catch is the normal "not installed" path.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

}
