/*
 * Click handler that opens the terms-and-conditions web page using the activity held by the
 * presenter; it keeps no state besides the presenter.
 */
package com.dordario.eew.view.main;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import unnamed.ContextUtilsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class OpenTermsHandler extends Lambda implements Function1 {
    final MainPresenterImpl presenter;

    OpenTermsHandler(MainPresenterImpl presenter) {
        super(1);
        this.presenter = presenter;
    }

    public final void onClick(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // If the activity reference no longer holds an activity, the click does nothing. The
        // result is cast to FragmentActivity, so any other type throws ClassCastException.
        FragmentActivity activity = (FragmentActivity) MainPresenterImpl.access$getActivityRef(this.presenter).get();
        if (activity != null) {
            ContextUtilsKt.openUrl(activity, "https://vendor.example/app/terms_and_conditions");
        }
    }

    @Override
    public Object invoke(Object o) {
        onClick((MaterialDialog) o);
        return Unit.INSTANCE;
    }
}
