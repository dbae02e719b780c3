/*
 * Checks the certification tab against the backend test server. Each test restarts the app with
 * some items already done, switches to the tab, and then reads row labels, selection state,
 * toasts, and the pages or apps the rows start. Rows unlock in sequence. The face check goes out
 * to Alipay, and its result is queried when the main screen comes back to the foreground.
 */
package com.tellara.lingqianzaixian;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.tellara.lingqianzaixian.config.MyApplication;
import com.tellara.lingqianzaixian.net.activity.WebActivity;
import com.tellara.lingqianzaixian.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CertifiedTest extends AppTestBase {

    /**
     * Restarts with itemsDone items counted as done (HomeTest shows 2 as 认证:2/6), then checks the
     * first navigation button. settle lets the tab's data arrive before the caller reads any
     * label.
     */
    private MainActivity certificationTab(int itemsDone) throws Exception {
        MainActivity main = restarted(itemsDone);
        main.rgNavigation.check(R.id.rb_0);
        settle();
        return main;
    }

    /**
     * Returns the url extra of the WebActivity that the main screen started, which is how each
     * row's page is checked.
     */
    private String openedPage(MainActivity main) {
        return started(main, WebActivity.class).intent.getStringExtra("url");
    }

    @Test
    public void progressIsShownAndItemsOpenInTheirOrder() throws Exception {
        MainActivity main = certificationTab(2);
        String token = MyApplication.getInstance().getToken();
        // With two items done, the phone row reads complete, the identity row is selected, and the
        // personal-info row is still pending.
        assertEquals("已完善", text(main, R.id.tv_sjrzc));
        assertTrue(main.findViewById(R.id.tv_sfrz).isSelected());
        assertEquals("待完善", text(main, R.id.tv_grrzc));

        // The bank card and Zhima rows refuse with a toast until the item before each is done, so
        // no page opens for them.
        click(main.findViewById(R.id.rl_yhkrz));
        assertEquals("请先进行个人信息认证", toast());
        click(main.findViewById(R.id.rl_zmrz));
        assertEquals("请先进行银行卡认证", toast());

        click(main.findViewById(R.id.rl_grrz));
        assertEquals("https://service.example/app/api/appmember/gerenxinxi.do?token=" + token, openedPage(main));
        // A completed identity row opens the success page rather than the form.
        click(main.findViewById(R.id.rl_sfrz));
        assertEquals("https://service.example/app/api/appmember/icardCertificationSuccess.do?token=" + token, openedPage(main));
    }

    @Test
    public void withoutAlipayTheFaceCheckOffersToInstallIt() throws Exception {
        // Five items done leaves the face check. With nothing registered for the alipays scheme,
        // the tap shows a dialog whose positive button opens the Alipay site.
        MainActivity main = certificationTab(5);
        click(main.findViewById(R.id.rl_rlrz));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("https://m.alipay.com"), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void theFaceCheckRunsThroughAlipayAndIsQueriedOnReturn() throws Exception {
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "Alipay";
        MainActivity main = certificationTab(5);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), alipay);

        click(main.findViewById(R.id.rl_rlrz));
        Uri launched = shadowOf(main).getNextStartedActivity().getData();
        assertEquals("alipays", launched.getScheme());
        // The launch carries the backend's certify address, with a bizNo starting ZM, as its url
        // parameter.
        assertTrue(launched.getQueryParameter("url").startsWith(server.url() + "zhima/certify?bizNo=ZM"));

        // Running the lifecycle back to resume stands for returning from Alipay. The result is
        // queried then, and because the backend has not marked item five, the check fails.
        mainController.pause().stop().restart().start().resume();
        settle();
        assertEquals("人脸认证失败", toast());
        assertFalse(main.findViewById(R.id.tv_rlrz).isSelected());

        click(main.findViewById(R.id.rl_rlrz));
        // Marking item five done for this number before the next return makes the query succeed
        // and the row read complete.
        server.markDone(MOBILE, 5);
        mainController.pause().stop().restart().start().resume();
        settle();
        assertEquals("人脸认证成功", toast());
        assertEquals("已完善", text(main, R.id.tv_rlrzc));
    }
}
