/*
 * Loads home-screen data and coupons and submits a money request, all through OrderApi on the Gson
 * Retrofit from BaseService. Each call reads the session token from MyApplication when invoked and
 * enqueues one request. It then forwards the parsed body, or a fixed failure message, to a
 * ResponseCallback. Only loadHomeData touches the shared MyApplication.clickEnabled flag.
 */
package com.tellara.lingqianzaixian.net.api;

import android.support.annotation.NonNull;

import com.tellara.lingqianzaixian.config.MyApplication;
import com.tellara.lingqianzaixian.net.api2.OrderApi;
import com.tellara.lingqianzaixian.net.bean.CouponBean;
import com.tellara.lingqianzaixian.net.bean.HomeDataBean;
import com.tellara.lingqianzaixian.net.bean.SMSBean;
import com.tellara.lingqianzaixian.net.callback.ResponseCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeService extends BaseService {
    private static HomeService instance = null;

    private HomeService() {

    }

    public static HomeService getInstance() {
        if (instance == null) {
            instance = new HomeService();
        }
        return instance;
    }

    /**
     * Releases the click guard after the callback on both success and failure, matching
     * AuthService.certify.
     */
    public void loadHomeData(final ResponseCallback<HomeDataBean> callback) {
        OrderApi apiService = getGsonRetrofit().create(OrderApi.class);
        Call<HomeDataBean> request = apiService.fetchHomeData(MyApplication.getInstance().getToken());
        request.enqueue(new Callback<HomeDataBean>() {
            @Override
            public void onResponse(@NonNull Call<HomeDataBean> call, @NonNull Response<HomeDataBean> response) {
                callback.onSuccess(response.body());
                MyApplication.clickEnabled = true;
            }

            @Override
            public void onFailure(@NonNull Call<HomeDataBean> call, @NonNull Throwable t) {
                callback.onFailure("网络请求失败");
                MyApplication.clickEnabled = true;
            }
        });
    }

    /**
     * Does not reset MyApplication.clickEnabled, so a caller that blocked clicks before calling
     * this must release them itself.
     */
    public void loadCoupons(final ResponseCallback<CouponBean> callback) {
        OrderApi apiService = getGsonRetrofit().create(OrderApi.class);
        Call<CouponBean> request = apiService.fetchCoupons(MyApplication.getInstance().getToken());
        request.enqueue(new Callback<CouponBean>() {
            @Override
            public void onResponse(@NonNull Call<CouponBean> call, @NonNull Response<CouponBean> response) {
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<CouponBean> call, @NonNull Throwable t) {
                callback.onFailure("网络请求失败");
            }
        });
    }

    /**
     * Passes money, days and couponNo to the API exactly as given. No range check is made here, so
     * zero or negative amounts and day counts reach the server unchanged.
     */
    public void submitMoney(int money, int days, String couponNo, final ResponseCallback<SMSBean> callback) {
        OrderApi apiService = getGsonRetrofit().create(OrderApi.class);
        Call<SMSBean> request = apiService.submitMoney(MyApplication.getInstance().getToken(), money, days, couponNo);
        request.enqueue(new Callback<SMSBean>() {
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
