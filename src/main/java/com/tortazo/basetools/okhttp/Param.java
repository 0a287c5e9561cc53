/*
 * Immutable name/value pair built through newParam; RequestBuilderHelper adds each pair as a query
 * parameter.
 */
package com.tortazo.basetools.okhttp;

/**
 * One request parameter (name and value).
 */
public class Param {
    public final String key;
    public final String value;

    private Param(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static Param newParam(String key, String value) {
        return new Param(key, value);
    }
}
