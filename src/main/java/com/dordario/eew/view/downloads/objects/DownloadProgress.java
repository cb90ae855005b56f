/*
 * Tracks downloaded and total byte counts for one item and turns them into a percentage and a
 * display line.
 */
package com.dordario.eew.view.downloads.objects;

import unnamed.AppUtilsKt;

public final class DownloadProgress {
    private long totalSize;
    private long downloadedSize;

    public final long getTotalSize() {
        return totalSize;
    }

    public final float getProgressPercent() {
        long totalSize = this.totalSize;
        // A zero or negative total yields 0% instead of dividing by zero; 512 of 2048 bytes gives
        // 25.0, shown as 25% because the text casts to int and drops the fraction.
        if (totalSize > 0L) {
            return (float) downloadedSize / totalSize * 100;
        }
        return 0.0F;
    }

    public final String getProgressText() {
        return AppUtilsKt.formatByteSize(downloadedSize) + "/" + AppUtilsKt.formatByteSize(totalSize) + " " + (int) getProgressPercent() + "%";
    }

    public final void setDownloadedSize(long size) {
        downloadedSize = size;
    }

    public final void setTotalSize(long size) {
        totalSize = size;
    }
}
