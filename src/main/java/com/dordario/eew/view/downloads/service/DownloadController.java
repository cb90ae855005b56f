package com.dordario.eew.view.downloads.service;

import android.content.Context;

import com.dordario.eew.view.downloads.objects.DownloadItem;

/**
 * Manage the download task life cycle: attach context, enqueue, cancel, remove and detach.
 */
public interface DownloadController {
    void cancel(DownloadItem item);

    void removeById(int id);

    void enqueue(DownloadItem item);

    /**
     * Call this before the other methods. DownloadQueueController creates its downloader and
     * notification here.
     */
    void attach(Context context);

    void detach();

    boolean isIdle();

    void startSoundsDownload();

    void startPicturesDownload();
}
