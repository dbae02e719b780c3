/*
 * Checks the upgrade flow started by the version check on start: release notes, a Wi-Fi warning,
 * and then either a download request from the server or closing the app when the user declines. It
 * also checks which version strings count as newer than the installed 1.0.0.
 */
package com.tellara.lingqianzaixian;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.tellara.lingqianzaixian.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpgradeTest extends AppTestBase {

    /**
     * Returns the text of the most recent alert's message view.
     */
    private static String message() {
        return ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aNewerVersionIsDownloadedAfterTheWifiWarning() throws Exception {
        // Signs in once and finishes, so the next start keeps the session and goes straight to the
        // version check.
        signedIn(new Intent()).finish();
        server.setVersion("1.0.1");
        MainActivity main = startMain(new Intent());
        assertEquals("修复已知问题\n提升稳定性", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请在WIFI环境下更新", message());
        press(DialogInterface.BUTTON_POSITIVE);

        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download is queued, for the server's APK path.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse(server.url() + "download/app.apk"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
        assertFalse(main.isFinishing());
    }

    @Test
    public void laterAtTheWifiWarningClosesTheApp() throws Exception {
        signedIn(new Intent()).finish();
        server.setVersion("1.0.1");
        MainActivity main = startMain(new Intent());
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void onlyAHigherMajorMinorOrPatchCounts() throws Exception {
        signedIn(new Intent()).finish();
        // Versions with a higher major, minor or patch number count as newer. Equal, lower or
        // two-part versions do not.
        String[][] cases = {{"0.9.9", "no"}, {"1.0.0", "no"}, {"0.9.10", "no"}, {"1.0", "no"},
                {"1.0.1", "yes"}, {"1.1.0", "yes"}, {"2.0.0", "yes"}, {"10.0.0", "yes"}};
        for (String[] c : cases) {
            server.setVersion(c[0]);
            // Counting shown dialogs before and after each start shows whether one upgrade alert
            // was added. The version string is the assertion message, so a failure names its case.
            int shown = ShadowDialog.getShownDialogs().size();
            startMain(new Intent()).finish();
            assertEquals(c[0], c[1].equals("yes") ? shown + 1 : shown, ShadowDialog.getShownDialogs().size());
        }
    }
}
