/*
 * Turns a reply body into an object of the given Type with fastjson, reading the whole body into a
 * String first.
 */
package com.melnovex.driver.api.config;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Parses a JSON reply body into the declared type with fastjson.
 */
public class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Type type;

    public FastJsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            return JSON.parseObject(value.string(), type);
        } finally {
            // The finally closes the body even when parsing throws, releasing its stream.
            value.close();
        }
    }
}
