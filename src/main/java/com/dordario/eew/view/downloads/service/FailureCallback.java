/*
 * Kotlin function the controller passes as the finishing step of fetchDownloadItem after resume;
 * whatever file status arrives, it converts the captured item to its idle form and sends that to
 * the downloads view if the weakly held view still exists.
 */
package com.dordario.eew.view.downloads.service;

import com.dordario.eew.view.downloads.objects.DownloadItem;
import com.dordario.eew.view.downloads.objects.DownloadItemExtensionsKt;
import com.dordario.eew.view.downloads.objects.FileExistenceStatus;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class FailureCallback extends Lambda implements Function1 {
   final DownloadItem item;
   final DownloadTaskController controller;

   FailureCallback(DownloadItem item, DownloadTaskController controller) {
      super(1);
      this.item = item;
      this.controller = controller;
   }

   public final void update(FileExistenceStatus fileExistenceStatus) {
      DownloadItem.IdleItem idleItem = DownloadItemExtensionsKt.toIdleItem(item);
      DownloadsView view = controller.getService();
      if (view != null) {
         DownloadsView.DefaultImpls.updateDownloadItemAndView(view, idleItem, false, 2, null);
      }
   }

   @Override
   public Object invoke(Object o) {
      // The cast expects the FileExistenceStatus that fetchDownloadItem delivers.
      update((FileExistenceStatus) o);
      return Unit.INSTANCE;
   }
}
