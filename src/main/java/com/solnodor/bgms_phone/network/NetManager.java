/*
 * Builds Retrofit service proxies and caches one Retrofit per base url, so services pointing at
 * the same server share a client. create resolves the url, builds or reuses the Retrofit with Gson
 * conversion and RxJava call adapters, and returns a proxy for the interface.
 */
package com.solnodor.bgms_phone.network;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 管理类，单例模式
 * 每个Service按其 BASE_URL 常量选择服务器；设置了系统属性 bgms.server 时，所有Service都使用它
 */
public class NetManager {

    private final Map<String, Retrofit> mRetrofits = new HashMap<>();

    private static class SingletonHolder {
        private static final NetManager INSTANCE = new NetManager();
    }

    public static NetManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * synchronized guards the HashMap when two threads create services concurrently.
     */
    public synchronized <S> S create(Class<S> cls) {
        String baseUrl = System.getProperty("bgms.server");
        if (baseUrl == null) {
            try {
                baseUrl = (String) cls.getField("BASE_URL").get(null);
            } catch (Exception e) {
                throw new IllegalArgumentException(cls.getName() + " has no BASE_URL", e);
            }
        }
        Retrofit retrofit = mRetrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            mRetrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(cls);
    }
}
