/*
 * Queues book downloads and runs them one at a time through a downloader, reporting failures and
 * completion to a view callback. attach must be called first, because it sets the weak context and
 * creates the downloader that the other paths use. Requests arrive through download or
 * setPurchasedList, are checked against network state and the purchase flags, become tasks in
 * startDownload, and are queued. checkQueue then hands the head task to the downloader, or tells
 * the view all downloads are finished when nothing is left. Cancel and retry-failure events remove
 * a task by id and move on to the next.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.util.preferences.AppSecurePreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class DownloadQueuePresenter implements BooksDownloadHelper {
    private final DownloadCallback view;
    /**
     * Pending tasks in order; the head is the one handed to the downloader. Entries are compared
     * with equals, so an equal task is not added twice.
     */
    private List<DownloadResult2> queue;
    private DownloadLibrary<DownloadResult2> downloadLibrary;
    private final BookDownloadTaskListener listener;
    /**
     * One flag per book, by zero-based position. A 0 blocks the download, and a 1 makes
     * setPurchasedList start it automatically. The list is empty until setPurchasedList supplies
     * one.
     */
    private List<Integer> purchasedIds;
    /**
     * Holds the application context weakly. A cleared or null reference makes canDownload refuse
     * without showing a message.
     */
    private WeakReference<Context> contextRef;
    private final AccountData prefs;
    /**
     * Position in the mirror URL list for the next task. It is reset to 0 when it falls outside
     * the list.
     */
    private int selectedIndex;

    public DownloadQueuePresenter(DownloadCallback presenter) {
        this.view = presenter;
        this.queue = new ArrayList<>();
        this.listener = new BookDownloadTaskListener(this);
        this.purchasedIds = CollectionsKt.emptyList();
        this.prefs = AppSecurePreferences.INSTANCE.getUserInfo();
    }

    public final DownloadCallback getView() {
        return this.view;
    }

    private final void enqueue(DownloadResult2 task) {
        if (!this.queue.contains(task)) {
            this.queue.add(task);
        }

    }

    /**
     * Takes a one-based book id and uses id minus one as the index for checks and failure reports.
     * For id 5, it checks purchase entry 4, builds the file path and URL list for id 5, and queues
     * a task with index 4.
     */
    private final void startDownload(int bookId) {
        Context context = this.contextRef.get();
        // Without a context no path can be built, so the view gets a message and nothing is
        // queued.
        if (context == null) {
            this.view.onDownloadMessage(2131886291);
            return;
        }
        int index = bookId - 1;
        if (this.canDownload(index)) {
            StoragePaths paths = StoragePaths.INSTANCE;
            String downloadPath = paths.getBookFilePath(context, bookId);
            DownloadUrlBuilder builder = new DownloadUrlBuilder();
            builder.setUid(this.prefs.getUid());
            builder.setToken(this.prefs.getToken());
            String androidId = this.prefs.getAndroidId();
            builder.setAndroidId(androidId != null ? androidId : this.prefs.getDevice());
            builder.setBookId(bookId);
            List<String> urls = paths.getDownloadUrls(builder.build());
            // Keeps the chosen URL position valid: with two URLs, a stored position of 2 becomes
            // 0.
            if (this.getSelectedIndex() >= urls.size()) {
                this.setSelectedIndex(0);
            }

            ListState state = new ListState();
            state.setIndex(index);
            state.setItems(urls);
            state.setText(downloadPath);
            state.setCount(this.getSelectedIndex());
            // The downloader builds the task from the list state. enqueue skips it when an equal
            // task is already waiting.
            this.enqueue(this.downloadLibrary.createTask(state));
        } else {
            this.view.onDownloadFailed(index, -1);
        }
    }

    private final boolean isQueued(int bookId) {
        for (DownloadResult2 item : this.queue) {
            Integer itemId = item.getItemId();
            if (itemId != null && itemId.intValue() == bookId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks in this order. A missing context refuses silently; no network, or a purchase flag of
     * 0, shows a message and refuses. A null id skips the purchase check, so only the context and
     * network matter.
     */
    private final boolean canDownload(Integer bookId) {
        Context context = this.contextRef.get();
        boolean allowed = false;
        if (context == null) {
            return false;
        }
        if (!ContextUtilsKt.isNetworkAvailable(context)) {
            this.view.onDownloadMessage(2131886780);
        } else if (bookId != null && this.purchasedIds.get(bookId.intValue()).intValue() == 0) {
            this.view.onDownloadMessage(2131886253);
        } else {
            allowed = true;
        }

        return allowed;
    }

    private final void removeItem(int bookId) {
        DownloadResult2 found = null;
        for (DownloadResult2 item : this.queue) {
            Integer itemId = item.getItemId();
            if (itemId != null && itemId.intValue() == bookId) {
                found = item;
                break;
            }
        }

        if (found != null) {
            this.queue.remove(found);
        }

    }

    private final void removeAndContinue(int bookId) {
        this.removeItem(bookId);
        this.checkQueue();
    }

    /**
     * Does nothing on an empty queue. An allowed head task is first removed from the downloader,
     * with any error reported and ignored, then passed to attachListener. A refused task is
     * reported to the view as failed, and the next task is tried through removeAndContinue. A task
     * without an id stops the chain there.
     */
    private final void downloadNext() {
        if (!this.queue.isEmpty()) {
            DownloadResult2 task = CollectionsKt.first(this.queue);
            if (this.canDownload(task.getItemId())) {
                try {
                    this.downloadLibrary.remove(task);
                } catch (Exception e) {
                    AppUtilsKt.reportThrowable(e, true, true);
                }

                this.downloadLibrary.attachListener(task);
            } else {
                Integer itemId = task.getItemId();
                if (itemId == null) {
                    return;
                }

                this.view.onDownloadFailed(itemId, -1);
                this.removeAndContinue(itemId);
            }

        }
    }

    /**
     * Decides between finishing and starting the next task. It runs after downloads are requested
     * and after a task is removed.
     */
    private final void checkQueue() {
        if (this.queue.isEmpty()) {
            this.view.onDownloadsFinished();
        } else {
            this.downloadNext();
        }

    }

    @Override
    public void requestCancel(Integer bookId) {
        if (bookId != null) {
            final class CancelCallback extends Lambda implements Function1 {
                public final void invokeCancel(int it) {
                    DownloadQueuePresenter.this.removeAndContinue(it);
                }

                @Override
                public Object invoke(Object value) {
                    this.invokeCancel(((Number) value).intValue());
                    return Unit.INSTANCE;
                }

                CancelCallback() {
                    super(1);
                }
            }

            this.view.onBookDownloaded(bookId, new CancelCallback());
        }

    }

    @Override
    public void onRetryFailed(Integer bookId) {
        if (bookId != null) {
            this.view.onDownloadFailed(bookId, 2131886265);
            this.removeAndContinue(bookId);
        }

    }

    @Override
    public void cancelAll() {
        try {
            DownloadResult2 task = CollectionsKt.first(this.queue);
            this.downloadLibrary.cancel(task);
            this.downloadLibrary.remove(task);

            for (DownloadResult2 toCancel : this.queue) {
                Integer itemId = toCancel.getItemId();
                if (itemId == null) {
                    return;
                }
                this.getView().onDownloadFailed(itemId, -1);
            }

            this.queue.clear();
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, false, true);
        }

    }

    @Override
    public void download(int bookId) {
        if (this.canDownload(bookId)) {
            if (!this.isQueued(bookId)) {
                this.startDownload(bookId + 1);
            }

            this.checkQueue();
        }
    }

    @Override
    public void setPurchasedList(List<Integer> purchasedList) {
        this.purchasedIds = purchasedList;
        int index = 0;

        for (Integer purchased : purchasedList) {
            if (purchased.intValue() == 1) {
                this.startDownload(index + 1);
            }
            index++;
        }

        this.checkQueue();
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public void attach(FragmentActivity activity) {
        // Keeps the application context rather than the activity, so the queue does not hold the
        // activity. A null activity leaves a null context, and later download checks refuse.
        this.contextRef = new WeakReference<>(activity != null ? activity.getApplicationContext() : null);
        // Each attach makes a new downloader, wired to the same listener.
        this.downloadLibrary = DownloaderFactory.INSTANCE.createDownloader(this.listener);
    }
}
