/*
 * Stateless click handler, shared through the instance field, that resets the stored rate-this-app
 * state by clearing RateThisApp's shared preferences; invoke casts its argument to MaterialDialog
 * and returns Unit.
 */
package com.dordario.eew.view.main;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.util.RateThisApp;

import kotlin.Unit;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class RateClearHandler extends Lambda implements Function1 {
    public static final RateClearHandler instance = new RateClearHandler();

    RateClearHandler() {
        super(1);
    }

    public final void onClick(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        RateThisApp.clearSharedPreferences();
    }

    @Override
    public Object invoke(Object o) {
        onClick((MaterialDialog) o);
        return Unit.INSTANCE;
    }
}
