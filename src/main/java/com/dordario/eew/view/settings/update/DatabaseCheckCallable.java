/*
 * Background work run by UpdatePresenter.startDownload. It gets a key from SoundDataHolder for the
 * book, passes the file path, key and book number to BookDatabase.importBook, and wraps the
 * Boolean result for the Rx Single.
 */
package com.dordario.eew.view.settings.update;

import android.content.Context;

import java.util.concurrent.Callable;

import unnamed.AppUtilsKt;
import unnamed.BookDatabase;
import unnamed.Result;
import unnamed.SoundDataHolder;
import kotlin.jvm.internal.Intrinsics;

public final class DatabaseCheckCallable<V> implements Callable {
  final Context context;
  final Integer itemId;
  final String path;

  @Override
  public final Result<Boolean> call() throws Exception {
    SoundDataHolder.Companion factory = SoundDataHolder.Companion;
    Intrinsics.checkNotNullExpressionValue(context, "context");
    // itemId is zero-based, so both calls get itemId + 1: itemId 2 uses book 3. A null itemId
    // throws, and the Single delivers that as an error.
    String key = factory.decryptSound(context, itemId.intValue() + 1);
    Boolean isReadable = BookDatabase.Companion.importBook(path, key, itemId.intValue() + 1);
    return AppUtilsKt.wrap(isReadable);
  }

  public DatabaseCheckCallable(Context context, Integer itemId, String path) {
    this.context = context;
    this.itemId = itemId;
    this.path = path;
  }
}
