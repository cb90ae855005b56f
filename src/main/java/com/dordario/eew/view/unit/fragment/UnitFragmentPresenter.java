/*
 * Drives the unit screen. It keeps the book, unit and word ids taken from navigation arguments,
 * gives the view a three-page pager adapter, keeps the play and edit menu items in step with a
 * menu state, and runs tutorial highlights over the tabs. The expected order is bindView, which
 * stores a weak view reference, applies the arguments, makes fresh playback and practice
 * controllers and drops the adapter, followed by onAttach. onAttach loads the pager, recreates the
 * menu helper, sets the title, may jump to a saved word or the content tab, and starts tutorials.
 * Every getView result is null-checked, so calls made with no view do nothing visible. Menu state
 * 2 stops the tab pulse and reloads the exercise navigator.
 */
package com.dordario.eew.view.unit.fragment;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDirections;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.view.main.tutorial.TutorialHelper;
import com.dordario.eew.view.unit.UnitHostPresenter;
import com.dordario.eew.view.unit.soundPlayer.SoundPlayerService;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.mikhaellopez.rxanimation.RxAnimationExtensionKt;

import io.reactivex.rxjava3.core.Completable;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;

import unnamed.AppUtilsKt;
import unnamed.BasePresenter;
import unnamed.ContextUtilsKt;
import unnamed.ExerciseStartNavigator;
import unnamed.ExerciseStartNavigatorImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.PracticeController;
import unnamed.PracticeView;
import unnamed.ReadingPresenter;
import unnamed.UnitSoundPresenter;
import unnamed.WordListFragment;

public final class UnitFragmentPresenter extends BasePresenter<UnitView> implements UnitPresenter {
    /**
     * Built lazily by attachPagerAdapter from the view's fragment and set to null by bindView, so
     * each newly bound fragment gets its own adapter.
     */
    private UnitPagerAdapter pagerAdapter;
    private UnitMenuHelper menuHelper;
    /**
     * Set only by setMenuState(2). Once set, the pulse runnable stops rescheduling itself.
     */
    private boolean exitRequested;
    /**
     * The running unit showcase. onPageLoaded appends the word-list row target to it, and
     * handleBackPressed cancels it.
     */
    private TapTargetSequence tapTargetSequence;
    private int bookId;
    /**
     * True until the end of the first onAttach. It lets navigateToSavedWord open the word once
     * without a showContent request.
     */
    private boolean firstLaunch;
    /**
     * Mirrors the last app-bar visibility passed through setActionsEnabled and starts as visible.
     */
    private boolean actionsEnabled;
    /**
     * Set once the unit showcase has started. It makes onPageLoaded add the first word-list row as
     * a further target.
     */
    private boolean tutorialPending;
    /**
     * A one-shot request from the arguments. It is cleared after a word is opened, after the
     * content tab is selected, and on back press.
     */
    private boolean showContent;
    private WeakReference<UnitView> viewRef;
    /**
     * 1 routes menu actions to playback, 0 routes play to the practice controller, and 2 hides
     * both items and ends the pulse.
     */
    private int menuState;
    private ReadingPresenter playback;
    private PracticeView quizController;
    private int wordId;
    private final UnitHostPresenter host;
    private final Runnable pulseRunnable;
    private ExerciseStartNavigator navigator;

    private int unitId;


    public UnitFragmentPresenter(UnitHostPresenter host) {

        // These starting values equal the UnitFragmentArgs defaults. -1 means no saved word.
        bookId = 1;
        unitId = 1;
        wordId = -1;
        // Holds no view until bindView supplies a real reference.
        viewRef = new WeakReference<>(null);
        this.host = host;
        // Both controllers are given this presenter and are replaced by resetControllers on every
        // bindView.
        playback = new UnitSoundPresenter(host, this);
        quizController = new PracticeController(this);
        navigator = new ExerciseStartNavigatorImpl(this);
        actionsEnabled = true;
        firstLaunch = true;

        // Animates the third tab repeatedly until that tab has been opened.
        pulseRunnable = new Runnable() {
            @Override
            public void run() {

                UnitView unitView = getView();
                View tab = unitView == null ? null : unitView.getTabView(2);
                if (tab != null) {
                    // Shakes the third tab (index 2) for 300 ms. The returned Completable has to
                    // be subscribed before the animation runs.
                    Completable v = RxAnimationExtensionKt.shake(tab, 300L, 2.0F, 5.0F);
                    if (v != null) {
                        v.subscribe();
                    }
                }

                // Reposts itself every 2.5 s. setMenuState(2) sets exitRequested and also cancels
                // any post that is already queued.
                if (!exitRequested) {
                    AppUtilsKt.runOnMainDelayed(this, 2500L);
                }
            }
        };
    }

    /**
     * The adapter stays null when there is no view or the view has no fragment. In that case the
     * progress indicator, shown by loadUnitWithRetry, remains visible.
     */
    private void attachPagerAdapter() {

        if (pagerAdapter == null) {
            UnitView unitView = (UnitView) getView();
            if (unitView != null) {
                UnitFragment fragment = unitView.getFragment();
                pagerAdapter = fragment == null ? null : new UnitPagerAdapter(fragment);
            }
        }

        UnitPagerAdapter pagerAdapter = this.pagerAdapter;
        if (pagerAdapter != null) {

            UnitView view = getView();
            if (view != null) {
                view.setPagerAdapter(pagerAdapter);
            }

            // The view is fetched again rather than reused, so progress is hidden on whatever view
            // is current after setPagerAdapter.
            view = getView();
            if (view != null) {
                view.setProgressVisible(false);
            }
        }
    }

    /**
     * Returns null when the view or its third tab is absent. Otherwise it builds a titled
     * highlight from two string resources and applies the shared tap-target styling.
     */
    private TapTarget buildThirdTabTarget(FragmentActivity activity) {

        UnitView view = getView();

        TapTarget tapTarget = null;

        View tab = view == null ? null : view.getTabView(2);

        if (tab != null) {
            tapTarget = TapTarget.forView(
                    tab,
                    activity.getString(2131887129),
                    activity.getString(2131887128));

            Intrinsics.checkNotNullExpressionValue(tapTarget, "");
            AppUtilsKt.styleTapTarget(tapTarget, activity);
        }

        return tapTarget;
    }

    private TapTarget buildSecondTabTarget(FragmentActivity activity) {

        UnitView view = getView();

        TapTarget tapTarget = null;

        View tab = view == null ? null : view.getTabView(1);

        if (tab != null) {
            tapTarget = TapTarget.forView(
                    tab,
                    activity.getString(2131887131),
                    activity.getString(2131887130));

            Intrinsics.checkNotNullExpressionValue(tapTarget, "");
            AppUtilsKt.styleTapTarget(tapTarget, activity);
        }

        return tapTarget;
    }

    /**
     * Returns the page-0 fragment only if the adapter exists, the page has been created and it is
     * a WordListFragment. Pages not yet created are null in the adapter's list.
     */
    private WordListFragment getPageFragment() {

        UnitPagerAdapter pagerAdapter = this.pagerAdapter;

        List<Fragment> fragments = pagerAdapter == null ? null : pagerAdapter.getFragments();
        Fragment fragment = fragments == null ? null : kotlin.collections.CollectionsKt.getOrNull(fragments, 0);

        return fragment instanceof WordListFragment ? (WordListFragment) fragment : null;
    }

    private TapTarget buildFirstTabTarget(FragmentActivity activity) {

        UnitView view = getView();

        if (view != null) {
            View tab = view.getTabView(0);

            if (tab != null) {
                TapTarget tapTarget = TapTarget.forView(
                        tab,
                        activity.getString(2131887133),
                        activity.getString(2131887132));

                Intrinsics.checkNotNullExpressionValue(tapTarget, "");
                AppUtilsKt.styleTapTarget(tapTarget, activity);

                return tapTarget;
            }
        }

        return null;
    }

    /**
     * Highlights the first row of the word list. It returns null if that page or row does not
     * exist yet.
     */
    private TapTarget buildPageTarget(FragmentActivity activity) {

        WordListFragment fragment = getPageFragment();

        if (fragment == null) {
            return null;
        }

        View childView = fragment.getFirstChildView();

        if (childView != null) {
            TapTarget tapTarget = TapTarget.forView(
                    childView,
                    activity.getString(2131887135),
                    activity.getString(2131887134));

            Intrinsics.checkNotNullExpressionValue(tapTarget, "");
            AppUtilsKt.styleTapTarget(tapTarget, activity);

            return tapTarget;
        }

        return null;
    }

    private void applyArgs(UnitFragmentArgs args) {
        setBookId(args.getBookId());
        setUnitId(args.getUnitId());
        wordId = args.getWordId();
        showContent = args.getShowContent();
    }

    private void attachView(WeakReference<UnitView> weakReference) {
        setViewRef(weakReference);
    }

    /**
     * Appends the row target to the showcase that is already running. It does nothing if there is
     * no activity, no row or no sequence.
     */
    private static final void showPageTarget(UnitFragmentPresenter unitFragmentPresenter) {
        Intrinsics.checkNotNullParameter(unitFragmentPresenter, "this$0");
        FragmentActivity activity = unitFragmentPresenter.getActivity();
        TapTarget target = activity == null ? null : unitFragmentPresenter.buildPageTarget(activity);

        if (target != null) {
            TapTargetSequence tapTargetSequence = unitFragmentPresenter.tapTargetSequence;
            if (tapTargetSequence != null) {
                tapTargetSequence.target(target);
            }
        }
    }

    private final void navigateToSavedWord() {
        // Opens the saved word only when one is set and either showContent is requested or this is
        // the first onAttach since construction; bindView never resets firstLaunch. showContent
        // is cleared afterwards so a later onAttach does not reopen the word.
        if (this.wordId == -1 || (!showContent && !firstLaunch)) {
            return;
        }

        // wordId is sent as the word list's wordIndex argument.
        navigateToWord(getBookId(), getUnitId(), this.wordId);
        this.showContent = false;
    }

    /**
     * Formats the unit number into a string resource. It falls back to "Unit" when there is no
     * activity or the formatter returns null.
     */
    private final void updateTitle() {
        FragmentActivity activity = this.getActivity();
        String title = "Unit";

        if (activity != null) {
            String resolved = ContextUtilsKt.formatIntString(activity, this.getUnitId(), 2131887127);
            if (resolved != null) {
                title = resolved;
            }
        }

        UnitView view = this.getView();
        if (view != null) {
            view.setTitle(title);
        }

    }

    private final void resetControllers() {
        setPlayback(new UnitSoundPresenter(this.host, this));
        setQuizController(new PracticeController(this));
    }

    /**
     * Progress is shown first and hidden by attachPagerAdapter once an adapter is set. After a
     * failure the error is reported and a single retry is posted 50 ms later. No further attempts
     * follow.
     */
    private final void loadUnitWithRetry() {
        UnitView view = this.getView();
        if (view != null) {
            view.setProgressVisible(true);
        }

        try {
            attachPagerAdapter();
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);

            try {
                UnitView view2 = getView();
                if (view2 != null) {
                    view2.postDelayed(() -> retryAttachPagerAdapter(this), 50L);
                }
            } catch (Exception e2) {
                AppUtilsKt.reportThrowable(e2, true, true);
            }
        }
    }

    private static final void retryAttachPagerAdapter(UnitFragmentPresenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        presenter.attachPagerAdapter();
    }

    /**
     * Hides the view's hint only while the step tutorial is active.
     */
    private final void hideTutorialHint() {
        if (AppPreferences.INSTANCE.isTutorialActive2()) {
            UnitView view = this.getView();
            if (view != null) {
                view.setHintVisible(false);
            }
        }
    }

    /**
     * Runs only when there is no saved word but showContent was requested. After 200 ms it calls
     * setTabEnabled(1, true) and clears the request.
     */
    private final void scheduleTabSwitch() {
        if (this.wordId == -1 && this.showContent) {
            UnitView view = getView();
            if (view != null) {
                view.postDelayed(() -> selectContentTab(this), 200L);
            }
        }
    }

    private static final void selectContentTab(UnitFragmentPresenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        UnitView view = presenter.getView();
        if (view != null) {
            view.setTabEnabled(1, true);
        }
        presenter.showContent = false;
    }

    /**
     * The step tutorial takes priority: at stage 7 it highlights the second tab and afterwards
     * calls setTabEnabled(1, false). Otherwise the one-time unit showcase runs over the three
     * tabs. Its preference flag is cleared even when no activity was available to show it.
     */
    private final void showTutorialSequence() {
        AppPreferences preferences = AppPreferences.INSTANCE;

        if (preferences.isTutorialActive2()) {
            if (preferences.getTutorialsStage2() == 7) {
                UnitView view = getView();
                if (view != null) {
                    View tab = view.getTabView(1);
                    if (tab != null) {

                        final class ShowTabHintAction extends Lambda implements Function0 {

                            ShowTabHintAction() {
                                super(0);
                            }

                            @Override
                            public Object invoke() {
                                setTabEnabledAfterHint();
                                return Unit.INSTANCE;
                            }

                            public final void setTabEnabledAfterHint() {
                                UnitView view = UnitFragmentPresenter.this.getView();
                                if (view != null) {
                                    view.setTabEnabled(1, false);
                                }
                            }
                        }

                        TutorialHelper.instance.showStage8Target(getActivity(), tab, new ShowTabHintAction());
                    }
                }
            }
        } else if (preferences.getShouldShowUnitShowCase2()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // A builder returns null when its tab view is absent, so only the non-null targets
                // are queued.
                TapTargetSequence sequence = new TapTargetSequence(activity);
                TapTarget[] tabTargets = {buildFirstTabTarget(activity),
                        buildSecondTabTarget(activity),
                        buildThirdTabTarget(activity)};
                for (TapTarget tabTarget : tabTargets) {
                    if (tabTarget != null) {
                        sequence.target(tabTarget);
                    }
                }
                // A tap outside the outer circle counts as a cancel, and the sequence moves on to
                // the next target instead of stopping.
                sequence.considerOuterCircleCanceled(true);
                sequence.continueOnCancel(true);
                Unit unitResult = Unit.INSTANCE;
                tapTargetSequence = sequence;
                if (sequence != null) {
                    sequence.start();
                }
                // From here on, onPageLoaded adds the word-list row to this sequence.
                tutorialPending = true;
            }

            preferences.setShouldShowUnitShowCase(false);
        }
    }

    @Override
    public PracticeView getQuizController() {
        return quizController;
    }

    @Override
    public void setMenuState(int state) {
        // menuHelper is created in onAttach. Calling this earlier ends in an exception after
        // menuState has already been stored.
        menuState = state;
        UnitMenuHelper menuHelper = this.menuHelper;
        if (menuHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuHelper");
            throw null;
        }
        menuHelper.updateMenu(getView(), this.menuState);

        // State 1 starts the playback tutorial and leaves the app bar as it is. Any other state
        // shows the app bar again, and state 2 also stops the pulse and reloads the navigator.
        if (state != 1) {
            setActionsEnabled(true);
            if (state == 2) {
                exitRequested = true;
                AppUtilsKt.cancelMainCallback(pulseRunnable);
                getNavigator().reload();
            }
        } else {
            getPlayback().onShowTutorial();
        }
    }

    @Override
    public int getBookId() {
        return bookId;
    }

    @Override
    public ReadingPresenter getPlayback() {
        return playback;
    }

    /**
     * True when the tutorial helper reports, and handles, an active tutorial for the current
     * activity.
     */
    @Override
    public boolean isTutorialActive() {
        if (TutorialHelper.instance.handleActiveTutorial(getActivity())) {
            return true;
        }
        return false;
    }

    @Override
    public WeakReference<UnitView> getViewRef() {
        return viewRef;
    }

    @Override
    public void bindView(WeakReference<UnitView> weakView, UnitFragmentArgs navArgs) {
        Intrinsics.checkNotNullParameter(weakView, "weakView");
        Intrinsics.checkNotNullParameter(navArgs, "navArgs");

        // Cleared so the next onAttach builds an adapter for the newly bound fragment.
        pagerAdapter = null;

        attachView(weakView);
        applyArgs(navArgs);
        resetControllers();
    }

    /**
     * Consumes back in this order: an active tutorial, then a showcase whose cancel reports
     * success, then any menu state of 1 or more, which calls setTabEnabled(0, false). Returning
     * false leaves back handling to the caller. showContent is cleared before the showcase and
     * menu-state checks.
     */
    @Override
    public boolean handleBackPressed() {
        if (TutorialHelper.instance.handleActiveTutorial(this.getActivity())) {
            return true;
        }

        this.showContent = false;
        TapTargetSequence tapTargets = this.tapTargetSequence;

        if ((tapTargets != null) && (Intrinsics.areEqual(tapTargets == null ? null : tapTargets.cancel(), true))) {
            return true;
        }

        if (this.menuState >= 1) {
            UnitView view = this.getView();
            if (view != null) {
                view.setTabEnabled(0, false);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are forwarded only to the playback controller.
        getPlayback().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");

        // While the step tutorial is active, every menu item is swallowed and a stage toast is
        // shown instead.
        if (AppPreferences.INSTANCE.isTutorialActive2()) {
            TutorialHelper.instance.showStageToast(getActivity());
            return true;
        }

        switch (menuItem.getItemId()) {
            // In state 2 the play item is consumed without any action.
            case R.id.action_play:
                if (this.menuState == 1) {
                    getPlayback().onPlayAll();
                } else if (this.menuState == 0) {
                    getQuizController().onPlayClicked();
                }
                return true;
            case R.id.action_edit:
                if (this.menuState == 1) {
                    getPlayback().dismiss();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Shows progress for a fixed 2 s, whatever is loading. The hide runs on the main thread
     * through a delayed callback.
     */
    @Override
    public void showTemporaryLoading() {
        UnitView view = getView();
        if (view != null) {
            view.setProgressVisible(true);
        }

        final class HideLoadingAction extends Lambda implements Function0 {

            HideLoadingAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                hideLoading();
                return Unit.INSTANCE;
            }

            public final void hideLoading() {
                UnitView view = UnitFragmentPresenter.this.getView();
                if (view != null) {
                    view.setProgressVisible(false);
                }
            }
        }

        AppUtilsKt.runOnMainDelayedCallback(2000L, new HideLoadingAction());
    }

    @Override
    public void startPulse() {
        // The first shake comes 1 s after this call. Later shakes repeat every 2.5 s.
        AppUtilsKt.runOnMainDelayed(pulseRunnable, 1000L);
    }

    @Override
    public void onDestroyView() {
    }

    public void setBookId(int id) {
        bookId = id;
    }

    public void setPlayback(ReadingPresenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "<set-?>");
        playback = presenter;
    }

    public final void setShowContent(boolean bl) {
        showContent = bl;
    }

    @Override
    public SoundPlayerService getSoundPlayer() {
        // Null when there is no host. Otherwise it is whatever sound player the host currently
        // holds.
        UnitHostPresenter host = this.host;
        return host == null ? null : host.getSoundPlayer();
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    /**
     * Only after the showcase has started. The 500 ms delay gives the list time to lay out its
     * first row before it is targeted.
     */
    @Override
    public void onPageLoaded() {
        if (tutorialPending) {
            UnitView view = getView();
            if (view != null) {
                view.postDelayed(() -> showPageTarget(this), 500L);
            }
        }
    }

    public void setViewRef(WeakReference<UnitView> weakReference) {
        Intrinsics.checkNotNullParameter(weakReference, "<set-?>");
        viewRef = weakReference;
    }

    public void setQuizController(PracticeView controller) {
        Intrinsics.checkNotNullParameter(controller, "<set-?>");
        quizController = controller;
    }

    @Override
    public int getUnitId() {
        return unitId;
    }

    /**
     * navigateToSavedWord has to run before firstLaunch is cleared, and scheduleTabSwitch after
     * it, because both read the flags that this sequence changes. The menu helper is created
     * before any setMenuState call can succeed.
     */
    @Override
    public void onAttach(FragmentActivity activity) {
        super.onAttach(activity);
        loadUnitWithRetry();
        // Recreated on each onAttach so it refers to the current activity.
        menuHelper = new UnitMenuHelper(new WeakReference<>(activity));
        updateTitle();

        UnitMenuHelper menuHelper = this.menuHelper;
        if (menuHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuHelper");
            throw null;
        }
        // Puts the play and edit icons on the view's menu, using the activity the helper was
        // created with.
        menuHelper.attachView(this.getView());

        navigateToSavedWord();
        scheduleTabSwitch();

        // From now on, a saved word opens only when showContent is set again.
        firstLaunch = false;

        hideTutorialHint();
        showTutorialSequence();
    }

    @Override
    public void toggleActions() {
        setActionsEnabled(!actionsEnabled);
    }

    /**
     * Acts only on a change. The flag is updated even when no view is attached, so a later view
     * can be left out of step with it.
     */
    public void setActionsEnabled(boolean enabled) {
        if (actionsEnabled != enabled) {
            UnitView view = getView();
            if (view != null) {
                view.setAppBarVisible(enabled);
            }
            actionsEnabled = enabled;
        }
    }

    @Override
    public ExerciseStartNavigator getNavigator() {
        return navigator;
    }

    /**
     * Goes through the word-list action, which carries wordId under the wordIndex key. Nothing
     * happens without a view.
     */
    @Override
    public void navigateToWord(int bookId, int unitId, int wordId) {
        NavDirections navDirections = UnitFragmentDirections.Companion.actionToWordsFragment(bookId, unitId, wordId);
        UnitView view = getView();
        if (view != null) {
            view.navigate(navDirections);
        }
    }
}
