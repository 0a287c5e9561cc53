/*
 * Name of the asset file HostManager parses into its module host map.
 */
package com.melnovex.jumacommon.host;

public class HostConfig {
    //域名配置文件名称
    public static final String ASSET_HOST_MAP = "host_map.json";
}
