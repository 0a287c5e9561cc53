package com.melnovex.jumacommon.host.config;

/**
 * 区分juma开发环境,测试环境,正式环境
 */
public class JumaRunEnv implements IRunEnvironment {

    @Override
    public RunEnvironment environment() {
        if (Environment.ENV_DEV.equals(Environment.getParamEnv())) {
            return RunEnvironment.DEV;
        } else if (Environment.ENV_TEST.equals(Environment.getParamEnv())) {
            return RunEnvironment.TEST;
        } else if (Environment.ENV_OFFICIAL.equals(Environment.getParamEnv())) {
            return RunEnvironment.OFFICIAL;
        }
        return RunEnvironment.OFFICIAL;
    }


}
