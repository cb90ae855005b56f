/*
 * Adapts download task callbacks into calls on an AnimatorEventListener. Each forwarded callback
 * wraps the task and its Integer tag in a new DownloadTaskItem. Progress, completion, cancel,
 * error and busy are passed on, while connected, retry and start only check their arguments. On
 * error, the exception is sorted into IO and network flags inside a DownloadResult before it is
 * passed on.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadListenerAdapter extends DownloadCauseListener {
    private final AnimatorEventListener listener;

    public DownloadListenerAdapter(AnimatorEventListener downloadsListener) {
        Intrinsics.checkNotNullParameter(downloadsListener, "downloadsListener");
        this.listener = downloadsListener;
    }

    /**
     * Only an Integer tag is returned; a tag of any other type, or no tag, yields null, so the
     * item then carries a null tag.
     */
    public final Integer getTaskTag(DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "<this>");
        Object tag = downloadTask.getTag();
        if (tag instanceof Integer) {
            return (Integer) tag;
        }
        return null;
    }

    @Override
    public void progress(DownloadTask downloadTask, long currentOffset, long totalLength) {
        Intrinsics.checkNotNullParameter(downloadTask, "task");
        // Offsets are passed unchanged, so the receiver gets raw byte positions rather than a
        // percentage.
        listener.onMoving(new DownloadTaskItem(downloadTask, getTaskTag(downloadTask)), currentOffset, totalLength);
    }

    @Override
    public void connected(DownloadTask downloadTask, int index, long offset, long length) {
        Intrinsics.checkNotNullParameter(downloadTask, "task");
    }

    @Override
    public void retry(DownloadTask downloadTask, ResumeFailedCause resumeFailedCause) {
        Intrinsics.checkNotNullParameter(downloadTask, "task");
        Intrinsics.checkNotNullParameter(resumeFailedCause, "cause");
    }

    @Override
    protected void onStart(DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "task");
    }

    @Override
    protected void onCompleted(DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "task");
        // Completion is reported through onMoveStarting, with no result object.
        listener.onMoveStarting(new DownloadTaskItem(downloadTask, getTaskTag(downloadTask)));
    }

    @Override
    protected void onCanceled(DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "task");
        listener.onAddStarting(new DownloadTaskItem(downloadTask, getTaskTag(downloadTask)));
    }

    @Override
    protected void onError(DownloadTask downloadTask, Exception exception) {
        Intrinsics.checkNotNullParameter(downloadTask, "task");
        Intrinsics.checkNotNullParameter(exception, "e");
        DownloadResult result = new DownloadResult();
        result.setError(exception);
        // SocketException and SocketTimeoutException are both IOException subclasses, so any
        // network error is also flagged as an IO error. For example, a SocketTimeoutException sets
        // both flags, while a FileNotFoundException sets only the IO flag.
        result.setIoError(exception instanceof IOException);
        result.setNetworkError((exception instanceof SocketTimeoutException) || (exception instanceof SocketException));
        listener.onChangeStarting(new DownloadTaskItem(downloadTask, getTaskTag(downloadTask)), result);
    }

    @Override
    protected void onBusy(DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "task");
        listener.onRemoveStarting(new DownloadTaskItem(downloadTask, getTaskTag(downloadTask)));
    }
}
