/*
 * Callable that recursively deletes the download path StoragePaths gives for the item's unique id;
 * call() runs that deletion and returns Unit, so it can back Completable.fromCallable in the
 * controller.
 */
package com.dordario.eew.view.downloads.service;

import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.view.downloads.objects.DownloadItem;

import java.util.concurrent.Callable;

import kotlin.Unit;

import unnamed.AppUtilsKt;

public final class DeleteFileCallable<V> implements Callable<Object> {
   final DownloadItem item;

   public DeleteFileCallable(DownloadItem item) {
      this.item = item;
   }

   public final void deleteDownloadFile() {
      StoragePaths.deleteRecursive(AppUtilsKt.toFile(StoragePaths.INSTANCE.getDownloadPath(item.getUniqueId())));
   }

   @Override
   public Object call() {
      deleteDownloadFile();
      return Unit.INSTANCE;
   }
}
