/*
 * Drives a paged word-learning screen for one unit. onAttach loads the words for the indices taken
 * from the navigation arguments and hands them to a pager adapter. It then starts a background
 * read of bookmark flags, which update the toolbar bookmark icon, and the pager-ready callback
 * starts a second read of per-word learning states, which become coloured dots. The view is held
 * through a weak reference, and each view call here is null-checked. Toolbar items go through
 * onMenuItemSelected with a one-second debounce, and playback updates from the host's sound player
 * arrive through a LiveData observer. Nested function objects carry the tutorial, reset-prompt and
 * play-all callbacks back into the presenter through its static accessors.
 */
package com.dordario.eew.view.unit.fragment.words;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.main.tutorial.TutorialHelper;
import com.dordario.eew.view.settings.objects.EvalMenuType;
import com.dordario.eew.view.unit.UnitPresenter;
import com.dordario.eew.view.unit.fragment.objects.WordLearningState;
import com.dordario.eew.view.unit.fragment.word.base.WordPresenterImpl;
import com.dordario.eew.view.unit.fragment.word.base.WordScreen;
import com.dordario.eew.view.unit.fragment.word.base.WordPresenter;
import com.dordario.eew.view.unit.soundPlayer.SoundPlayerService;
import com.dordario.eew.view.unit.soundPlayer.objects.PlaybackSettings;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import io.reactivex.rxjava3.core.Single;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import unnamed.WordDataModel;
import unnamed.TranslateDispatcher;
import unnamed.ViewEvent;
import unnamed.Result;
import unnamed.CardSharer;
import kotlin.jvm.internal.Intrinsics;
import unnamed.WordStateHelper;
import kotlin.jvm.internal.Lambda;
import unnamed.PageListContract;
import unnamed.PageListView;
import unnamed.PageListPresenter;
import unnamed.BookDatabase;
import unnamed.SoundPlayAll;
import kotlin.jvm.functions.Function1;
import unnamed.WordPagerAdapter;
import unnamed.IdCodec;
import unnamed.DatabaseHelper;
import unnamed.ContextUtilsKt;
import unnamed.BasePresenter;
import unnamed.DialogHelper;
import unnamed.AppUtilsKt;
import io.reactivex.rxjava3.functions.BiConsumer;
import kotlin.jvm.functions.Function0;
import com.dordario.eew.view.unit.UnitHost;

public final class WordLearningPresenter extends WordPresenterImpl<WordsView> implements WordsPresenter, PageListView {
    /**
     * Reported by isReviewMode; false from construction.
     */
    private boolean finished;
    /**
     * Weak reference to the screen, so this presenter does not keep it reachable; it starts empty
     * and attachView replaces it.
     */
    private WeakReference<WordsView> viewRef;
    /**
     * Exposed through getViewEvents for the screen to observe.
     */
    private final MutableLiveData<ViewEvent> navEvents;
    private final UnitPresenter host;
    /**
     * Set from the book id in bindArgs and passed to the word, state and flag queries; it is 1
     * until bound.
     */
    private int unitIndex;
    /**
     * Set from the unit id in bindArgs. Besides the queries, it picks the title and is compared
     * with a playback's last index. It is 1 until bound.
     */
    private int groupIndex;
    /**
     * Word page to reopen after attach. -1 means none, in which case setupAdapter clears the
     * loading indicator itself.
     */
    private int lastSelectedIndex;
    /**
     * Words in pager order, empty until setupAdapter loads them, so position lookups return null
     * before that.
     */
    private List<WordDataModel> wordList;
    /**
     * Reset to true by each onAttach, so the first page selection afterwards clears the loading
     * indicator exactly once.
     */
    private boolean firstLoad;
    /**
     * Page list helper built with this presenter as its view. onAttach attaches it with the
     * indices, and showTutorialIfNeeded reads its current page.
     */
    private final PageListContract callbacks;
    /**
     * -1 means no position; playback resume sets it, and back handling resets it.
     */
    private int currentPosition;
    /**
     * Wall-clock milliseconds of the last accepted menu click, used for the one-second debounce.
     */
    private long lastClickTime;
    private final TranslateDispatcher menuHelper;
    /**
     * Bookmark flags indexed by word id minus one. loadLearnedFlags replaces the list with the
     * repository's, and updateBookmarkIcon writes single entries.
     */
    private List<Boolean> learnedFlags;
    /**
     * Held in a field so that observeSoundState registers, and playSound removes, the very same
     * instance.
     */
    private final Observer<PlaybackSettings> playbackObserver;

    public WordLearningPresenter(UnitPresenter host) {
        this.host = host;
        viewRef = new WeakReference<>(null);
        navEvents = new MutableLiveData<>();
        unitIndex = 1;
        groupIndex = 1;
        lastSelectedIndex = -1;
        wordList = CollectionsKt.emptyList();
        firstLoad = true;
        callbacks = new PageListPresenter(this);
        currentPosition = -1;
        menuHelper = new TranslateDispatcher(this);
        // Pre-filled with 20 false entries, so word ids 1 to 20 have a flag before the database
        // read finishes.
        ArrayList<Boolean> flags = new ArrayList<>(20);
        for (int index = 0; index < 20; index++) {
            flags.add(Boolean.FALSE);
        }
        learnedFlags = flags;
        // Captures this presenter and forwards each playback update to onSoundStateChanged.
        playbackObserver = (settings) -> {
            onSoundStateChanged(WordLearningPresenter.this, settings);
        };
    }

    /**
     * Runs only when no tutorial is active and the word showcase flag is unset. Any exception is
     * reported and swallowed, so onAttach still reaches showResetPrompt.
     */
    private final void showToolbarTutorial() {
        try {
            final AppPreferences prefs = AppPreferences.instance;
            if (!prefs.isTutorialActive2() && !prefs.getShouldShowWordShowCase2()) {
                final class TapTargetTutorialAction extends Lambda<Boolean> implements Function0<Boolean> {
                    TapTargetTutorialAction() {
                        super(0);
                    }

                    @Override
                    public Boolean invoke() {
                        return Boolean.valueOf(runAction());
                    }

                    public final boolean runAction() {
                        final WordsView view = WordLearningPresenter.viewOf(WordLearningPresenter.this);
                        if (view != null) {
                            // The showcase runs 500 ms later through the pager. Activity, view and
                            // toolbar are fetched again at that point, and if any of them is gone
                            // nothing is shown.
                            view.postDelayedToPager(() -> showTutorialTarget(WordLearningPresenter.this), 500L);
                        }
                        return true;
                    }

                    private static final void showTutorialTarget(WordLearningPresenter this$0) {
                        Intrinsics.checkNotNullParameter(this$0, "this$0");
                        final FragmentActivity activity = WordLearningPresenter.activityOf(this$0);
                        if(activity != null) {
                            final WordsView view = WordLearningPresenter.viewOf(this$0);
                            if(view != null) {
                                final Toolbar toolbar = view.getToolbar();
                                if(toolbar != null) {
                                    // Targets the bookmark menu item with the unit-detail tutorial
                                    // title and text strings, styled by styleTapTarget.
                                    final TapTarget target = TapTarget.forToolbarMenuItem(toolbar, R.id.menu_item_bookmark, activity.getString(R.string.tutorial_unit_detail_text_title), activity.getString(R.string.tutorial_unit_detail_text));
                                    Intrinsics.checkNotNullExpressionValue(target,"");
                                    AppUtilsKt.styleTapTarget(target, activity);
                                    TapTargetView.showFor(activity, target);
                                }
                            }
                        }
                    }
                };
                // The action goes to shouldShowAfterCount with a string key and a count of 2,
                // which decides whether and when it runs.
                prefs.shouldShowAfterCount("xj1eohz3z1", 2, new TapTargetTutorialAction());
                return;
            }
            return;
        } catch(Exception e) {
            AppUtilsKt.reportThrowable(e, false, true);
            return;
        }
    }

    /**
     * Body of playbackObserver. Null settings and play-all-review sessions are ignored, and
     * nothing happens unless repeat is set. A last index different from groupIndex hands playback
     * to the host through playSound. A matching last index with a resume index other than -1 turns
     * to that 1-based word: resume index 3 opens page 2, and with auto-play 2 is also stored as
     * the current position. In both repeat cases the LiveData is then posted null, which the null
     * check above ignores.
     */
    private static final void onSoundStateChanged(WordLearningPresenter this$0, PlaybackSettings settings) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if(settings == null) {
            return;
        }
        if(settings.getServiceType() == SoundServiceType.PLAY_ALL_REVIEW) {
            return;
        }
        if(settings.getRepeat()) {
            if(this$0.groupIndex != settings.getLastIndex()) {
                Intrinsics.checkNotNullExpressionValue(settings, "it");
                this$0.playSound(settings);
            } else if(settings.getResumeIndex() != -1) {
                if(settings.getAutoPlay()) {
                    this$0.setCurrentPosition(settings.getResumeIndex() - 1);
                }
                WordsView view2 = this$0.getView();
                if(view2 != null) {
                    view2.setCurrentPage(settings.getResumeIndex() - 1, true, true);
                }
            }
            SoundPlayerService service = this$0.getSoundPlayer();
            if(service != null) {
                final MutableLiveData playbackData = service.getPlaybackData();
                if(playbackData != null) {
                    playbackData.postValue(null);
                }
            }
        }
    }

    /**
     * Does nothing while the tutorial is active. Otherwise it gives shouldShowAfterCount a key, a
     * count of 5 and an action. When a view exists, that action opens the reset-progress dialog
     * whose buttons ResetProgressDialogBuilder sets.
     */
    private final void showResetPrompt() {
        AppPreferences prefs = AppPreferences.instance;
        if(prefs.isTutorialActive2())
            return;

        final class ShowResetDialogAction extends Lambda<Boolean> implements Function0<Boolean> {
            ShowResetDialogAction() {
                super(0);
            }

            @Override
            public Boolean invoke() {
                return Boolean.valueOf(runReset());
            }

            public final boolean runReset() {
                final DialogHelper dialogHelper = WordLearningPresenter.viewOf(WordLearningPresenter.this);
                if(dialogHelper != null) {
                    dialogHelper.showDialog(R.string.reset_progress_dialog_title, R.string.reset_progress_dialog_text, new ResetProgressDialogBuilder(WordLearningPresenter.this));
                }
                return true;
            }
        };

        prefs.shouldShowAfterCount("m88d1j46l5", 5, new ShowResetDialogAction());
    }

    /**
     * Acts only while the tutorial is active and the page list is at page 5 or later; page 4, for
     * example, does nothing. The stage 7 dialog receives the activity, which may be null, and a
     * callback that navigates back from this screen.
     */
    private final void showTutorialIfNeeded() {
        if(AppPreferences.instance.isTutorialActive2() && this.callbacks.getCurrentPage() >= 5) {
            final class ShowTutorialAction extends Lambda<Unit> implements Function0<Unit> {
                ShowTutorialAction() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    this.run();
                    return Unit.INSTANCE;
                }

                public final void run() {
                    final WordsView view = WordLearningPresenter.viewOf(WordLearningPresenter.this);
                    if (view != null) {
                        view.navigateBack();
                    }
                }
            };

            TutorialHelper companion = TutorialHelper.instance;
            final FragmentActivity activity = this.getActivity();
            companion.showStage7Dialog(activity, new ShowTutorialAction());
        }
    }

    /**
     * Static accessors through which the nested function objects and the handler classes of this
     * package reach this presenter's view, context, indices and private helpers; each one only
     * forwards.
     */
    public static final FragmentActivity activityOf(WordLearningPresenter _this) {
        return _this.getActivity();
    }

    public static final Context contextOf(WordLearningPresenter _this) {
        return _this.getContext();
    }

    public static final int getUnitIndex(WordLearningPresenter _this) {
        return _this.unitIndex;
    }

    public static final int getGroupIndex(WordLearningPresenter _this) {
        return _this.groupIndex;
    }

    public static final WordsView viewOf(WordLearningPresenter _this) {
        return _this.getView();
    }

    public static final void applyWordStates(WordLearningPresenter _this, List list) {
        _this.showWordStates(list);
    }

    /**
     * Swaps in the given list as is. loadLearnedFlags passes a mutable copy because
     * updateBookmarkIcon later sets entries in it.
     */
    public static final void setLearnedFlags(WordLearningPresenter _this, List p) {
        _this.learnedFlags = p;
    }

    public static final void refreshCurrentWord(WordLearningPresenter _this) {
        _this.updateCurrentWordFlag();
    }

    /**
     * The pager's current page indexes wordList. With no view the page is -1, and getOrNull
     * returns null, as it does for any page past the end.
     */
    private final WordDataModel getCurrentWord() {
        WordsView view = this.getView();
        int position = view == null ? -1 : view.getCurrentPage();
        return CollectionsKt.getOrNull(wordList, position);
    }

    /**
     * Applies app settings for display options.
     */
    private final void applyDisplaySettings() {
        WordsView view = getView();
        if(view != null) {
            view.setScreenKeepOn(AppSettings.instance.isKeepScreenOnWhileReading());
        }
    }

    /**
     * Runs on the calling thread, which is onAttach's when setupAdapter calls it; the result
     * replaces the whole list.
     */
    private final void loadWords(Context context) {
        wordList = BookDatabase.Companion.getWords(context, unitIndex, groupIndex);
    }

    /**
     * Only logs a book-learning event with both indices, and only when an activity exists;
     * onAllPagesShown calls it last.
     */
    private final void openUnitDetail() {
        final FragmentActivity activity = this.getActivity();
        if(activity == null) {
            return;
        }
        ContextUtilsKt.logBookLearning(activity, unitIndex, groupIndex);
    }

    /**
     * Observes with the activity as lifecycle owner, so LiveData stops delivering to
     * playbackObserver once that activity is destroyed.
     */
    private final void observeSoundState(FragmentActivity owner) {
        SoundPlayerService controller = this.getSoundPlayer();
        if(controller != null) {
            MutableLiveData<PlaybackSettings> data = controller.getPlaybackData();
            if(data != null) {
                data.observe(owner, playbackObserver);
            }
        }
    }

    /**
     * Emits edit action for current word.
     */
    private final void emitEditAction() {
        WordDataModel model = this.getCurrentWord();
        if(model == null) {
            return;
        }
        // The event carries the word's page index rather than its position in wordList.
        this.dispatchEvent(new ViewEvent.Edit(model.getPageIndex()));
    }

    /**
     * Emits hide action for current word.
     */
    private final void emitPlayAction() {
        WordDataModel model = this.getCurrentWord();
        if(model == null) {
            return;
        }
        this.dispatchEvent(new ViewEvent.Hide(model.getPageIndex()));
    }

    /**
     * Playback for another unit: the host shows it at the 0-based word (word 4 opens index 3).
     * Then this presenter's observer is passed to removeObserver.
     */
    private final void playSound(PlaybackSettings settings) {
        UnitPresenter host = this.host;
        if(host != null) {
            host.showPlayback(settings.getFirstIndex(), settings.getLastIndex(), settings.getResumeIndex() - 1, true);
        }
        SoundPlayerService service = this.getSoundPlayer();
        if(service != null) {
            final MutableLiveData playback = service.getPlaybackData();
            if(playback != null) {
                playback.removeObserver(playbackObserver);
            }
        }
    }

    /**
     * Loads word learning states for current unit and applies dots.
     */
    private final void loadWordStates() {
        // The query runs on the I/O scheduler and the result arrives on the main thread. Without a
        // context, null is wrapped instead of querying.
        Single.fromCallable(new Callable() {
            @Override
            public final Result<List<? extends WordLearningState>> call() {
                final Context context = WordLearningPresenter.contextOf(WordLearningPresenter.this);
                return AppUtilsKt.wrap((context == null) ? null : DatabaseHelper.getRepository(context).getWordLearningStates(WordLearningPresenter.getUnitIndex(WordLearningPresenter.this), WordLearningPresenter.getGroupIndex(WordLearningPresenter.this)));
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BiConsumer() {
            @Override
            public void accept(Object value, Object throwable) {
                this.handleResult((Result) value, (Throwable) throwable);
            }

            public final void handleResult(Result<? extends List<? extends WordLearningState>> result, Throwable error) {
                // Errors are reported with the first flag true, unlike the bookmark read, and the
                // dots stay as they were.
                if(error != null) {
                    AppUtilsKt.reportThrowable(error, true, true);
                    return;
                }
                List states = result.getValue();
                if(states == null) {
                    // A null value is dropped without touching the dots.
                    return;
                }
                WordLearningPresenter.applyWordStates(WordLearningPresenter.this, states);
            }
        });
    }

    /**
     * @param list Word learning states.
     */
    private final void showWordStates(List<? extends WordLearningState> list) {
        final FragmentActivity activity = this.getActivity();
        if(activity == null) {
            return;
        }
        // One entry per state, in input order, so each dot matches its word; not-started words get
        // null.
        ArrayList<Integer> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (WordLearningState wordLearningState : list) {
            // colour resource for each learning state, none while not started
            Integer colorRes;
            switch (wordLearningState) {
                case NOT_STARTED:
                    colorRes = null;
                    break;
                case LEARNING:
                    colorRes = 2131100090;
                    break;
                case LEARNED:
                    colorRes = 2131100089;
                    break;
                case FAILED:
                    colorRes = 2131100088;
                    break;
                default:
                    // Any state other than the four above throws NoWhenBranchMatchedException.
                    throw new NoWhenBranchMatchedException();
            }
            Integer color = null;
            if (colorRes != null) {
                // The resource id is turned into a colour value through the activity.
                color = ContextUtilsKt.getColorCompat(activity, colorRes);
            }
            arrayList.add(color);
        }
        WordsView view = getView();
        if(view != null) {
            view.setDotColors(arrayList);
        }
    }

    /**
     * Applies selected screen display mode.
     */
    private final void applyDisplayMode() {
        WordsView view = getView();
        if(view != null) {
            view.setOrientation(AppSettings.instance.getScreenOrientationWhileLearning());
        }
    }

    /**
     * Loads the learned flags for all cards in a unit.
     */
    private final void loadLearnedFlags() {
        Single.fromCallable(new Callable() {
            @Override
            public final Result<List<? extends Boolean>> call() {
                final FragmentActivity activity = WordLearningPresenter.activityOf(WordLearningPresenter.this);
                return AppUtilsKt.wrap((activity == null) ? null : DatabaseHelper.getRepository(activity).getBookmarkedFlags(WordLearningPresenter.getUnitIndex(WordLearningPresenter.this), WordLearningPresenter.getGroupIndex(WordLearningPresenter.this)));
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BiConsumer() {
            @Override
            public void accept(Object value, Object throwable) {
                this.handleResult((Result) value, (Throwable) throwable);
            }

            public final void handleResult(Result<? extends List<Boolean>> result, Throwable error) {
                if(error != null) {
                    AppUtilsKt.reportThrowable(error, false, true);
                    return;
                }
                final List flags = result.getValue();
                if(flags == null) {
                    return;
                }
                // A mutable copy is stored because updateBookmarkIcon sets entries later. The
                // current word's icon is refreshed because the flags can arrive after the first
                // page selection.
                WordLearningPresenter.setLearnedFlags(WordLearningPresenter.this, CollectionsKt.toMutableList(flags));
                WordLearningPresenter.refreshCurrentWord(WordLearningPresenter.this);
            }
        });
    }

    /**
     * Updates flag state for current position.
     */
    private final void updateCurrentWordFlag() {
        WordDataModel model = this.getCurrentWord();
        if(model == null) {
            return;
        }
        // Word id 1 reads index 0, so learnedFlags must hold an entry for every word id. The
        // overriding updateBookmarkIcon then writes the same flag back at the index IdCodec
        // derives from the page index.
        updateBookmarkIcon(this.learnedFlags.get(model.getWordId() - 1).booleanValue(), model.getPageIndex());
    }

    private final void showUnitTitle() {
        final FragmentActivity activity = this.getActivity();
        // Used when there is no activity or formatting returns null; otherwise the title is the
        // format string filled with groupIndex.
        String unitTitle = "Unit";
        if (activity != null) {
            String title = ContextUtilsKt.formatIntString(activity, groupIndex, R.string.prefs_continable_with_custom_name);
            if(title != null) {
                unitTitle = title;
            }
        }
        WordsView view = this.getView();
        if(view != null) {
            view.setTitle(unitTitle);
        }
    }

    /**
     * Disables swiping during the early tutorial stages.
     */
    private final void updateProgressVisibility() {
        final AppPreferences prefs = AppPreferences.instance;
        // Applies to stages up to and including 5; swiping is not re-enabled anywhere in this
        // class.
        if(prefs.isTutorialActive2() && prefs.getTutorialsStage2() <= 5) {
            final WordsView view = getView();
            if(view != null) {
                view.setSwipeEnabled(false);
            }
        }
    }

    /**
     * Needs an activity, so onAttach skips it without one. With a saved word index, the pager
     * jumps there and loading stays on for onPageSelected to clear; with -1, loading is cleared
     * right away. The indicator is bound last, after the adapter is set.
     */
    private final void setupAdapter(FragmentActivity owner) {
        loadWords(owner);
        WordPagerAdapter adapter = new WordPagerAdapter(owner, wordList);
        WordsView view = getView();
        if(view != null) {
            view.setPagerAdapter(adapter);
        }
        if(lastSelectedIndex != -1) {
            final WordsView view2 = getView();
            if(view2 != null) {
                view2.setCurrentPage(lastSelectedIndex, false, true);
            }
        } else {
            WordScreen apply  = (WordsView)getView();
            if(apply != null) {
                apply.setLoading(false);
            }
        }
        WordsView view4 = getView();
        if(view4 != null) {
            view4.bindIndicator();
        }
    }

    /**
     * Opens card sharing for current word.
     */
    private final void openWordDialog() {
        WordDataModel model = this.getCurrentWord();
        if(model == null) {
            return;
        }
        final FragmentActivity activity = this.getActivity();
        if(activity != null) {
            CardSharer.INSTANCE.shareCard(activity, model);
        } else {
            // Without an activity, the base presenter's unavailable-context handler runs instead
            // of sharing.
            BasePresenter.onContextUnavailable(this);
        }
    }

    /**
     * onAttach uses these through setupAdapter, showUnitTitle and the bookmark read, and
     * onPagerReady uses them for the state read. If this is never called, both indices stay 1 and
     * no word is reopened.
     */
    @Override
    public void bindArgs(WordsFragmentArgs navArgs) {
        Intrinsics.checkNotNullParameter(navArgs, "navArgs");
        this.unitIndex = navArgs.getBookId();
        this.groupIndex = navArgs.getUnitId();
        this.lastSelectedIndex = navArgs.getWordIndex();
    }

    @Override
    public boolean isReviewMode() {
        return finished;
    }

    @Override
    public void onPagerReady() {
        // Each pager-ready call starts a new background read of learning states.
        this.loadWordStates();
    }

    @Override
    public WeakReference<WordsView> getViewRef() {
        return viewRef;
    }

    @Override
    public TranslateDispatcher getTranslateDispatcher() {
        return menuHelper;
    }

    @Override
    public void onAllPagesShown() {
        final FragmentActivity activity = this.getActivity();
        if(activity == null) {
            return;
        }
        // Runs on the caller's thread. The repository counts statuses with groupIndex passed
        // before unitIndex, the counts are saved through WordStateHelper, and the book-learning
        // event is logged.
        final int[] stateIds = DatabaseHelper.getRepository(activity).countStatusByUnit(groupIndex, unitIndex);
        WordStateHelper.INSTANCE.saveWordStates(activity, stateIds);
        this.openUnitDetail();
    }

    @Override
    public void updateBookmarkIcon(boolean flag, int positionInList) {
        // The base class updates the icon first, then the flag is mirrored at the local index
        // IdCodec decodes from the page index. An index outside learnedFlags is reported instead
        // of thrown, so the icon change stands.
        super.updateBookmarkIcon(flag, positionInList);

        try {
            int wordIndex = IdCodec.localIndex(positionInList);
            this.learnedFlags.set(wordIndex, flag);
        } catch(Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
        }
    }

    /**
     * Checks run in order and stop at the first that consumes the press. First, a finish request
     * from the host closes the activity; with no host this check is skipped. Next, an active
     * tutorial may take the press. Only then is the position reset to -1 and false returned.
     */
    @Override
    public boolean isBackHandled() {
        UnitPresenter host = this.host;
        Boolean bool;
        if(host != null) {
            bool = Boolean.valueOf(host.getFinishRequested());
        } else {
            bool = null;
        }
        if(Intrinsics.areEqual(bool, Boolean.TRUE)) {
            final FragmentActivity activity = this.getActivity();
            if(activity != null) {
                activity.finish();
            }
            return true;
        }
        final TutorialHelper companion = TutorialHelper.instance;
        final FragmentActivity activity2 = this.getActivity();
        if(companion.handleActiveTutorial(activity2)) {
            return true;
        }
        setCurrentPosition(-1);
        return false;
    }

    @Override
    public MutableLiveData<ViewEvent> getViewEvents() {
        return navEvents;
    }

    @Override
    public void attachView(WeakReference<WordsView> weakView) {
        Intrinsics.checkNotNullParameter(weakView, "weakView");
        this.setViewRef(weakView);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        final AppPreferences prefs = AppPreferences.instance;
        // During the tutorial, every item only shows a stage toast and counts as handled; the
        // debounce timer is left untouched.
        if(prefs.isTutorialActive2()) {
            final TutorialHelper companion = TutorialHelper.instance;
            final FragmentActivity activity = this.getActivity();
            companion.showStageToast(activity);
            return true;
        }
        // Clicks within 1000 ms of the last accepted one are swallowed but still return true. With
        // the last click at 10,000 ms, one at 10,800 is ignored, while one at 11,000 is accepted
        // and becomes the new reference.
        if(new Date().getTime() < this.lastClickTime + 1000) {
            return true;
        }
        this.lastClickTime = new Date().getTime();
        switch(menuItem.getItemId()) {
            case R.id.menu_item_bookmark:
                {
                    final WordDataModel currentWord = getCurrentWord();
                    if(currentWord == null) {
                        return true;
                    }
                    this.toggleBookmark(currentWord);
                    return true;
                }
            case R.id.menu_item_edit:
                {
                    this.emitEditAction();
                    return true;
                }
            case R.id.menu_item_share:
                {
                    this.openWordDialog();
                    return true;
                }
            case R.id.menu_item_sound:
                {
                    final FragmentActivity activity2 = this.getActivity();
                    if(activity2 == null) {
                        return true;
                    }

                    final class PlayAllCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
                        PlayAllCallback() {
                            super(1);
                        }

                        public final void handleResult(Boolean finished) {
                            // Only an explicit false shows loading and schedules
                            // ClearLoadingAction for 2000 ms later; true or null changes nothing.
                            if(Intrinsics.areEqual(finished, Boolean.FALSE)) {
                                final WordScreen view = viewOf(WordLearningPresenter.this);
                                if(view != null) {
                                    view.setLoading(true);
                                }
                                AppUtilsKt.runOnMainDelayedCallback(2000L, new ClearLoadingAction(WordLearningPresenter.this));
                            }
                        }

                        @Override
                        public Unit invoke(Boolean finished) {
                            handleResult(finished);
                            return Unit.INSTANCE;
                        }
                    }

                    final Function1<Boolean, Unit> onResult = new PlayAllCallback();

                    final SoundPlayAll sounds = SoundPlayAll.instance;
                    final SoundPlayerService controller = this.getSoundPlayer();
                    // The controller is null without a host and is passed on unchecked.
                    sounds.playAll(activity2, controller, unitIndex, groupIndex, onResult);
                    return true;
                }
            case R.id.menu_item_evaluate:
                {
                    // The evaluate item emits a Hide event through emitPlayAction.
                    this.emitPlayAction();
                    return true;
                }
            default:
        }
        // Item ids not listed above fall through to false.
        return false;
    }

    @Override
    public void setPageState(int position, int size) {
        final WordsView view = this.getView();
        if(view != null) {
            view.updateIndicator(position, size);
        }
    }

    @Override
    public void showText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        UnitHost host = this.host;
        if(host != null) {
            host.showText(text);
        }
    }

    @Override
    public void showPage(int position) {
        final WordsView view = this.getView();
        if(view != null) {
            view.setCurrentPage(position, true, false);
        }
        // Runs after each requested page change, so the stage 7 tutorial check can fire.
        this.showTutorialIfNeeded();
    }

    @Override
    public SoundPlayerService getSoundPlayer() {
        UnitHost host = this.host;
        // Null when there is no host; each caller here except the play-all menu path checks it.
        return (host == null) ? null : host.getSoundPlayer();
    }

    @Override
    public void onPageSelected(int position) {
        // Loading is cleared once per onAttach, on the first page selection.
        if(this.firstLoad) {
            WordScreen apply  = (WordsView)getView();
            if(apply != null) {
                apply.setLoading(false);
            }
            firstLoad = false;
        }
        // A position past the end of wordList dispatches no Selected event.
        WordDataModel word = CollectionsKt.getOrNull(wordList, position);
        if(word != null) {
            this.dispatchEvent(new ViewEvent.Selected(word.getPageIndex()));
        }
        // The flag refresh reads the view's current page, not this position argument.
        this.updateCurrentWordFlag();
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");
        // Each icon call fetches the view again, and a missing view skips only that icon.
        WordScreen actions1 = (WordsView)getView();
        if(actions1 != null) {
            actions1.setToolbarIcon(toolbar, R.id.menu_item_bookmark, GoogleMaterial.Icon.gmd_bookmark_border);
        }
        WordScreen actions2 = (WordsView)getView();
        if(actions2 != null) {
            actions2.setToolbarIcon(toolbar, R.id.menu_item_sound, GoogleMaterial.Icon.gmd_play_circle_outline);
        }
        WordScreen actions3 = (WordsView)getView();
        if(actions3 != null) {
            actions3.setToolbarIcon(toolbar, R.id.menu_item_edit, GoogleMaterial.Icon.gmd_edit);
        }
        WordScreen actions4 = (WordsView)getView();
        if(actions4 != null) {
            actions4.setToolbarIcon(toolbar, R.id.menu_item_share, GoogleMaterial.Icon.gmd_share);
        }
        WordScreen actions5 = (WordsView)getView();
        if(actions5 != null) {
            actions5.setToolbarIcon(toolbar, R.id.menu_item_evaluate, GoogleMaterial.Icon.gmd_visibility_off);
        }
        final Menu menu = toolbar.getMenu();
        MenuItem evaluateItem;
        if(menu == null) {
            evaluateItem = null;
        } else {
            evaluateItem = menu.findItem(R.id.menu_item_evaluate);
        }
        if(evaluateItem != null) {
            // The evaluate item is visible only when the eval-menu setting is LINEAR_MENU_HIDE.
            evaluateItem.setVisible((AppSettings.instance.getEvalMenuType() == EvalMenuType.LINEAR_MENU_HIDE));
        }

    }

    @Override
    public void onAttach(FragmentActivity activity) {
        super.onAttach(activity);
        // Set first, so the first page selection after this attach clears loading again.
        this.firstLoad = true;
        WordScreen apply  = (WordsView)getView();
        if(apply != null) {
            // Loading stays on until setupAdapter (with no saved index) or the first page
            // selection turns it off.
            apply.setLoading(true);
        }
        if(activity != null) {
            this.setupAdapter(activity);
        }
        this.showUnitTitle();
        // With no activity, the page list still attaches, with a null context.
        callbacks.attach( (activity == null) ? null : activity.getApplicationContext(), unitIndex, groupIndex);
        if(activity != null) {
            this.observeSoundState(activity);
        }
        this.applyDisplaySettings();
        this.applyDisplayMode();
        this.updateProgressVisibility();
        // The last three steps only start work: the flag read completes later on the main thread,
        // and the tutorial and the reset prompt are gated by shouldShowAfterCount.
        this.loadLearnedFlags();
        this.showToolbarTutorial();
        this.showResetPrompt();
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    public void setViewRef(WeakReference<WordsView> viewRef) {
        Intrinsics.checkNotNullParameter(viewRef, "<set-?>");
        this.viewRef = viewRef;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public WordPresenter.WordCallbacks getCallbacks() {
        return callbacks;
    }
}
