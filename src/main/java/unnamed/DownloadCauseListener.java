/*
 * Narrows okdownload's DownloadListener1 to five hooks. taskStart is final and always forwards to
 * onStart. taskEnd maps EndCause to onCompleted, onCanceled, onBusy (FILE_BUSY and SAME_TASK_BUSY)
 * or onError (ERROR and PRE_ALLOCATE_FAILED), and onError receives the underlying exception.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

public abstract class DownloadCauseListener extends DownloadListener1 {

    @Override
    public final void taskStart(DownloadTask task, Listener1Assist.Listener1Model taskInfo) {
        onStart(task);
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
        switch (cause) {
            case COMPLETED:
                onCompleted(task);
                break;
            case CANCELED:
                onCanceled(task);
                break;
            case FILE_BUSY:
            case SAME_TASK_BUSY:
                onBusy(task);
                break;
            case ERROR:
            case PRE_ALLOCATE_FAILED:
                onError(task, realCause);
                break;
            // Any other cause is only logged as unsupported, and no hook is called.
            default:
                Util.w("DownloadListener3", "Don't support " + cause);
        }
    }

    protected abstract void onStart(DownloadTask task);

    protected abstract void onError(DownloadTask task, Exception realCause);

    protected abstract void onBusy(DownloadTask task);

    protected abstract void onCompleted(DownloadTask task);

    protected abstract void onCanceled(DownloadTask task);
}
