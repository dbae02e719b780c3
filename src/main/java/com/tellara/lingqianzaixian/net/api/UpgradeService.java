/*
 * Asks the server whether a newer app version exists for the given version string. The request
 * goes through the scalar Retrofit, and the raw text is parsed into an UpgradeBean with Gson. As a
 * result, malformed JSON and transport errors produce different failure messages.
 */
package com.tellara.lingqianzaixian.net.api;

import android.support.annotation.NonNull;

import com.tellara.lingqianzaixian.net.api2.VersionApi;
import com.tellara.lingqianzaixian.net.bean.UpgradeBean;
import com.tellara.lingqianzaixian.net.callback.ResponseCallback;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpgradeService extends BaseService {
    /**
     * Created eagerly when the class loads, so getInstance returns this object.
     */
    private static UpgradeService instance = new UpgradeService();

    private UpgradeService() {
    }

    public static UpgradeService getInstance() {
        if (instance == null) {
            instance = new UpgradeService();
        }
        return instance;
    }

    /**
     * A parse exception, or one thrown from the caller's onSuccess inside the try block, is
     * reported as "数据解析失败". A non-2xx status yields a null body, which parses to a null bean.
     */
    public void checkUpgrade(String version, final ResponseCallback<UpgradeBean> callback) {
        final VersionApi apiService = getScalarRetrofit().create(VersionApi.class);
        Call<String> call = apiService.checkVersion(version);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    String result = response.body();
                    Gson gson = new Gson();
                    UpgradeBean bean = gson.fromJson(result, UpgradeBean.class);
                    callback.onSuccess(bean);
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
