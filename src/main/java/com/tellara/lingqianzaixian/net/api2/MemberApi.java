/*
 * Retrofit declarations for member data: fetching member info and updating a read time, each keyed
 * by the token and returning the raw body as a String.
 */
package com.tellara.lingqianzaixian.net.api2;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MemberApi {
    @FormUrlEncoded
    @POST("api/appmember/info")
    Call<String> fetchMemberInfo(@Field("token") String token);

    /**
     * Here the token goes in the query string, whereas fetchMemberInfo posts it as a form field.
     */
    @GET("api/appmember/updateReadTime")
    Call<String> updateReadTime(@Query("token") String token);
}
