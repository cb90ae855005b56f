/*
 * Declares what the queue controller drives on the UI side: item lookup and replacement, removal,
 * per-item progress, and posting of the shared notification builder.
 */
package com.dordario.eew.view.downloads.service;

import androidx.core.app.NotificationCompat;

import com.dordario.eew.view.downloads.objects.DownloadItem;
import com.dordario.eew.view.downloads.objects.DownloadProgress;
import com.dordario.eew.view.downloads.objects.DownloadsType;

import java.util.List;

/**
 * Receives item list and notification updates from DownloadQueueController.
 */
public interface DownloadsView {
    void removeItem(DownloadItem item);

    List<DownloadItem> getItems(DownloadsType type);

    DownloadItem getItem(int id);

    void postItem(DownloadItem item);

    void updateItem(DownloadItem item, boolean refresh);

    void onItemRemoved(int id);

    void showError(DownloadItem item, Throwable error);

    void updateNotification(boolean ongoing, NotificationCompat.Builder builder);

    void updateProgress(int id, DownloadProgress progress);

    public static final class DefaultImpls {
        /**
         * Stands in for a default argument: when bit 2 of mask is set, refreshComplete is replaced
         * by true, so the controller's calls, which all pass false with mask 2, still refresh the
         * item. A non-null marker is rejected.
         */
        public static void updateDownloadItemAndView(DownloadsView map, DownloadItem item, boolean refreshComplete, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateDownloadItemAndView");
            }
            if ((mask & 2) != 0) {
                refreshComplete = true;
            }
            map.updateItem(item, refreshComplete);
        }

    }
}
