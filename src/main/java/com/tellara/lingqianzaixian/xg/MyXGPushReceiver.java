package com.tellara.lingqianzaixian.xg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.android.tpush.XGPushManager;

/**
 * Receives push messages and passes each on in process as "XG推送", which MainActivity listens for.
 */
public class MyXGPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("XG推送"));
    }

    /**
     * Stops push for the signed-out account.
     */
    public static void onLogout(Context context) {
        XGPushManager.unregisterPush(context);
    }
}
