/*
 * Holds the two Retrofit clients that each service subclass builds its API proxies from: one
 * returns the raw response text, and the other converts JSON straight into beans.
 */
package com.tellara.lingqianzaixian.net.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class BaseService {

    /**
     * 返回原始文本的Retrofit,用于取出json文本
     */
    private Retrofit scalarRetrofit;
    /**
     * 正常直接返回数据实体,能够通用处理的
     */
    private Retrofit gsonRetrofit;

    /**
     * Package-private, so only services in this package construct it. Both clients share one base
     * URL and differ only in converter factory, and each subclass instance builds its own pair.
     */
    BaseService() {
        scalarRetrofit = new Retrofit.Builder().baseUrl("https://api.example/app/").addConverterFactory(ScalarsConverterFactory
                .create())
                .build();
        gsonRetrofit = new Retrofit.Builder().baseUrl("https://api.example/app/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    public Retrofit getScalarRetrofit() {
        return scalarRetrofit;
    }

    public void setScalarRetrofit(Retrofit scalarRetrofit) {
        this.scalarRetrofit = scalarRetrofit;
    }

    public Retrofit getGsonRetrofit() {
        return gsonRetrofit;
    }

    /**
     * Replacing a client affects only later requests, since subclasses call create() on it for
     * each request.
     */
    public void setGsonRetrofit(Retrofit gsonRetrofit) {
        this.gsonRetrofit = gsonRetrofit;
    }
}
