/*
 * Contract for the unit screen's presenter: it owns the word and fragment presenters, reads the
 * launching intent and tracks whether finishing was requested.
 */
package com.dordario.eew.view.unit;

import android.content.Intent;

import com.dordario.eew.view.unit.fragment.UnitFragmentPresenter;
import com.dordario.eew.view.unit.fragment.word.base.WordPresenter;
import com.dordario.eew.view.unit.fragment.word.base.WordView;

import unnamed.PresenterLifecycle;

public interface UnitPresenter extends PresenterLifecycle, WordView, UnitHostPresenter {

    WordPresenter getWordPresenter();

    UnitFragmentPresenter getFragmentPresenter();

    void handleIntent(Intent intent);

    /**
     * Opens the player page with these four values as its arguments.
     */
    void showPlayback(int unitId, int bookId, int activeSectionIndex, boolean sectionTypeIsSpeaking);

    boolean getFinishRequested();

    void clearFinishRequest();
}
