/*
 * Message constants; SessionExcutor puts TIMEOUT on the response it builds when a login request
 * fails.
 */
package com.melnovex.jumaid_version2.constant;

public class JumaLogin {
    public static final String TIMEOUT = "登录超时";
    public static final String NO_PUBLICKEY = "获取公钥失败";
}
