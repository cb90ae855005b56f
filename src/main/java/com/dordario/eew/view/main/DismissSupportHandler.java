/*
 * Click handler that only clears the presenter's dialog-shown flag and, unlike OpenSupportHandler,
 * opens no screen. A null dialog argument fails the Kotlin null check before the flag is changed.
 */
package com.dordario.eew.view.main;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class DismissSupportHandler extends Lambda implements Function1 {
    final MainPresenterImpl presenter;

    DismissSupportHandler(MainPresenterImpl presenter) {
        super(1);
        this.presenter = presenter;
    }

    public final void onClick(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        MainPresenterImpl.access$setDialogShown(this.presenter, false);
    }

    @Override
    public Object invoke(Object o) {
        onClick((MaterialDialog) o);
        return Unit.INSTANCE;
    }
}
