/*
 * Drives the review activity. It reads the review type from the launching intent when attached,
 * uses that type to pick the navigation graph's start screen, and owns two delegates, one for word
 * pages and one for flashcards review. It reaches the view through a weak reference and shows
 * speed changes and texts through the view's DialogHelper defaults, doing nothing once the view is
 * gone. Sound playback goes through the sound player lifecycle held by the base presenter.
 * onAttach has to run before configureNavigation, or the default type of -1 decides the start
 * screen.
 */
package com.dordario.eew.view.review;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;

import com.dordario.eew.R;
import com.dordario.eew.view.flashcards.flashcardsReview.FlashcardsReviewPresenter;
import com.dordario.eew.view.review.fragment.ReviewFragmentPresenterImpl;
import com.dordario.eew.view.unit.fragment.word.base.WordPresenter;
import com.dordario.eew.view.unit.soundPlayer.SoundPlayerService;
import com.dordario.eew.view.unit.soundPlayer.SoundPlaybackListener;

import java.lang.ref.WeakReference;

import unnamed.BaseActivityPresenter;
import unnamed.DialogHelper;
import unnamed.FlashcardsReviewPresenterImpl;
import unnamed.SoundPlayerLifecycle;

import kotlin.jvm.internal.Intrinsics;
public final class ReviewPresenter extends BaseActivityPresenter<ReviewView> implements ReviewNavigator, SoundPlaybackListener {
    private final FlashcardsReviewPresenter flashcardsReviewDelegate;
    /**
     * Stays -1 until onAttach reads the intent, and also when the extra is absent; only the value
     * 1 counts as repeat mode.
     */
    private int reviewType = -1;
    private final WeakReference<ReviewView> viewRef;
    private final WordPresenter wordFragmentDelegate;

    public ReviewPresenter(WeakReference<ReviewView> viewWeakReference) {
        Intrinsics.checkNotNullParameter(viewWeakReference, "viewWeakReference");
        this.viewRef = viewWeakReference;
        // The word delegate gets this presenter, so its pages can call back into it, for example
        // through showText.
        this.wordFragmentDelegate = new ReviewFragmentPresenterImpl(this);
        this.flashcardsReviewDelegate = new FlashcardsReviewPresenterImpl();
    }

    private final void readReviewType(FragmentActivity fragmentActivity) {
        this.reviewType = fragmentActivity.getIntent().getIntExtra("review_type", -1);
    }

    private final boolean isRepeatMode() {
        return this.reviewType == 1;
    }

    @Override
    public WordPresenter getWordPresenter() {
        return this.wordFragmentDelegate;
    }

    @Override
    public FlashcardsReviewPresenter getFlashcardsReviewDelegate() {
        return this.flashcardsReviewDelegate;
    }

    @Override
    public void configureNavigation(NavController controller) {
        NavInflater navInflater;
        NavGraph navGraph = null;
        // A null controller or a null inflater leaves navGraph null, and then no graph is set at
        // all.
        if (!(controller == null || (navInflater = controller.getNavInflater()) == null)) {
            navGraph = navInflater.inflate(2131755017);
        }
        if (navGraph != null) {
            // The review type decides which screen the graph starts on
            if (isRepeatMode()) {
                // Example: review_type 1 starts on the word page, while -1, 0 or any other value
                // starts on the review page.
                navGraph.setStartDestination(R.id.word2Fragment);
            } else {
                navGraph.setStartDestination(R.id.reviewFragment);
            }
            controller.setGraph(navGraph);
        }
    }

    @Override
    public SoundPlayerService getSoundPlayer() {
        SoundPlayerLifecycle soundPlayerLifecycle;
        soundPlayerLifecycle = getSoundPlayerLifecycle();
        // Returns null when the base presenter has no sound player lifecycle.
        return soundPlayerLifecycle == null ? null : soundPlayerLifecycle.getSoundPlayer();
    }

    @Override
    public void onSpeedChanged(int i) {
        ReviewView view;
        view = getView();
        if (view != null) {
            // The new speed is passed as the int argument; nothing is shown once the view has been
            // released.
            DialogHelper.DialogHelperDefaults.showInfo$default(view, i, null, 2, null);
        }
    }

    /**
     * Shows a text the review's word pages pass up.
     */
    @Override
    public void showText(String text) {
        ReviewView view = getView();
        if (view != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(view, 0, text, 1, null);
        }
    }

    @Override
    public void onPlaybackReady() {
        SoundPlayerLifecycle soundPlayerLifecycle;
        FragmentActivity activity = getActivity();
        // The player lifecycle is started against the current activity only when both exist;
        // otherwise the ready signal is dropped.
        if (activity != null && (soundPlayerLifecycle = getSoundPlayerLifecycle()) != null) {
            soundPlayerLifecycle.onActivityStarted(activity);
        }
    }

    @Override
    public void onAttach(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        super.onAttach(activity);
        // Must happen here because the activity calls configureNavigation right after onAttach,
        // and that method reads reviewType.
        readReviewType(activity);
    }

    @Override
    public WeakReference<ReviewView> getViewRef() {
        return this.viewRef;
    }

    @Override
    public void onPause() {
        // The flashcards delegate pauses before the base presenter does.
        getFlashcardsReviewDelegate().onPause();
        super.onPause();
    }
}
