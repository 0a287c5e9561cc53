package com.melnovex.jumacommon.host.config;

public class JumaRunEnvFactory implements IRunEnvironmentFactory{

    @Override
    public IRunEnvironment getRunEnvironment() {
        return new JumaRunEnv();
    }
}
