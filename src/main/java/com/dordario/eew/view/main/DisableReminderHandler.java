/*
 * Stateless click handler, shared through the single instance field, that turns off the
 * database-update dialog by storing false for that preference in AppPreferences; invoke casts its
 * argument to MaterialDialog, so any other type throws ClassCastException.
 */
package com.dordario.eew.view.main;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.util.preferences.AppPreferences;

import kotlin.Unit;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class DisableReminderHandler extends Lambda implements Function1 {
    public static final DisableReminderHandler instance = new DisableReminderHandler();

    DisableReminderHandler() {
        super(1);
    }

    public final void onClick(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AppPreferences.instance.setShouldShowDatabaseUpdateDialog(false);
    }

    @Override
    public Object invoke(Object o) {
        onClick((MaterialDialog) o);
        return Unit.INSTANCE;
    }
}
