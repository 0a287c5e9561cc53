package com.melnovex.jumacommon.host.config;

/**
 * 区分正式环境和测试环境的接口
 */
public interface IRunEnvironment {

    RunEnvironment environment();
}
