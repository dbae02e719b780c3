/*
 * Drives the customer-service dialog opened from the main screen's title bar. The tests cover its
 * QQ, hotline and WeChat texts, the actions behind their links, and loading and saving the QR
 * image to external storage. A failed decode must leave no file, and taps made before the contacts
 * reply must not throw.
 */
package com.tellara.lingqianzaixian;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellara.lingqianzaixian.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactTest extends AppTestBase {

    /**
     * Opens the dialog as a tap on the title bar's right image would. It grabs the dialog before
     * settle, so the caller holds it while its contents fill in.
     */
    private Dialog contactDialog(MainActivity main) throws Exception {
        main.onRightImgOnClick(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        settle();
        return dialog;
    }

    /**
     * Clickable spans do not react to performClick on the TextView, so this calls onClick on the
     * first span in the text directly. It throws if the text holds no span.
     */
    private static void tapLink(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** Waits for work off the main thread (image loading and saving) to reach it. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 rounds of 10 ms, about three seconds. Each round idles the main looper
        // so callbacks posted back from other threads run. The final assert fails the test on
        // timeout.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsQqHotlineAndWeixinWithTheirActions() throws Exception {
        MainActivity main = signedIn(new Intent());
        Dialog dialog = contactDialog(main);
        assertEquals("QQ客服:800812345(复制)", text(dialog.getWindow().getDecorView(), R.id.tv_service_qq));
        assertEquals("客服热线:400-8123-456", text(dialog.getWindow().getDecorView(), R.id.tv_service_phone));

        // The hotline link asks for confirmation first, and only the positive button starts the
        // dialer with the number as a tel: URI.
        tapLink(dialog, R.id.tv_service_phone);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-8123-456", dial.getDataString());

        // The WeChat name link copies the account name to the clipboard instead of starting
        // anything.
        tapLink(dialog, R.id.tv_weixin_name);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("lingqian_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(dialog.findViewById(R.id.tv_contact_qq));
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("mqqwpa://im/chat?chat_type=crm&uin=800812345&"));

        // Opening WeChat fails here, and the failure is reported as a toast.
        click(dialog.findViewById(R.id.tv_weixin_img));
        assertEquals("打开微信失败", toast());
    }

    @Test
    public void theQrImageIsShownAndSaved() throws Exception {
        // Saving checks for mounted external storage, so the test sets that state first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = signedIn(new Intent());
        Dialog dialog = contactDialog(main);
        ImageView qrcode = dialog.findViewById(R.id.iv_qrcode);
        waitFor(() -> qrcode.getDrawable() != null);

        // Saving is confirmed in a dialog. The file goes under the app's package folder in
        // external storage, and the toast comes once the background write ends.
        click(dialog.findViewById(R.id.tv_save_img));
        press(DialogInterface.BUTTON_POSITIVE);
        File saved = new File(Environment.getExternalStorageDirectory(), main.getPackageName() + "/img/lingqian_kefu.png");
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("图片保存到:"));
        assertTrue(saved.length() > 0);
        // The last broadcast sent asks the media scanner to index the new file.
        java.util.List<Intent> broadcasts = shadowOf(main.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void nothingIsSavedFromDataThatIsNoImageOrBeforeTheContactsArrive() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = signedIn(new Intent());
        server.setQrImage("no image".getBytes());
        // As on a device, data that is no image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Dialog dialog = contactDialog(main);
        click(dialog.findViewById(R.id.tv_save_img));
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed decode leaves no file at the save path.
        assertFalse(new File(Environment.getExternalStorageDirectory(), main.getPackageName() + "/img/lingqian_kefu.png").exists());

        // The backend answers nothing while the test holds it: the contacts have not arrived.
        synchronized (server) {
            // No assertion follows. The taps on the image and its confirm button only have to run
            // without throwing while the contacts are still missing.
            main.onRightImgOnClick(null);
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_qrcode).performClick();
            alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the monitor is released, the held replies come through, and settle lets them finish
        // before the test ends.
        settle();
    }
}
