package com.melnovex.jumacommon.host.config;

/**
 * 程序的运行环境
 */
public enum RunEnvironment {
    DEV,        //开发
    TEST,       //测试
    OFFICIAL    //正式
}
