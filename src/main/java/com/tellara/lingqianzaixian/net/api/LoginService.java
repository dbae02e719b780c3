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

    public void submitSms(String phoneNo, String os, String appName, ResponseCallback<SMSBean> callback) {
        final LoginApi apiService = getScalarRetrofit().create(LoginApi.class);
        Call<String> call = apiService.sendMsg(phoneNo, os, appName);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    String result = response.body();
                    Gson gson = new Gson();
                    SMSBean bean = gson.fromJson(result, SMSBean.class);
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

    public void loginWithCode(String phone, String token, String msgCode, String applyCode, String os, String appName, ResponseCallback<LogingBean> callback) {
        final LoginApi apiService = getScalarRetrofit().create(LoginApi.class);
        Call<String> call = apiService.login(phone, token, msgCode, applyCode, os, appName);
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

    public void loginWithPassword(String phone, String password, DataCallback<LogingBean> callback) {
        final LoginApi apiService = getScalarRetrofit().create(LoginApi.class);
        Call<String> call = apiService.mobileLogin(phone, password);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    String result = response.body();
                    Gson gson = new Gson();
                    LogingBean bean = gson.fromJson(result, LogingBean.class);
                    callback.onSuccess2(bean);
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
