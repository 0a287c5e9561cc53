package com.melnovex.jumatracker.model;

/**
 * One key/value attribute of an event; fastjson writes it through the getters.
 */
public class Attribute {
    private String key;
    private String value;

    private Attribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static Attribute create(String key, String value) {
        return new Attribute(key, value);
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
