/*
 * One-argument function object that ResetProgressDialogBuilder attaches to the reset-progress
 * dialog's negative button. It reaches the hosting activity through
 * WordLearningPresenter.activityOf at click time, so it uses the presenter's current activity
 * rather than one captured when the dialog was built.
 */
package com.dordario.eew.view.unit.fragment.words;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import unnamed.ContextUtilsKt;

final class DialogCancelHandler extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    final WordLearningPresenter presenter;

    DialogCancelHandler(WordLearningPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        handle(dialog);
        return Unit.INSTANCE;
    }

    /**
     * Runs on the confirm-labelled button and logs no interest in the extra display options.
     * Without an activity nothing is logged.
     */
    public final void handle(MaterialDialog dialog) {
        // A null dialog throws here before anything is logged; "it" is only the name used in the
        // exception message.
        Intrinsics.checkNotNullParameter(dialog, "it");
        FragmentActivity activityOf = WordLearningPresenter.activityOf(this.presenter);
        if (activityOf != null) {
            ContextUtilsKt.logExtraFeatures(activityOf, false);
        }
    }
}
