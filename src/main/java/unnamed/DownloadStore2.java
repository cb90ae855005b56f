package unnamed;

import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.IOException;

/**
 * Per-task download bookkeeping keyed by task id; writeBlock can fail with IOException.
 */
public interface DownloadStore2 extends TaskInfoStore {
    boolean isCompleted2(int taskId);

    void writeBlock(DownloadTask2 task, int taskId, long bytes) throws IOException;

    DownloadTask2 getInfo(int taskId);

    void remove2(int taskId);

    boolean isDirty(int taskId);

    void onTaskEnd(int taskId, EndCause endCause, Exception realCause);
}
