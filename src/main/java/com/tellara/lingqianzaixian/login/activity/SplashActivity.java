/*
 * Splash screen started for a result. initData schedules route on the main thread two seconds
 * later, and route picks the next screen from the guide flag and the kept token.
 */
package com.tellara.lingqianzaixian.login.activity;

import android.content.Intent;
import android.os.Handler;

import com.tellara.lingqianzaixian.R;
import com.tellara.lingqianzaixian.base.BaseActivity;
import com.tellara.lingqianzaixian.config.MyApplication;

/**
 * Shows the logo, then returns "pager": "hy" until the guide is seen, "main" with a kept token,
 * else "login"; "finish" when left with back.
 */
public class SplashActivity extends BaseActivity {

    private static final long SPLASH_MILLIS = 2000;
    private final Handler handler = new Handler();
    /**
     * The checks run in order, so an unseen guide wins even over a kept token: a first start
     * always goes to the guide.
     */
    private final Runnable route = new Runnable() {
        @Override
        public void run() {
            if (!GuideActivity.isGuideSeen(SplashActivity.this)) {
                finishWith("hy");
            } else if (MyApplication.getInstance().getToken() != null) {
                finishWith("main");
            } else {
                finishWith("login");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        handler.postDelayed(route, SPLASH_MILLIS);
    }

    @Override
    public void onBackPressed() {
        // Removing the pending route keeps it from finishing a second time, with another pager,
        // after back.
        handler.removeCallbacks(route);
        finishWith("finish");
    }

    private void finishWith(String pager) {
        setResult(RESULT_OK, new Intent().putExtra("pager", pager));
        finish();
    }
}
