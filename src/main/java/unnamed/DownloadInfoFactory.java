/*
 * Supplies OkDownload with its file-side pieces. It builds the multi-point output stream for a
 * task, deletes a task's target file, holds one FileLock for its callers and decides whether file
 * space is pre-allocated. The hook for a newly created stream does nothing.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.breakpoint.DownloadStore;
import com.liulishuo.okdownload.core.file.FileLock;
import com.liulishuo.okdownload.core.file.MultiPointOutputStream;

import java.io.File;
import java.io.IOException;

public class DownloadInfoFactory {
    /**
     * Created once per factory; getStore hands every caller this same lock.
     */
    private final FileLock store = new FileLock();

    public MultiPointOutputStream createBreakpointInfo(DownloadTask task, BreakpointInfo downloadTask2, DownloadStore translateDispatcher) {
        return new MultiPointOutputStream(task, downloadTask2, translateDispatcher);
    }

    /**
     * A task with no file, or whose file does not exist, is a no-op; only a failed delete of an
     * existing file throws IOException.
     */
    public void deleteFile(DownloadTask task) throws IOException {
        File file = task.getFile();
        if (file == null) {
            return;
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("Delete file failed!");
        }
    }

    public FileLock getStore() {
        return this.store;
    }

    /**
     * If the first check fails, the result is false whatever the task says. Otherwise a non-null
     * getSetPreAllocateLength() decides, and null means true.
     */
    public boolean shouldPreAllocate(DownloadTask task) {
        // Reads the globally configured OkDownload output stream factory, so this result follows
        // the global setup and not this factory.
        if (!OkDownload.with().outputStreamFactory().supportSeek()) {
            return false;
        }
        if (task.getSetPreAllocateLength() != null) {
            return task.getSetPreAllocateLength().booleanValue();
        }
        return true;
    }

    /**
     * Deliberately empty; a subclass can override it to act once a stream exists.
     */
    public void onBreakpointCreated(MultiPointOutputStream breakpointInfo, DownloadTask task) {
    }
}
