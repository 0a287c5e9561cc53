/*
 * Reads five configuration strings once in init, using MetaDataHelper.getMetaData under fixed
 * keys, and keeps them in static fields that the getters return as they are. init needs a Context
 * and must run before any getter; until it does, every getter returns null. The fields are plain
 * statics with no locking, so init is expected to run before other threads read them.
 */
package com.melnovex.driver.utils;

import android.content.Context;
import android.util.Log;

import com.tortazo.basetools.helper.MetaDataHelper;

/**
 * Description: 读取系统参数
 */
public final class SystemParamUtil {
    private static final String KEY_ENV = "env";
    private static final String KEY_JPUSH_ALIAS = "JPUSH_ALIAS";
    private static final String KEY_HOST = "host";
    /**
     * The two public keys are exposed so that other code can read the same entries directly.
     */
    public static final String KEY_HOST_TGM = "HOST_TGM";
    public static final String KEY_BUGLY_ID = "BUGLY_APPID";
    
    public static final String AUTH_KEY = "TGM_DRIVER";

    private static String paramEnv;
    private static String paramHost;
    private static String paramHostTgm;
    private static String paramJpushAlias;
    private static String paramBuglyID;

    /**
     * These are values to compare against getParamEnv; nothing here checks that the stored env is
     * one of them.
     */
    public static final String ENV_DEV = "dev";
    public static final String ENV_TEST = "test";
    public static final String ENV_OFFICIAL = "official";


    /**
     * 初始化系统参数
     */
    public static void init(Context context) {
        // Each call overwrites all five fields, so a later call with another context replaces
        // every value read earlier.
        paramEnv = MetaDataHelper.getMetaData(context, KEY_ENV);
        Log.d("SystemParamUtil", "paramEnv: " + paramEnv);
        paramJpushAlias = MetaDataHelper.getMetaData(context, KEY_JPUSH_ALIAS);
        paramHost = MetaDataHelper.getMetaData(context, KEY_HOST);
        paramHostTgm = MetaDataHelper.getMetaData(context, KEY_HOST_TGM);
        paramBuglyID = MetaDataHelper.getMetaData(context, KEY_BUGLY_ID);
    }

    /**
     * 获取当前环境
     */
    public static String getParamEnv() {
        return paramEnv;
    }

    /**
     * 获取极光推送的别名
     */
    public static String getParamJpushAlias() {
        return paramJpushAlias;
    }

    /**
     * 获取Host
     */
    public static String getParamHost() {
        return paramHost;
    }
    /**
     * 获取Host
     */
    public static String getParamHostTgm() {
        return paramHostTgm;
    }
    /**
     * 获取bugly appid
     */
    public static String getParamBuglyID(){
        return paramBuglyID;
    }
}
