package com.melnovex.driver.model.login;

/**
 * The last signed-in phone, kept as JSON under "phone".
 */
public class LoginUser {
    private String phone;
    private String password;

    public LoginUser() {
    }

    public LoginUser(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
