/*
 * Runs a flashcard review session. It loads due card ids from the repository on the io scheduler,
 * keeps them in two id queues (remaining and repeat), and publishes the card to display through
 * LiveData. Answer and rating callbacks move ids between the queues and adjust three counters:
 * streak, repeatIndex and cycleCount. nextCardId reads these counters to choose between the
 * remaining queue and the repeat queue. openReviewScreen has to supply the activity first, because
 * without it every repository lookup yields null. The activity and view are held weakly, so each
 * UI call null-checks them, and results come back on the Android main thread.
 */
package unnamed;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.R;
import com.dordario.eew.view.flashcards.flashcardsReview.FlashcardsReviewView;
import com.dordario.eew.view.flashcards.flashcardsReview.dialog.ReviewFlashcardsDialog;

import io.reactivex.rxjava3.core.Single;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import kotlin.collections.CollectionsKt;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import kotlin.io.CloseableKt;

public final class FlashcardReviewPresenter
        implements FlashcardsReviewContract {

    /**
     * Stays empty until openReviewScreen stores the host activity; until then getActivity returns
     * null and no repository work happens.
     */
    private WeakReference<FragmentActivity> activityRef = new WeakReference<>(null);

    /**
     * Replaced by setReviewItemRef; the weak reference does not keep the view reachable, so get()
     * may return null at any call.
     */
    private WeakReference<FlashcardsReviewView> viewRef = new WeakReference<>(null);

    /**
     * Ids still to review, in query order; both nextCardId and showNextCard take the first
     * element.
     */
    private final List<Long> remainIds = new ArrayList<>();

    /**
     * Ids rated below 2 that come back later; each id appears at most once, because onCardRated
     * checks contains before adding.
     */
    private final List<Long> repeatIds = new ArrayList<>();

    private final MutableLiveData<Flashcard> flashcardLiveData = new MutableLiveData<>();

    /**
     * Placeholder with id 0 until showCard sets a loaded card; onReviewFinished reads its id.
     */
    private Flashcard currentCard = new Flashcard(0L, "", "", "");

    /**
     * Holds only the review-dialog subscriptions added in openReviewDialog.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Answers or ratings since the last reset; nextCardId switches to the repeat queue once this
     * reaches 7 and repeats exist.
     */
    private int streak;
    /**
     * Position in repeatIds; nextCardId wraps it to 0 when removals leave it past the end.
     */
    private int repeatIndex;
    /**
     * Picks taken from the repeat queue; onCardRated resets all counters once it reaches 4, unless
     * repeatOnly is set.
     */
    private int cycleCount;
    /**
     * Set by loadNext when only repeat ids remain; it disables most of the counter resets in
     * onCardRated.
     */
    private boolean repeatOnly;

    @Override
    public void setReviewItemRef(WeakReference<FlashcardsReviewView> view) {
        this.viewRef = view;
    }

    @Override
    public void onCardAnswered(long cardId) {
        removeRemain(cardId);
        streak++;

        removeRepeat(cardId);
        updateCounts();
    }

    @Override
    public void showProgress() {
        openReviewDialog(remainIds, ReviewFlashcardsDialog.FlashcardsReviewDialogType.REMAIN);
    }

    @Override
    public void hideProgress() {
        openReviewDialog(repeatIds, ReviewFlashcardsDialog.FlashcardsReviewDialogType.REPEAT);
    }

    @Override
    public void dismissDialog() {
        disposables.clear();
        disposables = new CompositeDisposable();
    }

    @Override
    public void onCardRated(long cardId, int rating) {
        removeRemain(cardId);
        streak++;

        if (rating < 2) {
            // First low rating for this card: queue it. When it is the only queued card, streak
            // restarts, so 7 more answers pass before repeats begin.
            if (!repeatIds.contains(cardId)) {
                repeatIds.add(cardId);
                if (repeatIds.size() == 1) {
                    streak = 0;
                }
            } else if (repeatIds.size() < 4 && !repeatOnly) {
                streak = 0;
                repeatIndex = 0;
                cycleCount = 0;
            } else {
                repeatIndex++;
                if (repeatIndex >= 3 && !repeatOnly) {
                    streak = 0;
                    repeatIndex = 0;
                    cycleCount = 0;
                } else if (repeatOnly && repeatIndex >= repeatIds.size()) {
                    repeatIndex = 0;
                    cycleCount = 0;
                }
            }
        }

        // Passing rating on a queued card dequeues it directly instead of through removeRepeat, so
        // streak is reset only by the branch below.
        if (rating >= 2 && repeatIds.contains(cardId)) {
            repeatIds.remove(cardId);
            if (repeatIds.size() < 6 && !repeatOnly) {
                repeatIndex = 0;
                streak = 0;
                cycleCount = 0;
            } else {
                // Clamps an index left past the end: with [a,b,c] at index 2, removing c leaves
                // size 2, and index 2 becomes 0.
                repeatIndex = repeatIndex >= repeatIds.size() ? 0 : repeatIndex;
            }
        }

        // After 4 picks from the repeat queue outside repeat-only mode, return to the remaining
        // queue.
        if (cycleCount >= 4 && !repeatOnly) {
            streak = 0;
            cycleCount = 0;
            repeatIndex = 0;
        }

        // With 7 or more queued repeats, streak is raised to 3, so 4 more answers reach the repeat
        // threshold of 7 instead of up to 7.
        if (repeatIds.size() >= 7 && streak < 3) {
            streak = 3;
        }

        updateCounts();
    }

    @Override
    public void onReviewFinished() {
        FlashcardsReviewView view = getView();
        if (view != null) {
            view.showProgress(true);
        }

        Single.fromCallable(() -> {
                    FragmentActivity activity = getActivity();
                    Long id;
                    // With no activity there is no repository; the null id makes the subscriber
                    // skip all queue changes.
                    if (activity == null) {
                        id = null;
                    } else {
                        long cardId = getCurrentReviewItem().getId();
                        // The card id is narrowed to int for this repository call.
                        DatabaseHelper.getRepository(activity).markLearned(7, (int) cardId);
                        id = cardId;
                    }
                    return AppUtilsKt.wrap(id);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result, throwable) -> {
                    // Failure reports the throwable and hides progress; the queues stay unchanged.
                    if (throwable != null) {
                        AppUtilsKt.reportThrowable(throwable, true, true);

                        FlashcardsReviewView safeView = FlashcardReviewPresenter.this.getView();
                        if (safeView != null) {
                            safeView.showProgress(false);
                        }
                    } else {
                        Long id = result.getValue();
                        if (id != null) {
                            long cardId = id.longValue();
                            FlashcardsReviewView safeView = FlashcardReviewPresenter.this.getView();
                            if (safeView != null) {
                                DialogHelper.DialogHelperDefaults.showSuccess$default(safeView, R.string.instance_success_completion, null, 2, null);
                            }

                            removeRemain(cardId);
                            removeRepeat(cardId);

                            FlashcardReviewPresenter.this.updateCounts();
                            // Inside this lambda, this refers to the presenter instance.
                            ReviewListener.Callbacks.instance.notifyListener(this, null, 1, null);
                        }

                        // Progress is hidden whether or not an id came back.
                        FlashcardsReviewView nextView = FlashcardReviewPresenter.this.getView();
                        if (nextView != null) {
                            nextView.showProgress(false);
                        }
                    }
                });
    }

    @Override
    public void onDetach() {
    }

    @Override
    public MutableLiveData<Flashcard> getReviewLiveData() {
        return this.flashcardLiveData;
    }

    @Override
    public void openReviewScreen(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
        loadCards();
    }

    @Override
    public Flashcard getCurrentReviewItem() {
        return this.currentCard;
    }

    public void setCurrentReviewItem(Flashcard flashcardData) {
        this.currentCard = flashcardData;
    }

    @Override
    public void removeCard(Flashcard flashcardData) {
        removeRemain(flashcardData.getId());
        removeRepeat(flashcardData.getId());
        updateCounts();
        showNextCard();
    }

    @Override
    public void loadNext(Card card) {
        // Has to be recomputed before nextCardId reads it; it is true exactly when remainIds is
        // empty and repeatIds is not.
        repeatOnly = remainIds.isEmpty() && !repeatIds.isEmpty();

        if (repeatIds.isEmpty() && remainIds.isEmpty()) {
            showEmptyState();
        } else {
            long id = nextCardId();
            if (id != -1L) {
                loadAndShow(id);
            }
        }
    }

    private final void removeRemain(long cardId) {
        if (this.remainIds.contains(cardId)) {
            // The long argument boxes to Long and selects remove(Object), so the id is removed by
            // value, not used as an index.
            this.remainIds.remove(cardId);
        }
    }

    /**
     * When a card leaves the repeat list this way, the walk restarts at index 0 and streak returns
     * to 0, so the next 7 answers come from the remaining queue.
     */
    private final void removeRepeat(long cardId) {
        if (this.repeatIds.contains(cardId)) {
            this.repeatIds.remove(cardId);
            this.repeatIndex = 0;
            this.streak = 0;
        }
    }

    /**
     * Non-empty queues are reused as they are. Otherwise due ids are queried on io and passed to
     * onCardIdsLoaded on the main thread.
     */
    private final void loadCards() {
        if (!(this.remainIds.isEmpty() && this.repeatIds.isEmpty())) {
            updateCounts();
            showNextCard();
            return;
        }

        FlashcardsReviewView view = getView();
        if (view != null) {
            view.showProgress(true);
        }

        Single.fromCallable(this::queryCardIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCardIdsLoaded);
    }

    private final void showEmptyState() {
        FlashcardsReviewView view = getView();
        if (view != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(view, R.string.general_cards_empty, null, 2, null);
        }
        FlashcardsReviewView activeView = getView();
        if (activeView != null) {
            activeView.clearCard();
        }
    }

    /**
     * Clears the card and warns with general_cards_failed. It is reached when remainIds is empty
     * in showNextCard, or when a card load errors or returns null.
     */
    private final void showCompleted() {
        FlashcardsReviewView view = getView();
        if (view != null) {
            view.clearCard();
        }
        FlashcardsReviewView activeView = getView();
        if (activeView != null) {
            DialogHelper.DialogHelperDefaults.showWarning$default(activeView, R.string.general_cards_failed, null, 2, null);
        }
    }

    private final void loadAndShow(long cardId) {
        // Ignores ids that are no longer in either queue, so a stale id never starts a load.
        if (!repeatIds.contains(cardId) && !remainIds.contains(cardId)) {
            return;
        }

        // The card is wrapped in a Result so that a null (no activity or no row) can pass through
        // the Single, which cannot emit null itself.
        Single.fromCallable(() -> AppUtilsKt.wrap(loadCard(cardId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCardLoaded);
    }

    private final void showCard(Flashcard flashcard) {
        // Sets currentCard before posting, so onReviewFinished acts on the card the view receives.
        setCurrentReviewItem(flashcard);

        FlashcardsReviewView view = getView();
        if (view != null) {
            view.showProgress(false);
        }

        AppUtilsKt.postLiveDataValue(flashcard, getReviewLiveData());
    }

    /**
     * Static bridge that lets FlashcardSelectCallback reach the private showCard.
     */
    public static final void showCardOf(FlashcardReviewPresenter presenter, Flashcard flashcard) {
        presenter.showCard(flashcard);
    }

    /**
     * Loads the full Flashcard rows for the ids on io, then on the main thread opens
     * ReviewFlashcardsDialog with a callback that shows the picked card.
     */
    private final void openReviewDialog(List<Long> list, ReviewFlashcardsDialog.FlashcardsReviewDialogType type) {
        if (list.isEmpty()) {
            return;
        }

        FlashcardsReviewView view = getView();
        if (view != null) {
            view.showProgress(true);
        }

        Disposable disposable = Single.fromCallable(() -> loadCardsByIds(list))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result, throwable) -> {
                    if (throwable != null) {
                        AppUtilsKt.reportThrowable(throwable, true, true);

                        FlashcardsReviewView safeView = FlashcardReviewPresenter.this.getView();
                        if (safeView != null) {
                            safeView.showProgress(false);
                        }

                        FlashcardsReviewView errorView = FlashcardReviewPresenter.this.getView();
                        if (errorView != null) {
                            DialogHelper.DialogHelperDefaults.showError$default(errorView, R.string.general_cards_failed, null, 2, null);
                        }
                        return;
                    }

                    List<Flashcard> values = result.getValue();
                    FlashcardsReviewView safeView = FlashcardReviewPresenter.this.getView();
                    if (safeView != null) {
                        safeView.showProgress(false);
                    }

                    // A null list means the repository was unavailable or returned nothing; the
                    // dialog reports it as a failure.
                    if (values == null) {
                        FlashcardsReviewView nextView = FlashcardReviewPresenter.this.getView();
                        if (nextView != null) {
                            DialogHelper.DialogHelperDefaults.showError$default(nextView, R.string.general_cards_failed, null, 2, null);
                        }
                        return;
                    }

                    // When the activity has been collected, no dialog opens, although progress is
                    // already hidden.
                    FragmentActivity activity = FlashcardReviewPresenter.this.getActivity();
                    if (activity != null) {
                        ReviewFlashcardsDialog.instance.show(
                                activity,
                                type,
                                values,
                                new FlashcardSelectCallback(FlashcardReviewPresenter.this)
                        );
                    }
                });

        // Registered so that dismissDialog can cancel the load.
        DisposableKt.addTo(disposable, this.disposables);
    }

    private final void setRemainIds(List<Long> list) {
        // A null or empty query result shows the empty state and stops progress without touching
        // the current queues.
        boolean empty = list == null || list.isEmpty();
        if (empty) {
            showEmptyState();

            FlashcardsReviewView view = getView();
            if (view != null) {
                view.showProgress(false);
            }
        } else {
            // Fresh ids replace both queues, so repeat ids from an earlier session are dropped.
            repeatIds.clear();
            remainIds.clear();
            remainIds.addAll(list);
            updateCounts();
            showEmptyIfNoRemain();
            showNextCard();
        }

    }

    private final void updateRemainCount() {
        FlashcardsReviewView view = getView();
        if (view != null) {
            view.setRemainCount(this.remainIds.size());
        }

    }

    private final void updateRepeatCount() {
        FlashcardsReviewView view = getView();
        if (view != null) {
            view.setRepeatCount(this.repeatIds.size());
        }

    }

    /**
     * Pushes both queue sizes to the view; it runs after every queue change.
     */
    private final void updateCounts() {
        updateRemainCount();
        updateRepeatCount();
    }

    // Takes a card from the repeat list once enough cards were answered (or only repeats are left),
    // otherwise the first remaining card; -1 when nothing is left.
    private final long nextCardId() {

        long nextId;

        // The remaining queue serves while nothing is queued for repeat or streak is below 7,
        // unless only repeats are left.
        if ((repeatIds.isEmpty() || streak < 7) && !repeatOnly) {
            if (!remainIds.isEmpty()) {
                nextId = ((Number) CollectionsKt.first(remainIds)).longValue();
            } else {
                showEmptyState();
                nextId = -1L;
            }
        } else {
            // Each pick from the repeat queue counts toward the limit of 4 that onCardRated
            // checks.
            cycleCount++;
            int repeatSize = repeatIds.size() - 1;
            // An index past the end wraps to 0; for example, size 2 with index 3 becomes 0.
            boolean inRange = repeatIndex >= 0 && repeatIndex <= repeatSize;
            if (!inRange) {
                repeatIndex = 0;
            }
            nextId = ((Number) repeatIds.get(repeatIndex)).longValue();
        }

        return nextId;
    }

    /**
     * Null once the activity is gone; callers turn that into a null result.
     */
    private final CardRepository getDatabase() {
        FragmentActivity activity = getActivity();
        return activity == null ? null : DatabaseHelper.getRepository(activity);
    }

    private final FragmentActivity getActivity() {
        return activityRef.get();
    }

    private final FlashcardsReviewView getView() {
        return viewRef.get();
    }

    private final Flashcard loadCard(long cardId) {

        Flashcard flashcard;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            flashcard = null;
        } else {
            flashcard = DatabaseHelper.getRepository(activity).getFlashcard(cardId);
        }

        return flashcard;
    }

    /**
     * Always takes the head of remainIds and ignores the repeat queue; loadNext is the path that
     * can pick repeats.
     */
    private final void showNextCard() {

        Long nextId = (Long) CollectionsKt.firstOrNull(remainIds);

        if (nextId == null) {
            showCompleted();
        } else {
            loadAndShow(nextId.longValue());
        }
    }

    private final void showEmptyIfNoRemain() {
        if (remainIds.isEmpty()) {
            showEmptyState();
        }
    }

    /**
     * Runs on io. It gets a cursor of due cards, maps its rows to Card objects and returns their
     * word ids as the queue ids.
     */
    private final Result<List<Long>> queryCardIds() {
        Iterable<Card> cards = new ArrayList<>();
        CardRepository database = FlashcardReviewPresenter.this.getDatabase();
        List<Long> cardIds = null;
        Cursor cursor = database == null ? null : database.getDueCards(7);

        // The cursor is closed on both paths; when mapping throws, closeFinally keeps the original
        // exception and it is rethrown.
        try {
            if (cursor != null) {
                cards = CardMapper.INSTANCE.toCards(cursor);
            }
        } catch (Throwable t) {
            CloseableKt.closeFinally(cursor, t);
            throw t;
        }
        CloseableKt.closeFinally(cursor, null);

        // cards starts as an empty list, so with no repository the result is an empty id list, and
        // setRemainIds treats that as empty.
        if (cards != null) {
            // Presizes to the collection's size, or to 10 when the iterable is not a collection.
            cardIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cards, 10));

            for (Card card : cards) {
                // Queue ids are the cards' word ids, and getFlashcard and markLearned later
                // receive these same values.
                cardIds.add((long) card.getWordId());
            }
        }

        return AppUtilsKt.wrap(cardIds);
    }

    private final void onCardIdsLoaded(Result<List<Long>> result, Throwable throwable) {
        // An error hides progress and leaves the queues untouched.
        if (throwable != null) {
            AppUtilsKt.reportThrowable(throwable, true, true);
            FlashcardsReviewView view = getView();
            if (view != null) {
                view.showProgress(false);
            }
        } else {
            List<Long> cardIds = result.getValue();

            setRemainIds(cardIds);
        }
    }

    private final void onCardLoaded(Result<Flashcard> result, Throwable throwable) {
        // A failed or null load falls back to the completed state, so the screen does not stay on
        // a stale card.
        if (throwable != null) {
            AppUtilsKt.reportThrowable(throwable, true, true);
            FlashcardsReviewView view = getView();
            if (view != null) {
                view.showProgress(false);
            }

            showCompleted();
            return;
        }

        Flashcard flashcard = result.getValue();

        if (flashcard == null) {
            showCompleted();
        } else {
            showCard(flashcard);
        }
    }

    private final Result<List<Flashcard>> loadCardsByIds(List<Long> list) {
        CardRepository cardRepository = FlashcardReviewPresenter.this.getDatabase();
        List<Flashcard> cards = cardRepository == null ? null : cardRepository.getFlashcardsByIds(list);
        return AppUtilsKt.wrap(cards);
    }
}
