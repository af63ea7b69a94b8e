/*
 * Lets Retrofit return String responses as the raw body text. For any other type it returns null,
 * which makes Retrofit try the next registered converter factory.
 */
package com.welletra.happychat.media.uploader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands String responses over as the raw body text.
 */
public class ToStringConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != String.class)
            return null;
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws java.io.IOException {
                // Reads the whole body into memory as one string.
                return value.string();
            }
        };
    }
}
