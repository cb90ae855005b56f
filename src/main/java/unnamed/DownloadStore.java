package unnamed;

import com.liulishuo.okdownload.core.exception.SQLiteException;

/**
 * Stores per-task download info keyed by an int id; creating and updating info may throw
 * SQLiteException.
 */
public interface DownloadStore {
    public DownloadTask2 createInfo(com.liulishuo.okdownload.c task) throws SQLiteException;

    public DownloadTask2 get(int id);

    public boolean isCompleted(int id);

    public int findId(com.liulishuo.okdownload.c task);

    public boolean update(DownloadTask2 info) throws SQLiteException;

    public String findFilename(String url);

    public boolean supportsResume();

    public void remove(int id);

    public DownloadTask2 attachInfo(com.liulishuo.okdownload.c task, DownloadTask2 info);
}
