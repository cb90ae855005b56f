package com.dordario.eew.view.main;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.util.preferences.AppPreferences;

import kotlin.Unit;

import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.LambdaBase;

final class ConfirmDismissHandler extends LambdaBase implements Function1 {
    final MaterialDialog dialog;

    ConfirmDismissHandler(MaterialDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    /**
     * Acceptance is stored before dismissing, so showSecurityPromptIfNeeded returns false from now
     * on.
     */
    public final void onClick(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AppPreferences.instance.setUserAcceptedTerms(true);
        this.dialog.dismiss();
    }

    @Override
    public Object invoke(Object o) {
        onClick((MaterialDialog) o);
        return Unit.INSTANCE;
    }
}
