/*
 * Guide screen that a host starts for a result. The tv_start tap records the seen flag in its own
 * "guide" preferences file, apart from SharedPrefUtil's file, so SharedPrefUtil.clear leaves the
 * flag in place. isGuideSeen is static so that SplashActivity can check it without this screen
 * running.
 */
package com.tellara.lingqianzaixian.login.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tellara.lingqianzaixian.R;
import com.tellara.lingqianzaixian.base.BaseActivity;

/**
 * The first-start guide. Once seen it is remembered, and it returns "pager" "login".
 */
public class GuideActivity extends BaseActivity {

    private static final String PREFS = "guide";
    private static final String KEY_SEEN = "seen";

    public static boolean isGuideSeen(Context context) {
        return context.getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_SEEN, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before finishing so the next splash skips the guide.
                getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(KEY_SEEN, true).apply();
                setResult(RESULT_OK, new Intent().putExtra("pager", "login"));
                finish();
            }
        });
    }
}
