/*
 * Wraps the certification endpoints of CertifyApi as asynchronous requests that report to a
 * ResponseCallback. Each method builds a fresh CertifyApi proxy from the Gson Retrofit inherited
 * from BaseService and enqueues one request. It then forwards the parsed body to onSuccess, or a
 * fixed message to onFailure. Most requests carry the session token read from MyApplication at
 * call time, and certify also re-enables the shared MyApplication.clickEnabled flag when it
 * finishes.
 */
package com.tellara.lingqianzaixian.net.api;

import android.support.annotation.NonNull;

import com.tellara.lingqianzaixian.config.MyApplication;
import com.tellara.lingqianzaixian.net.api2.CertifyApi;
import com.tellara.lingqianzaixian.net.bean.CertifiedBean;
import com.tellara.lingqianzaixian.net.bean.SMSBean;
import com.tellara.lingqianzaixian.net.callback.ResponseCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 认证相关
 */

public class AuthService extends BaseService {
    /**
     * Created lazily on the first getInstance call and then reused for every later call.
     */
    private static AuthService instance = null;

    public static AuthService getInstance() {
        if (instance == null) {
            instance = new AuthService();
        }
        return instance;
    }

    private AuthService() {

    }

    /**
     * Requests certification progress with the current token. onResponse fires for any HTTP
     * status, and Retrofit's body() is null when the status is not 2xx, so whatever handles
     * onSuccess must accept a null bean.
     */
    public void certify(final ResponseCallback<CertifiedBean> callback) {
        CertifyApi apiService = getGsonRetrofit().create(CertifyApi.class);
        Call<CertifiedBean> request = apiService.certifyProgress(MyApplication.getInstance().getToken());
        request.enqueue(new Callback<CertifiedBean>() {
            @Override
            public void onResponse(@NonNull Call<CertifiedBean> call, @NonNull Response<CertifiedBean> response) {
                callback.onSuccess(response.body());
                // Set after the callback in both branches, so the shared click guard is released
                // whether the request succeeds or fails. It stays unchanged if the callback throws
                // first.
                MyApplication.clickEnabled = true;
            }

            @Override
            public void onFailure(@NonNull Call<CertifiedBean> call, @NonNull Throwable t) {
                callback.onFailure("网络请求失败");
                MyApplication.clickEnabled = true;
            }
        });
    }

    /**
     * Follows the same pattern as certify but leaves MyApplication.clickEnabled untouched. The
     * token is read when this method is called, not when the response arrives.
     */
    public void zhimaInitialize(final ResponseCallback<SMSBean> callback) {
        CertifyApi apiService = getGsonRetrofit().create(CertifyApi.class);
        Call<SMSBean> call = apiService.zhimaInitialize(MyApplication.getInstance().getToken());
        call.enqueue(new Callback<SMSBean>() {
            @Override
            public void onResponse(@NonNull Call<SMSBean> call, @NonNull Response<SMSBean> response) {
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<SMSBean> call, @NonNull Throwable t) {
                callback.onFailure("网络请求失败");
            }
        });
    }

    /**
     * Sends only the two given strings with no session token, passing both to CertifyApi
     * unchanged.
     */
    public void zhimaCertify(String bizNo, String returnUrl, final ResponseCallback<SMSBean> callback) {
        CertifyApi apiService = getGsonRetrofit().create(CertifyApi.class);
        Call<SMSBean> call = apiService.zhimaCertify(bizNo, returnUrl);
        call.enqueue(new Callback<SMSBean>() {
            @Override
            public void onResponse(@NonNull Call<SMSBean> call, @NonNull Response<SMSBean> response) {
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<SMSBean> call, @NonNull Throwable t) {
                callback.onFailure("网络请求失败");
            }
        });
    }

    /**
     * Sends the given bizNo together with the current token. As in the other methods, every
     * transport error collapses into the same message.
     */
    public void zhimaQuery(String bizNo, final ResponseCallback<SMSBean> callback) {
        CertifyApi apiService = getGsonRetrofit().create(CertifyApi.class);
        Call<SMSBean> call = apiService.zhimaQuery(bizNo, MyApplication.getInstance().getToken());
        call.enqueue(new Callback<SMSBean>() {
            @Override
            public void onResponse(@NonNull Call<SMSBean> call, @NonNull Response<SMSBean> response) {
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<SMSBean> call, @NonNull Throwable t) {
                callback.onFailure("网络请求失败");
            }
        });
    }
}
