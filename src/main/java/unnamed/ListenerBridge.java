package unnamed;

import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.List;
import java.util.Map;

/**
 * Forwards okdownload events to a DownloadListenerCore. Only start, end, breakpoint resume,
 * restart from the beginning, progress and connect-trial end are passed on; the other events are
 * dropped.
 */
public abstract class ListenerBridge implements com.liulishuo.okdownload.a, DownloadListenerCore.Listener {
    final DownloadListenerCore delegate;

    ListenerBridge(DownloadListenerCore delegate) {
        this.delegate = delegate;
        // Registering here hands this bridge to the delegate before any subclass constructor has
        // finished.
        delegate.registerListener(this);
    }

    public ListenerBridge() {
        this(new DownloadListenerCore());
    }

    /**
     * Start and end are final, so subclasses cannot keep these events from reaching the delegate.
     */
    @Override
    public final void a(com.liulishuo.okdownload.c task) {
        delegate.taskStart(task);
    }

    @Override
    public final void b(com.liulishuo.okdownload.c task, EndCause cause, Exception e) {
        delegate.taskEnd(task, cause, e);
    }

    @Override
    public void e(com.liulishuo.okdownload.c task, DownloadTask2 info) {
        delegate.downloadFromBreakpoint(task, info);
    }

    @Override
    public void k(com.liulishuo.okdownload.c task, DownloadTask2 info, ResumeFailedCause cause) {
        delegate.downloadFromBeginning(task, info, cause);
    }

    @Override
    public void j(com.liulishuo.okdownload.c task, int blockIndex, long increaseBytes) {
        // Only the byte increase is passed on and the block index is dropped, so progress is
        // counted per task, not per block.
        delegate.fetchProgress(task, increaseBytes);
    }

    /**
     * Per-block and header events are empty, non-final hooks that subclasses may override.
     */
    @Override
    public void c(com.liulishuo.okdownload.c task, int blockIndex, long bytes) {
    }

    @Override
    public void l(com.liulishuo.okdownload.c task, int responseCode, int contentLength, Map<String, List<String>> map) {
        delegate.connectTrialEnd(task);
    }

    @Override
    public void n(com.liulishuo.okdownload.c task, int blockIndex, Map<String, List<String>> map) {
    }

    @Override
    public void d(com.liulishuo.okdownload.c task, int blockIndex, long bytes) {
    }

    @Override
    public void p(com.liulishuo.okdownload.c task, int blockIndex, Map<String, List<String>> map) {
    }

    @Override
    public void h(com.liulishuo.okdownload.c task, Map<String, List<String>> map) {
    }
}
