/*
 * Retrofit declarations for the certification calls, all form-encoded POSTs. One returns
 * certification progress as a CertifiedBean, and the other three initialize, certify and query a
 * zhima certification, each returning an SMSBean.
 */
package com.tellara.lingqianzaixian.net.api2;

import com.tellara.lingqianzaixian.net.bean.CertifiedBean;
import com.tellara.lingqianzaixian.net.bean.SMSBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CertifyApi {
    @FormUrlEncoded
    @POST("api/appmember/infoCertifyProgress")
    Call<CertifiedBean> certifyProgress(@Field("token") String token);
    @FormUrlEncoded
    @POST("api/appmember/zhimaCertificationInitialize.do")
   Call<SMSBean> zhimaInitialize(@Field("token") String token);


    /**
     * The callbackUrl argument is sent under the form name returnUrl, and this call sends no
     * token.
     */
    @FormUrlEncoded
    @POST("api/appmember/zhimaCertificationCertify.do")
    Call<SMSBean> zhimaCertify(@Field("bizNo") String bizNo,@Field("returnUrl") String callbackUrl);


    @FormUrlEncoded
    @POST("api/appmember/zhimaCertificationQuery.do")
   Call<SMSBean> zhimaQuery(@Field("bizNo") String bizNo,@Field("token") String token);

}
