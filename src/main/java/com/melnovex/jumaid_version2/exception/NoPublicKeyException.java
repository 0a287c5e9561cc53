package com.melnovex.jumaid_version2.exception;

/**
 * The server's public key could not be fetched, so nothing can be encrypted for a login.
 */
public class NoPublicKeyException extends Exception {
    public NoPublicKeyException(String message) {
        super(message);
    }
}
