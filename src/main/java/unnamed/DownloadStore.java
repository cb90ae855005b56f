/*
 * Declares storage for okdownload breakpoint records. It covers creating, fetching, updating and
 * removing records by task id, finding a task's id or a filename by URL, attaching a record to a
 * task, and reporting completion and resume support.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.exception.SQLiteException;

public interface DownloadStore {
    public BreakpointInfo createInfo(DownloadTask task) throws SQLiteException;

    public BreakpointInfo get(int id);

    public boolean isCompleted(int id);

    public int findId(DownloadTask task);

    public boolean update(BreakpointInfo info) throws SQLiteException;

    public String findFilename(String url);

    public boolean supportsResume();

    public void remove(int id);

    public BreakpointInfo attachInfo(DownloadTask task, BreakpointInfo info);
}
