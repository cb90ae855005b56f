/*
 * Drives the unit activity. It reads the book id and finish flag from the launching intent,
 * creates the word-learning and fragment presenters the pages use, and answers sound-player
 * callbacks by showing info dialogs or starting the player lifecycle. Each call on the view is
 * guarded by a null check of getView(). On stop, the current book id is written to AppPreferences
 * on an IO thread.
 */
package com.dordario.eew.view.unit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.view.unit.fragment.UnitFragmentArgs;
import com.dordario.eew.view.unit.fragment.UnitFragmentPresenter;
import com.dordario.eew.view.unit.fragment.word.base.WordPresenter;
import com.dordario.eew.view.unit.fragment.words.WordLearningPresenter;
import com.dordario.eew.view.unit.soundPlayer.SoundPlaybackListener;
import com.dordario.eew.view.unit.soundPlayer.SoundPlayerService;

import io.reactivex.rxjava3.core.Completable;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import kotlin.Unit;

import unnamed.BaseActivityPresenter;
import unnamed.ContextUtilsKt;
import unnamed.DialogHelper;
import unnamed.SoundPlayerLifecycle;

public final class UnitPresenterImpl extends BaseActivityPresenter<UnitView> implements UnitPresenter, SoundPlaybackListener {

    private final WordPresenter wordPresenter;
    private final UnitFragmentPresenter fragmentPresenter;
    private final WeakReference<UnitView> viewRef;
    private boolean finishRequested;
    private int bookId;

    @Override
    public void onSpeedChanged(int speed) {
        // The new speed is passed to the info dialog with no text.
        UnitView view = this.getView();
        if (view != null)
            DialogHelper.DialogHelperDefaults.showInfo$default(view, speed, null, 2, null);
    }

    @Override
    public WordPresenter getWordPresenter() {
        return this.wordPresenter;
    }

    @Override
    public SoundPlayerService getSoundPlayer() {
        // Null when there is no sound-player lifecycle.
        SoundPlayerLifecycle lifecycle = this.getSoundPlayerLifecycle();
        return lifecycle == null ? null : lifecycle.getSoundPlayer();
    }

    /**
     * Shows a text a page passes up (a tapped line or title of the reading).
     */
    @Override
    public void showText(String text) {
        UnitView view = this.getView();
        if (view != null)
            DialogHelper.DialogHelperDefaults.showInfo$default(view, 0, text, 1, null);
    }

    @Override
    public void onStop(Context applicationContext) {
        super.onStop(applicationContext);
        // Saved on every stop, so the preference follows the last book id read from an intent, or
        // 1 if none was given.
        this.saveBookId();
    }

    @Override
    public UnitFragmentPresenter getFragmentPresenter() {
        return this.fragmentPresenter;
    }

    @Override
    public void showPlayback(int unitId, int bookId, int activeSectionIndex, boolean sectionTypeIsSpeaking) {
        // UnitFragmentArgs turns the four values into the bundle the player destination reads.
        // navigateTo2 then pops back to that destination if it is already on the stack.
        Bundle args = new UnitFragmentArgs(unitId, bookId, activeSectionIndex, sectionTypeIsSpeaking).toBundle();
        UnitView view = getView();
        if (view != null)
            view.navigateTo2(R.id.unitFragmentPlayerFragment, args);
    }

    @Override
    public boolean getFinishRequested() {
        return this.finishRequested;
    }

    public void setFinishRequested(boolean finishRequested) {
        this.finishRequested = finishRequested;
    }

    @Override
    public void clearFinishRequest() {
        this.setFinishRequested(false);
    }

    @Override
    public void onPlaybackReady() {
        FragmentActivity activity = getActivity();
        // Both the activity and the sound-player lifecycle must exist; otherwise the ready signal
        // is dropped.
        if (activity != null) {
            SoundPlayerLifecycle lifecycle = getSoundPlayerLifecycle();
            if (lifecycle != null)
                lifecycle.onActivityStarted(activity);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // Missing extras fall back to book 1 and no finish request. For example, an intent with
        // only finish_activity=true gives bookId 1 and finishRequested true.
        this.bookId = intent.getIntExtra("book_id", 1);
        this.setFinishRequested(intent.getBooleanExtra("finish_activity", false));
    }

    @Override
    public void onAttach(FragmentActivity activity) {
        super.onAttach(activity);
        this.maybeShowHint();
    }

    private final void maybeShowHint() {
        // The orientation is locked only while the tutorial is active.
        if (AppPreferences.instance.isTutorialActive2()) {
            FragmentActivity activity = getActivity();
            if (activity != null)
                ContextUtilsKt.setOrientationLocked(activity, true);
        }
    }

    // stores the current book id off the main thread
    private final void saveBookId() {
        // bookId is read when the callable runs on the IO thread, not when saveBookId is called.
        // The completion is observed on the main thread and subscribe is given no callbacks, so
        // nothing waits for the write.
        Completable.fromCallable(new Callable() {
            public final void runUpdate() {
                AppPreferences.instance.updateRemainingWords(UnitPresenterImpl.this.bookId);
            }

            @Override
            public Object call() {
                runUpdate();
                return Unit.INSTANCE;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public UnitPresenterImpl(WeakReference<UnitView> viewWeakReference) {
        super();
        this.viewRef = viewWeakReference;
        // Starts at 1, the same default handleIntent uses when book_id is absent.
        this.bookId = 1;
        // Both child presenters receive this presenter as their host.
        this.wordPresenter = new WordLearningPresenter(this);
        this.fragmentPresenter = new UnitFragmentPresenter(this);
    }

    @Override
    public WeakReference<UnitView> getViewRef() {
        return this.viewRef;
    }
}
