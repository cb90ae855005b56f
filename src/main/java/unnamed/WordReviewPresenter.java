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
import com.dordario.eew.view.unit.fragment.word.base.WordHost;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.ViewUpdateEvent;
import com.dordario.eew.view.unit.soundPlayer.SoundPlayerController;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundMediaPlayerType;
import com.dordario.eew.view.widgets.evaluationButtons.ButtonFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Callable;

/**
 * Presenter for one word page: applies ratings to the card's learning data, saves it with a
 * history row, and keeps the status icon, due text and evaluation buttons in step. View and
 * context are held weakly, so each UI or storage step is skipped once they are gone.
 */
public final class WordReviewPresenter implements WordBankRenderer {
    private LearningData learningData;
    private final WeakReference<WordView> viewWeakReference;
    private final WordDataModel wordDataModel;
    private final WordPresenterContract viewDataProvider;
    private final WordHost wordHost;
    private WeakReference<Context> contextReference;
    /**
     * Shared scheduler singleton; it decides new, learning and due state and computes intervals.
     */
    private final CardScheduler cardScheduler = CardStatusChecker.INSTANCE;

    public WordReviewPresenter(WeakReference<WordView> viewWeakReference, WordDataModel wordDataModel,
            WordPresenterContract viewDataProvider, WordHost wordHost) {
        this.viewWeakReference = viewWeakReference;
        this.wordDataModel = wordDataModel;
        this.viewDataProvider = viewDataProvider;
        this.wordHost = wordHost;
        // Empty until bindContext; until then getCardRepository returns null and nothing is loaded
        // or saved.
        this.contextReference = new WeakReference<>(null);
    }

    /**
     * Clears the button selection only when learning data is loaded and the card is not in
     * learning.
     */
    private void clearSelectionIfNeeded() {
        LearningData data = learningData;
        if (data != null && !cardScheduler.isLearning(data)) {
            WordView view = getView();
            if (view != null) {
                view.dispatchUpdate(ViewUpdateEvent.Evaluation.ClearSelection.INSTANCE);
            }
        }
    }

    private LearningData createLearningData() {
        int cardId = IdCodec.toCardId(getPageIndex());
        return new LearningData(cardId, getBook());
    }

    private void onRatingSelected(int rating) {
        final class ApplyRating extends Lambda implements Function1 {
            private void clearSelectionAndRefresh() {
                WordView view = getView();
                if (view != null) {
                    view.dispatchUpdate(ViewUpdateEvent.Evaluation.ClearSelection.INSTANCE);
                }
                updateEvaluationButtons();
            }

            public final void apply(LearningData it) {
                // A failure while reading the state is reported, and the normal evaluation below
                // still runs.
                try {
                    // State 6 means the word is marked as never to be reviewed again
                    if (it.getState() == 6) {
                        markAsNever();
                        // Return so the card is not also evaluated; markAsNever does its own save
                        // and history row.
                        return;
                    }
                } catch (Exception e1) {
                    AppUtilsKt.reportThrowableDefault(e1, true, false, 2, null);
                }
                LearningData evaluated = cardScheduler.evaluate(it, rating, false);
                // Runs before the field and the database are updated, so the reset values are what
                // gets saved.
                resetIfBeyondMaxInterval(evaluated);
                // Stored before the UI refreshes below, because they read this field.
                learningData = evaluated;
                CardRepository repository = getCardRepository();
                if (repository != null) {
                    repository.saveLearningData(evaluated);
                }
                int cardId = IdCodec.toCardId(getPageIndex());
                ReviewHistory history = new ReviewHistory(cardId);
                history.setBook(getBook());
                history.setUnit(IdCodec.unitOfCard(cardId));
                history.setLearning(cardScheduler.isLearning(evaluated) ? 1 : 0);
                // The due check uses the data from before evaluation; a rating given while the
                // card was not due is logged as -1.
                history.setRating(!cardScheduler.isReviewDue(it) ? -1 : rating);
                CardRepository historyRepository = getCardRepository();
                if (historyRepository != null) {
                    historyRepository.insertHistory(history);
                }
                WordHost.SectionsAdapter adapter = getSectionsAdapter();
                if (adapter != null) {
                    adapter.onWordRated(getPageIndex(), rating);
                }
                // Rating 0 shows forgotten feedback, then after 500 ms clears the selection and
                // rebuilds the labels; a failure to schedule that is only reported.
                if (rating == 0) {
                    viewDataProvider.showForgottenFeedback();
                    try {
                        AppUtilsKt.runDelayed(() -> clearSelectionAndRefresh(), 500L);
                    } catch (Exception e1) {
                        AppUtilsKt.reportThrowableDefault(e1, true, false, 2, null);
                    }
                }
                updateStatusIcon();
                refreshHistoryCount();
                updateDueText();
                WordHost.SectionsAdapter sectionsAdapter = getSectionsAdapter();
                if (sectionsAdapter != null) {
                    sectionsAdapter.onLearningDataChanged();
                }
                WordHost host = wordHost;
                if (host != null) {
                    SoundPlayerController soundPlayer = host.getSoundPlayer();
                    if (soundPlayer != null) {
                        soundPlayer.setPlayerType(SoundMediaPlayerType.LOCAL);
                    }
                }
            }

            @Override
            public Object invoke(Object o) {
                apply((LearningData) o);
                return kotlin.Unit.INSTANCE;
            }

            ApplyRating() {
                super(1);
            }
        }
        applyRating(rating, new ApplyRating());
    }

    /**
     * Only in review mode: when the new interval reaches the max review interval setting the card
     * is reset, e.g. max 180 and interval 180 resets it.
     */
    private void resetIfBeyondMaxInterval(LearningData data) {
        if (isReviewMode() && data.getInterval() >= AppSettings.INSTANCE.getMaxReviewInterval()) {
            data.reset();
        }
    }

    /**
     * An empty result sets learningData to null and still runs onLoaded; an error is only
     * reported, leaving the field as it was and skipping onLoaded.
     */
    private void loadLearningData(Function0<kotlin.Unit> onLoaded) {
        io.reactivex.rxjava3.core.Single.fromCallable(new Callable() {
            @Override
            public final OptionalValue<LearningData> call() {
                int unit = IdCodec.toUnitNumber(getPageIndex());
                int cardId = IdCodec.toCardId(getPageIndex());
                CardRepository repository = getCardRepository();
                return AppUtilsKt.toOptionalValue(repository == null ? null : repository.findLearningData(unit, cardId));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer() {
            public final void handle(OptionalValue<LearningData> result, Throwable error) {
                if (error != null) {
                    AppUtilsKt.reportThrowableDefault(error, false, false, 3, null);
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

    private WordHost.SectionsAdapter getSectionsAdapter() {
        WordHost host = this.wordHost;
        return host == null ? null : host.getSectionsAdapter();
    }

    /**
     * Reuses the current data or builds a fresh record, then wipes its progress and sets state 6.
     */
    private LearningData prepareNeverLearningData() {
        LearningData data = learningData;
        if (data == null) {
            data = createLearningData();
            if (isReviewMode()) {
                try {
                    // Thrown and caught at once only to produce a report; execution carries on
                    // with the fresh record.
                    throw new Exception("Learning Data was null in review activity!!!");
                } catch (Exception e1) {
                    AppUtilsKt.reportThrowableDefault(e1, true, false, 2, null);
                }
            }
        }
        data.reset();
        data.setState(6);
        learningData = data;
        return data;
    }

    private boolean isShowIntervalEnabled() {
        return AppSettings.INSTANCE.isShowInterval();
    }

    /**
     * Null before bindContext or once the context is collected; callers then skip the save or
     * query.
     */
    private CardRepository getCardRepository() {
        Context context = contextReference.get();
        return context == null ? null : RepositoryProvider.DatabaseHelper.getCardRepository(context);
    }

    private WordView getView() {
        return viewWeakReference.get();
    }

    private int getPageIndex() {
        return wordDataModel.getPageIndex();
    }

    private boolean isReviewMode() {
        WordHost host = this.wordHost;
        return host == null ? false : host.isReviewMode();
    }

    /**
     * Discards existing progress: the field is replaced by a fresh record before the action sees
     * it.
     */
    private void resetAndApply(Function1<? super LearningData, kotlin.Unit> action) {
        CardRepository repository = getCardRepository();
        if (repository != null) {
            repository.selectWord(getPageIndex());
        }
        action.invoke(learningData = createLearningData());
    }

    /**
     * Outside review mode a new or learning card is never rated in place: during the tutorial it
     * is reset at once; otherwise repeating the current state does nothing, and any other rating
     * first needs the view's confirmation (no view, no change). All other cases rate the loaded
     * data, or a fresh record if none, after resetting the sections adapter.
     */
    private void applyRating(int rating, Function1<? super LearningData, kotlin.Unit> action) {
        LearningData data = learningData;
        if (data != null && !isReviewMode()) {
            if (data.isNew() || cardScheduler.isLearning(data)) {
                if (AppPreferences.INSTANCE.isTutorialActive()) {
                    resetAndApply(action);
                } else {
                    if (rating == data.getState()) {
                        return;
                    }
                    WordView view = getView();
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
                        view.confirmRatingChange(data, rating, new ResetAfterConfirm());
                    }
                }
                // The rating is done, deferred to the confirmation or dropped here; the shared
                // path below must not also run.
                return;
            }
        } else if (data == null) {
            data = createLearningData();
        }
        WordHost.SectionsAdapter adapter = getSectionsAdapter();
        if (adapter != null) {
            adapter.reset();
        }
        // Set before the action runs, since markAsNever reads the field through
        // prepareNeverLearningData.
        learningData = data;
        action.invoke(data);
    }

    /**
     * Review mode shows the in-memory state; otherwise the last stored rating is queried, and
     * nothing changes if there is none or the query fails.
     */
    private void refreshHistoryCount() {
        if (isReviewMode()) {
            LearningData data = learningData;
            if (data != null) {
                showSelectedState(data.getState());
            }
        } else {
            io.reactivex.rxjava3.core.Single.fromCallable(new Callable() {
                @Override
                public final OptionalValue<Integer> call() {
                    int unit = IdCodec.toUnitNumber(getPageIndex());
                    int cardId = IdCodec.toCardId(getPageIndex());
                    CardRepository repository = getCardRepository();
                    return AppUtilsKt.toOptionalValue(repository == null ? null : repository.findLastRating(unit, cardId));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer() {
                public final void handle(OptionalValue<Integer> result, Throwable error) {
                    if (error != null) {
                        AppUtilsKt.reportThrowableDefault(error, false, false, 3, null);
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
            view.dispatchUpdate(new ViewUpdateEvent.Evaluation.SelectState(state));
        }
    }

    private void markAsNever() {
        final class MarkAsNever extends Lambda implements Function1 {
            public final void apply(LearningData it) {
                LearningData data = prepareNeverLearningData();
                // Checked on the record after the reset and state 6 are applied; decides whether
                // history logs 6 or -1.
                boolean reviewDue = cardScheduler.isReviewDue(data);
                data.setNeverCount(data.getNeverCount() + 1);
                CardRepository repository = getCardRepository();
                if (repository != null) {
                    repository.saveLearningData(data);
                }
                int cardId = IdCodec.toCardId(getPageIndex());
                ReviewHistory history = new ReviewHistory(cardId);
                history.setBook(getBook());
                history.setUnit(IdCodec.unitOfCard(cardId));
                // Always logged as learning, unlike a normal rating, which takes the flag from the
                // scheduler.
                history.setLearning(1);
                history.setRating(reviewDue ? 6 : -1);
                CardRepository historyRepository = getCardRepository();
                if (historyRepository != null) {
                    historyRepository.insertHistory(history);
                }
                WordHost.SectionsAdapter adapter = getSectionsAdapter();
                if (adapter != null) {
                    adapter.onWordMarkedNever(getPageIndex());
                }
                updateStatusIcon();
                refreshHistoryCount();
                updateDueText();
                WordHost.SectionsAdapter sectionsAdapter = getSectionsAdapter();
                if (sectionsAdapter != null) {
                    sectionsAdapter.onLearningDataChanged();
                }
                WordHost host = wordHost;
                if (host != null) {
                    SoundPlayerController soundPlayer = host.getSoundPlayer();
                    if (soundPlayer != null) {
                        soundPlayer.setPlayerType(SoundMediaPlayerType.LOCAL);
                    }
                }
            }

            @Override
            public Object invoke(Object o) {
                apply((LearningData) o);
                return kotlin.Unit.INSTANCE;
            }

            MarkAsNever() {
                super(1);
            }
        }
        applyRating(6, new MarkAsNever());
    }

    private void updateStatusIcon() {
        if (!isReviewMode()) {
            LearningData data = learningData;
            if (data != null) {
                // Three icons: new card, card in learning, and every other state. Review mode
                // leaves the icon untouched.
                int icon = data.isNew() ? 2131100079 : cardScheduler.isLearning(data) ? 2131100080 : 2131100087;
                viewDataProvider.setStatusIcon(icon);
            }
        }
    }

    /**
     * Review mode always allows intervals; otherwise only cards that are neither completed nor in
     * learning.
     */
    private boolean canShowIntervals(LearningData data) {
        return isReviewMode() || !cardScheduler.isCompleted(data) && !cardScheduler.isLearning(data);
    }

    /**
     * Needs a context; any failure while building labels is reported and no update is sent.
     */
    private void updateEvaluationButtons() {
        Context context = contextReference.get();
        if (context != null) {
            try {
                AppSettings settings = AppSettings.INSTANCE;
                boolean isEvalButtonsEnglish = settings.isEvaluationButtonsEnglish();
                EvalMenuType type = settings.getEvalMenuType();
                LearningData data = learningData;
                // With nothing loaded, a new empty record is used so the labels can still be
                // built.
                if (data == null) {
                    data = new LearningData();
                }
                boolean firstReview = cardScheduler.isFirstReview(data);
                int count;
                // Non-linear menus show 3 buttons on a first review; in every other case the
                // button count setting applies.
                if (firstReview && !type.isLinear()) {
                    count = 3;
                } else {
                    count = settings.getEvalMenuButtonsCount();
                }
                ArrayList<String> labels = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    labels.add(context.getString(ButtonFactory.instance.createButton(i, count, type,
                            firstReview).getLabelResId(isEvalButtonsEnglish)));
                }
                ArrayList<CharSequence> buttonTexts = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    buttonTexts.add(new SpannableString(labels.get(i)));
                }
                // The plain labels built above are replaced by label plus interval lines only when
                // the setting is on and canShowIntervals allows it.
                if (isShowIntervalEnabled() && canShowIntervals(data)) {
                    Iterable iterable = ButtonFactory.getVisibleButtonsDefault(ButtonFactory.instance,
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
                                int days = cardScheduler.intervalFor(data, value);
                                interval = LearningData.formatter.formatInterval(context, days, isEvalButtonsEnglish);
                            } catch (Exception e2) {
                                AppUtilsKt.reportThrowableDefault(e2, true, false, 2, null);
                            }
                            spanned = TextUtils2.toSpanned(labels.get(index) + "<br/><small>" + interval + "</small>");
                        } else {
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
                view.dispatchUpdate(new ViewUpdateEvent.Evaluation.ButtonLabels(buttonTexts));
            } catch (Exception e1) {
                AppUtilsKt.reportThrowableDefault(e1, true, false, 2, null);
            }
        }
    }

    /**
     * Shown only outside review mode, with a context, for loaded data that is not new; every other
     * case clears it with null.
     */
    private void updateDueText() {
        if (!isReviewMode()) {
            LearningData data = learningData;
            Context context = contextReference.get();
            if (context != null && data != null && !data.isNew()) {
                // Both ends are moved to their afternoon start before the difference in days is
                // taken.
                double dif = DateFormatter.daysBetween(DateFormatter.getAfternoonStart(new Date()),
                        DateFormatter.getAfternoonStart(data.getDueDate()));
                String string;
                // The cast truncates toward zero, so any difference between -1 and 1 reads as now.
                // 1.5 gives tomorrow, 3.2 the formatted interval, -2 ready to review.
                if ((int) dif == 0) {
                    string = context.getString(R.string.now);
                } else if (dif > 0.0 && dif < 1.0) {
                    string = context.getString(R.string.today);
                } else if (dif >= 1.0 && dif < 2.0) {
                    string = context.getString(R.string.tomorrow);
                } else if (dif >= 2.0) {
                    string = DateFormatter.convertDayIntervalToDisplayString(context, dif);
                } else {
                    string = context.getString(R.string.ready_to_review);
                }
                viewDataProvider.setDueText(string);
                return;
            }
        }
        viewDataProvider.setDueText(null);
    }

    @Override
    public void onRefresh() {
        updateEvaluationButtons();
    }

    @Override
    public void onStart() {
        markAsNever();
    }

    /**
     * Stores the context, then loads data; the refresh steps run only after a successful load,
     * because they read learningData.
     */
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
