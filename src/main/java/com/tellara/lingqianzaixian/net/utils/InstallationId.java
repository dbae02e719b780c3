/*
 * Returns the id stored in the INSTALLATION file and caches it in a static field for the rest of
 * the process. When the file is missing, a random UUID is written first and then read back, so
 * later launches read the same value.
 */
package com.tellara.lingqianzaixian.net.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Random per-install id, created once and kept in the app's files directory.
 */
public class InstallationId {
    private static String installationId;

    private static final String FILE_NAME = "INSTALLATION";

    /**
     * Synchronized so that two first calls cannot both write a new UUID. Any failure is rethrown
     * unchecked and leaves the cache null, so the next call tries again.
     */
    public synchronized static String getInstallationId(Context context) {
        if (installationId == null) {
            File installation = new File(context.getFilesDir(), FILE_NAME);
            try {
                if (!installation.exists()) {
                    writeInstallationId(installation);
                }
                installationId = readInstallationId(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }

    private static String readInstallationId(File installation) throws IOException {
        byte[] bytes;
        try (RandomAccessFile f = new RandomAccessFile(installation, "r")) {
            // A UUID string is 36 ASCII characters, so the file normally holds 36 bytes.
            bytes = new byte[(int) f.length()];
            f.readFully(bytes);
        }
        return new String(bytes);
    }


    private static void writeInstallationId(File installation) throws IOException {
        try (FileOutputStream out = new FileOutputStream(installation)) {
            String id = UUID.randomUUID().toString();
            out.write(id.getBytes());
        }
    }

}
