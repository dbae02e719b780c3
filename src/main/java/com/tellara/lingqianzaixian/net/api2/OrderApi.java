/*
 * Retrofit declarations for order data: the home data, submitting a chosen amount and day count
 * with a coupon number, and the coupon list. Each is a form-encoded POST that carries the token.
 */
package com.tellara.lingqianzaixian.net.api2;

import com.tellara.lingqianzaixian.net.bean.CouponBean;
import com.tellara.lingqianzaixian.net.bean.HomeDataBean;
import com.tellara.lingqianzaixian.net.bean.SMSBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {
    @FormUrlEncoded
    @POST("api/apporder/index")
    Call<HomeDataBean> fetchHomeData(@Field("token") String token);
    @FormUrlEncoded
    @POST("api/apporder/appSelectMoney")
    Call<SMSBean> submitMoney(@Field ("token") String token,
                              @Field("selectMoney") int selectMoney,
                              @Field("selectDays") int selectDays,
                              @Field("selectCouponNo") String couponNo);
    @FormUrlEncoded
    @POST("api/apporder/coupons")
    Call<CouponBean> fetchCoupons(@Field("token") String token);
}
