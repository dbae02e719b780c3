/*
 * Checks sign-in by SMS code. It covers what a successful sign-in stores and shows, that an empty
 * code is refused before any request, that a wrong code is rejected, and that backing out of login
 * closes the app.
 */
package com.tellara.lingqianzaixian;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tellara.lingqianzaixian.config.MyApplication;
import com.tellara.lingqianzaixian.helper.SharedPrefUtil;
import com.tellara.lingqianzaixian.login.activity.LoginActivity;
import com.tellara.lingqianzaixian.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    @Test
    public void signingInWithTheSmsCodeKeepsTokenAndNumberThenChecksTheVersion() throws Exception {
        MainActivity main = toLogin(new Intent());
        // The server reports 1.0.1, newer than the app, so an upgrade alert is expected after
        // sign-in.
        server.setVersion("1.0.1");
        signIn(main);

        assertNotNull(MyApplication.getInstance().getToken());
        // The number is kept under mobileNo, the home tab is checked, and its coupons are loaded.
        assertEquals(MOBILE, SharedPrefUtil.getValue(main, "mobileNo", ""));
        assertTrue(MyApplication.getInstance().getLoggedIn());
        assertEquals(R.id.rb_1, main.rgNavigation.getCheckedRadioButtonId());
        assertEquals("优惠券:2张", ((TextView) main.findViewById(R.id.tv_coupon_num)).getText().toString());
        assertTrue(alert().isShowing());
    }

    @Test
    public void anEmptyCodeIsAskedForBeforeAnyCall() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(MOBILE);
        // With no code typed, a toast asks for one and the screen stays open.
        click(login.findViewById(R.id.tv_login));
        assertEquals("请输入验证码", toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheRefusal() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(MOBILE);
        click(login.findViewById(R.id.tv_send_code));
        assertEquals("验证码已发送", toast());
        ((EditText) login.findViewById(R.id.et_code)).setText("x" + server.codeFor(MOBILE));
        click(login.findViewById(R.id.tv_login));
        assertEquals("验证码错误", toast());
        assertFalse(login.isFinishing());
        // A refused code leaves no token.
        assertNull(MyApplication.getInstance().getToken());
    }

    @Test
    public void backOnTheLoginScreenClosesTheApp() throws Exception {
        MainActivity main = toLogin(new Intent());
        LoginActivity login = play(main, LoginActivity.class);
        login.onBackPressed();
        // The back result handed to the main screen makes it finish as well.
        handBack(main, login);
        assertTrue(main.isFinishing());
    }
}
