package com.dordario.eew.view.booksDownload;

import android.content.Context;

import java.util.concurrent.Callable;

import unnamed.AppUtilsKt;
import unnamed.BookDatabase;
import unnamed.InfoStore;
import unnamed.Result;
import unnamed.SoundDataHolder;

/**
 * Runs on the io scheduler. It imports the file at path as the one-based book, with that book's
 * key, and marks the book installed only if the import succeeded.
 */
public final class ItemDownloadCheckTask<V> implements Callable {
    final Context context;
    final int index;
    final String path;

    @Override
    public final Result<Boolean> call() throws Exception {
        String book = SoundDataHolder.Companion.decryptSound(this.context, this.index + 1);
        boolean wrapValue = BookDatabase.Companion.importBook(this.path, book, this.index + 1);
        if (wrapValue) {
            InfoStore.INSTANCE.enableFlag(this.index + 1, null);
        }

        // An exception thrown here reaches the subscriber's error branch instead of this result.
        return AppUtilsKt.wrap(wrapValue);
    }

    public ItemDownloadCheckTask(Context context, int index, String path) {
        this.context = context;
        this.index = index;
        this.path = path;
    }
}
