/*
 * Queues an APK download with the system DownloadManager and returns at once. The file goes to the
 * app's external Downloads folder, named title plus ".apk", and a notification stays visible while
 * it downloads and after it completes.
 */
package com.tellara.lingqianzaixian.net.utils.downloader;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Hands the new APK's download to Android's DownloadManager.
 */
public class ApkDownloader {

    public static void download(Context context, String url, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, title + ".apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
