/*
 * Drives one flashcard page in one of two modes, chosen by the cardId argument. A nonzero id loads
 * that card from the CardRepository on an IO thread and shows it. Zero registers this object as
 * the review session's item, observes the session's LiveData and shows each card it posts. Showing
 * a card reuses one FlashcardPresenter for the texts and builds a new ReviewPresenter for each
 * card, and every evaluation-button event is forwarded to it. The view and activity are held
 * weakly, so each view call first checks that they still exist; initWithArguments must run before
 * attachActivity, because it sets the mode.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.view.flashcards.flashcardsReview.FlashcardsReviewView;
import com.dordario.eew.view.widgets.evaluationButtons.EvalMenuListener;

import java.lang.ref.WeakReference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The presenter of a flashcard page (FlashcardFragment). With the argument cardId it shows that
 * flashcard (opened from the list or a search result); with cardId 0 it shows the due flashcards
 * of the host's review session (the ReviewListener's callbacks, a FlashcardsReviewContract) one
 * after another, and ends the page when none is left. Each card's texts and controls are those of
 * FlashcardPresenter; its rating goes through the card's own unnamed.ReviewPresenter (the
 * evaluation buttons' listener), which saves the card's new schedule. Only the session's cards
 * tell the session of their ratings.
 */
public final class DefaultFlashcardPresenter implements EvalMenuListener, FlashcardsReviewView {
    /**
     * Held weakly so the presenter does not keep a destroyed page alive; every use goes through
     * getView and allows for null.
     */
    private final WeakReference<QuizView> viewRef;
    private final ReviewListener reviewListener;
    /**
     * Starts as an empty reference, so activityRef.get() returns null instead of failing before
     * attachActivity runs.
     */
    private WeakReference<FragmentActivity> activityRef = new WeakReference<>(null);
    /**
     * 0 selects session mode; any other value is the id of the single card to load.
     */
    private int cardId;
    /**
     * The card on screen; it is kept so that attachActivity on a recreated view can show it again
     * without loading it.
     */
    private Flashcard flashcard;
    /**
     * Created by the first showFlashcard and reused for every later card.
     */
    private FlashcardPresenter dataProvider;
    /**
     * Replaced on every showFlashcard, so button events always reach the presenter of the current
     * card; null until a card is shown.
     */
    private ReviewPresenter ratingPresenter;
    /**
     * The subscription of the load that loadFlashcard starts.
     */
    private Disposable loading;

    public DefaultFlashcardPresenter(WeakReference<QuizView> viewRef, ReviewListener reviewListener) {
        this.viewRef = viewRef;
        this.reviewListener = reviewListener;
    }

    private QuizView getView() {
        return this.viewRef.get();
    }

    private FlashcardsReviewContract getSession() {
        // Gives null when there is no listener or when its callbacks are not a
        // FlashcardsReviewContract; attachActivity then does nothing in session mode.
        ReviewListener.Callbacks callbacks = this.reviewListener == null ? null : this.reviewListener.getCallbacks();
        return callbacks instanceof FlashcardsReviewContract ? (FlashcardsReviewContract) callbacks : null;
    }

    public final void initWithArguments(Bundle arguments) {
        // A missing bundle or a missing key gives 0, which selects session mode.
        this.cardId = arguments == null ? 0 : arguments.getInt("cardId", 0);
    }

    /** The page's view exists: its flashcard is loaded, or the session's cards are followed. */
    public final void attachActivity(FragmentActivity activity) {
        // The reference is replaced even with null, so a later showFlashcard or clearCard finds no
        // activity.
        this.activityRef = new WeakReference<>(activity);
        if (activity == null) {
            return;
        }
        // Checked first, so a card already shown survives recreation of the view without a reload
        // or a new subscription.
        if (this.flashcard != null) {
            showFlashcard(this.flashcard);
            return;
        }
        if (this.cardId != 0) {
            loadFlashcard(activity, this.cardId);
            return;
        }
        FlashcardsReviewContract session = getSession();
        QuizView view = getView();
        // Without a session or a live view there is nothing to follow, and the page stays empty.
        if (session == null || view == null) {
            return;
        }
        LifecycleOwner owner = view.getLifecycleOwner();
        // The session reaches this page through a weak reference. It is cleared when the owner is
        // destroyed, so the session stops calling a dead page.
        session.setReviewItemRef(new WeakReference<>(this));
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner source) {
                session.setReviewItemRef(new WeakReference<>(null));
            }
        });
        // The last card of an earlier session is not shown again.
        session.getReviewLiveData().setValue(null);
        // Null values are skipped, including the one set just above; each non-null card replaces
        // the one on screen.
        session.getReviewLiveData().observe(owner, next -> {
            if (next != null) {
                showFlashcard(next);
            }
        });
        // Called only after the page is registered with the session and is observing its LiveData.
        session.openReviewScreen(activity);
    }

    private void loadFlashcard(FragmentActivity activity, int id) {
        CardRepository repository = DatabaseHelper.getRepository(activity);
        // RxJava 3 does not let a Single emit null, so the card, which may be missing, is wrapped
        // here and unwrapped in the subscriber. The query runs on the IO scheduler and the result
        // is handled on the main thread; errors go to reportThrowable and leave the page as it is.
        this.loading = Single.fromCallable(() -> AppUtilsKt.wrap(repository.getFlashcard(id)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Flashcard loaded = result.getValue();
                    if (loaded != null) {
                        showFlashcard(loaded);
                    } else {
                        // A card that no longer exists closes the page, just as clearCard does
                        // when a session runs out of cards.
                        clearCard();
                    }
                }, throwable -> AppUtilsKt.reportThrowable(throwable, true, true));
    }

    /** Shows a flashcard with its question (and, as the settings say, its answer hidden). */
    public final void showFlashcard(Flashcard next) {
        // The activity may be null if the page was detached; both presenters receive it as it is.
        FragmentActivity activity = this.activityRef.get();
        this.flashcard = next;
        if (this.dataProvider == null) {
            this.dataProvider = new FlashcardPresenter(this.viewRef, next);
        } else {
            // Later cards reuse the existing presenter instead of building a new one.
            this.dataProvider.showResult(next);
        }
        // Ratings of the session's cards go to the session; a single card is rated on its own.
        this.ratingPresenter = new ReviewPresenter(this.viewRef, next, this.dataProvider,
                this.cardId == 0 ? this.reviewListener : null);
        this.dataProvider.setActivity(activity);
        this.ratingPresenter.attach(activity);
    }

    /** The show-answer button. */
    public final void showAnswer() {
        // Before any card is shown there is no presenter, and the tap does nothing.
        if (this.dataProvider != null) {
            this.dataProvider.dismiss();
        }
    }

    public final EvalMenuListener getEvalButtonsListener() {
        return this;
    }

    /** A tap on the question: it is spoken. */
    public final void questionClicked() {
        // Does nothing without a listener or before a card has been shown; answerClicked follows
        // the same rule.
        if (this.reviewListener != null && this.flashcard != null) {
            this.reviewListener.speak(String.valueOf(this.flashcard.getQuestion()));
        }
    }

    /** A tap on the answer: it is spoken. */
    public final void answerClicked() {
        if (this.reviewListener != null && this.flashcard != null) {
            this.reviewListener.speak(String.valueOf(this.flashcard.getAnswer()));
        }
    }

    // EvalMenuListener: the evaluation buttons, passed on to the shown card's rating presenter.

    @Override
    public void onFinish() {
        // Each forwarder below does nothing before the first card is shown, while ratingPresenter
        // is still null.
        if (this.ratingPresenter != null) this.ratingPresenter.onFinish();
    }

    @Override
    public void onHide() {
        if (this.ratingPresenter != null) this.ratingPresenter.onHide();
    }

    @Override
    public void onNext() {
        if (this.ratingPresenter != null) this.ratingPresenter.onNext();
    }

    @Override
    public void onPositionChanged(int position) {
        if (this.ratingPresenter != null) this.ratingPresenter.onPositionChanged(position);
    }

    @Override
    public void onPrevious() {
        if (this.ratingPresenter != null) this.ratingPresenter.onPrevious();
    }

    @Override
    public void onShow() {
        if (this.ratingPresenter != null) this.ratingPresenter.onShow();
    }

    @Override
    public void onStart() {
        if (this.ratingPresenter != null) this.ratingPresenter.onStart();
    }

    // FlashcardsReviewView: the session's view is this page.

    @Override
    public void showProgress(boolean visible) {
    }

    /**
     * Like showProgress, the session's counts are not shown on this page and are ignored.
     */
    @Override
    public void setRemainCount(int count) {
    }

    @Override
    public void setRepeatCount(int count) {
    }

    /** Nothing is left to show: the page closes. */
    @Override
    public void clearCard() {
        FragmentActivity activity = this.activityRef.get();
        // Does nothing when the activity or the view is gone, or when the activity is already
        // finishing, so back is never pressed on a screen that is closing.
        if (activity != null && getView() != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }

    @Override
    public void showInfo(int resId, String message) {
        // This call and the other message and dialog calls below all forward to the page, and are
        // dropped once the page is gone.
        QuizView view = getView();
        if (view != null) view.showInfo(resId, message);
    }

    @Override
    public void showSuccess(int resId, String message) {
        QuizView view = getView();
        if (view != null) view.showSuccess(resId, message);
    }

    @Override
    public void showError(int resId, String message) {
        QuizView view = getView();
        if (view != null) view.showError(resId, message);
    }

    @Override
    public void showWarning(int resId, String message) {
        QuizView view = getView();
        if (view != null) view.showWarning(resId, message);
    }

    @Override
    public void onSearch(String query) {
        QuizView view = getView();
        if (view != null) view.onSearch(query);
    }

    @Override
    public void showDialog(Integer titleRes, int messageRes, Function1<? super MaterialDialog, Unit> callback) {
        QuizView view = getView();
        if (view != null) view.showDialog(titleRes, messageRes, callback);
    }

    @Override
    public void showConfirmDialog(String title, String message, Function1<? super MaterialDialog, Unit> callback) {
        QuizView view = getView();
        if (view != null) view.showConfirmDialog(title, message, callback);
    }

    @Override
    public void openSettings() {
        QuizView view = getView();
        if (view != null) view.openSettings();
    }
}
