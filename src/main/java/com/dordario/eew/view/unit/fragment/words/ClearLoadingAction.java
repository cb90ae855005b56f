/*
 * Zero-argument Kotlin function object that turns off the loading indicator on the presenter's
 * screen. The play-all callback in WordLearningPresenter schedules it on the main thread 2000 ms
 * after it shows that indicator.
 */
package com.dordario.eew.view.unit.fragment.words;

import com.dordario.eew.view.unit.fragment.word.base.WordScreen;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class ClearLoadingAction extends Lambda<Unit> implements Function0<Unit> {
    final WordLearningPresenter presenter;

    ClearLoadingAction(WordLearningPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Unit invoke() {
        clearLoading();
        return Unit.INSTANCE;
    }

    public final void clearLoading() {
        // The view is looked up when the callback runs, not when it is built, so a screen that is
        // gone by then is skipped.
        WordScreen view = WordLearningPresenter.viewOf(this.presenter);
        if (view != null) {
            view.setLoading(false);
        }
    }
}
