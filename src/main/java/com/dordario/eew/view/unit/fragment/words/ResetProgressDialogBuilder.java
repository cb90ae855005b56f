package com.dordario.eew.view.unit.fragment.words;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;

import kotlin.Unit;

import unnamed.Intrinsics;
import unnamed.LambdaBase;
import unnamed.Function1;

/**
 * Fills the reset-progress dialog. The button labelled confirm records the reset as not done, and
 * the yes button runs the reset.
 */
final class ResetProgressDialogBuilder extends LambdaBase implements Function1<MaterialDialog, Unit> {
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
        Intrinsics.e(dialog, "$this$showDialog");
        MaterialDialog.p(dialog, R.string.confirm, null, new DialogCancelHandler(this.presenter), 2, null);
        MaterialDialog.v(dialog, R.string.yes, null, new ResetProgressConfirmHandler(this.presenter), 2, null);
    }
}
