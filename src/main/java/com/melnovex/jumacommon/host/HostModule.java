/*
 * Module keys passed to HostManager.getHost(). Each value equals its constant's name and must
 * match a top-level key in host_map.json, or the lookup returns an empty string.
 */
package com.melnovex.jumacommon.host;

public class HostModule {
    public static final String TD_CUSTOMER = "TD_CUSTOMER";//盯单代客户端
    public static final String TGM_DRIVER = "TGM_DRIVER";//TGM-司机端
    public static final String WT_TRUCK_GW = "WT_TRUCK_GW";
    public static final String TGM_DRIVER_XD = "TGM_DRIVER_XD";//测试环境域名
    public static final String WALLET_ACCOUNT = "WALLET_ACCOUNT"; //钱包
    public static final String AUTH = "AUTH";//授权登陆
    public static final String MESSAGE_CENTER = "MESSAGE_CENTER";//消息中心

}
