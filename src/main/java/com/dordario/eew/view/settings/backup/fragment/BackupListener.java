/*
 * Turns download events into calls on a BackupTask. A start passes the item id through, and a
 * failure updates the retry count, reports any error and passes the item id on. Add, remove and
 * progress events are ignored.
 */
package com.dordario.eew.view.settings.backup.fragment;

import unnamed.AnimatorEventListener;
import unnamed.AppUtilsKt;
import unnamed.BackupTask;
import unnamed.DownloadResult;
import unnamed.DownloadResult2;
import kotlin.jvm.internal.Intrinsics;

public final class BackupListener implements AnimatorEventListener {
   private final BackupTask presenter;

   public BackupListener(final BackupTask presenter) {
      Intrinsics.checkNotNullParameter(presenter, "presenter");
      this.presenter = presenter;
   }

   @Override
   public void onMoveStarting(final DownloadResult2 download) {
      // A null download becomes a null item id, which is still passed on to the task.
      Integer itemId;
      if (download == null) {
         itemId = null;
      } else {
         itemId = download.getItemId();
      }

      this.presenter.onDownloadResult(itemId);
   }

   /**
    * IO and network errors both count as a failed attempt, but only an actual Throwable is
    * reported. The task is told of the failure on every call, even when neither flag is set.
    */
   @Override
   public void onChangeStarting(final DownloadResult2 download, final DownloadResult e) {
      Intrinsics.checkNotNullParameter(e, "e");
      if (e.isIoError() || e.isNetworkError()) {
         BackupTask task = this.presenter;
         // Read-modify-write of the task's counter; each IO or network failure adds exactly one.
         task.setAttempt(task.getAttempt() + 1);
      }

      Throwable error = e.getError();
      if (error != null) {
         AppUtilsKt.reportThrowable(error, false, true);
      }

      Integer itemId;
      if (download == null) {
         itemId = null;
      } else {
         itemId = download.getItemId();
      }

      this.presenter.onDownloadError(itemId);
   }

   /**
    * Intentionally empty, like the other two handlers below: these events need no reaction here.
    */
   @Override
   public void onAddStarting(final DownloadResult2 download) {
   }

   @Override
   public void onRemoveStarting(final DownloadResult2 download) {
   }

   @Override
   public void onMoving(final DownloadResult2 download, final long downloadedBytes, final long totalBytes) {
   }
}
