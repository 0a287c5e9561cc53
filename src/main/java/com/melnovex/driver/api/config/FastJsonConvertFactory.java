/*
 * Supplies Retrofit with converters for every declared type, ignoring all annotations: responses
 * go through a FastJsonResponseBodyConverter given the target type, and requests through a
 * FastJsonRequestBodyConverter.
 */
package com.melnovex.driver.api.config;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastJsonConvertFactory extends Converter.Factory {


    public static FastJsonConvertFactory create() {
        return new FastJsonConvertFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new FastJsonResponseBodyConverter<>(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // No type is passed here, so the request converter gets no declared type to work from.
        return new FastJsonRequestBodyConverter<>();
    }

}
