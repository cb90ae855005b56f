package unnamed;

import java.io.File;
import java.io.IOException;

public class DownloadInfoFactory {
    private final DownloadStore3 store = new DownloadStore3();

    public BreakpointInfo createBreakpointInfo(com.liulishuo.okdownload.c task, DownloadTask2 downloadTask2, TranslateDispatcher translateDispatcher) {
        return new BreakpointInfo(task, downloadTask2, translateDispatcher);
    }

    /**
     * A task with no file is a no-op. An absent file is not an error, but an existing file that
     * can't be deleted raises IOException.
     */
    public void deleteFile(com.liulishuo.okdownload.c task) throws IOException {
        File file = task.q();
        if (file == null) {
            return;
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("Delete file failed!");
        }
    }

    public DownloadStore3 getStore() {
        return this.store;
    }

    /**
     * If the first check fails, the result is false whatever the task says. Otherwise a non-null
     * C() decides, and null means true.
     */
    public boolean shouldPreAllocate(com.liulishuo.okdownload.c task) {
        if (!com.liulishuo.okdownload.e.l().h().b()) {
            return false;
        }
        if (task.C() != null) {
            return task.C().booleanValue();
        }
        return true;
    }

    public void onBreakpointCreated(BreakpointInfo breakpointInfo, com.liulishuo.okdownload.c task) {
    }
}
