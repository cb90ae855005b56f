/*
 * Opens the ZIP file named by a path string and passes it to StoragePaths.extractEntries along
 * with the destination directory, then closes the ZipFile. call runs extract and returns Unit, so
 * the work can be submitted wherever a Callable is accepted.
 */
package com.dordario.eew.util;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

import kotlin.Unit;
import kotlin.io.CloseableKt;

import unnamed.AppUtilsKt;

public final class ZipExtractTask<V> implements Callable {
    final String val$zipPath;
    final String val$destDir;

    public final void extract() throws IOException {
        ZipFile zipFile = new ZipFile(AppUtilsKt.toFile(val$zipPath));
        // On API M and later, Kotlin's closeFinally closes the file whether or not extraction
        // throws. If the close itself fails after an extraction error, that failure is attached to
        // the error as suppressed.
        if (AppUtilsKt.isApiAtLeastM()) {
            try {
                StoragePaths.extractEntries(StoragePaths.INSTANCE, zipFile, val$destDir);
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                try {
                    // Rethrowing and catching again makes th2 the same object as th. The file is
                    // closed with th as the cause, and the original error then propagates.
                    throw th;
                } catch (Throwable th2) {
                    CloseableKt.closeFinally(zipFile, th);
                    throw th2;
                }
            }
            CloseableKt.closeFinally(zipFile, null);
        } else {
            StoragePaths.extractEntries(StoragePaths.INSTANCE, zipFile, val$destDir);
            zipFile.close();
        }
    }

    @Override
    public Object call() throws IOException {
        extract();
        return Unit.INSTANCE;
    }

    public ZipExtractTask(String str, String str2) {
        val$zipPath = str;
        val$destDir = str2;
    }
}
