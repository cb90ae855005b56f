/*
 * The contract between the unit fragment and its presenter. It covers binding and teardown, back,
 * menu and activity-result handling, the current book and unit ids, loading and pulse effects, and
 * access to playback, practice, navigator and sound player.
 */
package com.dordario.eew.view.unit.fragment;

import android.content.Intent;
import android.view.MenuItem;

import com.dordario.eew.view.unit.soundPlayer.SoundPlayerService;

import java.lang.ref.WeakReference;

import unnamed.ExerciseStartNavigator;
import unnamed.PracticeView;
import unnamed.ReadingPresenter;
import unnamed.ReadingPresenterBase;

public interface UnitPresenter extends ReadingPresenterBase {
    PracticeView getQuizController();

    /**
     * The implementation uses states 0, 1 and 2. Each state decides which menu items are visible
     * and what play does.
     */
    void setMenuState(int i10);

    int getBookId();

    ReadingPresenter getPlayback();

    boolean isTutorialActive();

    void onDestroyView();

    void bindView(WeakReference<UnitView> weakReference, UnitFragmentArgs unitFragmentArgs);

    boolean handleBackPressed();

    void onActivityResult(int i10, int i11, Intent intent);

    boolean onMenuItemSelected(MenuItem menuItem);

    void showTemporaryLoading();

    void startPulse();

    SoundPlayerService getSoundPlayer();

    int getUnitId();

    void toggleActions();

    ExerciseStartNavigator getNavigator();

    /**
     * The third value is passed on as the word list's wordIndex.
     */
    void navigateToWord(int i10, int i11, int i12);

    /**
     * The word list has its rows: the unit showcase, when running, adds the first row as a target.
     */
    void onPageLoaded();
}
