package com.melnovex.jumacommon.host.config;

/**
 * 那些需要区分测试和正式环境的工程,在这里扩展
 */
public class TestEnvironment implements IRunEnvironment {

    @Override
    public RunEnvironment environment() {
        return RunEnvironment.TEST;
    }
}
