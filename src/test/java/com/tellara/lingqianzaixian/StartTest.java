/*
 * Covers start-up routing. A first start shows the guide and then login, a kept token goes to
 * home, and back on the splash closes the app. It also covers an upgrade prompt found before the
 * guide, the double back press to exit, and the permission request.
 */
package com.tellara.lingqianzaixian;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;

import com.tellara.lingqianzaixian.login.activity.GuideActivity;
import com.tellara.lingqianzaixian.login.activity.LoginActivity;
import com.tellara.lingqianzaixian.login.activity.SplashActivity;
import com.tellara.lingqianzaixian.ui.activity.MainActivity;
import com.tellara.lingqianzaixian.ui.fragment.HomeFragmnet;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsTheGuideOnceThenLogin() throws Exception {
        MainActivity main = startMain(new Intent());
        GuideActivity guide = play(main, GuideActivity.class);
        click(guide.findViewById(R.id.tv_start));
        // The guide's result tells the main screen which page comes next.
        assertEquals("login", shadowOf(guide).getResultIntent().getStringExtra("pager"));
        handBack(main, guide);
        play(main, LoginActivity.class);

        // The guide is remembered: the next start goes straight to login.
        play(startMain(new Intent()), LoginActivity.class);
    }

    @Test
    public void keptTokenOpensTheHomeTab() throws Exception {
        MainActivity main = restarted(0);
        assertTrue(main.fragments[1] instanceof HomeFragmnet);
        assertEquals(R.id.rb_1, main.rgNavigation.getCheckedRadioButtonId());
    }

    @Test
    public void backOnTheSplashClosesTheApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A main screen built directly opens the splash, and backing out of the splash finishes
        // the main screen too.
        SplashActivity splash = play(main, SplashActivity.class);
        splash.onBackPressed();
        handBack(main, splash);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionFoundSilentlyComesBeforeTheGuide() throws Exception {
        // The version is set before any start, so the check runs ahead of the guide, and declining
        // the upgrade closes the app.
        server.setVersion("1.0.1");
        MainActivity main = startMain(new Intent());
        assertTrue(alert().isShowing());
        assertEquals(R.id.rb_1, main.rgNavigation.getCheckedRadioButtonId());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceWithinASecondExits() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("再按一次退出", toast());
        // Sleeping 1100 ms lets the first press expire, so the second counts as a new first press
        // and the third, right after it, exits.
        Thread.sleep(1100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void permissionsAreAskedOnStart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both permissions are asked in one request, in this order.
        assertArrayEquals(new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }
}
