package com.melnovex.driver.receiver;

/**
 * What a pushed message is about, from its scene code: a waybill or a service order.
 */
public enum PushOrderType {
    WAYBILL("waybill", 0),
    ORDER("order", 1);

    private final String code;
    private final int value;

    PushOrderType(String code, int value) {
        this.code = code;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type of a scene code, or null for an unknown one. */
    public static PushOrderType fromCode(String code) {
        for (PushOrderType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
