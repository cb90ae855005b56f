/*
 * Runs a session over a block of 20 page ids. attach stores the context weakly and starts a
 * background load of card stats. When the load finishes, the pending queue is filled on the main
 * thread and a progress counter is set. showNext then picks the next id from either the pending
 * queue or the list of ids answered with a rating below 2, using swipe, skip and cursor counters
 * that onAnswered, removePage and onSwipe update. Ids come from IdCodec and are turned back into a
 * local index before they reach the view. The state is plain fields with no locking.
 */
package unnamed;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.BiConsumer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class PageListPresenter implements PageListContract {
    public static final Companion Companion = new Companion(null);
    /**
     * View that receives page display, page state and all-shown callbacks.
     */
    private final PageListView presenter;
    /**
     * Index into recentPages of the next page to revisit. It goes back to 0 whenever the counters
     * reset.
     */
    private int cursorPosition;
    /**
     * Ids answered with a rating below 2, in the order they were first added.
     */
    private final List<Integer> recentPages;
    /**
     * Ids still to show. Each load replaces this list and then tops it up with ids from the 20-id
     * block that are not status 1.
     */
    private final List<Integer> pendingPages;
    /**
     * Position in pendingPages used when failed words are reviewed at the end. Only the first
     * removal from pending ever sets it.
     */
    private int selectedIndex;
    /**
     * Keeps onAllPagesShown to at most one call per attach.
     */
    private boolean loadRequested;
    /**
     * Snapshot taken in showNext. onAnswered reads this snapshot, not the live queue.
     */
    private boolean noPendingPages;
    /**
     * Swipes since the last reset. Four or more, with recent pages present, make showNext revisit
     * a recent page.
     */
    private int swipeCount;
    /**
     * Count of recent revisits forced by swipeCount. At 3, with pending pages left, onAnswered
     * resets all counters.
     */
    private int skipCount;
    private boolean firstRun;
    private boolean firstUpdate;
    private int startPage;
    private int pageSize;
    /**
     * Set to 20 minus the pending size after a load, then raised by one for each page shown.
     */
    private int currentPage;
    /**
     * When the context has been collected, loads find no repository and page-state notifications
     * are skipped.
     */
    private WeakReference<Context> contextRef;

    public PageListPresenter(PageListView pageListView) {
        Intrinsics.checkNotNullParameter(pageListView, "presenter");
        cursorPosition = 0;
        recentPages = new ArrayList();
        pendingPages = new ArrayList();
        firstUpdate = true;
        firstRun = true;
        startPage = 1;
        pageSize = 1;
        contextRef = new WeakReference<>(null);
        presenter = pageListView;
    }

    private final void updateSelectedIndex(int pageId) {
        // firstUpdate is set to true only in the constructor, so only the first removal from
        // pending records an index.
        if (firstUpdate) {
            selectedIndex = pendingPages.indexOf(pageId);
            firstUpdate = false;
        }
    }

    private final void showLoading() {
        // loadRequested is cleared only in attach.
        if (!loadRequested) {
            presenter.onAllPagesShown();
            loadRequested = true;
        }
    }

    /**
     * These static bridges let the anonymous callable and consumer reach the private lookup and
     * the private list update.
     */
    public static final CardRepository repositoryOf(PageListPresenter pageListPresenter) {
        return pageListPresenter.resolveRepository();
    }

    public static final void applyPages(PageListPresenter pageListPresenter, List list) {
        pageListPresenter.updatePendingLists(list);
    }

    // Loads the stats off the main thread and applies them on the main thread.
    private void loadPageSet(final int startPage, final int pageSize) {
        // The repository is resolved on the io thread, so if the context is gone by then, wrap
        // receives null.
        io.reactivex.rxjava3.core.Single.fromCallable(new Callable() {
            @Override
            public final Result<List<? extends CardStats>> call() {
                CardRepository repositoryOf = PageListPresenter.repositoryOf(PageListPresenter.this);
                // The repository call takes pageSize before startPage.
                return AppUtilsKt.wrap(repositoryOf == null ? null : repositoryOf.getCardStatsForUnit(pageSize, startPage));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer() {
            public final void onResult(Result<List<? extends CardStats>> result, Throwable error) {
                // An error is only reported, and the queues are left unchanged.
                if (error != null) {
                    AppUtilsKt.reportThrowable(error, true, true);
                } else {
                    List list = result.getValue();
                    PageListPresenter.applyPages(PageListPresenter.this, list);
                }
            }

            @Override
            public void accept(Object value, Object throwable) {
                onResult((Result) value, (Throwable) throwable);
            }
        });
    }

    private CardRepository resolveRepository() {
        Context context = contextRef.get();
        return context == null ? null : DatabaseHelper.getRepository(context);
    }

    /**
     * Two passes over the list build two lists of encoded ids, one from status 0 stats and one
     * from status 1 stats. A null list leaves pendingPages as it was but still recomputes
     * currentPage.
     */
    private final void updatePendingLists(List<CardStats> list) {
        Collection collection;
        List list2 = null;
        if (list == null) {
            collection = null;
        } else {
            List destination = new ArrayList();
            for (Object next2 : list) {
                // Status 0 stats become the new head of the pending queue.
                if ((((CardStats) next2).getStatus() == 0)) {
                    destination.add(next2);
                }
            }
            List list4 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(destination, 10));
            Iterator iterator2 = destination.iterator();
            while (iterator2.hasNext()) {
                list4.add(IdCodec.encode(((CardStats) iterator2.next()).getWordId(), startPage));
            }
            collection = list4;
        }
        if (list != null) {
            list2 = new ArrayList();
            for (Object next : list) {
                // Status 1 ids are kept only to exclude them from the fill below.
                if ((((CardStats) next).getStatus() == 1)) {
                    list2.add(next);
                }
            }
            List list3 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list2, 10));
            Iterator iterator = list2.iterator();
            while (iterator.hasNext()) {
                list3.add(IdCodec.encode(((CardStats) iterator.next()).getWordId(), startPage));
            }
            list2 = list3;
        }
        if (collection != null) {
            pendingPages.clear();
            pendingPages.addAll(collection);
        }
        if (list2 != null) {
            // Every id from firstPageId to firstPageId+19 that is neither status 1 nor already
            // queued is appended after the status 0 ids.
            int firstPageId = IdCodec.pageIndex(1, startPage, pageSize);
            for (int i = 0; i < 20; i++) {
                int i2 = i + firstPageId;
                if (!list2.contains(i2) && !pendingPages.contains(i2)) {
                    pendingPages.add(i2);
                }
            }
        }
        // For example, 5 status 1 stats and no others leave 15 pending ids, so currentPage becomes
        // 5.
        setCurrentPage(20 - pendingPages.size());
    }

    private final void removeFromPending(int pageId) {
        // selectedIndex is captured before the removal, while the id still has its position in the
        // list.
        if (pendingPages.contains(pageId)) {
            updateSelectedIndex(pageId);
            pendingPages.remove(Integer.valueOf(pageId));
        }
    }

    private final void removeFromRecent(int pageId) {
        if (recentPages.contains(pageId)) {
            recentPages.remove(Integer.valueOf(pageId));
            // Removing a recent page restarts the revisit cycle from its start.
            cursorPosition = 0;
            swipeCount = 0;
        }
    }

    private final void notifyPageState(int pageId, int messageRes) {
        Context context = contextRef.get();
        if (context != null) {
            // The view receives the local index of the page and the resource id, not the encoded
            // id.
            int localPage = IdCodec.localIndex(pageId);
            presenter.setPageState(localPage, messageRes);
        }
    }

    private final void applyPreferences() {
        // The value stored is the first pending id, otherwise the first recent id. With both lists
        // empty, it is -1 for startPage 6 with pageSize 30, and otherwise IdCodec.pageIndex with
        // pageSize+1.
        int lastUnlearnedWord = !pendingPages.isEmpty() ? pendingPages.get(0) : !recentPages.isEmpty() ? recentPages.get(0) : (startPage == 6 && pageSize == 30) ? -1 : IdCodec.pageIndex(1, startPage, pageSize + 1);
        AppPreferences.instance.setLastLearnedWordUniqueID(lastUnlearnedWord);
    }

    @Override
    public void removePage(int pageId) {
        // Removes the id from both lists, then notifies the view with a fixed resource id.
        removeFromRecent(pageId);
        removeFromPending(pageId);
        notifyPageState(pageId, 2131100089);
    }

    @Override
    public void onSwipe() {
        // showNext compares this count with 4.
        swipeCount = swipeCount + 1;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void attach(Context context, int initialPage, int maxPages) {
        // The queues are not cleared here. They change only when the load result arrives on the
        // main thread.
        contextRef = new WeakReference<>(context);
        startPage = initialPage;
        pageSize = maxPages;

        loadPageSet(initialPage, maxPages);

        swipeCount = 0;
        // Counters are reset after the load is started. The result is applied later on the main
        // thread, so these resets still come first.
        loadRequested = false;
    }

    @Override
    public void onAnswered(int pageId, int rating) {
        // The id leaves the pending queue whatever the rating.
        removeFromPending(pageId);

        // Ratings of 2 or more drop the id from recent. If fewer than 3 recent ids remain and
        // pending ids existed at the last showNext, the counters reset; otherwise the cursor is
        // only wrapped.
        if (rating >= 2) {
            if (recentPages.contains(pageId)) {
                recentPages.remove(Integer.valueOf(pageId));
                if ((recentPages.size() < 3) && !noPendingPages) {
                    swipeCount = 0;
                    cursorPosition = 0;
                    skipCount = 0;
                } else {
                    // For example, 2 recent ids left with the cursor at 2 wrap the cursor to 0.
                    cursorPosition = (cursorPosition >= recentPages.size() ? 0 : cursorPosition);
                }
            }

            notifyPageState(pageId, 2131100090);
        } else {
            // A rating below 2 adds a new id to recent. The first such add in the presenter's life
            // also clears swipeCount.
            if (!recentPages.contains(pageId)) {
                recentPages.add(pageId);
                if (firstRun) {
                    swipeCount = 0;
                    firstRun = false;
                }
            } else if ((recentPages.size() < 3) && !noPendingPages) {
                // The id is already in recent, and fewer than 3 recent ids remain while pending
                // ids exist, so the counters reset.
                swipeCount = 0;
                cursorPosition = 0;
                skipCount = 0;
            } else {
                // The cursor moves to the next recent id. With pending ids left it resets after 3
                // steps; with none left it wraps at the list's end.
                cursorPosition = cursorPosition + 1;
                if ((cursorPosition >= 3) && !noPendingPages) {
                    swipeCount = 0;
                    cursorPosition = 0;
                    skipCount = 0;
                } else if (noPendingPages && (cursorPosition >= recentPages.size())) {
                    // With nothing pending, recent ids are cycled indefinitely.
                    cursorPosition = 0;
                    skipCount = 0;
                }
            }
            notifyPageState(pageId, 2131100088);
        }

        // Three swipe-forced revisits hand control back to the pending queue.
        if (skipCount >= 3 && !noPendingPages) {
            swipeCount = 0;
            skipCount = 0;
            cursorPosition = 0;
        }
    }

    @Override
    public void showNext() {
        // The stored value is updated before each pick, from the queues as they stand before this
        // call.
        applyPreferences();

        // The snapshot is taken here, before the pick, and onAnswered uses it later.
        noPendingPages = pendingPages.isEmpty();

        int pageId;

        // In this mode recent ids are revisited only after pending runs out, and swipes do not
        // divert the pick.
        if (AppSettings.instance.isReviewFailedWordsAtTheEnd()) {
            // Nothing is pending, so the pick comes from recent at the cursor.
            if (noPendingPages && !recentPages.isEmpty()) {
                pageId = recentPages.get(cursorPosition);
            } else if (pendingPages.isEmpty()) {
                showLoading();
                return;
            } else {
                // An out-of-range selectedIndex, including the initial 0 on an empty queue or an
                // index left beyond the shrunken list, falls back to the head of the queue.
                int size = pendingPages.size() - 1;
                int selectedIndex = this.selectedIndex;
                if (!(selectedIndex >= 0 && selectedIndex <= size)) {
                    this.selectedIndex = 0;
                }
                pageId = pendingPages.get(this.selectedIndex);
            }
        } else if (!recentPages.isEmpty() && swipeCount >= 4) {
            // Four or more swipes make the pick come from recent instead of pending, and each such
            // pick counts toward skipCount.
            skipCount = skipCount + 1;
            pageId = recentPages.get(cursorPosition);
        } else if (noPendingPages && !recentPages.isEmpty()) {
            // Nothing is pending, so the pick comes from recent at the cursor.
            pageId = recentPages.get(cursorPosition);
        } else if (pendingPages.isEmpty()) {
            showLoading();
            return;
        } else {
            // Default pick: the oldest pending id.
            pageId = pendingPages.get(0);
        }

        // The counter rises for every pick, including ids whose local index falls outside 0..19
        // and is therefore not shown.
        setCurrentPage(getCurrentPage() + 1);
        int localPage = IdCodec.localIndex(pageId);
        if (localPage >= 0 && localPage <= 19) {
            presenter.showPage(localPage);
        }
    }

    public void setCurrentPage(int page) {
        this.currentPage = page;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
