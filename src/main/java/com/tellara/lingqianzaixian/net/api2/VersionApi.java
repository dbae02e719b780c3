/*
 * Retrofit declaration of one form-encoded POST that sends a version string and returns the raw
 * response body as a String.
 */
package com.tellara.lingqianzaixian.net.api2;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VersionApi {
    @FormUrlEncoded
    @POST("api/getVersionNum")
    Call<String> checkVersion(@Field("version") String version);
}
