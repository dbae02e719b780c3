package com.tellara.lingqianzaixian;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellara.lingqianzaixian.login.activity.GuideActivity;
import com.tellara.lingqianzaixian.login.activity.LoginActivity;
import com.tellara.lingqianzaixian.login.activity.SplashActivity;
import com.tellara.lingqianzaixian.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the backend stand-in, and plays the host's part: each screen that an
 * activity starts for a result is launched, and its result handed back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String MOBILE = "13800138000";
    protected BackendServer server;
    protected ActivityController<MainActivity> mainController;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
        MainActivity.isForeground = false;
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Waits for the calls under way and runs what they hand to the main thread, until both rest. */
    protected void settle() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (!callsUnderWay()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (!callsUnderWay()) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("calls still under way");
    }

    private boolean callsUnderWay() {
        return server.client.dispatcher().runningCallsCount() + server.client.dispatcher().queuedCallsCount() > 0;
    }

    /** The most recent screen of this class that the host started for a result. */
    protected ShadowActivity.IntentForResult started(Activity host, Class<?> screen) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(host).getNextStartedActivityForResult();
        } while (next != null && (next.intent.getComponent() == null
                || !screen.getName().equals(next.intent.getComponent().getClassName())));
        assertNotNull("no " + screen.getSimpleName() + " started", next);
        return next;
    }

    /** Launches the screen that the host started for a result. */
    protected <T extends Activity> T play(Activity host, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(host, screen).intent).setup().get();
    }

    /** Hands the finished screen's result back to the host that started it. */
    protected void handBack(Activity host, Activity screen) throws InterruptedException {
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(host).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        settle();
    }

    /** Starts the main screen and hands it the splash's routing. */
    protected MainActivity startMain(Intent intent) throws InterruptedException {
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = mainController.get();
        settle();
        SplashActivity splash = play(main, SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        handBack(main, splash);
        return main;
    }

    /** Signs in through the login screen that the host started, with the code that the backend sent. */
    protected void signIn(Activity host) throws InterruptedException {
        LoginActivity login = play(host, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_mobile)).setText(MOBILE);
        login.findViewById(R.id.tv_send_code).performClick();
        settle();
        ((EditText) login.findViewById(R.id.et_code)).setText(server.codeFor(MOBILE));
        login.findViewById(R.id.tv_login).performClick();
        settle();
        handBack(host, login);
    }

    /** A first start through the splash and the guide, up to the login screen. */
    protected MainActivity toLogin(Intent intent) throws InterruptedException {
        MainActivity main = startMain(intent);
        GuideActivity guide = play(main, GuideActivity.class);
        guide.findViewById(R.id.tv_start).performClick();
        handBack(main, guide);
        return main;
    }

    /** A first start, signing in; the main screen ends on the home tab. */
    protected MainActivity signedIn(Intent intent) throws InterruptedException {
        MainActivity main = toLogin(intent);
        signIn(main);
        return main;
    }

    /**
     * Signs in, marks the first certification items done at the backend, then starts again with the
     * kept token, so the tabs load what the backend now holds.
     */
    protected MainActivity restarted(int itemsDone) throws InterruptedException {
        signedIn(new Intent()).finish();
        for (int item = 0; item < itemsDone; item++) {
            server.markDone(MOBILE, item);
        }
        return startMain(new Intent());
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The dialog shown last, if it is an alert. */
    protected static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the alert shown last, and lets what it starts run. */
    protected void press(int button) throws InterruptedException {
        alert().getButton(button).performClick();
        settle();
    }

    protected void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
