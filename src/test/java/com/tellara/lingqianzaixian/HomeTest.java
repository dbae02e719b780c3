/*
 * Tests the home tab: limit, coupon and certification counts, the loan slider, the term and coupon
 * choices that set the repayment, applying for a loan, and token renewal. Repayment is the amount
 * plus 2% a day over the term, less the chosen coupon, so each expected value can be traced from
 * the inputs.
 */
package com.tellara.lingqianzaixian;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.tellara.lingqianzaixian.config.MyApplication;
import com.tellara.lingqianzaixian.net.activity.WebActivity;
import com.tellara.lingqianzaixian.ui.activity.MainActivity;
import com.tellara.lingqianzaixian.ui.fragment.CertifiedFragment;
import com.tellara.lingqianzaixian.ui.fragment.HomeFragmnet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * Parses the repayment label after dropping its leading currency sign, so ￥640.0 becomes 640.
     */
    private static double refund(MainActivity main) {
        return Double.parseDouble(text(main, R.id.tv_refund).substring(1));
    }

    @Test
    public void homeShowsLimitCouponsNoticesAndCertification() throws Exception {
        MainActivity main = restarted(2);
        // With two items done, the label reads two of six.
        assertEquals("认证:2/6", text(main, R.id.tv_certified));
        assertEquals("优惠券:2张", text(main, R.id.tv_coupon_num));
        // Not yet verified: held to level 100, 100 * 200 + 500.
        assertEquals("20500", text(main, R.id.tv_max_money));
        assertEquals("申请借款", text(main, R.id.tv_button));
        assertEquals(R.drawable.jiekuan, shadowOf(((ImageView) main.findViewById(R.id.iv_icon))
                .getDrawable()).getCreatedFromResId());
        assertEquals(33, ((ViewFlipper) main.findViewById(R.id.mv_notice)).getChildCount());
    }

    @Test
    public void termAndCouponSetTheRefund() throws Exception {
        MainActivity main = restarted(0);
        ((SeekBar) main.findViewById(R.id.sb)).setProgress(0);
        // Progress 0 sets the minimum of 500. At the default 7-day term, 500 + 500 × 2% × 7 = 570.
        assertEquals("500", text(main, R.id.tv_current));
        assertEquals(570, refund(main), 1e-9);

        // Choosing 14 days gives 500 + 500 × 2% × 14 = 640.
        click(main.findViewById(R.id.rl_deadline));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_fourteen));
        assertEquals("14天", text(main, R.id.tv_deadline));
        assertEquals(640, refund(main), 1e-9);

        click(main.findViewById(R.id.rl_coupon));
        ListView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // There are three rows for the two coupons: one per coupon plus a last row that clears the
        // choice.
        assertEquals(3, coupons.getAdapter().getCount());
        // The first coupon takes 5 off: 640 − 5 = 635.
        click(coupons.getAdapter().getView(0, null, coupons));
        assertEquals("5元借款优惠券", text(main, R.id.tv_select));
        assertEquals(635, refund(main), 1e-9);

        // The last row clears the choice.
        click(main.findViewById(R.id.rl_coupon));
        coupons = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        click(coupons.getAdapter().getView(2, null, coupons));
        // With no coupon, the label returns to 请选择 and the repayment returns to 640.
        assertEquals("请选择", text(main, R.id.tv_select));
        assertEquals(640, refund(main), 1e-9);
    }

    @Test
    public void theSliderMovesInWholeStepsOfTheMembersLevel() throws Exception {
        // With all six items done, the limit is 2500 and the slider starts at it.
        MainActivity main = restarted(6);
        assertEquals("2500", text(main, R.id.tv_max_money));
        SeekBar sb = main.findViewById(R.id.sb);
        assertEquals("2500", text(main, R.id.tv_current));
        sb.setProgress(50);
        // Halfway lands on 1500, the middle of the range 500 to 2500.
        assertEquals("1500", text(main, R.id.tv_current));
        // Progress 95 would give 2400 if the slider were linear, but the value moves in whole
        // steps and lands on 2500.
        sb.setProgress(95);
        assertEquals("2500", text(main, R.id.tv_current));
    }

    @Test
    public void applyingCreatesTheOrderThatHomeThenShows() throws Exception {
        MainActivity main = restarted(6);
        click(main.findViewById(R.id.rl_coupon));
        ListView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // Row 1 is the 10 coupon that the order later shows.
        click(coupons.getAdapter().getView(1, null, coupons));
        click(main.findViewById(R.id.tv_button));
        press(DialogInterface.BUTTON_POSITIVE);
        WebActivity order = play(main, WebActivity.class);
        assertEquals("https://loan.example/app/api/apporder/borrowMoney.do?token=" + MyApplication.getInstance().getToken(),
                order.getIntent().getStringExtra("url"));

        // A fresh main screen reads the open order: waiting for review, the order's amount and
        // coupon, one coupon left, and the coupon row disabled.
        main = startMain(new Intent());
        assertEquals("等待审核", text(main, R.id.tv_button));
        assertEquals("2500.0", text(main, R.id.tv_current));
        assertEquals("￥10.0", text(main, R.id.tv_select));
        // 2500 for 7 days at 2% a day, less the 10 coupon.
        assertEquals("￥2840.0", text(main, R.id.tv_refund));
        assertEquals("优惠券:1张", text(main, R.id.tv_coupon_num));
        assertFalse(main.findViewById(R.id.rl_coupon).isEnabled());
        assertEquals(R.drawable.dendai, shadowOf(((ImageView) main.findViewById(R.id.iv_icon))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anExpiredTokenIsRenewedWithoutACode() throws Exception {
        // Signing in and then finishing keeps a token for the next start. Replacing that token
        // with one the backend rejects forces a renewal.
        signedIn(new Intent()).finish();
        MyApplication.getInstance().setToken("expired");
        MainActivity main = startMain(new Intent());
        // The token is replaced during start without the SMS code flow, and home data then loads
        // with the new token.
        assertNotEquals("expired", MyApplication.getInstance().getToken());
        ((HomeFragmnet) main.fragments[1]).loadHomeData();
        settle();
        assertEquals("优惠券:2张", text(main, R.id.tv_coupon_num));
    }

    @Test
    public void applyingUnverifiedLeadsToCertification() throws Exception {
        // With nothing verified, applying shows a dialog. Its positive button moves to the
        // certification tab and builds that tab's fragment.
        MainActivity main = restarted(0);
        click(main.findViewById(R.id.tv_button));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.id.rb_0, main.rgNavigation.getCheckedRadioButtonId());
        assertTrue(main.fragments[0] instanceof CertifiedFragment);
    }
}
