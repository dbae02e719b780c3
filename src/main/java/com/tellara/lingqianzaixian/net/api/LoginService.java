/*
 * Handles SMS sending and the two login flows. Unlike the Gson-based services, each method here
 * uses the scalar Retrofit to receive the raw response text and parses it with a new Gson instance
 * inside onResponse. That lets a malformed body surface as a parse-failure message instead of a
 * network failure. The singleton is created eagerly when the class loads.
 */
package com.tellara.lingqianzaixian.net.api;

import android.support.annotation.NonNull;

import com.tellara.lingqianzaixian.net.api2.LoginApi;
import com.tellara.lingqianzaixian.net.bean.LogingBean;
import com.tellara.lingqianzaixian.net.bean.SMSBean;
import com.tellara.lingqianzaixian.net.callback.DataCallback;
import com.tellara.lingqianzaixian.net.callback.ResponseCallback;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录注册
 */

public class LoginService extends BaseService {
    private static LoginService instance = new LoginService();

    public static LoginService getInstance() {
        return instance;
    }

    private LoginService() {

    }

    /**
     * Sends phoneNo, validateCode and identify to LoginApi.sendMsg and converts the returned text
     * into an SMSBean.
     */
    public void submitSms(String phoneNo, String validateCode, String identify, ResponseCallback<SMSBean> callback) {
        final LoginApi apiService = getScalarRetrofit().create(LoginApi.class);
        Call<String> call = apiService.sendMsg(phoneNo, validateCode, identify);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    String result = response.body();
                    Gson gson = new Gson();
                    // If the body is null, as it is for a non-2xx status, Gson returns null rather
                    // than throwing, so onSuccess can receive null.
                    SMSBean bean = gson.fromJson(result, SMSBean.class);
                    callback.onSuccess(bean);
                } catch (Exception e) {
                    // Any exception in the try block is reported as a parse failure, including one
                    // thrown by the caller's onSuccess.
                    callback.onFailure("数据解析失败");
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                callback.onFailure("网络请求失败!");
            }
        });
    }

    /**
     * Passes all six values to LoginApi.login in the order given; the request shape is defined by
     * that interface.
     */
    public void loginWithCode(String phone, String code, String deviceNo, String registerUrl, String registerSrc, String idfa, ResponseCallback<LogingBean> callback) {
        final LoginApi apiService = getScalarRetrofit().create(LoginApi.class);
        Call<String> call = apiService.login(phone, code, deviceNo, registerUrl, registerSrc, idfa);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String result = response.body();
                    Gson gson = new Gson();
                    LogingBean bean = gson.fromJson(result, LogingBean.class);
                    callback.onSuccess(bean);
                } catch (Exception e) {
                    callback.onFailure("数据解析失败");
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                callback.onFailure("网络请求失败!");
            }
        });
    }

    /**
     * Differs from loginWithCode in taking a DataCallback and delivering success through
     * onLoginResult instead of onSuccess.
     */
    public void mobileLogin(String phone, String deviceNo, DataCallback<LogingBean> callback) {
        final LoginApi apiService = getScalarRetrofit().create(LoginApi.class);
        Call<String> call = apiService.mobileLogin(phone, deviceNo);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    String result = response.body();
                    Gson gson = new Gson();
                    LogingBean bean = gson.fromJson(result, LogingBean.class);
                    // An exception thrown inside onLoginResult is also caught below and reported
                    // as "数据解析失败".
                    callback.onLoginResult(bean);
                } catch (Exception e) {
                    callback.onFailure("数据解析失败");
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                callback.onFailure("网络请求失败");
            }
        });
    }
}
