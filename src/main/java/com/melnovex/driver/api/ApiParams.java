/*
 * Fluent setters for request parameters: each stores one keyed value and returns the ApiRequest,
 * so calls chain into get or post.
 */
package com.melnovex.driver.api;

import java.util.Map;

/**
 * 请求参数封装
 */

public interface ApiParams {
    ApiRequest putInt(String key, int value);

    ApiRequest putString(String key, String value);

    ApiRequest putDouble(String key, double value);

    ApiRequest putLong(String key, long value);

    ApiRequest putIntArray(String key, int[] value);

    ApiRequest putStringArray(String key, String[] value);

    ApiRequest putBoolean(String key, boolean value);

    ApiRequest putObject(String key, Object value);

    ApiRequest putMap(String key, Map value);
}
