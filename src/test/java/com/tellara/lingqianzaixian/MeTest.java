/*
 * Checks the Me tab: the member's number, coupon and invite counts, the version label, the rows
 * that open web pages carrying the session token, the invite share, and logout. One test taps
 * invite before the profile arrives, and that tap must start nothing.
 */
package com.tellara.lingqianzaixian;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tellara.lingqianzaixian.config.MyApplication;
import com.tellara.lingqianzaixian.helper.SharedPrefUtil;
import com.tellara.lingqianzaixian.login.activity.LoginActivity;
import com.tellara.lingqianzaixian.net.activity.WebActivity;
import com.tellara.lingqianzaixian.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTestBase {

    /**
     * Signs in, then checks the third navigation button and settles so the tab's profile request
     * has come back.
     */
    private MainActivity meTab() throws Exception {
        MainActivity main = signedIn(new Intent());
        main.rgNavigation.check(R.id.rb_2);
        settle();
        return main;
    }

    @Test
    public void showsMemberCouponsInvitesAndVersion() throws Exception {
        // fragments[2] holds the Me tab, and the lookups below run in its own view. The
        // new-message badge stays gone because no push message came in.
        View me = meTab().fragments[2].getView();
        assertEquals(MOBILE, text(me, R.id.tv_phone));
        assertEquals("2张", text(me, R.id.tv_coupon));
        assertEquals("已邀请0位", text(me, R.id.tv_inviting_friends));
        assertEquals("版本号:  v1.0.0", text(me, R.id.tv_version));
        assertEquals(View.GONE, me.findViewById(R.id.me_newmessage).getVisibility());
    }

    @Test
    public void recordsCouponsAndMessagesOpenTheirPages() throws Exception {
        MainActivity main = meTab();
        String token = MyApplication.getInstance().getToken();
        // Each row opens WebActivity with its own path and the current token as a query parameter.
        click(main.findViewById(R.id.rl_jkjl));
        Intent page = started(main, WebActivity.class).intent;
        assertEquals("借款记录", page.getStringExtra("title"));
        assertEquals("https://service.example/app/api/appmember/myBorrow.do?token=" + token, page.getStringExtra("url"));
        click(main.findViewById(R.id.rl_xxzx));
        assertEquals("https://service.example/app/api/appmember/message.do?token=" + token,
                started(main, WebActivity.class).intent.getStringExtra("url"));
        // The left title-bar button opens the coupon page.
        click(main.findViewById(R.id.rl_left));
        assertEquals("https://service.example/app/api/appmember/coupon.do?token=" + token,
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void inviteSharesTheMembersLink() throws Exception {
        MainActivity main = signedIn(new Intent());
        // The backend answers nothing while the test holds it: the profile has not arrived.
        synchronized (server) {
            main.rgNavigation.check(R.id.rb_2);
            shadowOf(Looper.getMainLooper()).idle();
            // Clearing started activities first means the null check sees only what the invite tap
            // started.
            shadowOf(main).clearNextStartedActivities();
            main.findViewById(R.id.rl_yqhy).performClick();
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        settle();
        // With the profile loaded, invite starts a chooser. It wraps a share intent whose text
        // ends with the link built from the member number.
        click(main.findViewById(R.id.rl_yqhy));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("http://service.example/app/api/share.do?memberNo=M100000"));
        // The test expects the share success toast as soon as the chooser starts.
        assertEquals("QQ分享成功！", toast());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() throws Exception {
        MainActivity main = meTab();
        click(main.findViewById(R.id.rl_tcdl));
        // After confirming, the token is cleared and the stored mobile number is reset to the
        // empty default, while the login screen opens.
        press(DialogInterface.BUTTON_POSITIVE);
        started(main, LoginActivity.class);
        assertNull(MyApplication.getInstance().getToken());
        assertEquals("", SharedPrefUtil.getValue(main, "mobileNo", ""));
    }
}
