/*
 * Login screen started for a result. Tapping tv_send_code asks the backend to text a code to the
 * trimmed number. Tapping tv_login sends the number and code; on status 1 it saves the returned
 * token through MyApplication, keeps the number, marks the session as logged in and finishes.
 * Every failure, local or remote, ends in a toast and leaves the screen open.
 */
package com.tellara.lingqianzaixian.login.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tellara.lingqianzaixian.R;
import com.tellara.lingqianzaixian.base.BaseActivity;
import com.tellara.lingqianzaixian.config.MyApplication;
import com.tellara.lingqianzaixian.helper.SharedPrefUtil;
import com.tellara.lingqianzaixian.net.api.LoginService;
import com.tellara.lingqianzaixian.net.bean.LogingBean;
import com.tellara.lingqianzaixian.net.bean.SMSBean;
import com.tellara.lingqianzaixian.net.callback.ResponseCallback;
import com.tellara.lingqianzaixian.net.utils.InstallationId;

/**
 * Signs in with the mobile number and an SMS code; returns "pager" "main", or "finish" on back.
 */
public class LoginActivity extends BaseActivity {

    private EditText etMobile;
    private EditText etCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Both fields are looked up here, before initData wires the buttons whose handlers read
        // them.
        etMobile = findViewById(R.id.et_mobile);
        etCode = findViewById(R.id.et_code);
    }

    @Override
    protected void initData() {
        findViewById(R.id.tv_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void sendCode() {
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return;
        }
        // No picture code is asked for; identify names this install.
        LoginService.getInstance().submitSms(mobile, "", InstallationId.getInstallationId(this), new ResponseCallback<SMSBean>() {
            @Override
            public void onSuccess(SMSBean bean) {
                // Status 1 means the code was sent; any other status shows the backend's msg.
                showToast(bean.getStatus() == 1 ? "验证码已发送" : bean.getMsg());
            }

            @Override
            public void onFailure(String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    private void login() {
        final String mobile = etMobile.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return;
        }
        // Both checks run before any request, so an empty field never reaches the network.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // Apart from the number, the code and the install id, the arguments are fixed: empty
        // strings and the platform name "android".
        LoginService.getInstance().loginWithCode(mobile, code, InstallationId.getInstallationId(this), "", "android", "",
                new ResponseCallback<LogingBean>() {
                    @Override
                    public void onSuccess(LogingBean bean) {
                        if (bean.getStatus() != 1) {
                            showToast(bean.getMsg());
                            return;
                        }
                        // The token, the number and the logged-in flag are all set before
                        // finishing, so the host already sees them when the result arrives.
                        MyApplication.getInstance().setToken(bean.getData().getToken());
                        // requestLogin reads this key later to sign in again without a code.
                        SharedPrefUtil.setValue(LoginActivity.this, "mobileNo", mobile);
                        MyApplication.getInstance().setLoggedIn(true);
                        finishWith("main");
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        showToast(errorMessage);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back still returns RESULT_OK, with "finish" as the pager, instead of the default
        // RESULT_CANCELED.
        finishWith("finish");
    }

    private void finishWith(String pager) {
        setResult(RESULT_OK, new Intent().putExtra("pager", pager));
        finish();
    }
}
