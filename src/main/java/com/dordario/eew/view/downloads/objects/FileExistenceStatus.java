/*
 * Immutable value holding how many files were found and their combined size, compared and hashed
 * by both fields.
 */
package com.dordario.eew.view.downloads.objects;

public final class FileExistenceStatus {
    private final int totalFiles;
    private final long totalFilesSize;

    public FileExistenceStatus(int totalFiles, long totalFilesSize) {
        this.totalFiles = totalFiles;
        this.totalFilesSize = totalFilesSize;
    }

    public final int getTotalFiles() {
        return totalFiles;
    }

    public final long getTotalFilesSize() {
        return totalFilesSize;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FileExistenceStatus)) {
            return false;
        }
        FileExistenceStatus status = (FileExistenceStatus) other;
        if (totalFiles != status.totalFiles) {
            return false;
        }
        return totalFilesSize == status.totalFilesSize;
    }

    @Override
    public int hashCode() {
        // Two-field hash: for 5 files totalling 1000 bytes, Long.hashCode(1000) is 1000, so the
        // result is 5 * 31 + 1000 = 1155.
        return totalFiles * 31 + Long.hashCode(totalFilesSize);
    }

    @Override
    public String toString() {
        return "FileExistenceStatus(totalFiles=" + totalFiles + ", totalFilesSize=" + totalFilesSize + ")";
    }
}
