/*
 * The task of the OkHttp-based downloader; url and filePath start empty and are set after
 * construction.
 */
package unnamed;

/**
 * FileDownloader's task: the url, the file it writes and the caller's item id (also its task id).
 */
public final class DownloadTask implements DownloadResult2 {
    private final int itemId;
    private String url = "";
    private String filePath = "";

    public DownloadTask(int itemId) {
        this.itemId = itemId;
    }

    /**
     * Returns the item id, so for this class the task id and the item id are always equal, and the
     * item id is never null.
     */
    @Override
    public int getTaskId() {
        return this.itemId;
    }

    @Override
    public Integer getItemId() {
        return this.itemId;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
