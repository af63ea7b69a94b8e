/*
 * Builds the Retrofit client for the media upload server. An OkHttp client with long timeouts and
 * a pass-through network interceptor feeds a Retrofit instance that returns the replies of
 * MyApiEndpointInterface as strings. Each call to create builds a new client and proxy.
 */
package com.welletra.happychat.media.uploader;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public class Factory {
    public static final String BASE_URL = "https://media-upload.example:9008";
    public static final String ENDPOINT = BASE_URL;

    public static MyApiEndpointInterface create() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient().newBuilder();
        // Five-minute read and connect timeouts leave room for large media bodies on slow links.
        okHttpBuilder.readTimeout(5, TimeUnit.MINUTES);
        okHttpBuilder.connectTimeout(5, TimeUnit.MINUTES);
        okHttpBuilder.networkInterceptors().add(
                new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = null;
                        try {
                            // Rebuilds the outgoing request with no changes before passing it down
                            // the chain.
                            Request.Builder builder = chain.request().newBuilder();
                            request = builder.build();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return chain.proceed(request);
                    }
                }
        );
        OkHttpClient okHttpClient = okHttpBuilder.build();
        Retrofit retrofit = null;


        new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(new ToStringConverterFactory())
                .build();

        return retrofit.create(MyApiEndpointInterface.class);
    }


}
