/*
 * Stateless click handler that ends the app by killing its own process. Nothing after killProcess
 * runs and activities get no chance to finish or save state, so anything that must persist has to
 * be written before this button is pressed.
 */
package com.dordario.eew.view.main;

import android.os.Process;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class ExitAppHandler extends Lambda implements Function1 {
    public static final ExitAppHandler instance = new ExitAppHandler();

    ExitAppHandler() {
        super(1);
    }

    public final void onClick(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Process.killProcess(Process.myPid());
    }

    @Override
    public Object invoke(Object o) {
        onClick((MaterialDialog) o);
        return Unit.INSTANCE;
    }
}
