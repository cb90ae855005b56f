/*
 * Pairs a download task with the item it belongs to; the task can be swapped while the item stays
 * fixed.
 */
package com.dordario.eew.view.downloads.objects;

import unnamed.DownloadResult2;

public final class DownloadTaskDetails {
    private DownloadResult2 downloadTask;
    private final DownloadItem downloadItem;

    public DownloadTaskDetails(DownloadResult2 downloadTask, DownloadItem downloadItem) {
        this.downloadTask = downloadTask;
        this.downloadItem = downloadItem;
    }

    public final DownloadItem getDownloadItem() {
        return downloadItem;
    }

    public final DownloadResult2 getDownloadTask() {
        return downloadTask;
    }

    public final void setDownloadTask(DownloadResult2 downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hash come only from the item's slot id, so the task is ignored and a set
        // holds at most one details object per type and index.
        return other instanceof DownloadTaskDetails
                && ((DownloadTaskDetails) other).downloadItem.getUniqueId() == downloadItem.getUniqueId();
    }

    @Override
    public int hashCode() {
        return downloadItem.getUniqueId();
    }

    @Override
    public String toString() {
        return "DownloadTaskDetails(downloadTask=" + downloadTask + ", downloadItem=" + downloadItem + ")";
    }
}
