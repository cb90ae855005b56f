/*
 * Adapts okdownload's full listener to the single-callback style of Listener1Assist. The
 * constructor registers this object as the assist's callback. Events forwarded from here therefore
 * come back as Listener1Callback calls, which subclasses implement.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.util.List;
import java.util.Map;

/**
 * Forwards okdownload events to a Listener1Assist. Only start, end, breakpoint resume,
 * restart from the beginning, progress and connect-trial end are passed on; the other events are
 * dropped.
 */
public abstract class ListenerBridge implements DownloadListener, Listener1Assist.Listener1Callback {
    final Listener1Assist delegate;

    ListenerBridge(Listener1Assist delegate) {
        this.delegate = delegate;
        // Any assist passed in is rebound to this bridge; the no-argument constructor supplies a
        // new one.
        delegate.setCallback(this);
    }

    public ListenerBridge() {
        this(new Listener1Assist());
    }

    @Override
    public final void taskStart(com.liulishuo.okdownload.DownloadTask task) {
        delegate.taskStart(task);
    }

    @Override
    public final void taskEnd(com.liulishuo.okdownload.DownloadTask task, EndCause cause, Exception e) {
        delegate.taskEnd(task, cause, e);
    }

    @Override
    public void downloadFromBreakpoint(com.liulishuo.okdownload.DownloadTask task, BreakpointInfo info) {
        delegate.downloadFromBreakpoint(task, info);
    }

    @Override
    public void downloadFromBeginning(com.liulishuo.okdownload.DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
        delegate.downloadFromBeginning(task, info, cause);
    }

    @Override
    public void fetchProgress(com.liulishuo.okdownload.DownloadTask task, int blockIndex, long increaseBytes) {
        // The block index is dropped; only the byte increase reaches the assist.
        delegate.fetchProgress(task, increaseBytes);
    }

    @Override
    public void fetchStart(com.liulishuo.okdownload.DownloadTask task, int blockIndex, long bytes) {
    }

    @Override
    public void connectEnd(com.liulishuo.okdownload.DownloadTask task, int responseCode, int contentLength, Map<String, List<String>> map) {
        // Only the task is passed on; the response code, length and headers are dropped.
        delegate.connectEnd(task);
    }

    @Override
    public void connectStart(com.liulishuo.okdownload.DownloadTask task, int blockIndex, Map<String, List<String>> map) {
    }

    @Override
    public void fetchEnd(com.liulishuo.okdownload.DownloadTask task, int blockIndex, long bytes) {
    }

    @Override
    public void connectTrialEnd(com.liulishuo.okdownload.DownloadTask task, int blockIndex, Map<String, List<String>> map) {
    }

    @Override
    public void connectTrialStart(com.liulishuo.okdownload.DownloadTask task, Map<String, List<String>> map) {
    }
}
