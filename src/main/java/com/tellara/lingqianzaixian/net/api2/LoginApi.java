/*
 * Retrofit declarations for login: fetching a validate code, sending a message to a mobile number
 * along with a validate code, and two login calls. Every call returns the raw response body as a
 * String for the caller to parse.
 */
package com.tellara.lingqianzaixian.net.api2;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {

    /**
     * An absolute URL in the annotation makes Retrofit ignore the base URL for this call, and both
     * arguments travel in the query string instead of a form body.
     */
    @GET("https://validate.example/app/api/msg/validateCode.do")
    Call<String> fetchValidateCode(@Query("identify") String identify,
                                   @Query("port") String port);

    @FormUrlEncoded
    @POST("api/msg/msgSend")
    Call<String> sendMsg(@Field("mobile") String mobile,
                         @Field("validateCode") String validateCode,
                         @Field("identify") String identify);

    @FormUrlEncoded
    @POST("api/login")
    Call<String> login(@Field("mobileNo") String mobileNo,
                       @Field("code") String code,
                       @Field("deviceNo") String deviceNo,
                       @Field("registerUrl") String registerUrl,
                       @Field("registerSrc") String registerSrc,
                       @Field("idfa") String idfa);
    /**
     * Unlike login, this call sends only mobileNo and deviceNo, with no code.
     */
    @FormUrlEncoded
    @POST("api/mobilelogin")
    Call<String> mobileLogin(@Field ("mobileNo") String mobileNo,
                       @Field("deviceNo") String deviceNo);
}
