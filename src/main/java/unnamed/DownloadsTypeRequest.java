/*
 * Keeps the page's adapter in step with the items the download service posts, and turns the page's
 * taps into requests, by unique id, on the screen-wide DownloadsPresenter. onAttach must run
 * before any update takes effect: until it has built the adapter, onItemUpdated drops everything.
 * After each update, the page's button offers to stop everything while any item is queued or
 * downloading, and to download everything otherwise.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.view.downloads.DownloadsPresenter;
import com.dordario.eew.view.downloads.objects.DownloadItem;
import com.dordario.eew.view.downloads.objects.DownloadState;
import com.dordario.eew.view.downloads.objects.DownloadsType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of one downloads page (DownloadsPagerAdapter makes one for the pictures page and one
 * for the sounds page): the six books' packs of its type. It shows what the download service
 * posts through the screen's presenter and sends the taps back to it. The page is held weakly.
 */
public final class DownloadsTypeRequest implements ReadingPresenterBase, DownloadsListener {
    /**
     * One list row for each book, with indices 0 to 5.
     */
    private static final int BOOKS = 6;

    private final DownloadsType type;
    private final DownloadsPresenter presenter;
    /**
     * Held weakly and checked on every use; a page that is gone, or is not a DownloadsListView, is
     * skipped.
     */
    private final WeakReference<? extends Fragment> pageRef;
    private DownloadsAdapter adapter;

    public DownloadsTypeRequest(DownloadsType type, DownloadsPresenter presenter, WeakReference<? extends Fragment> pageRef) {
        this.type = type;
        this.presenter = presenter;
        this.pageRef = pageRef;
        // If the page is already alive, it learns its presenter as soon as this object is built.
        DownloadsListView page = getPage();
        if (page != null) {
            page.setPresenter(this);
        }
    }

    private DownloadsListView getPage() {
        Fragment fragment = this.pageRef.get();
        return fragment instanceof DownloadsListView ? (DownloadsListView) fragment : null;
    }

    /**
     * The page's view exists: it gets a list of the six books, idle until the service posts
     * their state, which is asked for at once.
     */
    @Override
    public void onAttach(FragmentActivity activity) {
        // A new adapter is made on every attach, so a recreated view starts again from idle rows.
        List<DownloadItem> items = new ArrayList<>(BOOKS);
        for (int index = 0; index < BOOKS; index++) {
            items.add(new DownloadItem.IdleItem(index, this.type));
        }
        this.adapter = new DownloadsAdapter(items, this);
        DownloadsListView page = getPage();
        if (page != null) {
            page.setAdapter(this.adapter);
            page.showDownloadAllState();
        }
        // Called only after the adapter is in place, because onItemUpdated ignores items until
        // then.
        this.presenter.clearDownloadsByType(this.type);
    }

    @Override
    public void onItemUpdated(DownloadItem item) {
        if (this.adapter == null) {
            return;
        }
        // The adapter places the item in its row, and then the button is recomputed over all rows.
        // For example, one row DOWNLOADING and five idle rows give the stop-all state.
        this.adapter.updateItem(item);
        DownloadsListView page = getPage();
        if (page != null) {
            if (isBusy()) {
                page.showStopAllState();
            } else {
                page.showDownloadAllState();
            }
        }
    }

    private boolean isBusy() {
        // Reached only when adapter is set, because both callers check it first.
        for (DownloadItem item : this.adapter.getItems()) {
            if (isRunning(item)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isRunning(DownloadItem item) {
        return item.getState() == DownloadState.IN_QUEUE || item.getState() == DownloadState.DOWNLOADING;
    }

    /**
     * While packs of this type are queued or downloading, stops them (the queued ones first, so
     * that stopping the running one starts nothing); otherwise queues every pack of the type.
     */
    public final void toggleAllDownloads() {
        if (this.adapter != null && isBusy()) {
            // A snapshot is taken so that both passes see the same states.
            List<DownloadItem> items = new ArrayList<>(this.adapter.getItems());
            for (DownloadItem item : items) {
                if (item.getState() == DownloadState.IN_QUEUE) {
                    this.presenter.requestItemAction(item.getUniqueId());
                }
            }
            for (DownloadItem item : items) {
                if (item.getState() == DownloadState.DOWNLOADING) {
                    this.presenter.requestItemAction(item.getUniqueId());
                }
            }
        } else {
            this.presenter.sendClearTypeCommand(this.type);
        }
    }

    /** A tap does what the item's state offers (the service decides). */
    public final void onDownloadClick(DownloadItem item) {
        this.presenter.requestItemAction(item.getUniqueId());
    }

    /** A long tap on an item whose files exist asks to delete them. */
    public final boolean onDownloadLongClick(DownloadItem item) {
        // Any item other than a DeleteItem passes -1 in place of an id.
        return this.presenter.confirmDeleteItem(item instanceof DownloadItem.DeleteItem ? item.getUniqueId() : -1);
    }
}
