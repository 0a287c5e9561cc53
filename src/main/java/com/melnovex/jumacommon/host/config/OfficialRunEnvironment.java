package com.melnovex.jumacommon.host.config;

/**
 * 只区分正式
 */
public class OfficialRunEnvironment implements IRunEnvironment {

    @Override
    public RunEnvironment environment() {
        return RunEnvironment.OFFICIAL;
    }

}
