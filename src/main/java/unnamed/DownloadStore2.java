/*
 * Extends the okdownload breakpoint store with operations keyed by task id. They cover completion
 * and dirty checks, block writes, reading and removing info, and a task-end hook.
 */
package unnamed;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointStore;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.IOException;

public interface DownloadStore2 extends BreakpointStore {
    boolean isCompleted2(int taskId);

    void writeBlock(BreakpointInfo task, int taskId, long bytes) throws IOException;

    BreakpointInfo getInfo(int taskId);

    void remove2(int taskId);

    boolean isDirty(int taskId);

    void onTaskEnd(int taskId, EndCause endCause, Exception realCause);
}
