/*
 * Turns an item into the item for another state by building a new instance with the same index and
 * type. The result equals the input, since equality uses the slot id, but every display field and
 * the progress start from the new class's defaults, so sizes and path are not carried over.
 */
package com.dordario.eew.view.downloads.objects;

public final class DownloadItemExtensionsKt {
    public static final DownloadItem.DeletingFilesItem toDeletingItem(DownloadItem item) {
        return new DownloadItem.DeletingFilesItem(item.getIndex(), item.getType());
    }

    public static final DownloadItem.DownloadingItem toDownloadingItem(DownloadItem item) {
        return new DownloadItem.DownloadingItem(item.getIndex(), item.getType());
    }

    /**
     * The caller's message resource replaces the ErrorItem default text after construction.
     */
    public static final DownloadItem.ErrorItem toErrorItem(DownloadItem item, int errorTextRes) {
        DownloadItem.ErrorItem errorItem = new DownloadItem.ErrorItem(item.getIndex(), item.getType());
        errorItem.setTextRes(errorTextRes);
        return errorItem;
    }

    public static final DownloadItem.CompletedItem toCompletedItem(DownloadItem item) {
        return new DownloadItem.CompletedItem(item.getIndex(), item.getType());
    }

    public static final DownloadItem.InstallingItem toInstallingItem(DownloadItem item) {
        return new DownloadItem.InstallingItem(item.getIndex(), item.getType());
    }

    public static final DownloadItem.PausedItem toPausedItem(DownloadItem item) {
        return new DownloadItem.PausedItem(item.getIndex(), item.getType());
    }

    public static final DownloadItem.QueuedItem toQueuedItem(DownloadItem item) {
        return new DownloadItem.QueuedItem(item.getIndex(), item.getType());
    }

    /**
     * The new idle item fetches the expected size again from the queue controller in its
     * constructor.
     */
    public static final DownloadItem.IdleItem toIdleItem(DownloadItem item) {
        return new DownloadItem.IdleItem(item.getIndex(), item.getType());
    }
}
