/*
 * Fills in the buttons of the reset-progress dialog that WordLearningPresenter opens through
 * showDialog. The negative button, labelled with the confirm string, runs DialogCancelHandler, and
 * the positive yes button runs ResetProgressConfirmHandler; both handlers hold the same presenter.
 */
package com.dordario.eew.view.unit.fragment.words;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class ResetProgressDialogBuilder extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    final WordLearningPresenter presenter;

    ResetProgressDialogBuilder(WordLearningPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        build(dialog);
        return Unit.INSTANCE;
    }

    public final void build(MaterialDialog dialog) {
        // Called with the dialog as its receiver; a null dialog throws before either button is
        // set.
        Intrinsics.checkNotNullParameter(dialog, "$this$showDialog");
        dialog.negativeButton(R.string.confirm, null, new DialogCancelHandler(this.presenter));
        dialog.positiveButton(R.string.yes, null, new ResetProgressConfirmHandler(this.presenter));
    }
}
