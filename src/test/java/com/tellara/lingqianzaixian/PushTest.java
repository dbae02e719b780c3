/*
 * Checks how the main screen reacts to push messages, whether sent as a broadcast while it runs or
 * as an extra in the intent that started it. The broadcast test first closes one main screen and
 * starts another, so it can show that only the live one answers.
 */
package com.tellara.lingqianzaixian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tellara.lingqianzaixian.net.activity.WebActivity;
import com.tellara.lingqianzaixian.ui.activity.MainActivity;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class PushTest extends AppTestBase {

    @Test
    public void aPushMessageOffersTheMessageCentre() throws Exception {
        MainActivity closed = signedIn(new Intent());
        // The first main screen is destroyed before the second starts, so any dialog tied to it
        // would mean it still received the broadcast.
        mainController.pause().stop().destroy();
        MainActivity main = startMain(new Intent());
        main.sendBroadcast(new Intent("com.tellara.lingqianzaixian.action.PUSH_MESSAGE").setPackage(main.getPackageName()));
        settle();
        // A main screen that has closed takes no more messages.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // A dialog's context can be a wrapper around the activity, so this unwraps base
            // contexts until it reaches the activity itself.
            while (!(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            assertNotSame(closed, context);
        }
        assertEquals("您有一条新消息", ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        // Accepting switches to the Me tab and opens the message page.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.id.rb_2, main.rgNavigation.getCheckedRadioButtonId());
        assertTrue(started(main, WebActivity.class).intent.getStringExtra("url").contains("/message.do?token="));
    }

    @Test
    public void aPushOpenedStartCanMarkTheMessageForLater() throws Exception {
        MainActivity main = signedIn(new Intent().putExtra(XGPushManager.EXTRA_MESSAGE, "新的借款消息"));
        assertEquals("您有一条新消息", ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        // The negative button puts the message off, and the Me tab then shows the new-message
        // badge.
        press(DialogInterface.BUTTON_NEGATIVE);
        main.rgNavigation.check(R.id.rb_2);
        settle();
        assertEquals(View.VISIBLE, main.fragments[2].getView().findViewById(R.id.me_newmessage).getVisibility());
    }
}
