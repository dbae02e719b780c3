/*
 * Fetches contact information through ContactApi and reports it to a ResponseCallback. A lazily
 * created singleton reuses the Gson Retrofit from BaseService, and the request sends no session
 * token.
 */
package com.tellara.lingqianzaixian.net.api;

import android.support.annotation.NonNull;

import com.tellara.lingqianzaixian.net.api2.ContactApi;
import com.tellara.lingqianzaixian.net.bean.ContactBean;
import com.tellara.lingqianzaixian.net.callback.ResponseCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactService extends BaseService {
    private static ContactService instance = null;

    private ContactService() {

    }

    public static ContactService getInstance() {
        if (instance == null) {
            instance = new ContactService();
        }
        return instance;
    }

    /**
     * Enqueues one request per call. A null body from a non-2xx response still reaches onSuccess,
     * and every transport error becomes the message "网络请求错误".
     */
    public void loadContacts(final ResponseCallback<ContactBean> callback) {
        ContactApi apiService = getGsonRetrofit().create(ContactApi.class);
        Call<ContactBean> request = apiService.fetchContactWay();
        request.enqueue(new Callback<ContactBean>() {
            @Override
            public void onResponse(@NonNull Call<ContactBean> call, @NonNull Response<ContactBean> response) {
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ContactBean> call, @NonNull Throwable t) {
                callback.onFailure("网络请求错误");
            }
        });
    }
}
