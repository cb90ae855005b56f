// Stand-in for com.hbisoft.pickit.PickiT (the PickiT library), written for this project: PickiT is
// not served here. getPath gives a file:// Uri's path at once; any other Uri is handed on to the
// content resolver: its content is copied, on a background thread, into a file in the app's
// cache directory, and that file's path is reported through the callbacks on the main thread.
package com.hbisoft.pickit;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PickiT {
    private static final ExecutorService COPIER = Executors.newSingleThreadExecutor();

    private final Context context;
    private final PickiTCallbacks listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PickiT(Context context, PickiTCallbacks listener, Activity activity) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    public void getPath(Uri uri, int apiLevel) {
        if (uri == null) {
            listener.PickiTonCompleteListener(null, false, false, false, "No Uri");
            return;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            boolean ok = file.isFile();
            listener.PickiTonCompleteListener(ok ? file.getAbsolutePath() : null, false, false, ok,
                    ok ? "" : "File not found");
            return;
        }
        listener.PickiTonUriReturned();
        COPIER.execute(() -> copyToCache(uri));
    }

    private void copyToCache(Uri uri) {
        mainHandler.post(listener::PickiTonStartListener);
        ContentResolver resolver = context.getContentResolver();
        String name = displayName(resolver, uri);
        long size = size(resolver, uri);
        File out = new File(context.getCacheDir(), name);
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new java.io.FileNotFoundException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            long copied = 0;
            int lastProgress = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
                copied += read;
                if (size > 0) {
                    int progress = (int) Math.min(100, copied * 100 / size);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        mainHandler.post(() -> listener.PickiTonProgressUpdate(progress));
                    }
                }
            }
        } catch (Exception e) {
            out.delete();
            String reason = String.valueOf(e.getMessage());
            mainHandler.post(() -> listener.PickiTonCompleteListener(null, false, true, false, reason));
            return;
        }
        String path = out.getAbsolutePath();
        mainHandler.post(() -> listener.PickiTonCompleteListener(path, false, true, true, ""));
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
        } catch (Exception ignored) {
            // no name from the provider: fall back below
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment();
        }
        if (name == null || name.isEmpty()) {
            name = "picked_file";
        }
        // keep only the last path part, so that the copy stays in the cache directory
        name = new File(name).getName();
        return name.isEmpty() || name.equals(".") || name.equals("..") ? "picked_file" : name;
    }

    private static long size(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (Exception ignored) {
            // size unknown: no progress updates
        }
        return -1;
    }
}
