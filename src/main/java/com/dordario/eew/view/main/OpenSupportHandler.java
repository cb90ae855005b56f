/*
 * Click handler that opens SupportActivity through the presenter's view and then clears the
 * presenter's dialog-shown flag.
 */
package com.dordario.eew.view.main;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.view.support.SupportActivity;

import kotlin.Unit;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class OpenSupportHandler extends Lambda implements Function1 {
    final MainPresenterImpl presenter;

    OpenSupportHandler(MainPresenterImpl presenter) {
        super(1);
        this.presenter = presenter;
    }

    public final void onClick(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The presenter's view reference may hold no view. In that case no screen opens, but the
        // flag below is still cleared, so the dialog state is reset either way.
        MainView mainView = this.presenter.getViewRef().get();
        if (mainView != null) {
            mainView.startActivityWithTransition(SupportActivity.class);
        }
        MainPresenterImpl.access$setDialogShown(this.presenter, false);
    }

    @Override
    public Object invoke(Object o) {
        onClick((MaterialDialog) o);
        return Unit.INSTANCE;
    }
}
