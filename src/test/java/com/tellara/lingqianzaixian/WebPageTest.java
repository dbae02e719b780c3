/*
 * Tests the help web page that opens from the main screen's title bar: the title and URL it loads,
 * the result code it hands back when loading fails or when the page asks for a new login, and what
 * the main screen does with that code. Each test starts from a signed-in main screen and opens the
 * help page. It then fires an event on the page's WebView through Robolectric shadows, hands the
 * result back to the main screen, and checks the toast, the token or the next started activity.
 */
package com.tellara.lingqianzaixian;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.tellara.lingqianzaixian.config.MyApplication;
import com.tellara.lingqianzaixian.login.activity.LoginActivity;
import com.tellara.lingqianzaixian.net.activity.WebActivity;
import com.tellara.lingqianzaixian.net.api.LoginService;
import com.tellara.lingqianzaixian.net.callback.ResponseCallback;
import com.tellara.lingqianzaixian.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends AppTestBase {

    /** Opens the help page from the title bar. */
    private WebActivity openHelp(MainActivity main) {
        // The click handler is called directly with a null view, standing in for a tap on the left
        // title-bar image.
        main.onLeftImgOnClick(null);
        return play(main, WebActivity.class);
    }

    /** The page asks for a fresh login through its JavaScript interface. */
    private void askForLogin(WebActivity web) throws Exception {
        // Robolectric's WebView shadow keeps each object added with addJavascriptInterface under
        // its name, so this fetches what the page's script would reach as "app".
        Object app = shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("app");
        java.lang.reflect.Method reLogin = app.getClass().getMethod("reLogin");
        // Without setAccessible, the reflective call would fail if the interface's class is not
        // public.
        reLogin.setAccessible(true);
        reLogin.invoke(app);
        settle();
    }

    @Test
    public void theHelpPageShowsUnderItsTitle() throws Exception {
        MainActivity main = signedIn(new Intent());
        WebActivity web = openHelp(main);
        assertEquals("帮助中心", web.<android.widget.TextView>findViewById(R.id.tv_title).getText().toString());
        // The expected URL is built from the current token, so the page must carry the signed-in
        // token in its query.
        assertEquals("https://help.example/api/help.do?token=" + MyApplication.getInstance().getToken(),
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aFailedPageReturnsCode3AndATellingToast() throws Exception {
        MainActivity main = signedIn(new Intent());
        WebActivity web = openHelp(main);
        WebView view = web.findViewById(R.id.web_view);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, passed through the older four-argument
        // onReceivedError.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "offline", "https://help.example");
        // The default of 0 makes the test fail if no "code" extra was set at all.
        assertEquals(3, shadowOf(web).getResultIntent().getIntExtra("code", 0));
        handBack(main, web);
        assertEquals("网页打开失败", toast());

        // With no active network, the same failure must give the no-network toast, so the main
        // screen chooses its message by connectivity.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        web = openHelp(main);
        view = web.findViewById(R.id.web_view);
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "offline", "https://help.example");
        handBack(main, web);
        assertEquals("没有网络哦", toast());
    }

    @Test
    public void code2SignsInAgainWithTheKeptNumber() throws Exception {
        MainActivity main = signedIn(new Intent());
        String token = MyApplication.getInstance().getToken();
        WebActivity web = openHelp(main);
        askForLogin(web);
        assertEquals(2, shadowOf(web).getResultIntent().getIntExtra("code", 0));
        handBack(main, web);
        // Code 2 must sign in again on its own: the token changes and no login screen is started.
        assertNotEquals(token, MyApplication.getInstance().getToken());
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
    }

    @Test
    public void signedInElsewhereOpensLoginAtMostOnceIn3Seconds() throws Exception {
        MainActivity main = signedIn(new Intent());
        // The outcomes are ignored here; the test only needs the number to be signed in somewhere
        // else.
        ResponseCallback<Object> ignore = new ResponseCallback<Object>() {
            public void onSuccess(Object result) {
            }

            public void onFailure(String errorMessage) {
            }
        };
        LoginService.getInstance().submitSms(MOBILE, "", "other", (ResponseCallback) ignore);
        settle();
        // This signs the same number in from "other-device", so the re-login that this device asks
        // for next is refused.
        LoginService.getInstance().loginWithCode(MOBILE, server.codeFor(MOBILE), "other-device", "", "android", "",
                (ResponseCallback) ignore);
        settle();

        // The login screen was opened over 3 s ago.
        MyApplication.getInstance().setLastLoginPromptTime(System.currentTimeMillis() - 3001);
        WebActivity web = openHelp(main);
        askForLogin(web);
        handBack(main, web);
        assertEquals("您的账号在别的设备登录，请重新登录", toast());
        started(main, LoginActivity.class);

        // This second request comes within 3 s of the prompt just shown, so no login screen may
        // open.
        web = openHelp(main);
        askForLogin(web);
        handBack(main, web);
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
    }
}
