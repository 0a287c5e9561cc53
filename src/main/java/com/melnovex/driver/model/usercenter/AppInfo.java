/*
 * Getter/setter bean describing an app release: package name and path, an integer softVersion
 * beside a string version, release notes, a must flag and a size.
 */
package com.melnovex.driver.model.usercenter;

public class AppInfo {

    private String businessName;
    private String mdCode;
    private String packageName;
    private String packagePath;
    /**
     * Numeric, so 10 compares above 9 here, whereas the strings "10" and "9" compare the other way
     * lexicographically.
     */
    private int softVersion;
    private String version;
    private String versionExplain;
    private boolean must;
    /**
     * long, so values past Integer.MAX_VALUE (2147483647) fit. It reads 0 until setSize is called.
     */
    private long size;

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setMdCode(String mdCode) {
        this.mdCode = mdCode;
    }

    public String getMdCode() {
        return mdCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackagePath(String packagePath) {
        this.packagePath = packagePath;
    }

    public String getPackagePath() {
        return packagePath;
    }

    public int getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(int softVersion) {
        this.softVersion = softVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setVersionExplain(String versionExplain) {
        this.versionExplain = versionExplain;
    }

    public String getVersionExplain() {
        return versionExplain;
    }

    /**
     * false unless setMust(true) has been called on this instance.
     */
    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
