/*
 * Stand-in for Tencent XG push's XGPushManager (not served by any registry here; a push service is
 * not rebuilt). A push notification opens an activity with its message in EXTRA_MESSAGE;
 * onActivityStarted hands that message over once.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class XGPushManager {

    public static final String EXTRA_MESSAGE = "xg_push_message";

    public static Object onActivityStarted(Activity activity) {
        String message = activity.getIntent().getStringExtra(EXTRA_MESSAGE);
        activity.getIntent().removeExtra(EXTRA_MESSAGE);
        return message;
    }

    public static void unregisterPush(Context context) {
        Log.i("XGPushManager", "push stopped for " + context.getPackageName());
    }
}
