package com.melnovex.jumacommon.host.config;

public interface IRunEnvironmentFactory {
    IRunEnvironment getRunEnvironment();

}
