package com.dordario.eew.view.downloads.objects;

import unnamed.DownloadTask;

/**
 * Equality and hash use only the item's id. The task is ignored, so a set holds at most one entry
 * per download, whatever its task or state.
 */
public final class DownloadTaskDetails {
    private DownloadTask downloadTask;
    private final DownloadItem downloadItem;

    public DownloadTaskDetails(DownloadTask downloadTask, DownloadItem downloadItem) {
        this.downloadTask = downloadTask;
        this.downloadItem = downloadItem;
    }

    public final DownloadItem getDownloadItem() {
        return downloadItem;
    }

    public final DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public final void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public boolean equals(Object other) {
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
