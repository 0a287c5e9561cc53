package com.melnovex.driver.model.login;

import com.melnovex.driver.model.Entity;

/**
 * Reply data of the truck service login: the service token.
 */
public class TruckUser extends Entity {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
