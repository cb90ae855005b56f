/*
 * Drives the rating controls of one word page. It loads the word's stored Card off the main
 * thread, applies ratings through the CardScheduler, saves the updated card together with a
 * CardStats record, and pushes labels, selection, status icon and due text to the view.
 * bindContext has to come first: it supplies the Context that every repository lookup needs and
 * starts the load that fills learningData, and until then all saves are skipped. The renderer
 * callbacks map to ratings 0, 2, 3, 4 and 5, while grade 6 (never) goes through markAsNever, and
 * every path passes through applyRating, which may ask the view to confirm before a learned card
 * is reset.
 */
package unnamed;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.BiConsumer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.settings.objects.EvalMenuType;
import com.dordario.eew.view.unit.fragment.word.base.WordPresenter;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.ViewUpdateEvent;
import com.dordario.eew.view.unit.soundPlayer.SoundPlayerService;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundMediaPlayerType;
import com.dordario.eew.view.widgets.evaluationButtons.ButtonFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class WordReviewPresenter implements WordBankRenderer {
    /**
     * Current card state for this page; it is null until loadLearningData succeeds (or stays null
     * when nothing is stored) and is replaced on every rating, reset or never-mark.
     */
    private Card learningData;
    /**
     * Held weakly, so getView returns null once the view is collected, and each view update is
     * then skipped.
     */
    private final WeakReference<WordView> viewWeakReference;
    private final WordDataModel wordDataModel;
    private final WordPresenterContract viewDataProvider;
    private final WordPresenter wordHost;
    /**
     * Starts with a null referent, so getCardRepository returns null and every read and save is
     * skipped until bindContext replaces it.
     */
    private WeakReference<Context> contextReference;
    private final CardScheduler cardScheduler = CardStatusChecker.INSTANCE;

    public WordReviewPresenter(WeakReference<WordView> viewWeakReference, WordDataModel wordDataModel,
            WordPresenterContract viewDataProvider, WordPresenter wordHost) {
        this.viewWeakReference = viewWeakReference;
        this.wordDataModel = wordDataModel;
        this.viewDataProvider = viewDataProvider;
        this.wordHost = wordHost;
        this.contextReference = new WeakReference<>(null);
    }

    /**
     * Clears the selection only for a loaded card that the scheduler does not consider in
     * learning; with no card nothing happens.
     */
    private void clearSelectionIfNeeded() {
        Card data = learningData;
        if (data != null && !cardScheduler.isLearning(data)) {
            WordView view = getView();
            if (view != null) {
                view.onViewUpdateEvent(ViewUpdateEvent.Evaluation.ClearSelection.INSTANCE);
            }
        }
    }

    /**
     * Fresh card for this page, with the id decoded from the page index and the book taken from
     * the data model; callers store it into learningData themselves.
     */
    private Card createLearningData() {
        int cardId = IdCodec.decodeWordId(getPageIndex());
        return new Card(cardId, getBook());
    }

    /**
     * Wraps the rating in ApplyRating and hands it to applyRating, which decides whether it runs
     * now, after a confirmation, or not at all.
     */
    private void onRatingSelected(int rating) {
        final class ApplyRating extends Lambda implements Function1 {
            private void clearSelectionAndRefresh() {
                WordView view = getView();
                if (view != null) {
                    view.onViewUpdateEvent(ViewUpdateEvent.Evaluation.ClearSelection.INSTANCE);
                }
                updateEvaluationButtons();
            }

            public final void apply(Card it) {
                // A card already graded 6 is sent to markAsNever, which goes back through
                // applyRating with rating 6; if reading the grade throws, the error is reported
                // and normal rating continues.
                try {
                    // State 6 means the word is marked as never to be reviewed again
                    if (it.getGrade() == 6) {
                        markAsNever();
                        return;
                    }
                } catch (Exception e1) {
                    AppUtilsKt.reportThrowable(e1, true, true);
                }
                // The scheduler returns the evaluated card, but the original card it is still read
                // below to decide which grade the stats record gets.
                Card evaluated = cardScheduler.applyRating(it, rating, false);
                resetIfBeyondMaxInterval(evaluated);
                // Assigned before the save and the UI refresh, because updateStatusIcon,
                // updateDueText and the review-mode branch of refreshHistoryCount all read
                // learningData.
                learningData = evaluated;
                CardRepository repository = getCardRepository();
                if (repository != null) {
                    repository.saveCardLearningData(evaluated);
                }
                int cardId = IdCodec.decodeWordId(getPageIndex());
                // Status is 1 if the evaluated card is still learning and 0 otherwise; the grade
                // is the rating only when the card was due before rating, else -1. Example: rating
                // 4 on a card not yet due stores grade -1.
                CardStats history = new CardStats(cardId);
                history.setBookId(getBook());
                history.setUnitId(IdCodec.unitOfCard(cardId));
                history.setStatus(cardScheduler.isLearning(evaluated) ? 1 : 0);
                history.setGrade(!cardScheduler.isReviewDue(it) ? -1 : rating);
                CardRepository historyRepository = getCardRepository();
                if (historyRepository != null) {
                    historyRepository.saveCardStats(history);
                }
                WordPresenter.WordCallbacks adapter = getCallbacks();
                if (adapter != null) {
                    adapter.onWordRated(getPageIndex(), rating);
                }
                // Rating 0 also calls onResumeCheck and, 500 ms later on the main thread, clears
                // the selection and rebuilds the button labels; a failure to schedule this is
                // reported.
                if (rating == 0) {
                    viewDataProvider.onResumeCheck();
                    try {
                        AppUtilsKt.runOnMainDelayed(() -> clearSelectionAndRefresh(), 500L);
                    } catch (Exception e1) {
                        AppUtilsKt.reportThrowable(e1, true, true);
                    }
                }
                // Refreshes the icon, the selected grade and the due text, then lets the callbacks
                // move to the next word and switches the sound player to local playback.
                updateStatusIcon();
                refreshHistoryCount();
                updateDueText();
                WordPresenter.WordCallbacks sectionsAdapter = getCallbacks();
                if (sectionsAdapter != null) {
                    sectionsAdapter.nextWord();
                }
                WordPresenter host = wordHost;
                if (host != null) {
                    SoundPlayerService soundPlayer = host.getSoundPlayer();
                    if (soundPlayer != null) {
                        soundPlayer.setPlayerType(SoundMediaPlayerType.LOCAL);
                    }
                }
            }

            @Override
            public Object invoke(Object o) {
                apply((Card) o);
                return kotlin.Unit.INSTANCE;
            }

            ApplyRating() {
                super(1);
            }
        }
        applyRating(rating, new ApplyRating());
    }

    /**
     * Acts only in review mode: a card whose interval has reached the configured maximum is reset.
     * Example: with a maximum of 180, intervals of 180 and 250 reset, while 179 is kept.
     */
    private void resetIfBeyondMaxInterval(Card data) {
        if (isReviewMode() && data.getInterval() >= AppSettings.INSTANCE.getMaxReviewInterval()) {
            data.reset();
        }
    }

    /**
     * Reads the stored card on the io scheduler and handles the result on the main thread. On
     * error the throwable is reported and onLoaded is not called, so the UI is not refreshed; on
     * success learningData is overwritten, even with null, and then onLoaded runs.
     */
    private void loadLearningData(Function0<kotlin.Unit> onLoaded) {
        io.reactivex.rxjava3.core.Single.fromCallable(new Callable() {
            @Override
            public final OptionalValue<Card> call() {
                int unit = IdCodec.toUnitNumber(getPageIndex());
                int cardId = IdCodec.decodeWordId(getPageIndex());
                CardRepository repository = getCardRepository();
                // Wrapped in an OptionalValue because an RxJava Single cannot emit null; a missing
                // repository or card becomes an empty value.
                return AppUtilsKt.wrap(repository == null ? null : repository.getLearningData(getBook(), cardId));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer() {
            public final void handle(OptionalValue<Card> result, Throwable error) {
                if (error != null) {
                    AppUtilsKt.reportThrowable(error, false, true);
                } else {
                    learningData = result.getValue();
                    onLoaded.invoke();
                }
            }

            @Override
            public void accept(Object o, Object o1) {
                handle((OptionalValue) o, (Throwable) o1);
            }
        });
    }

    private int getBook() {
        return wordDataModel.getBook();
    }

    /**
     * Null when there is no host or the host has no callbacks, and every call site skips its
     * notification in that case.
     */
    private WordPresenter.WordCallbacks getCallbacks() {
        WordPresenter host = this.wordHost;
        return host == null ? null : host.getCallbacks();
    }

    /**
     * Builds the card used for a never-mark: the current card, or a fresh one if none is loaded. A
     * missing card in review mode is reported as an error, but processing continues. The card is
     * then reset, given grade 6 and stored in learningData.
     */
    private Card prepareNeverLearningData() {
        Card data = learningData;
        if (data == null) {
            data = createLearningData();
            if (isReviewMode()) {
                try {
                    throw new Exception("Learning Data was null in review activity!!!");
                } catch (Exception e1) {
                    AppUtilsKt.reportThrowable(e1, true, true);
                }
            }
        }
        data.reset();
        data.setGrade(6);
        learningData = data;
        return data;
    }

    private boolean isShowIntervalEnabled() {
        return AppSettings.INSTANCE.isShowInterval();
    }

    /**
     * Looks up a repository on every call from the weak Context; it is null before bindContext or
     * once the Context is collected.
     */
    private CardRepository getCardRepository() {
        Context context = contextReference.get();
        return context == null ? null : DatabaseHelper.getRepository(context);
    }

    private WordView getView() {
        return viewWeakReference.get();
    }

    private int getPageIndex() {
        return wordDataModel.getPageIndex();
    }

    /**
     * Defaults to false when there is no host.
     */
    private boolean isReviewMode() {
        WordPresenter host = this.wordHost;
        return host == null ? false : host.isReviewMode();
    }

    /**
     * Clears the stored progress for this page index, then runs the action on a fresh card that
     * also becomes learningData.
     */
    private void resetAndApply(Function1<? super Card, kotlin.Unit> action) {
        CardRepository repository = getCardRepository();
        if (repository != null) {
            repository.resetWordProgress(getPageIndex());
        }
        action.invoke(learningData = createLearningData());
    }

    /**
     * Gate for every rating. Outside review mode, a loaded card that is learned or learning is
     * never rated directly. With the tutorial active it is reset and the action runs at once.
     * Otherwise, repeating its current grade does nothing, and a different rating asks the view
     * for a confirmation whose callback resets the card and runs the action. All other cases
     * (review mode, or a card neither learned nor learning) run the action on the current card,
     * creating one if none is loaded.
     */
    private void applyRating(int rating, Function1<? super Card, kotlin.Unit> action) {
        Card data = learningData;
        if (data != null && !isReviewMode()) {
            if (data.isLearned() || cardScheduler.isLearning(data)) {
                if (AppPreferences.INSTANCE.isTutorialActive2()) {
                    resetAndApply(action);
                } else {
                    // Example: a card graded 4 rated 4 again returns silently, while rating it 3
                    // opens the confirmation dialog.
                    if (rating == data.getGrade()) {
                        return;
                    }
                    WordView view = getView();
                    // With no view there is no dialog, so the rating is dropped.
                    if (view != null) {
                        final class ResetAfterConfirm extends Lambda implements Function0 {
                            @Override
                            public Object invoke() {
                                run();
                                return kotlin.Unit.INSTANCE;
                            }

                            public final void run() {
                                resetAndApply(action);
                            }

                            ResetAfterConfirm() {
                                super(0);
                            }
                        }
                        view.showEvaluatedDialog(data, rating, new ResetAfterConfirm());
                    }
                }
                return;
            }
        } else if (data == null) {
            data = createLearningData();
        }
        // The callbacks get onViewDestroyed only on this direct path, not on the reset paths
        // above.
        WordPresenter.WordCallbacks adapter = getCallbacks();
        if (adapter != null) {
            adapter.onViewDestroyed();
        }
        // Set before the action runs, since markAsNever reads the field through
        // prepareNeverCard.
        learningData = data;
        action.invoke(data);
    }

    /**
     * Shows the current grade as selected. In review mode it comes from the in-memory card;
     * otherwise the stored grade is read on the io scheduler. A null grade or an error leaves the
     * selection untouched.
     */
    private void refreshHistoryCount() {
        if (isReviewMode()) {
            Card data = learningData;
            if (data != null) {
                showSelectedState(data.getGrade());
            }
        } else {
            io.reactivex.rxjava3.core.Single.fromCallable(new Callable() {
                @Override
                public final OptionalValue<Integer> call() {
                    int unit = IdCodec.toUnitNumber(getPageIndex());
                    int cardId = IdCodec.decodeWordId(getPageIndex());
                    CardRepository repository = getCardRepository();
                    return AppUtilsKt.wrap(repository == null ? null : repository.getCardGrade(getBook(), cardId));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer() {
                public final void handle(OptionalValue<Integer> result, Throwable error) {
                    if (error != null) {
                        AppUtilsKt.reportThrowable(error, false, true);
                    } else {
                        Integer state = result.getValue();
                        if (state != null) {
                            showSelectedState(state);
                        }
                    }
                }

                @Override
                public void accept(Object o, Object o1) {
                    handle((OptionalValue) o, (Throwable) o1);
                }
            });
        }
    }

    private void showSelectedState(int state) {
        WordView view = getView();
        if (view != null) {
            view.onViewUpdateEvent(new ViewUpdateEvent.Evaluation.SelectState(state));
        }
    }

    /**
     * Routes the never-mark through applyRating with rating 6, so the same confirmation and reset
     * rules apply; the action ignores the card it receives and builds its own through
     * prepareNeverLearningData.
     */
    private void markAsNever() {
        final class MarkAsNever extends Lambda implements Function1 {
            public final void apply(Card it) {
                Card data = prepareNeverLearningData();
                // The due check runs on the card after it is reset to grade 6; the stats grade is
                // 6 only when that card is due and -1 otherwise, while the status is set to 1.
                boolean reviewDue = cardScheduler.isReviewDue(data);
                // The learned counter goes up by one with each never-mark.
                data.setLearned(data.getLearned() + 1);
                CardRepository repository = getCardRepository();
                if (repository != null) {
                    repository.saveCardLearningData(data);
                }
                int cardId = IdCodec.decodeWordId(getPageIndex());
                CardStats history = new CardStats(cardId);
                history.setBookId(getBook());
                history.setUnitId(IdCodec.unitOfCard(cardId));
                history.setStatus(1);
                history.setGrade(reviewDue ? 6 : -1);
                CardRepository historyRepository = getCardRepository();
                if (historyRepository != null) {
                    historyRepository.saveCardStats(history);
                }
                // Reports completion through onWordCompleted instead of onWordRated, then
                // refreshes the view in the same order as a normal rating.
                WordPresenter.WordCallbacks adapter = getCallbacks();
                if (adapter != null) {
                    adapter.onWordCompleted(getPageIndex());
                }
                updateStatusIcon();
                refreshHistoryCount();
                updateDueText();
                WordPresenter.WordCallbacks sectionsAdapter = getCallbacks();
                if (sectionsAdapter != null) {
                    sectionsAdapter.nextWord();
                }
                WordPresenter host = wordHost;
                if (host != null) {
                    SoundPlayerService soundPlayer = host.getSoundPlayer();
                    if (soundPlayer != null) {
                        soundPlayer.setPlayerType(SoundMediaPlayerType.LOCAL);
                    }
                }
            }

            @Override
            public Object invoke(Object o) {
                apply((Card) o);
                return kotlin.Unit.INSTANCE;
            }

            MarkAsNever() {
                super(1);
            }
        }
        applyRating(6, new MarkAsNever());
    }

    /**
     * Outside review mode, picks one of three icon values for a loaded card: learned is checked
     * first, then learning, and any other card gets the third value.
     */
    private void updateStatusIcon() {
        if (!isReviewMode()) {
            Card data = learningData;
            if (data != null) {
                int icon = data.isLearned() ? 2131100079 : cardScheduler.isLearning(data) ? 2131100080 : 2131100087;
                viewDataProvider.onSelectionChanged(icon);
            }
        }
    }

    /**
     * In review mode intervals are always allowed; otherwise only for cards that are neither
     * completed nor in learning.
     */
    private boolean canShowIntervals(Card data) {
        return isReviewMode() || !cardScheduler.isCompleted(data) && !cardScheduler.isLearning(data);
    }

    /**
     * Builds the evaluation button texts and needs a live Context; without a loaded card a default
     * Card is used. Any exception is reported and no labels are sent.
     */
    private void updateEvaluationButtons() {
        Context context = contextReference.get();
        if (context != null) {
            try {
                AppSettings settings = AppSettings.INSTANCE;
                boolean isEvalButtonsEnglish = settings.isEvaluationButtonsEnglish();
                EvalMenuType type = settings.getEvalMenuType();
                Card data = learningData;
                if (data == null) {
                    data = new Card();
                }
                boolean firstReview = cardScheduler.isFirstReview(data);
                int count;
                // Example: with 5 buttons configured, a first review on a non-linear menu type
                // still gets 3 buttons, while later reviews get 5.
                if (firstReview && !type.isLinear()) {
                    count = 3;
                } else {
                    count = settings.getEvalMenuButtonsCount();
                }
                // Plain localized or English titles, chosen by position, count and menu type,
                // which also serve as the fallback texts when intervals are not shown.
                ArrayList<String> labels = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    labels.add(context.getString(ButtonFactory.instance.createButton(i, count, type,
                            firstReview).selectTitleRes(isEvalButtonsEnglish)));
                }
                ArrayList<CharSequence> buttonTexts = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    buttonTexts.add(new SpannableString(labels.get(i)));
                }
                // When intervals are enabled and allowed, the plain texts are replaced by one
                // entry per value that ButtonFactory returns, and each label is matched by its
                // position in that sequence.
                if (isShowIntervalEnabled() && canShowIntervals(data)) {
                    Iterable iterable = ButtonFactory.getVisibleButtonsWithDefaults(ButtonFactory.instance,
                            null, null, firstReview, 3, null);
                    buttonTexts = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    Iterator iterator = iterable.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object o = iterator.next();
                        int nextIndex = index + 1;
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                        }
                        int value = ((Number) o).intValue();
                        Spanned spanned;
                        // Values below 6 are ratings with an interval; 6 is the "never" button
                        if (value < 6) {
                            String interval = "";
                            try {
                                // If computing the interval fails, the error is reported and the
                                // button shows an empty interval line.
                                int days = cardScheduler.nextInterval(data, value);
                                interval = DateFormatter.formatDayCount(context, days, isEvalButtonsEnglish);
                            } catch (Exception e2) {
                                AppUtilsKt.reportThrowable(e2, true, true);
                            }
                            // Label, a line break, then the interval in small text, rendered as
                            // Spanned; for example, a 3-day interval on the second value puts the
                            // second label over the formatted day count.
                            spanned = TextUtils2.toSpanned(labels.get(index) + "<br/><small>" + interval + "</small>");
                        } else {
                            // Value 6 pairs the last label with the localized or English never
                            // text instead of an interval.
                            String string;
                            if (isEvalButtonsEnglish) {
                                string = context.getString(R.string.never_en);
                            } else {
                                string = context.getString(R.string.never);
                            }
                            spanned = TextUtils2.toSpanned((String) kotlin.collections.CollectionsKt.last(labels) + "<br/><small>" + string
                                    + "</small>");
                        }
                        buttonTexts.add(spanned);
                        index = nextIndex;
                    }
                }
                WordView view = getView();
                if (view == null) {
                    return;
                }
                // Not sent if the view is gone.
                view.onViewUpdateEvent(new ViewUpdateEvent.Evaluation.ButtonLabels(buttonTexts));
            } catch (Exception e1) {
                AppUtilsKt.reportThrowable(e1, true, true);
            }
        }
    }

    /**
     * Outside review mode, for a loaded unlearned card with a live Context, sets the due text from
     * the days between the afternoon start of today and that of the next learn date; every other
     * case passes null, which the provider receives as the new text.
     */
    private void updateDueText() {
        if (!isReviewMode()) {
            Card data = learningData;
            Context context = contextReference.get();
            if (context != null && data != null && !data.isLearned()) {
                double dif = DateFormatter.daysBetween(DateFormatter.getAfternoonStart(new Date()),
                        DateFormatter.getAfternoonStart(data.getNextLearnDate()));
                String string;
                // Examples: 0.5 or -0.5 truncate to 0 and give now; 1.5 gives tomorrow; 3.0 goes
                // to the elapsed-time formatter; -2.0 gives ready to review.
                if ((int) dif == 0) {
                    string = context.getString(R.string.now);
                } else if (dif > 0.0 && dif < 1.0) {
                    string = context.getString(R.string.today);
                } else if (dif >= 1.0 && dif < 2.0) {
                    string = context.getString(R.string.tomorrow);
                } else if (dif >= 2.0) {
                    string = DateFormatter.formatElapsed(context, dif);
                } else {
                    string = context.getString(R.string.ready_to_review);
                }
                viewDataProvider.onTextChanged(string);
                return;
            }
        }
        viewDataProvider.onTextChanged(null);
    }

    @Override
    public void onRefresh() {
        updateEvaluationButtons();
    }

    @Override
    public void onStart() {
        markAsNever();
    }

    @Override
    public void bindContext(Context context) {
        contextReference = new WeakReference<>(context);
        final class RefreshAll extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                run();
                return kotlin.Unit.INSTANCE;
            }

            public final void run() {
                updateStatusIcon();
                clearSelectionIfNeeded();
                refreshHistoryCount();
                updateDueText();
                updateEvaluationButtons();
            }

            RefreshAll() {
                super(0);
            }
        }
        loadLearningData(new RefreshAll());
    }

    @Override
    public void onPositionChanged(int pageIndex) {
        WordView view = getView();
        if (view != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(view, pageIndex, null, 2, null);
        }
    }

    @Override
    public void onNext() {
        onRatingSelected(3);
    }

    @Override
    public void onPrevious() {
        onRatingSelected(0);
    }

    @Override
    public void onFinish() {
        onRatingSelected(2);
    }

    @Override
    public void onShow() {
        onRatingSelected(4);
    }

    @Override
    public void onHide() {
        onRatingSelected(5);
    }
}
