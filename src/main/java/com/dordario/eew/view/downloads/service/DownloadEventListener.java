/*
 * Turns download callbacks into calls on the owning DownloadQueueController, which passes itself
 * in and hands this listener to the downloader it builds in attach. Progress callbacks report
 * sizes through updateProgress and failure callbacks go to reportError, while the remaining two
 * route the task's item id to handleStopped or onDownloadDeleted. A downloading flag records
 * whether the last callback was progress, and the controller reads it to decide whether it is
 * idle.
 */
package com.dordario.eew.view.downloads.service;

import com.dordario.eew.view.downloads.objects.DownloadProgress;

import unnamed.AnimatorEventListener;
import unnamed.DownloadResult;
import unnamed.DownloadResult2;
import kotlin.jvm.internal.Intrinsics;
import unnamed.AppUtilsKt;

public final class DownloadEventListener implements AnimatorEventListener {

    private final DownloadQueueController downloadHelper;
    /**
     * True only after onMoving and reset by every other callback, so it means a transfer is
     * reporting progress right now.
     */
    private boolean downloading;

    public DownloadEventListener(DownloadQueueController downloadHelper) {
        super();
        this.downloadHelper = downloadHelper;
    }

    @Override
    public void onAddStarting(DownloadResult2 task) {
        this.downloading = false;
        this.downloadHelper.handleStopped(task == null ? null : task.getItemId());
    }

    @Override
    public void onRemoveStarting(DownloadResult2 task) {
        this.downloading = false;
    }

    @Override
    public void onMoveStarting(DownloadResult2 task) {
        this.downloading = false;
        this.downloadHelper.onDownloadDeleted(task == null ? null : task.getItemId());
    }

    public final boolean isDownloading() {
        return this.downloading;
    }

    @Override
    public void onChangeStarting(DownloadResult2 task, DownloadResult e) {
        Intrinsics.checkNotNullParameter(e, "e");
        this.downloading = false;
        if (e.isIoError()) {
            // Each I/O error advances the controller's selected index, and enqueue wraps it back
            // to 0 once it reaches the size of the URL list.
            this.downloadHelper.setSelectedIndex(this.downloadHelper.getSelectedIndex() + 1);
        }

        Throwable throwable = e.getError();
        if (throwable != null) {
            AppUtilsKt.reportThrowable(throwable, false, true);
        }

        this.downloadHelper.reportError(task != null ? task.getItemId() : null, e);
    }

    @Override
    public void onMoving(DownloadResult2 task, long downloadedSize, long totalSize) {
        this.downloading = true;
        Number itemId = null;
        if (task != null) {
            itemId = task.getItemId();
        }
        if (itemId != null) {
            int id = itemId.intValue();
            DownloadProgress progress = new DownloadProgress();
            progress.setTotalSize(totalSize);
            progress.setDownloadedSize(downloadedSize);
            this.downloadHelper.updateProgress(id, progress);
        }

    }
}
