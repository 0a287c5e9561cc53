/*
 * Entity with a login time, an avatar, a string-to-string codes map and the SessionUser.
 */
package com.melnovex.driver.model.login;

import com.melnovex.driver.model.Entity;

import java.util.Map;

public class TokenResponse extends Entity {
    public String loginTime;
    public String avatar;
    public Map<String, String> codes;
    public SessionUser sessionUser;
}
