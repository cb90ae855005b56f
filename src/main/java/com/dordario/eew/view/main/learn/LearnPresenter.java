/*
 * Operations that the learn fragment and its book rows call on their presenter, beyond those
 * inherited from ReadingPresenterBase.
 */
package com.dordario.eew.view.main.learn;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import unnamed.AppEvent;
import unnamed.ReadingPresenterBase;

public interface LearnPresenter extends ReadingPresenterBase {
    void startFlashcards();

    void handleEvent(final FragmentActivity activity, final AppEvent event);

    boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data);

    void continueLearning();

    /**
     * Takes a 1-based unit number, since BookAdapter passes position + 1.
     */
    void selectUnit(final int number);
}
