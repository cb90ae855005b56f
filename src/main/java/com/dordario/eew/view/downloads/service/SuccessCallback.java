/*
 * Kotlin function run after a zip extraction finishes: it takes the recounted file status,
 * converts the captured item to its completed form, labels it with formatStatus and sends it to
 * the view when the weakly held view still exists.
 */
package com.dordario.eew.view.downloads.service;

import com.dordario.eew.view.downloads.objects.DownloadItem;
import com.dordario.eew.view.downloads.objects.DownloadItemExtensionsKt;
import com.dordario.eew.view.downloads.objects.FileExistenceStatus;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class SuccessCallback extends Lambda implements Function1 {
   final DownloadItem item;
   final DownloadTaskController controller;

   SuccessCallback(DownloadItem item, DownloadTaskController controller) {
      super(1);
      this.item = item;
      this.controller = controller;
   }

   public final void update(FileExistenceStatus fileExistenceStatus) {
      DownloadItem completedItem = DownloadItemExtensionsKt.toCompletedItem(item);
      // For a full pack the label reads "630/630 " followed by the formatted byte size.
      completedItem.setPath(controller.formatStatus(fileExistenceStatus));
      DownloadsView view = controller.getService();
      if (view != null) {
         DownloadsView.DefaultImpls.updateDownloadItemAndView(view, completedItem, false, 2, null);
      }
   }

   @Override
   public Object invoke(Object o) {
      update((FileExistenceStatus) o);
      return Unit.INSTANCE;
   }
}
