/*
 * Builds the learn screen from per-book remaining-word counts and unlock flags, binds them to the
 * view as a book adapter, and keeps the continue card, the mode card and the pending-flashcard
 * count up to date. onAttach rebuilds the list and records the mode. Each later onResume then
 * either rebuilds fully after a billing change or only pushes new counts into the existing
 * adapter, and finally refreshes the continue card, mode card and count. The adapter field set by
 * bindItems and the storedMode set by updateModeUi are the state shared between these paths.
 * Continue and unit selection go through LearnResultHandler using the weakly held context.
 */
package com.dordario.eew.view.main.learn;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;

import io.reactivex.rxjava3.core.Single;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import unnamed.AppEvent;
import unnamed.AppUtilsKt;
import unnamed.BasePresenter;
import unnamed.DatabaseHelper;
import unnamed.IdCodec;
import unnamed.InfoStore;
import unnamed.LearnBookModel;
import unnamed.ValueWrapper;

import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
/**
 * Presenter for the learn screen: builds the book list with lock state and drives the continue
 * card, the mode card and the progress count.
 */
public final class LearnPresenterImpl extends BasePresenter<LearnView> implements LearnPresenter {
    /**
     * Null until the first bindItems; each rebuild replaces it with a new adapter, so
     * notifyAdapterChanged always updates the most recently bound one.
     */
    private BookAdapter adapter;
    private final WeakReference<LearnView> viewRef;
    /**
     * Created once in the constructor; continueLearning and selectUnit both reach it only through
     * scheduleReminder.
     */
    private final LearnResultHandler reminderScheduler;
    private final WeakReference<Context> contextRef;
    /**
     * Mode value last applied to the card, compared by isModeChanged against the preference on
     * every resume.
     */
    private int storedMode;
    private boolean firstLaunch;

    public LearnPresenterImpl(WeakReference<LearnView> weakReference, Context context) {
        viewRef = weakReference;
        this.reminderScheduler = new LearnResultHandler(getView());
        // Held weakly, so the presenter does not keep the context alive; every use must handle a
        // null from get.
        this.contextRef = new WeakReference(context);
        // The first onResume skips the refresh because onAttach has just built the list.
        firstLaunch = true;
    }

    @Override
    public WeakReference<LearnView> getViewRef() {
        return viewRef;
    }

    /**
     * storedMode is not updated here, so if it was not already 1, the next onResume sees a
     * difference in refreshIfModeChanged and expands the card.
     */
    @Override public void startFlashcards() {
        LearnView view = getView();
        if (view != null) {
            view.refreshData();
        }
        // The value 1 is what updateModeUi reads as the expanded card.
        AppPreferences.instance.setLastLearnClickedItem(1);
    }

    /**
     * Other event types are ignored.
     */
    @Override public void handleEvent(FragmentActivity fragmentActivity, AppEvent event) {
        if (event instanceof AppEvent.DataChanged) {
            refreshItems();
        }
    }

    /**
     * Only request code 101 is handled; the result code and intent are ignored, and false lets
     * other handlers see any other code.
     */
    @Override public boolean handleActivityResult(int requestCode, int i, Intent intent) {
        if (requestCode != 101) {
            return false;
        }
        rebuildItems();
        return true;
    }

    @Override public void continueLearning() {
        int lastLearnedWordUniqueID2 = AppPreferences.instance.getLastLearnedWordUniqueID2();
        // Only ids 1 to 3600 lead anywhere; anything else does nothing.
        boolean inRange = 1 <= lastLearnedWordUniqueID2 && lastLearnedWordUniqueID2 <= 3600;
        if (inRange) {
            int chapter = IdCodec.decodeBookId(lastLearnedWordUniqueID2);
            int unit = IdCodec.toUnitNumber(lastLearnedWordUniqueID2);
            // The lesson is passed zero-based.
            scheduleReminder(chapter, unit, IdCodec.getLesson(lastLearnedWordUniqueID2) - 1);
        }
    }

    /**
     * The order matters: the book list is settled first, then the continue card, the mode card and
     * the count are refreshed on every resume, including the first.
     */
    @Override public void onResume() {
        if (!firstLaunch) {
            // A billing change can alter which books are unlocked, so it forces a full rebuild and
            // the flag is cleared. Otherwise only the remaining counts are pushed to the existing
            // adapter.
            boolean billingStateChanged = AppPreferencesNonBackup.INSTANCE.getBillingStateChanged2();
            if (billingStateChanged) {
                refreshItems();
                AppPreferencesNonBackup.INSTANCE.setBillingStateChanged(false);
            } else {
                notifyAdapterChanged();
            }
        }
        firstLaunch = false;
        updateProgressUi();
        refreshIfModeChanged();
        loadStatistic();
    }

    /**
     * The list is built before updateModeUi, so the first onResume only touches the mode card if
     * the mode changed after attach.
     */
    @Override public void onAttach(FragmentActivity fragmentActivity) {
        super.onAttach(fragmentActivity);
        rebuildOnAttach();
        updateModeUi();
    }

    private final void refreshIfModeChanged() {
        if (isModeChanged()) {
            updateModeUi();
        }
    }

    /**
     * A new adapter is built on every call rather than the old one being updated, so lock state
     * changes always reach the view.
     */
    private final void bindItems(List<LearnBookModel> items) {
        // A null list falls back to the default lock state. The adapter is kept even when no view
        // is attached.
        List<LearnBookModel> list = items == null ? this.buildDefaultItems() : items;
        BookAdapter bookAdapter = new BookAdapter(list, this);
        LearnView view = getView();
        if (view != null) {
            view.setBooks(bookAdapter);
        }
        Unit unit = Unit.INSTANCE;
        this.adapter = bookAdapter;
    }

    /**
     * Example: remaining counts [50, 40, 30] with flags [false, true, false] give book 0 unlocked
     * (first), book 1 unlocked (flag true) and book 2 decided by isFlagEnabled(context, 3).
     */
    private final List<LearnBookModel> buildItemsWithState(Context context) {
        List<Boolean> enabled = InfoStore.INSTANCE.getFlagStates(context);
        List<Integer> remainingWords = AppPreferences.instance.getBooksRemainingWords2();
        // Capacity is sized to the counts list, or 10 if its size is not known.
        List<LearnBookModel> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(remainingWords, 10));
        int nextIndex = 0;
        Iterator<Integer> iterator = remainingWords.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int index = nextIndex++;
            // index only goes negative after the counter wraps past Integer.MAX_VALUE, and that
            // case throws.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            int remaining = ((Number) item).intValue();
            boolean unlocked;
            // The first book is always unlocked. Others fall back to isFlagEnabled with the
            // one-based position (nextIndex). enabled must be at least as long as remainingWords,
            // or get throws; rebuildItems catches that.
            if (!enabled.get(index).booleanValue() && index != 0) {
                unlocked = InfoStore.INSTANCE.isFlagEnabled(context, nextIndex);
            } else {
                unlocked = true;
            }
            // The second argument is the locked state, the inverse of unlocked.
            items.add(new LearnBookModel(remaining, !unlocked));
        }
        return items;
    }

    /**
     * The item count follows the remaining-words list, just as in buildItemsWithState, so both
     * lists have the same length.
     */
    private final List<LearnBookModel> buildDefaultItems() {
        List<Integer> remainingWords = AppPreferences.instance.getBooksRemainingWords2();
        List<LearnBookModel> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(remainingWords, 10));
        int nextIndex = 0;
        Iterator<Integer> iterator = remainingWords.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int index = nextIndex++;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            int remaining = ((Number) item).intValue();
            // Without flag data, every book but the first is locked.
            items.add(new LearnBookModel(remaining, index != 0));
        }
        return items;
    }

    /**
     * True when the preference was changed, for example by startFlashcards, after updateModeUi
     * last ran.
     */
    private final boolean isModeChanged() {
        return this.storedMode != AppPreferences.instance.getLastLearnClickedItem();
    }

    private final void refreshItems() {
        rebuildItems();
    }

    /**
     * Forwards the book, unit and zero-based lesson indices unchanged; if the context is gone,
     * nothing is scheduled and the base presenter is told.
     */
    private final void scheduleReminder(int levelIndex, int unitIndex, int index) {
        // The context may already be collected.
        Context context = contextRef == null ? null : contextRef.get();
        if (context != null) {
            this.reminderScheduler.handleResult(context, levelIndex, unitIndex, index);
        } else {
            BasePresenter.onContextUnavailable(this);
        }
    }

    /**
     * The given index goes in the first position, with -1 for the unit and 0 for the lesson.
     */
    @Override public void selectUnit(int unitIndex) {
        scheduleReminder(unitIndex, -1, 0);
    }

    private final void loadStatistic() {
        // The database read runs on the IO scheduler and the view update on the main thread. The
        // wrapper carries a possible null because RxJava does not allow null items.
        Single.fromCallable(
                new Callable<ValueWrapper<Integer>>() {
                    @Override
                    public final ValueWrapper<Integer> call() {
                        // With no host activity the callable yields a wrapper around null, and the
                        // subscriber then leaves the view untouched.
                        FragmentActivity activity = getHostActivity(LearnPresenterImpl.this);
                        return AppUtilsKt.wrap(
                                activity == null ? null : Integer.valueOf(DatabaseHelper.getRepository(activity).countPendingFlashcards())
                        );
                    }
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new BiConsumer() {
                            public final void onResult(ValueWrapper<Integer> progressResult, Throwable throwable) {
                                // Errors are only reported; the view keeps its old count.
                                if (throwable != null) {
                                    AppUtilsKt.reportThrowable(throwable, false, true);
                                } else {
                                    Integer progress = progressResult.getValue();
                                    if (progress != null) {
                                        progress.intValue();
                                        // The view is looked up again on the main thread because
                                        // it may have detached while the query ran.
                                        LearnView view = getAttachedView(LearnPresenterImpl.this);
                                        if (view != null) {
                                            view.setRemainingCount(progress);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void accept(Object result, Object error) {
                                onResult((ValueWrapper<Integer>) result, (Throwable) error);
                            }
                        })
                ;
    }

    /**
     * A missing context or any exception while building leads to the default list, so the view
     * never stays without an adapter.
     */
    private final void rebuildItems() {
        WeakReference<Context> weakRef = this.contextRef;
        Context context = weakRef == null ? null : weakRef.get();
        if (context != null) {
            Boolean built;
            try {
                // bindItems is inside the try, so a failure while binding also ends in a second
                // bind with the default list.
                List<LearnBookModel> items = buildItemsWithState(context);
                bindItems(items);
                built = Boolean.TRUE;
            } catch (Exception exception) {
                // The exception is reported without rethrowing, so callers such as
                // handleActivityResult still return normally.
                AppUtilsKt.reportThrowable(exception, false, true);
                BasePresenter.onContextUnavailable(this);
                built = null;
            }
            // Whether building fails or the context is gone, a default list is still bound, so the
            // screen always gets an adapter.
            if (built == null) {
                bindItems(buildDefaultItems());
            }
        } else {
            BasePresenter.onContextUnavailable(this);
            bindItems(buildDefaultItems());
        }
    }

    private final void rebuildOnAttach() {
        rebuildItems();
    }

    private final void updateProgressUi() {
        int lastLearnedWordUniqueID2 = AppPreferences.instance.getLastLearnedWordUniqueID2();
        // Each 600 ids make a page and each 20 make a lesson, both shown one-based. For example,
        // id 1250 gives page 1250 / 600 + 1 = 3 and lesson (1250 % 600) / 20 + 1 = 3.
        int lastLearnedWord = lastLearnedWordUniqueID2 / 600;
        int initialPage = lastLearnedWord + 1;
        int lastWord = lastLearnedWordUniqueID2 % 600;
        int initialLesson = (lastWord / 20) + 1;
        // Zero counts as progress here, although continueLearning ignores it.
        boolean hasProgress = lastLearnedWordUniqueID2 >= 0;
        LearnView view = getView();
        if (view != null) {
            view.showContinueLayout(hasProgress, initialPage, initialLesson);
        }
    }

    /**
     * Any value other than 1 collapses the card.
     */
    private final void updateModeUi() {
        // Stored so that isModeChanged can detect a later change made elsewhere.
        this.storedMode = AppPreferences.instance.getLastLearnClickedItem();
        boolean expanded = storedMode == 1;
        LearnView view = getView();
        if (view != null) {
            view.setCardExpanded(expanded);
        }
    }

    /**
     * Only the counts change here; lock state stays as the last bindItems left it.
     */
    private final void notifyAdapterChanged() {
        List<Integer> nums = AppPreferences.instance.getBooksRemainingWords2();
        BookAdapter bookAdapter = this.adapter;
        // Nothing happens before the first bindItems.
        if (bookAdapter != null) {
            // The full preference list is passed, and it may differ in length from the bound one
            // if the stored counts changed.
            bookAdapter.updateRemaining(nums);
        }
    }

    /**
     * Static accessors let the anonymous callbacks in loadStatistic reach the presenter.
     */
    public static final FragmentActivity getHostActivity(LearnPresenterImpl learnPresenter) {
        return learnPresenter.getActivity();
    }

    /**
     * Returns null when no view is attached, which the callback checks before updating.
     */
    public static final LearnView getAttachedView(LearnPresenterImpl learnPresenter) {
        return learnPresenter.getView();
    }
}
