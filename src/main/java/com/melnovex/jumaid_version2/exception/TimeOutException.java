package com.melnovex.jumaid_version2.exception;

/**
 * A login or token login request failed or gave no answer.
 */
public class TimeOutException extends Exception {
    public TimeOutException(String message) {
        super(message);
    }
}
