/*
 * The minimal view of a task that every downloader back end shares: a task id and an item id.
 */
package unnamed;

/**
 * A download task as the downloaders hand it around: the downloader's own task id and the item id
 * the caller gave it (ListState.getIndex(); null when unknown).
 */
public interface DownloadResult2 {
    int getTaskId();

    Integer getItemId();
}
