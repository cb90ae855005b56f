/*
 * getInstallationId reads the id once per process and caches it in a static field. On the first
 * call, it writes a new UUID to the file when none exists and then reads the file back, so the
 * cached value matches what is on disk. The method is synchronized, so two threads can't both
 * create and write the file.
 */
package com.dordario.eew.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The id of this installation: a random UUID made on first use and kept in the app's files, so it
 * lasts until the app's data is cleared.
 */
public final class InstallationIdProvider {
    private static final String FILE_NAME = "INSTALLATION";
    private static String installationId;

    private InstallationIdProvider() {
    }

    public static synchronized String getInstallationId(Context context) {
        if (installationId == null) {
            // getFilesDir is app-private internal storage, which is removed when the app's data is
            // cleared or the app is uninstalled.
            File file = new File(context.getFilesDir(), FILE_NAME);
            try {
                if (!file.exists()) {
                    writeId(file);
                }
                installationId = readId(file);
            } catch (IOException e) {
                // A failure to create or read the file surfaces as an unchecked RuntimeException.
                // installationId stays null in that case, so the next call tries again.
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }

    private static String readId(File file) throws IOException {
        // The array is sized from the file length. A file written by writeId holds 36 bytes, well
        // within int range.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked for, so the loop keeps reading until the
            // array is full or the stream ends.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void writeId(File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // Writes the UUID's standard 36-character text: hex digits in groups of 8-4-4-4-12
            // joined by hyphens.
            out.write(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
