package com.melnovex.driver.utils;

/**
 * RSA with the auth server's public key; the same format as the login library's EncryptUtils.
 */
public class EncryptUtils {

    public static String encryptDataString(String data, String modulus, String exponent) {
        return com.melnovex.jumaid_version2.utils.EncryptUtils.encryptDataString(data, modulus, exponent);
    }
}
