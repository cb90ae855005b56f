package unnamed;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;

/**
 * Turns an EndCause into one of five callbacks.
 */
public abstract class DownloadCauseListener extends ListenerBridge {

    /**
     * Final, so subclasses react to starts through onStart.
     */
    @Override
    public final void onTaskStarted(DownloadTask task, ListenerAssist.TaskInfo taskInfo) {
        onStart(task);
    }

    @Override
    public void onTaskEnd(DownloadTask task, EndCause cause, Exception realCause, ListenerAssist.TaskInfo model) {
        switch (cause) {
            case COMPLETED:
                onCompleted(task);
                break;
            case CANCELED:
                onCanceled(task);
                break;
            // Both busy causes are reported through onBusy.
            case FILE_BUSY:
            case SAME_TASK_BUSY:
                onBusy(task);
                break;
            case ERROR:
            // A preallocation failure is reported as an error, together with realCause.
            case PRE_ALLOCATE_FAILED:
                onError(task, realCause);
                break;
            // Any other cause is only logged and reaches no callback.
            default:
                DownloadLogger.w("DownloadListener3", "Don't support " + cause);
        }
    }

    protected abstract void onStart(DownloadTask task);

    protected abstract void onError(DownloadTask task, Exception realCause);

    protected abstract void onBusy(DownloadTask task);

    protected abstract void onCompleted(DownloadTask task);

    protected abstract void onCanceled(DownloadTask task);
}
