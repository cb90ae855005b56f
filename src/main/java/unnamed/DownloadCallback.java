/*
 * The callback interface through which the queue of purchased books reports each book's outcome,
 * messages given as string resources, and the end of the queue to its screen.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What the purchased-books queue (DownloadQueuePresenter) reports to its screen. Book ids are
 * 0-based slots.
 */
public interface DownloadCallback {
    /** The book's file arrived: import it, then call doAfter with the id. */
    void onBookDownloaded(int index, Function1<? super Integer, Unit> doAfter);

    /** The book could not be downloaded; messageRes -1 shows no message. */
    void onDownloadFailed(int index, int messageRes);

    void onDownloadMessage(int messageRes);

    /** The queue is empty. */
    void onDownloadsFinished();
}
