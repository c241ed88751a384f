/*
 * Hands out Retrofit builders that all share one OkHttp client, using fastjson for body conversion
 * and RxJava 2 adapters so service methods can return Observables. Each call makes a new builder,
 * so callers add their own base URL and build their own services.
 */
package com.obvetor.hcyl.common.retrofit;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 共用一个 OkHttp 客户端的 Retrofit 构建器
 */
public class RetrofitClient {
    private static final RetrofitClient INSTANCE = new RetrofitClient();
    /**
     * Built once and reused by every builder; timeouts are 15 s to connect and 20 s per read or
     * write.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    public Retrofit.Builder getRetrofitBuilder() {
        return new Retrofit.Builder()
                .client(mClient)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
}
