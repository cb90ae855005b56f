/*
 * Click handler for a terms dialog button; it records in AppPreferences that the user accepted the
 * terms, then dismisses the dialog captured at construction.
 */
package com.dordario.eew.view.main;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.util.preferences.AppPreferences;

import kotlin.Unit;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class ConfirmDismissHandler extends Lambda implements Function1 {
    final MaterialDialog dialog;

    ConfirmDismissHandler(MaterialDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    public final void onClick(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Acceptance is stored before the dismissal, so it is saved even if dismissing throws; the
        // dismissed dialog is the captured one, not the clicked argument.
        AppPreferences.instance.setUserAcceptedTerms(true);
        this.dialog.dismiss();
    }

    @Override
    public Object invoke(Object o) {
        onClick((MaterialDialog) o);
        return Unit.INSTANCE;
    }
}
