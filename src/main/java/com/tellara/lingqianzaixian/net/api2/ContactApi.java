/*
 * Retrofit declaration of one POST with no parameters or form body, whose response is converted
 * into a ContactBean.
 */
package com.tellara.lingqianzaixian.net.api2;

import com.tellara.lingqianzaixian.net.bean.ContactBean;

import retrofit2.Call;
import retrofit2.http.POST;

public interface ContactApi {
    @POST("api/contactWay")
    Call<ContactBean> fetchContactWay();
}
