package com.melnovex.jumacommon.host.config;

/**
 * 不区分环境的工程,可以用于开发，测试，正式
 */
public class DevEnvironment implements IRunEnvironment {

    @Override
    public RunEnvironment environment() {
        return RunEnvironment.DEV;
    }
}
