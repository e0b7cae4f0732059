/*
 * Builds a Retrofit implementation of a service interface for one ApiConfig: an OkHttp client with
 * the request interceptor, the config's host as base URL, fastjson for bodies and RxJava call
 * adapters.
 */
package com.norvaren.app.net.retrofit;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.norvaren.app.model.ApiConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 按ApiConfig创建Retrofit接口：请求经RequestInterceptor加头，JSON由fastjson转换
 */
public class RestBuilder {

    /**
     * Each call builds a new client and Retrofit, so nothing is shared between services built
     * here. Retrofit rejects a base URL whose path does not end in a slash.
     */
    public static <T> T build(ApiConfig apiConfig, Class<T> service) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor(apiConfig))
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiConfig.getApiHost())
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
