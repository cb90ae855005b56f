/*
 * Presenter for one word page. The fragment-level presenter given to the constructor supplies the
 * sound player, the page event stream and search, while restoreState builds the page's data
 * provider (WordFragmentPresenter) and review helper (WordReviewPresenter) from the word_Data
 * argument. restoreState must therefore run before onAttach, onResume, onPause and any event that
 * uses those helpers, or they throw. onAttach then subscribes to page events and to the player's
 * LiveData through the view's lifecycle owner, and the sound-bar listener turns bar gestures into
 * player calls for this word's audio file.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.main.tutorial.TutorialHelper;
import com.dordario.eew.view.main.tutorial.TutorialView;
import com.dordario.eew.view.settings.objects.EvalMenuType;
import com.dordario.eew.view.unit.soundPlayer.SoundPlayerService;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundData;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundItemState;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundMediaPlayerType;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundPlaybackState;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundProgressInfo;
import com.dordario.eew.view.widgets.evaluationButtons.EvalMenuListener;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarListener;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.lang.ref.WeakReference;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

/**
 * Presenter for one word page. Pages share the fragment's event stream and sound player, so every
 * event and player update is checked against this page's index or audio file before it acts.
 */
public final class WordPagePresenter extends BasePresenter<WordView> implements WordPresenter, TapTargetSequence.Listener, TutorialView {
    /**
     * Returned by getViewRef; the sound-bar listener reads the view through it, so a destroyed
     * view shows up as null instead of being kept alive.
     */
    private final WeakReference<WordView> viewRef;
    /**
     * The fragment-level presenter, possibly null; every use checks it, and without it there is no
     * sound player, no event stream and no search.
     */
    private final com.dordario.eew.view.unit.fragment.word.base.WordPresenter fragment;
    /**
     * Set only in onRestart and never cleared, so after one restart the play-speed hint never
     * shows again for this presenter.
     */
    private boolean tutorialDismissed;
    /**
     * Created in restoreState from the data provider; it handles refresh, starts the evaluation on
     * Hide and serves as the evaluation buttons' listener.
     */
    private WordBankRenderer algorithmHelper;
    /**
     * Assigned in restoreState; every sound handler, event handler and playSegment reads it, so
     * none of them may run before restoreState.
     */
    private WordDataModel wordDataModel;
    private WordPresenterContract viewDataProvider;
    /**
     * From the play_sound argument, false when absent; read once in onAttach to decide on
     * auto-play.
     */
    private boolean playSoundOnStart;

    /**
     * Posted by postponeTutorial and cancelled in onRestart. showHintTarget also checks
     * tutorialDismissed, so a run that is already queued does nothing.
     */
    private final Runnable tutorialRunnable = () -> {
        showHintTarget(this);
    };
    /**
     * Previous and next are ignored. Every player call is skipped when the fragment presenter has
     * no player, and all of them name this page's audio file and the local player type.
     */
    private final SoundBarListener soundBarListener = new SoundBarListener() {
        @Override
        public void onPreviousClicked() {
        }

        @Override
        public void onNextClicked() {
        }

        // A long press saves the chosen speed as the remembered playback speed and confirms it
        // when the view still exists. A short press only changes the current player.
        @Override
        public void onSpeedLongPressed(SoundBarView.SoundSpeedMode speedMode) {
            Intrinsics.checkNotNullParameter(speedMode, "speedMode");
            AppPreferences.INSTANCE.setLastPlaybackSpeed(speedMode);
            WordView view = getViewRef().get();
            if (view != null)
                DialogHelper.DialogHelperDefaults.showInfo$default(view, R.string.settings_saved, null, 2, null);
        }

        @Override
        public void onProgressChanged(int progress, boolean fromUser) {
            // Forwards both user drags and programmatic progress updates, passing fromUser along
            // unchanged.
            SoundPlayerService soundPlayer = getSoundPlayer();
            if (soundPlayer != null)
                soundPlayer.updateNotification(progress, fromUser, SoundMediaPlayerType.LOCAL);
        }

        @Override
        public void onPlayClicked() {
            // The section number is set from the book so the player can find the file.
            SoundData soundData = new SoundData(wordDataModel.getAudioFileName());
            soundData.setSectionNumber(wordDataModel.getBook());
            SoundPlayerService soundPlayer = getSoundPlayer();
            if (soundPlayer != null)
                soundPlayer.isSoundPlayable(soundData, SoundMediaPlayerType.LOCAL);
        }

        @Override
        public void onCloseClicked() {
            // viewDataProvider and algorithmHelper are only assigned in restoreState. Any path
            // that reaches them earlier throws an uninitialized-property error.
            WordPresenterContract dataProvider = viewDataProvider;
            if (dataProvider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewDataProvider");
                throw null;
            }
            dataProvider.onShowAnswerRequest();
        }

        @Override
        public void onRepeatToggled(boolean z) {
            // The new toggle value is forwarded as is, together with this page's file name and the
            // local player type.
            SoundPlayerService soundPlayer = getSoundPlayer();
            if (soundPlayer != null)
                soundPlayer.playSound(z, wordDataModel.getAudioFileName(), SoundMediaPlayerType.LOCAL);
        }

        @Override
        public void onSpeedChanged(SoundBarView.SoundSpeedMode speedMode) {
            Intrinsics.checkNotNullParameter(speedMode, "speedMode");
            SoundPlayerService soundPlayer = getSoundPlayer();
            if (soundPlayer != null)
                soundPlayer.setSpeedMode(speedMode, wordDataModel.getAudioFileName(), SoundMediaPlayerType.LOCAL);
        }
    };
    /**
     * One handler for every ViewEvent from the shared stream; any type not matched below falls
     * through and returns Unit without effect.
     */
    private final Function1<ViewEvent, Unit> eventHandler = new Function1<ViewEvent, Unit>() {
        @Override
        public Unit invoke(ViewEvent event) {
            // Play, edit and evaluation requests carry a page index, and only the page whose model
            // matches reacts. A refresh request applies to every page.
            if (event instanceof ViewEvent.Selected) {
                if (((ViewEvent.Selected) event).getPageIndex() == wordDataModel.getPageIndex()) {
                    // Question types without sound do not auto-play. They only switch the shared
                    // player to the local type.
                    if (AppSettings.INSTANCE.getQuestionType().hasSound())
                        playWord(true);
                    else {
                        SoundPlayerService soundPlayer = getSoundPlayer();
                        if (soundPlayer != null)
                            soundPlayer.setPlayerType(SoundMediaPlayerType.LOCAL);
                    }
                }
            } else if (Intrinsics.areEqual(event, ViewEvent.Done.INSTANCE)) {
                WordPresenterContract dataProvider = viewDataProvider;
                if (dataProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewDataProvider");
                    throw null;
                }
                // Done refreshes the data provider first and then the review helper; both must
                // exist, so a Done before restoreState throws.
                dataProvider.onRefreshAll();
                WordBankRenderer evaluationHelper = algorithmHelper;
                if (evaluationHelper != null)
                    evaluationHelper.onRefresh();
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("algorithmHelper");
                    throw null;
                }
            } else if (event instanceof ViewEvent.Edit) {
                if (wordDataModel.getPageIndex() == ((ViewEvent.Edit) event).getPageIndex()) {
                    WeakReference<FragmentActivity> activityRef = getActivityReference();
                    FragmentActivity fragmentActivity = activityRef != null ? activityRef.get() : null;
                    // When the activity is gone, the edit request falls back to the default back
                    // navigation.
                    if (fragmentActivity != null) {
                        WordPresenterContract dataProvider = viewDataProvider;
                        if (dataProvider != null) {
                            // The same data-provider call that navigateBack uses, so editing and
                            // back navigation share one path.
                            dataProvider.onEditRequest(fragmentActivity);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewDataProvider");
                            throw null;
                        }
                    } else
                        BasePresenter.onContextUnavailable(WordPagePresenter.this);
                }
            } else if (event instanceof ViewEvent.Hide) {
                // Hide starts the evaluation through the review helper's onStart, on the matching
                // page only.
                if (wordDataModel.getPageIndex() == ((ViewEvent.Hide) event).getPageIndex()) {
                    EvalMenuListener evaluationHelper = algorithmHelper;
                    if (evaluationHelper != null)
                        evaluationHelper.onStart();
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("algorithmHelper");
                        throw null;
                    }
                }
            }
            return Unit.INSTANCE;
        }

    };

    /**
     * Only the view reference is checked for null; the fragment presenter may be null.
     */
    public WordPagePresenter(WeakReference<WordView> viewRef, com.dordario.eew.view.unit.fragment.word.base.WordPresenter fragment) {
        Intrinsics.checkNotNullParameter(viewRef, "viewWeakReference");
        this.viewRef = viewRef;
        this.fragment = fragment;
    }

    /**
     * Runs only when the showcase flag is set and the fragment reports the answer as hidden. A
     * null fragment or a null answer state skips it. The 500 ms delay is posted on the view, so it
     * only runs while that view exists.
     */
    private void scheduleTutorial() {
        // Called from every onResume, so it may queue another showcase each time the page resumes
        // while the flag stays set.
        AppPreferences instance = AppPreferences.INSTANCE;
        if (instance.getShouldShowWordEvaluationShowCase2()) {
            com.dordario.eew.view.unit.fragment.word.base.WordPresenter wordPresenterContract = this.fragment;
            if (Intrinsics.areEqual(wordPresenterContract == null ? null : wordPresenterContract.isReviewMode(), Boolean.FALSE)) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    WordView wordView = getView();
                    if (wordView != null) {
                        // The targets are looked up when the delayed run starts, not now, so views
                        // laid out during the delay can still be found.
                        wordView.postDelayed(() -> showTutorialTargets(activity, this), 500L);
                    }
                }
            }
        }
    }

    /**
     * Targets whose views are not in the current layout are skipped, so the sequence may hold one
     * target, two or none. The showcase flag is cleared as soon as the sequence starts.
     */
    private static final void showTutorialTargets(FragmentActivity activity, WordPagePresenter this$0) {
        Intrinsics.checkNotNullParameter(activity, "$it");
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // The play target is added first and the menu target second, so the sequence shows them in
        // that order.
        TapTargetSequence sequence = new TapTargetSequence(activity);
        TapTarget playTarget = this$0.createPlayTarget(activity);
        if (playTarget != null) {
            sequence.target(playTarget);
        }
        TapTarget menuTarget = this$0.createMenuTarget(activity);
        if (menuTarget != null) {
            sequence.target(menuTarget);
        }
        // A cancel moves on to the next target instead of ending the sequence, and a tap on the
        // outer circle counts as a cancel.
        sequence.continueOnCancel(true);
        sequence.considerOuterCircleCanceled(true);
        sequence.start();
        AppPreferences.INSTANCE.setShouldShowWordEvaluationShowCase(false);
    }

    private TapTarget createMenuTarget(FragmentActivity activity) {
        // The view chosen depends on the evaluation menu style: the arc layout for ARC_MENU,
        // otherwise the mini button.
        int viewID = (AppSettings.INSTANCE.getEvalMenuType() == EvalMenuType.ARC_MENU) ? R.id.word_ef_layout : R.id.word_eval_button_mini;
        TapTarget result = null;
        WordView wordView = getView();
        if (wordView != null) {
            View view = wordView.findView(viewID);
            if (view != null) {
                // This target has an empty title and only a description.
                result = TapTarget.forView(view, "", activity.getString(R.string.showcase_show_answer_desc));
                // The target id is the view id; onSequenceStep later reads it back and stores it
                // as the tutorial stage.
                result.id(viewID);
                Intrinsics.checkNotNullExpressionValue(result, "");
                AppUtilsKt.styleTapTarget(result, activity);
            }
        }
        return result;
    }

    private TapTarget createPlayTarget(FragmentActivity activity) {
        TapTarget result = null;
        WordView wordView = getView();
        if (wordView != null) {
            View view = wordView.findView(R.id.word_play_button);
            if (view != null) {
                result = TapTarget.forView(view, activity.getString(R.string.showcase_play_word_title), activity.getString(R.string.showcase_play_word_desc));
                result.id(R.id.word_play_button);
                Intrinsics.checkNotNullExpressionValue(result, "");
                AppUtilsKt.styleTapTarget(result, activity);
            }
        }
        return result;
    }

    /**
     * Observers are bound to the view's lifecycle owner, so LiveData removes them when the view is
     * destroyed. Nothing is registered if the view, owner, player or data is missing.
     */
    private void observePlayerState() {
        // Each call adds another observer, so onAttach is the only place that should call this.
        WordView wordView = getView();
        if (wordView != null) {
            LifecycleOwner owner = wordView.provideLifecycleOwner();
            if (owner != null) {
                SoundPlayerService player = getSoundPlayer();
                if (player != null) {
                    LiveData<SoundProgressInfo> progressData = player.getProgressData();
                    if (progressData != null) {
                        progressData.observe(owner, event -> {
                            onPlayerEvent(this, event);
                        });
                    }
                }
            }
        }
    }

    private static final void onPlayerEvent(WordPagePresenter this$0, SoundProgressInfo event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // The player is shared between pages, so only progress for this page's audio file moves
        // its sound bar.
        if (Intrinsics.areEqual(event.getFileName(), this$0.wordDataModel.getAudioFileName())) {
            Intrinsics.checkNotNullExpressionValue(event, "event");
            this$0.updateSoundBarProgress(event);
        }
    }

    /**
     * Null when there is no fragment presenter or it returns no player; every caller skips its
     * player call in that case.
     */
    private SoundPlayerService getSoundPlayer() {
        com.dordario.eew.view.unit.fragment.word.base.WordPresenter wordPresenterContract = this.fragment;
        if (wordPresenterContract == null)
            return null;
        return wordPresenterContract.getSoundPlayer();
    }

    private void observeSoundProgress() {
        // Same pattern as observePlayerState, but for item state, which carries the playback state
        // and whether the file is prepared.
        WordView wordView = getView();
        if (wordView != null) {
            LifecycleOwner owner = wordView.provideLifecycleOwner();
            if (owner != null) {
                SoundPlayerService player = getSoundPlayer();
                if (player != null) {
                    LiveData<SoundItemState> soundItemData = player.getSoundItemData();
                    if (soundItemData != null) {
                        soundItemData.observe(owner, event -> {
                            onSoundProgress(this, event);
                        });
                    }
                }
            }
        }
    }

    private static final void onSoundProgress(WordPagePresenter this$0, SoundItemState event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // Updates for other pages' files are ignored. The seek bar is enabled only once the sound
        // is prepared.
        if (Intrinsics.areEqual(event.getFileName(), this$0.wordDataModel.getAudioFileName())) {
            this$0.updatePlaybackState(event.getPlaybackState());
            this$0.updateSoundBarEnabled(event.isPrepared());
        }
    }

    private void observeEvents() {
        // Every page subscribes to the same shared stream, so every page receives every event and
        // eventHandler filters by page index.
        WordView wordView = getView();
        if (wordView != null) {
            com.dordario.eew.view.unit.fragment.word.base.WordPresenter presenterContract = fragment;
            if (presenterContract != null) {
                LiveData<ViewEvent> events = presenterContract.getViewEvents();
                if (events != null) {
                    LifecycleOwner owner = wordView.provideLifecycleOwner();
                    // The handler is read once here and captured by the observer.
                    Function1<ViewEvent, Unit> function1 = eventHandler;
                    events.observe(owner, event -> {
                        dispatchEvent(function1, event);
                    });
                }
            }
        }
    }

    /**
     * Static bridge from the LiveData observer lambda to the Kotlin function type.
     */
    private static final void dispatchEvent(Function1<ViewEvent, Unit> handler, ViewEvent event) {
        Intrinsics.checkNotNullParameter(handler, "$tmp0");
        handler.invoke(event);
    }

    private void autoPlayIfRequested() {
        // True only when play_sound was set in the arguments; playWord(true) then reaches the
        // player whenever one exists.
        if (playSoundOnStart) {
            playWord(true);
        }
    }

    @Override
    public WeakReference<WordView> getViewRef() {
        return viewRef;
    }

    @Override
    public void releaseViewData() {
        // Delegates to the data provider's onToggleHide and throws if restoreState has not run.
        WordPresenterContract dataProvider = viewDataProvider;
        if (dataProvider != null) {
            dataProvider.onToggleHide();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewDataProvider");
            throw null;
        }
    }

    /**
     * Order matters here. Both helpers must exist, which means restoreState has already run, and
     * they receive the application context before events can reach them. Auto-play comes last,
     * after the player observers are in place to update the sound bar.
     */
    @Override
    public void onAttach(FragmentActivity activity) {
        super.onAttach(activity);
        WordPresenterContract dataProvider = viewDataProvider;
        if (dataProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewDataProvider");
            throw null;
        }
        // A null activity passes a null context through instead of failing.
        dataProvider.onAttach(activity == null ? null : activity.getApplicationContext());
        WordBankRenderer wordBankRenderer = algorithmHelper;
        if (wordBankRenderer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("algorithmHelper");
            throw null;
        }
        wordBankRenderer.bindContext(activity != null ? activity.getApplicationContext() : null);
        // LiveData can hand its latest value to a new observer, so the helpers get their context
        // before any observer is added.
        observeEvents();
        observePlayerState();
        observeSoundProgress();
        autoPlayIfRequested();
    }

    /**
     * Returns early if the tutorial was dismissed, or if the activity, view or play button is
     * missing. In those cases the word showcase flag stays set and can show again later.
     */
    private static final void showHintTarget(WordPagePresenter this$0) {

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The dismissed flag is checked first, so after onRestart no activity or view lookup takes
        // place.
        if (this$0.tutorialDismissed)
            return;
        Activity activity = this$0.getActivity();
        if (activity == null) {
            return;
        }
        WordView wordView = this$0.getView();
        if (wordView == null) {
            return;
        }
        View view = wordView.findView(R.id.word_play_button);
        if (view == null) {
            return;
        }
        TapTarget target = TapTarget.forView(view, activity.getString(R.string.showcase_play_speed_title), activity.getString(R.string.showcase_play_speed_desc));
        Intrinsics.checkNotNullExpressionValue(target, "");
        AppUtilsKt.styleTapTarget(target, activity);
        Unit unit = Unit.INSTANCE;
        // Only a tap on the target is handled, and it dismisses the overlay; the listener's other
        // callbacks are not overridden.
        TapTargetView.showFor(activity, target, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView targetView) {
                if (targetView != null) {
                    targetView.dismiss(true);
                }
            }
        });
        // Cleared only on this path, after the overlay has been requested.
        AppPreferences.INSTANCE.setShouldShowWordShowCase(false);
    }

    @Override
    public void onRestart() {
        // Set before cancelling, so a run that slips past the cancel still returns at once.
        tutorialDismissed = true;
        // Cancels only the play-speed hint runnable; the showcase posted on the view by
        // scheduleTutorial is not cancelled here.
        AppUtilsKt.cancelMainCallback(tutorialRunnable);
    }

    @Override
    public void onResume() {
        // Asks the data provider for auto-play, then may schedule the evaluation showcase; throws
        // if restoreState has not run.
        WordPresenterContract dataProvider = viewDataProvider;
        if (dataProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewDataProvider");
            throw null;
        }
        dataProvider.onAutoPlayRequest();
        scheduleTutorial();
    }

    @Override
    public void onPause() {
        // Each pause forwards onFavoriteChanged(false) to the data provider.
        WordPresenterContract dataProvider = viewDataProvider;
        if (dataProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewDataProvider");
            throw null;
        }
        dataProvider.onFavoriteChanged(false);
    }

    @Override
    public void showWord(String word) {
        // Forwards to the fragment presenter's showText; without a fragment presenter the word is
        // dropped.
        Intrinsics.checkNotNullParameter(word, "word");
        com.dordario.eew.view.unit.fragment.word.base.WordPresenter wordPresenterContract = fragment;
        if (wordPresenterContract != null)
            wordPresenterContract.showText(word);
    }

    @Override
    public void showPrevious() {
        // Previous replays from the split position, and next plays the word from position 0.
        playFromStart(true);
    }

    /**
     * Sends position 0 with the model's score as the start index, the same call a Selected event
     * and auto-play make.
     */
    @Override
    public void showNext() {
        playWord(true);
    }

    @Override
    public void release() {
        // Delegates to the data provider's onHideAnswer and throws if restoreState has not run.
        WordPresenterContract dataProvider = viewDataProvider;
        if (dataProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewDataProvider");
            throw null;
        }
        dataProvider.onHideAnswer();
    }

    /**
     * Does nothing when shouldPlay is false. Otherwise startPosition becomes the current position
     * and endPosition becomes the start index. For example, with splitPosition 12, playFromStart
     * sends current position 12 and start index -1.
     */
    private void playSegment(boolean shouldPlay, int startPosition, int endPosition) {
        if (shouldPlay) {
            SoundData soundData = new SoundData(wordDataModel.getAudioFileName());
            soundData.setCurrentPosition(startPosition);
            soundData.setStartIndex(endPosition);
            soundData.setSectionNumber(wordDataModel.getBook());
            SoundPlayerService soundPlayer = getSoundPlayer();
            if (soundPlayer != null)
                soundPlayer.setSoundData(soundData);
        }
    }

    /**
     * Sends current position 0 with the model's score as the start index; for example, score 7
     * gives position 0 and start index 7.
     */
    @Override
    public void playWord(boolean repeatWholeText) {
        // Plays from 0, using the model's repeat value as the start index.
        playSegment(repeatWholeText, 0, wordDataModel.getScore());
    }

    /**
     * The position comes from getRepeat and the start index is fixed at -1.
     */
    @Override
    public void playFromStart(boolean replayFromStart) {
        playSegment(replayFromStart, wordDataModel.getRepeat(), -1);
    }

    /**
     * The position comes from getScore and the start index from getRepeat; for example, score 3
     * and repeat 9 send position 3 and start index 9.
     */
    @Override
    public void playSlowRange(boolean repeatEntirePage) {
        // Uses the repeat value as the position and the split position as the start index.
        playSegment(repeatEntirePage, wordDataModel.getScore(), wordDataModel.getRepeat());
    }

    @Override
    public boolean playWordOnce(boolean playAudio) {
        // Plays from 0 with start index -1. It always reports true, even when playAudio is false
        // and nothing plays.
        playSegment(playAudio, 0, -1);
        return true;
    }

    /**
     * Hands out the review helper as the evaluation buttons' listener, so a caller such as
     * ViewStateUpdater.attach needs restoreState to have run.
     */
    @Override
    public EvalMenuListener getEvaluationHelper() {
        WordBankRenderer evaluationHelper = algorithmHelper;
        if (evaluationHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("algorithmHelper");
            throw null;
        }
        return evaluationHelper;
    }

    @Override
    public SoundBarListener getSoundBarListener() {
        return soundBarListener;
    }

    /**
     * Each call builds new helpers and replaces the old ones; anything that already received the
     * old review helper through getEvaluationHelper keeps the old instance.
     */
    @Override
    public void restoreState(Bundle bundle) {
        // A missing bundle, a missing "word_Data" entry or a value of the wrong type falls back to
        // a fresh WordDataModel(0). play_sound defaults to false.
        Object obj = bundle == null ? null : bundle.getSerializable("word_Data");
        if (!(obj instanceof WordDataModel))
            obj = null;
        wordDataModel = obj == null ? new WordDataModel(0) : (WordDataModel) obj;
        playSoundOnStart = bundle == null ? false : bundle.getBoolean("play_sound");

        WeakReference<WordView> weakReference = getViewRef();
        WordDataModel wordDataModel = this.wordDataModel;
        if (wordDataModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wordDataModel");
            throw null;
        }
        // The data provider must be built first, because the review presenter takes it as a
        // dependency.
        viewDataProvider = new WordFragmentPresenter(weakReference, wordDataModel, fragment, this);
        WeakReference<WordView> weakReference2 = getViewRef();
        WordDataModel wordDataModel2 = this.wordDataModel;
        if (wordDataModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wordDataModel");
            throw null;
        }
        WordPresenterContract dataProvider = viewDataProvider;
        if (dataProvider != null) {
            // The review helper gets the same view reference, model and fragment presenter as the
            // data provider, plus the data provider itself.
            algorithmHelper = new WordReviewPresenter(weakReference2, wordDataModel2, dataProvider, fragment);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewDataProvider");
            throw null;
        }
    }

    /**
     * Returns true when the tutorial overlay was shown, so the caller skips the delayed showcase.
     * The overlay finds views and toggles their enabled state through the current view, which may
     * be null.
     */
    private boolean showTutorialOverlay() {
        if (AppPreferences.INSTANCE.isTutorialActive2()) {
            // Looks the view up on every call, so ids are resolved against whatever view is
            // current when the overlay asks.
            Function1<Integer, View> viewFinder = new Function1<Integer, View>() {
                @Override
                public View invoke(Integer viewId) {
                    WordView view = getView();
                    return view == null ? null : view.findView(viewId);
                }
            };
            // The overlay's boolean callback is routed to the view's setRepeating and is dropped
            // when there is no view.
            Function1<Boolean, Unit> enabledSetter = new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean enabled) {
                    WordView view = getView();
                    if (view != null)
                        view.setRepeating(enabled);
                    return Unit.INSTANCE;
                }
            };
            // getActivity is passed as is, without a null check.
            TutorialHelper.instance.showCurrentStage(getActivity(), this, viewFinder, enabledSetter);
            return true;
        }
        return false;
    }

    /**
     * Posts the play-speed hint after 500 ms only when the word showcase flag is set and the
     * answer is explicitly hidden. Returns whether the hint was scheduled.
     */
    private boolean postponeTutorial() {
        AppPreferences instance = AppPreferences.INSTANCE;
        if (instance.getShouldShowWordShowCase2()) {
            com.dordario.eew.view.unit.fragment.word.base.WordPresenter wordPresenterContract = fragment;
            if (Intrinsics.areEqual(wordPresenterContract == null ? null : wordPresenterContract.isReviewMode(), Boolean.FALSE)) {
                // Posted through AppUtilsKt rather than on the view, so it can run after the view
                // is gone; showHintTarget then stops at its activity or view check.
                AppUtilsKt.runOnMainDelayed(tutorialRunnable, 500L);
                return true;
            }
        }
        return false;
    }

    private void startTutorialFlow() {
        // The tutorial overlay has priority, and the delayed hint is tried only when no tutorial
        // is active; postponeTutorial's result is not used.
        if (!showTutorialOverlay()) {
            postponeTutorial();
        }
    }

    @Override
    public void onTutorialClose() {
        // The data provider hears of the page change before the tutorial flow runs again, so a
        // closing overlay can lead straight to the next stage or the hint.
        WordPresenterContract dataProvider = viewDataProvider;
        if (dataProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewDataProvider");
            throw null;
        }
        dataProvider.onPageChanged();
        startTutorialFlow();
    }

    @Override
    public void finishTutorial() {
        // Ends the tutorial by asking the data provider for auto-play, the same call onResume
        // makes.
        WordPresenterContract dataProvider = viewDataProvider;
        if (dataProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewDataProvider");
            throw null;
        }
        dataProvider.onAutoPlayRequest();
    }

    private void updatePlaybackState(SoundPlaybackState soundPlaybackState) {
        // Filtered first because a switch on a null enum value throws NullPointerException.
        if (soundPlaybackState == null)
            return;

        // Only PLAYING and PAUSED update the bar, and a null state is ignored. Any other state
        // throws NoWhenBranchMatchedException, so a new playback state must be added here.
        switch (soundPlaybackState) {
            case PLAYING:
                WordView wordView = getView();
                if (wordView == null)
                    break;
                SoundBarView mViewSoundBar = wordView.getSoundBarView();
                if (mViewSoundBar == null)
                    break;
                mViewSoundBar.showPauseButton();
                break;
            case PAUSED:
                wordView = getView();
                if (wordView == null)
                    break;
                mViewSoundBar = wordView.getSoundBarView();
                if (mViewSoundBar == null)
                    break;
                mViewSoundBar.showPlayButton();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public void setInputText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");

        // Search text, such as a long-pressed entry's definition, goes to the fragment presenter's
        // onSearch and is dropped without one.
        com.dordario.eew.view.unit.fragment.word.base.WordPresenter wordPresenterContract = fragment;
        if (wordPresenterContract != null)
            wordPresenterContract.onSearch(text);
    }

    @Override
    public boolean navigateBack() {
        // Always returns true, so the back press counts as handled even when the activity is gone
        // and only the base fallback ran.
        WeakReference<FragmentActivity> activityWeakReference = getActivityReference();
        FragmentActivity wordActivity = activityWeakReference == null ? null : activityWeakReference.get();
        if (wordActivity != null) {
            WordPresenterContract dataProvider = viewDataProvider;
            if (dataProvider != null) {
                dataProvider.onEditRequest(wordActivity);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewDataProvider");
                throw null;
            }
        } else
            BasePresenter.onContextUnavailable(this);
        return true;
    }

    private void updateSoundBarEnabled(boolean isPrepared) {
        // Seeking follows preparedness: false turns off seeking until the player reports the file
        // as prepared.
        WordView wordView = getView();
        if (wordView == null)
            return;
        SoundBarView mViewSoundBar = wordView.getSoundBarView();
        if (mViewSoundBar == null)
            return;
        mViewSoundBar.setSeekEnabled(isPrepared);
    }

    private void updateSoundBarProgress(SoundProgressInfo progressInfo) {
        // Position and duration are passed unchanged; the bar does any scaling.
        WordView wordView = getView();
        if (wordView == null)
            return;
        SoundBarView mViewSoundBar = wordView.getSoundBarView();
        if (mViewSoundBar == null)
            return;
        mViewSoundBar.updateProgress(progressInfo.getPosition(), progressInfo.getDuration());
    }

    /**
     * Nothing to do at the end or on cancel; work for each target happens in onSequenceStep.
     */
    @Override
    public void onSequenceFinish() {
    }

    @Override
    public void onSequenceCanceled(TapTarget lastTarget) {
    }

    @Override
    public void onSequenceStep(TapTarget lastTarget, boolean userInitiated) {

        // The id read here is the one set with result.id in createPlayTarget and createMenuTarget.
        Integer viewId = lastTarget == null ? null : lastTarget.id();
        int defaultStage = 1;
        // The value read from the last target picks the action: 1 requests auto-play, 2 plays the
        // word and 3 plays from the split position. Null or any other value triggers nothing.
        if (viewId != null && viewId == 1) {
            WordPresenterContract dataProvider = viewDataProvider;
            if (dataProvider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewDataProvider");
                throw null;
            }
            dataProvider.onAutoPlayRequest();
        } else if (viewId != null && viewId == 2)
            playWord(true);
        else if (viewId != null && viewId == 3)
            playFromStart(true);

        // The same value is stored as the tutorial stage. Stage 1 is used when there is no last
        // target.
        AppPreferences.INSTANCE.setTutorialsStage(lastTarget == null ? defaultStage : lastTarget.id());
    }
}
