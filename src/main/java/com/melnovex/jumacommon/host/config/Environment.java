package com.melnovex.jumacommon.host.config;

import com.melnovex.jumacommon.JumaCommon;
import com.tortazo.basetools.helper.MetaDataHelper;

/**
 * 设置工程的环境
 */
public class Environment {

    public static final String ENV_DEV = "dev";
    public static final String ENV_TEST = "test";
    public static final String ENV_OFFICIAL = "official";
    private static final String ENV = "env";
    private static String paramEnv;

    static {
        paramEnv = MetaDataHelper.getMetaData(JumaCommon.getGlobalContext(), ENV);
    }

    public static String getParamEnv() {
        return paramEnv;
    }
}
