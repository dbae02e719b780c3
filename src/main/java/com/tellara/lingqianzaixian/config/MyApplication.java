/*
 * Application singleton that other classes reach through getInstance(), which onCreate sets before
 * any activity runs. The token and the mobile number are written through SharedPrefUtil, so they
 * outlive the process. loggedIn, notifyEnabled, lastLoginPromptTime, certifiedCount and the two
 * static flags live only in memory and start at false or zero each time the process starts.
 * requestLogin uses the kept number to sign in again.
 */
package com.tellara.lingqianzaixian.config;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tellara.lingqianzaixian.helper.SharedPrefUtil;
import com.tellara.lingqianzaixian.net.api.LoginService;
import com.tellara.lingqianzaixian.net.bean.LogingBean;
import com.tellara.lingqianzaixian.net.callback.DataCallback;
import com.tellara.lingqianzaixian.net.utils.InstallationId;

/**
 * Keeps the login token across starts, and the state that the screens share while the app runs.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    /**
     * Public and static, so screens can read them without the instance; the static setters below
     * only assign.
     */
    public static boolean clickEnabled;
    public static boolean refreshHome;
    private boolean loggedIn;
    private boolean notifyEnabled;
    private long lastLoginPromptTime;
    private int certifiedCount;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static void setClickEnabled(boolean clickEnabled) {
        MyApplication.clickEnabled = clickEnabled;
    }

    public static void setRefreshHome(boolean refreshHome) {
        MyApplication.refreshHome = refreshHome;
    }

    /**
     * The login token, sent as "token" with every call.
     */
    public String getToken() {
        // Stored under the key "deviceNo". It is null until a login has saved one, and
        // SplashActivity tests exactly that null to choose the main screen.
        return (String) SharedPrefUtil.getValue(this, "deviceNo", null);
    }

    /**
     * Passing null removes the key, so getToken returns null again.
     */
    public void setToken(String token) {
        SharedPrefUtil.setValue(this, "deviceNo", token);
    }

    public boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean getNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    /**
     * When the login screen was last opened for an expired or displaced session.
     */
    public long getLastLoginPromptTime() {
        return lastLoginPromptTime;
    }

    public void setLastLoginPromptTime(long lastLoginPromptTime) {
        this.lastLoginPromptTime = lastLoginPromptTime;
    }

    public int getCertifiedCount() {
        return certifiedCount;
    }

    public void setCertifiedCount(int certifiedCount) {
        this.certifiedCount = certifiedCount;
    }

    public boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when there is no network at all, hence the null check
        // below.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Signs in again without a code, with the kept mobile number and this install's device number.
     */
    public void requestLogin(Context context, DataCallback<LogingBean> callback) {
        // With no number kept yet, an empty string is sent.
        String mobileNo = (String) SharedPrefUtil.getValue(context, "mobileNo", "");
        LoginService.getInstance().mobileLogin(mobileNo, InstallationId.getInstallationId(context), callback);
    }
}
