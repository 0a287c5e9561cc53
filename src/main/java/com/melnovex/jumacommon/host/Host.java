/*
 * Holds one module's host for each run environment. HostManager fills these from the asset JSON
 * and picks one field according to the current environment.
 */
package com.melnovex.jumacommon.host;

public class Host {
    private String devHost;
    private String testHost;
    private String officialHost;

    public String getDevHost() {
        return devHost;
    }

    public void setDevHost(String devHost) {
        this.devHost = devHost;
    }

    public String getTestHost() {
        return testHost;
    }

    public void setTestHost(String testHost) {
        this.testHost = testHost;
    }

    public String getOfficialHost() {
        return officialHost;
    }

    public void setOfficialHost(String officialHost) {
        this.officialHost = officialHost;
    }
}
