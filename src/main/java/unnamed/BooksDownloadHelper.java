/*
 * Defines the download queue's contract. attach must come first; setPurchasedList then fills and
 * starts the queue. The downloader's results come back through requestCancel and onRetryFailed,
 * and each moves the queue on to its next book.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * The purchased-books download queue (DownloadQueuePresenter), driven by the screen's presenter and
 * by the downloader's listener (BookDownloadTaskListener). Book ids are 0-based slots.
 */
public interface BooksDownloadHelper {
    /** Keeps the application context and makes the downloader; call before the others. */
    void attach(FragmentActivity activity);

    /** Queues every owned book (value 1 at its slot) and starts the queue. */
    void setPurchasedList(List<Integer> purchasedList);

    /**
     * Queues one book by its 0-based slot.
     */
    void download(int bookId);

    /** A book's file arrived: it is imported, then the queue goes on. */
    void requestCancel(Integer bookId);

    /** A book's download failed: it is marked failed, then the queue goes on. */
    void onRetryFailed(Integer bookId);

    void cancelAll();

    /** The download server tried first (raised after each failure). */
    int getSelectedIndex();

    /**
     * Sets the server that the next download tries first.
     */
    void setSelectedIndex(int selectedIndex);
}
