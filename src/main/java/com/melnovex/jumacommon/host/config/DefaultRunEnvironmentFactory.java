package com.melnovex.jumacommon.host.config;

public class DefaultRunEnvironmentFactory implements IRunEnvironmentFactory{

    @Override
    public IRunEnvironment getRunEnvironment() {
        return new OfficialRunEnvironment();
    }
}
