/*
 * Drives the review screen. The view model holder and view reference arrive through bind(), and
 * onAttach then loads the session for the stored bookId and subscribes to two LiveData streams.
 * Each word the session publishes is opened as a word page through the view's NavController,
 * followed by a background bookmark lookup that updates the toolbar icon. Toolbar menu items
 * become session events, sharing, a removal dialog or a play-all run. Play-all progress comes back
 * through the sound player's playback LiveData, moves the session to the word being played and is
 * then cleared. bind() must run before onAttach, or the session, view and bookId are all missing
 * when loading starts.
 */
package com.dordario.eew.view.review.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavOptions;
import androidx.navigation.NavOptionsBuilderKt;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.review.ReviewNavigator;
import com.dordario.eew.view.settings.objects.EvalMenuType;
import com.dordario.eew.view.unit.fragment.word.base.WordPresenter;
import com.dordario.eew.view.unit.fragment.word.base.WordPresenterImpl;
import com.dordario.eew.view.unit.soundPlayer.SoundPlayerService;
import com.dordario.eew.view.unit.soundPlayer.objects.PlaybackSettings;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import io.reactivex.rxjava3.core.Single;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.TuplesKt;
import kotlin.Unit;

import unnamed.AppUtilsKt;
import unnamed.BasePresenter;
import unnamed.BookmarkData;
import unnamed.CardSharer;
import unnamed.ContextUtilsKt;
import unnamed.IdCodec;
import unnamed.DialogHelper;
import unnamed.DatabaseHelper;
import unnamed.Result;
import unnamed.SoundPlayAll;
import unnamed.PlayerHost;
import unnamed.TranslateDispatcher;
import unnamed.WordDataModel;
import unnamed.WordFragment;
import unnamed.ViewEvent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
/**
 * Presenter for the review screen. It keeps the view only through a weak reference and hands word
 * and playback work to the ReviewSession held by reviewViewModel.
 */
public final class ReviewFragmentPresenterImpl extends WordPresenterImpl<ReviewFragmentView> implements ReviewFragmentPresenter {
    /**
     * Holds nothing until bind() supplies the view reference.
     */
    private WeakReference<ReviewFragmentView> viewRef = new WeakReference<>(null);
    /**
     * Constant true, so isReviewMode always reports true.
     */
    private final boolean handlingBack = true;
    /**
     * Null until bind(). While it is null, getViewModel and getCallbacks return null, and every
     * session step becomes a no-op.
     */
    private ReviewFragmentViewModelHolder reviewViewModel;
    /**
     * Read from the intent in bind(), then used by onAttach to load the session and by
     * setToolbarTitle. It stays 0 if bind() never gets an activity.
     */
    private int bookId;
    /**
     * Final and set only by the constructor. It is the sole source of the sound player and of text
     * display.
     */
    private final ReviewNavigator host;
    /**
     * -1 until a play-all event with a changed position arrives. After that it holds that position
     * minus one.
     */
    private int currentWordIndex = -1;
    /**
     * Built in the instance initializer with this presenter, so it exists before the constructor
     * body runs. getTranslateDispatcher returns this same instance.
     */
    private final TranslateDispatcher callbackHelper;
    {
        callbackHelper = new TranslateDispatcher(this);
    }
    /**
     * Kept in a field so that every observeSoundState call registers the same observer instance.
     */
    private final Observer<PlaybackSettings> soundObserver =
            y -> onSoundEvent(this, y);
    /**
     * Kept in a field so that every observeWordChanges call registers the same observer instance.
     */
    private final Observer<WordDataModel> wordObserver =
            it -> onWordChanged(this, it);

    /**
     * host is null-checked before each use. With a null host, showText does nothing and
     * getSoundPlayer returns null.
     */
    public ReviewFragmentPresenterImpl( ReviewNavigator host) {
        this.host = host;
    }

    @Override
    public boolean isReviewMode() {
        // Returns the constant field, so the result never changes over the presenter's life.
        return handlingBack;
    }

    @Override
    public WeakReference<ReviewFragmentView> getViewRef() {
        return viewRef;
    }

    /**
     * The view model must be set before attachView, because attachView passes the view reference
     * on to that session. Without an activity, bookId keeps its previous value, which starts at 0.
     */
    @Override
    public void bind(FragmentActivity activity, WeakReference<ReviewFragmentView> weakView,
                     ReviewFragmentViewModelHolder reviewFragmentViewModel) {
        // Attaching the view forwards it to the session found through this holder, which is why
        // the holder is set first.
        setViewModel(reviewFragmentViewModel);
        attachView(weakView);
        if (activity != null) {
            // bookId has to be in place before onAttach and setToolbar read it for the session
            // load and the title.
            readBookId(activity);
        }
    }

    @Override
    public TranslateDispatcher getTranslateDispatcher() {
        return callbackHelper;
    }

    /**
     * Returns true for the review menu ids and false for any other item. Ids with no current word,
     * activity or session are still reported as handled.
     */
    @Override
    public boolean onMenuItemSelected( MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Every listed id returns true, even when a null check breaks out early, so the menu
        // treats the click as consumed.
        switch (menuItem.getItemId()) {
            case R.id.review_nav_bookmark:
                WordDataModel currentWord = getCurrentWord();
                if (currentWord == null)
                    break;
                // Does nothing when the session has no current word.
                toggleBookmark(currentWord);
                break;
            case R.id.review_nav_eval:
                onBookmarkClicked();
                break;
            case R.id.review_nav_hide:
                onHideClicked();
                break;
            case R.id.review_nav_share:
                WordDataModel currentWord2 = getCurrentWord();
                if (currentWord2 == null)
                    break;
                // The word id is passed one lower, so word id 1 goes out as 0.
                shareWord(currentWord2.getBook(), currentWord2.getLesson(), currentWord2.getWordId() - 1);
                break;
            case R.id.review_nav_sound:
                FragmentActivity activity = getActivity();
                if (activity == null)
                    break;
                ReviewSession viewModel = getViewModel();
                if (viewModel == null)
                    break;
                // Nothing is played when the session has no word list.
                List<Integer> words = viewModel.getNewWordIds();
                if (words == null)
                    break;
               SoundPlayAll.instance.playAllReview(activity,
                        this.getSoundPlayer(), words,
                       new ReviewSoundDoneCallback(),
                       new ReviewSoundResultCallback());
                break;
            case R.id.review_nav_remove_book_words:
                DialogHelper dialogHelper = getView();
                if (dialogHelper == null)
                    break;
                // Title and message string resources of the confirmation dialog
                dialogHelper.showDialog(2131886345,
                        2131886343,
                       new ReviewDialogCallback());
                break;
            case R.id.review_nav_detach:
                // The detach item goes to onDetailClicked, which shares the current word as a
                // card.
                onDetailClicked();
                break;
            default:
                // Unknown ids return false, so other menu handlers can process them.
                return false;
        }
        return true;
    }

    @Override
    public void showText(String text) {
        // Throws NullPointerException on a null text before host is checked.
        Intrinsics.checkNotNullParameter(text, "text");
        final PlayerHost navigator = host;
        if (navigator != null) {
            navigator.showText(text);
        }
    }

    @Override
    public void setToolbar( Toolbar toolbar) {
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");
        // Icons are set before the title. The title depends on bookId, so setToolbar should follow
        // bind().
        setupToolbarIcons(toolbar);
        setToolbarTitle(toolbar);
    }

    @Override
    public SoundPlayerService getSoundPlayer() {
        final PlayerHost navigator = host;
        // Null when the presenter was built without a host. Callers such as observeSoundState then
        // skip their work.
        return navigator == null? null : navigator.getSoundPlayer();
    }

    @Override
    public void showLoading() {
        // showLoading switches the session to new words, and hideLoading below switches it to
        // repeat words.
        final ReviewSession viewModel = getViewModel();
        if (viewModel != null)
            viewModel.reviewNewWords();
    }

    /**
     * The play button is shown before loading starts. The session is loaded with the stored
     * bookId. Both observers use the activity as lifecycle owner, so they are tied to the
     * activity's lifecycle.
     */
    @Override
    public void onAttach( FragmentActivity activity) {
        // The base presenter's attach runs first, before this class shows the play button and
        // applies screen settings.
        super.onAttach(activity);
        final ReviewFragmentView wordView = getView();
        if (wordView != null) {
            wordView.setPlayButtonVisible(true);
        }
        applyDisplaySettings();
        applyBrightness();
        final ReviewSession viewModel = getViewModel();
        if (viewModel != null) {
            // Passes bookId as read by bind(), or 0 when no activity was supplied there.
            viewModel.attach(activity, bookId);
        }
        if (activity != null) {
            // Because the observer is a single field, a repeat call with the same activity adds no
            // second subscription. LiveData rejects the same observer under a different lifecycle
            // owner.
            observeSoundState(activity);
        }
        if (activity != null) {
            observeWordChanges(activity);
        }
    }

    @Override
    public void hideLoading() {
        final ReviewSession viewModel = getViewModel();
        if (viewModel != null)
            viewModel.reviewRepeatWords();
    }

    /**
     * Static accessors that let the callback classes and the background callable reach private
     * state through the outer instance.
     */
    public static final  FragmentActivity getActivityOf(
             ReviewFragmentPresenterImpl reviewFragment) {
        return reviewFragment.getActivity();
    }

    private final  WordDataModel getCurrentWord() {
        final ReviewSession viewModel = getViewModel();
        return viewModel == null? null : viewModel.getCurrentWord();
    }

    public static final  ReviewSession getViewModelOf(
             ReviewFragmentPresenterImpl reviewFragment) {
        return reviewFragment.getViewModel();
    }

    public static final  ReviewFragmentView getWordViewOf(
             ReviewFragmentPresenterImpl reviewFragment) {
        return reviewFragment.getView();
    }

    private final ReviewSession getViewModel() {
        // Returns the holder's current session on every call, never a cached copy, so a holder
        // that swaps sessions is followed.
        return reviewViewModel == null? null : reviewViewModel.getViewModel();
    }

    private final void attachView(final WeakReference<ReviewFragmentView> viewRef) {
        // Stores the reference that getViewRef returns, then hands the same reference to the
        // session, so presenter and session share one view.
        setViewRef(viewRef);
        final ReviewSession viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.attachView(viewRef);
        }
    }

    private final void readBookId(FragmentActivity activity) {
        // A missing "book_id" extra gives 0, and 0 makes setToolbarTitle show the generic review
        // title.
        bookId = activity.getIntent().getIntExtra("book_id", 0);
    }

    /**
     * Applies the keep-screen-on setting to the view each time onAttach runs.
     */
    private final void applyDisplaySettings() {
        final ReviewFragmentView review2 = getView();
        if (review2 != null) {
            review2.setScreenAwake(AppSettings.INSTANCE.isKeepScreenOnWhileReading());
        }
    }

    /**
     * Does nothing when there is no sound player or it has no playback state.
     */
    private final void observeSoundState(FragmentActivity activity) {
        SoundPlayerService soundPlayerService = getSoundPlayer();
        if (soundPlayerService != null) {
            // MutableLiveData from the player. onSoundEvent later posts null into the same object
            // to clear it.
            LiveData playbackLiveData = soundPlayerService.getPlaybackData();
            if (playbackLiveData != null) {
               playbackLiveData.observe(activity, soundObserver);
            }
        }
    }

    private final void observeWordChanges(FragmentActivity activity) {
        ReviewSession viewModel = getViewModel();
        if (viewModel != null) {
            // Each value posted here reaches onWordChanged, which opens the word page.
            LiveData wordLiveData = viewModel.getCurrentWordLiveData();
            if (wordLiveData != null) {
               wordLiveData.observe(activity, wordObserver);
            }
        }
    }

    private static final  void onWordChanged( ReviewFragmentPresenterImpl reviewFragment,
                                                     WordDataModel it) {
        // checkNotNullExpressionValue throws if the session posts a null word, so null is never
        // navigated to.
        Intrinsics.checkNotNullParameter(reviewFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        reviewFragment.navigateToWord(it);
    }

    /**
     * Despite its name, this is wired to the eval menu item and sends an Edit action for the
     * current word.
     */
    private final void onBookmarkClicked() {
        final WordDataModel currentWord = getCurrentWord();
        if (currentWord != null) {
            // The event carries the word's page index, not its word id, so the receiver locates
            // the word by its page.
            dispatchEvent(new ViewEvent.Edit(currentWord.getPageIndex()));
        }
    }

    private final void onHideClicked() {
        final WordDataModel currentWord = getCurrentWord();
        if (currentWord != null) {
            // Same pattern as the Edit action, with a Hide event for the current word's page
            // index.
            dispatchEvent(new ViewEvent.Hide(currentWord.getPageIndex()));
        }
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    private final void shareWord(int i, int i2, int i3) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // i, i2 and i3 are passed in order as book, lesson and the lowered word id from the
            // share case.
            ContextUtilsKt.openWordLocation(activity, i, i2, i3);
        }
    }

    /**
     * Applies the orientation set for learning to the view, read fresh from settings on each
     * attach.
     */
    private final void applyBrightness() {
        final ReviewFragmentView review2 = getView();
        if (review2 != null) {
            review2.setScreenOrientation(AppSettings.INSTANCE.getScreenOrientationWhileLearning());
        }
    }

    private final void setViewModel(
            final ReviewFragmentViewModelHolder viewModel) {
        reviewViewModel = viewModel;
    }

    // Reads the bookmark state of the current word off the main thread
    private final void loadBookmarkState() {
        WordDataModel word = getCurrentWord();
        // Only runs when a current word exists. That word is captured here, so the result is
        // applied to its id even if the current word changes while the lookup runs.
        if (word != null)
           Single.fromCallable(new Callable<Result<Boolean>>(){

                @Override
                 public Result<Boolean> call() {
                    // Runs on an io thread, so the activity is fetched through the static accessor
                    // at call time and may have gone away.
                    FragmentActivity activity = getActivityOf(ReviewFragmentPresenterImpl.this);
                    // Null when there is no activity. A null result leaves the bookmark state
                    // unchanged.
                    Boolean bookmark = activity == null? null :
                            DatabaseHelper.getRepository(activity).isBookmarked(
                                     new BookmarkData(word.getWordId(), word.getLesson(),
                                            word.getBook()));

                    return AppUtilsKt.wrap(bookmark);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                   new BiConsumer(){
                        public final void handleResult(Result<Boolean> r,
                                                 Throwable error) {
                            // Errors are logged and dropped, and the bookmark state is left as it
                            // was.
                            if (error != null) {
                                AppUtilsKt.reportThrowable(error, false, true);
                                return;
                            }
                            Boolean bookmark = (r.getValue());
                            if (bookmark != null) {
                               bookmark.booleanValue();
                               // Uses the page index of the captured word, so the icon state is
                               // tied to that page.
                               updateBookmarkIcon(bookmark, word.getPageIndex());
                            }
                        }

                        @Override
                        public void accept(Object o1, Object o2) {
                            // RxJava calls the raw accept, which casts both arguments and
                            // delegates. Exactly one of the two is non-null.
                            handleResult((Result<Boolean>) o1, (Throwable) o2);
                        }
                    });
    }

    /**
     * The view is looked up again for each icon. A missing view skips the icons, but the hide
     * item's visibility is still set.
     */
    private final void setupToolbarIcons( final Toolbar toolbar) {
        final ReviewFragmentView review = getView();
        if (review != null) {
           review.setToolbarIcon(toolbar, R.id.review_nav_bookmark,
                   GoogleMaterial.Icon.gmd_bookmark_border);
        }
        final ReviewFragmentView review2 = getView();
        if (review2 != null) {
           review2.setToolbarIcon(toolbar, R.id.review_nav_hide,
                   GoogleMaterial.Icon.gmd_visibility_off);
        }
        final ReviewFragmentView review3 = getView();
        if (review3 != null) {
           review3.setToolbarIcon(toolbar, R.id.review_nav_eval,
                   GoogleMaterial.Icon.gmd_edit);
        }
        final ReviewFragmentView review4 = getView();
        if (review4 != null) {
           review4.setToolbarIcon(toolbar, R.id.review_nav_sound,
                   GoogleMaterial.Icon.gmd_play_circle_outline);
        }
        // The menu lookup is null-checked at each step. If the toolbar has no hide item, the
        // setting is not applied.
        Menu menu = toolbar.getMenu();
        MenuItem item = menu == null? null : menu.findItem(R.id.review_nav_hide);
        if (item != null) {
            // The hide item is visible only with the LINEAR_MENU_HIDE eval menu type.
            item.setVisible(AppSettings.INSTANCE.getEvalMenuType() == EvalMenuType.LINEAR_MENU_HIDE);
        }
    }

    private final void setToolbarTitle( Toolbar toolbar) {
        // The title is left unchanged when the toolbar has no context.
        Context context = toolbar.getContext();
        if (context != null) {
            String format;
            // A book id of 0 uses the generic title. Any other id is formatted into the per-book
            // title.
            if (bookId == 0) {
                format = context.getString(R.string.title_activity_review);
            } else {
                // For example, bookId 3 is formatted into review_activity_title_format, and 0
                // never reaches this branch.
                format = ContextUtilsKt.formatIntString(context, bookId, R.string.review_activity_title_format);
            }
            Intrinsics.checkNotNullExpressionValue(format, "if (bookId == 0) {\n            it.getString(R.string.title_activity_review)\n         } else {\n            it.formatTextInResourceString(bookId, R.string.review_activity_title_format)\n         }");
            toolbar.setTitle(format);
        }
    }

    /**
     * With no activity, the base presenter is notified. With no current word, nothing is shared.
     */
    private final void onDetailClicked(){
        // Sharing needs both an activity and a current word. Only a missing activity is reported
        // to the base presenter.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            WordDataModel currentWord = getCurrentWord();
            if (currentWord != null)
                CardSharer.INSTANCE.shareCard(activity, currentWord);
        } else {
            BasePresenter.onContextUnavailable(this);
        }
    }

    // Follows the play-all-review playback and moves to the word being played
    private static final void onSoundEvent(ReviewFragmentPresenterImpl reviewFragment, PlaybackSettings settings) {
        // Null values arrive here too, because this method clears the LiveData by posting null.
        if (settings == null) {
            return;
        }
        // Playback from any other service type is ignored.
        if (settings.getServiceType() != SoundServiceType.PLAY_ALL_REVIEW) {
            return;
        }
        // Events that do not repeat are ignored completely, and they are not cleared from the
        // LiveData either.
        if (settings.getRepeat()) {
            // A position of -1 skips word selection.
            if (settings.getResumeIndex() != -1) {
                if (settings.getAutoPlay()) {
                    // Stored one below the position, so position 3 is stored as 2.
                    reviewFragment.setCurrentWordIndex(settings.getResumeIndex() - 1);
                }
                // The word played (its place, book and unit) as a page index, e.g. place 3 of unit
                // 2 of book 1 is 22; the session shows it if it is one of the review's words.
                int index = IdCodec.pageIndex(settings.getResumeIndex(), settings.getFirstIndex(),
                        settings.getLastIndex());
                ReviewSession viewModel = reviewFragment.getViewModel();
                if (viewModel != null) {
                    viewModel.showWord(index);
                }
            }
            // Runs for every updated event of this service type, including those with position -1.
            SoundPlayerService soundPlayer = reviewFragment.getSoundPlayer();
            if (soundPlayer != null) {
                MutableLiveData<PlaybackSettings> playbackLiveData = soundPlayer.getPlaybackData();
                if (playbackLiveData != null) {
                    // Clearing after handling stops a later re-subscription from replaying this
                    // event. The null it delivers returns at the first check.
                    playbackLiveData.postValue(null);
                }
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        // Returns -1 until onSoundEvent stores a position, as documented on the field.
        return currentWordIndex;
    }

    public void setCurrentWordIndex(int i) {
        currentWordIndex = i;
    }

    public void setViewRef(WeakReference<ReviewFragmentView> viewRef) {
        this.viewRef = viewRef;
    }

    /**
     * Opens the word screen with the given word and the play_sound flag. If no navigator is
     * available, a message is shown and the screen is closed.
     */
    public void navigateToWord( WordDataModel wordDataModel) {
        // A null word throws here, before any navigation state is read.
        Intrinsics.checkNotNullParameter(wordDataModel, "wordDataModel");
        NavigatorProvider navEntry = null;
        NavController navController = null;
        ReviewFragmentView view = getView();
        if (view != null) {
            navController = view.provideNavController();
            if (navController != null) {
                navEntry = navController.getNavigatorProvider();
            }
        }
        if (navEntry != null) {
            // The whole navigation block is skipped when the provider has no FragmentNavigator,
            // and control falls through to the failure path.
            FragmentNavigator navigator = navEntry.getNavigator(FragmentNavigator.class);
            if (navigator != null) {
                FragmentNavigator.Destination destination = new FragmentNavigatorDestinationBuilder(navigator,
                        R.id.word_fragment, Reflection.getOrCreateKotlinClass(WordFragment.class)).build();
                // These options apply only to navigate() on later words. The first word, set as
                // the graph start, uses none.
                NavOptions navOptions = NavOptionsBuilderKt.navOptions(ReviewNavOptionsBuilder.INSTANCE);
                // Whether the word screen plays sound follows the current question type.
                boolean playSound = AppSettings.INSTANCE.getQuestionType().shouldPlaySound();
                try {
                    Bundle args = BundleKt.bundleOf(
                                    TuplesKt.to("word_Data", wordDataModel),
                                    TuplesKt.to("play_sound", playSound)
                            );
                    // The navigation library shows a page through the controller: the first word
                    // as the start of a graph of this one page, the next ones with the options
                    // above.
                    if (navController.getCurrentDestination() == null) {
                        NavGraph graph = new NavGraph(navEntry.getNavigator(NavGraphNavigator.class));
                        graph.addDestination(destination);
                        graph.setStartDestination(R.id.word_fragment);
                        // setGraph passes args to the start destination, so the first word page
                        // receives the same word_Data and play_sound keys.
                        navController.setGraph(graph, args);
                    } else {
                        navController.navigate(R.id.word_fragment, args, navOptions);
                    }
                } catch (Exception e) {
                    // Navigation errors are reported and swallowed, and the method carries on to
                    // the bookmark lookup.
                    AppUtilsKt.reportThrowable(e, true, true);
                }
                // Runs after every navigation attempt, including one that threw and was logged.
                loadBookmarkState();
                // Returning here skips the failure path below, even when navigation threw.
                return;
            }
        }
        // The word screen could not be opened
        final ReviewFragmentView view2 = getView();
        if (view2 != null) {
            // With no view, neither the message nor finishActivity runs, and the failure passes
            // silently.
            DialogHelper.DialogHelperDefaults.showInfo$default(view2, 2131887077, null, 2, null);
        }
        final ReviewFragmentView wordView = getView();
        if (wordView != null) {
           wordView.finishActivity();
        }
    }

    @Override
    public WordPresenter.WordCallbacks getCallbacks() {
        // Returns the same session instance that getViewModel uses.
        return reviewViewModel == null? null : reviewViewModel.getViewModel();
    }

	/**
	 * Fills in the removal confirmation dialog. The first call attaches
	 * ReviewDialogPositiveAction, which asks the session to remove the words. The second call
	 * attaches no action.
	 */
	private final class ReviewDialogCallback extends Lambda implements Function1 {
        /**
         * Lambda arity 1 matches the single MaterialDialog argument of invoke.
         */
        ReviewDialogCallback() {
            super(1);
        }

        public final void onDialogShown( MaterialDialog showDialog) {
            Intrinsics.checkNotNullParameter(showDialog, "$this$showDialog");
            // The positive action keeps a reference to this presenter, so the removal goes to the
            // session current at click time.
            showDialog.positiveButton(2131886854, null, new
                    ReviewDialogPositiveAction(ReviewFragmentPresenterImpl.this));
            // The negative button has no click action attached.
            showDialog.negativeButton(2131886840, null, null);
        }


		@Override
		public Object invoke(Object p1) {
			// Casts the raw argument to MaterialDialog and returns Unit, as a Kotlin Function1
			// expects.
			onDialogShown((MaterialDialog) p1);
			return Unit.INSTANCE;
		}
    }
    /**
     * Receives the Boolean result from playAllReview and decides when the play button disappears.
     */
    private final class ReviewSoundResultCallback extends Lambda implements Function1 {
        ReviewSoundResultCallback() {
            super(1);
        }

		@Override
		public Object invoke(Object p1) {
			onResult((Boolean) p1);
			return Unit.INSTANCE;
		}
        /**
         * The delayed branch hides the play button after 2000 ms. The other branch hides it right
         * away.
         */
        public final void onResult(Boolean playSucceed0) {
            // areEqual(null, false) is false, so a null result takes the immediate-hide branch,
            // just like true.
            if (Intrinsics.areEqual(playSucceed0, false)) {
               // The callback runs on the main thread after 2000 ms, with a reference to this
               // presenter.
               AppUtilsKt.runOnMainDelayedCallback(2000L, new ReviewSoundToggleOffCallback(ReviewFragmentPresenterImpl.this));
            } else {
                ReviewFragmentView wordView = getWordViewOf(ReviewFragmentPresenterImpl.this);
                if (wordView != null) {
                   wordView.setPlayButtonVisible(false);
                }
            }
        }

    }
    /**
     * Shows the play button again once play-all review reports it is done.
     */
    private final class ReviewSoundDoneCallback extends Lambda implements Function0 {
        /**
         * Arity 0 matches the no-argument invoke called when play-all finishes.
         */
        ReviewSoundDoneCallback() {
            super(0);
        }

		@Override
		public Object invoke() {
			onDone();
			return Unit.INSTANCE;
		}

        public final void onDone() {
            // Skipped if the view is gone by the time playback ends.
            ReviewFragmentView wordView = getWordViewOf(ReviewFragmentPresenterImpl.this);
            if (wordView != null) {
               wordView.setPlayButtonVisible(true);
            }
        }
    }

}
