/*
 * Reads the member profile and updates a read-time value through MemberApi. Both methods take the
 * token as an argument instead of reading it from MyApplication, and both receive raw text through
 * the scalar Retrofit. They parse that text with Gson, so parse failures and network failures
 * reach the ResponseCallback as distinct messages.
 */
package com.tellara.lingqianzaixian.net.api;

import android.support.annotation.NonNull;

import com.tellara.lingqianzaixian.net.api2.MemberApi;
import com.tellara.lingqianzaixian.net.bean.InstantBean;
import com.tellara.lingqianzaixian.net.bean.MeBean;
import com.tellara.lingqianzaixian.net.callback.ResponseCallback;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserService extends BaseService {
    /**
     * Created eagerly when the class loads; getInstance hands out this single object.
     */
    private static UserService instance = new UserService();

    private UserService() {
    }

    public static UserService getInstance() {
        if (instance == null) {
            instance = new UserService();
        }
        return instance;
    }

    /**
     * Uses the token exactly as passed, so a caller holding a stale token sends it unchanged.
     */
    public void loadProfile(String token, final ResponseCallback<MeBean> callback) {
        MemberApi apiService = getScalarRetrofit().create(MemberApi.class);
        Call<String> call = apiService.fetchMemberInfo(token);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    String result = response.body();
                    Gson gson = new Gson();
                    // A null body, as Retrofit gives for a non-2xx status, parses to null and is
                    // still passed to onSuccess.
                    MeBean bean = gson.fromJson(result, MeBean.class);
                    callback.onSuccess(bean);
                } catch (Exception e) {
                    callback.onFailure("数据解析失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure("网络请求失败");
            }
        });
    }

    /**
     * Follows the same flow as loadProfile but parses into InstantBean. Exceptions from the
     * caller's onSuccess are caught as well and reported as parse failures.
     */
    public void updateReadTime(String token, final ResponseCallback<InstantBean> callback) {
        MemberApi apiService = getScalarRetrofit().create(MemberApi.class);
        Call<String> call = apiService.updateReadTime(token);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    String result = response.body();
                    Gson gson = new Gson();
                    InstantBean bean = gson.fromJson(result, InstantBean.class);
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
