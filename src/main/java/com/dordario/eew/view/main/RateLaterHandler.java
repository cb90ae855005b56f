/*
 * Click handler for postponing a rating: it sets RateThisApp's opt-out to false and, when the
 * presenter has an activity, logs that the app was not rated.
 */
package com.dordario.eew.view.main;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.util.RateThisApp;

import kotlin.Unit;

import unnamed.ContextUtilsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class RateLaterHandler extends Lambda implements Function1 {
    final MainPresenterImpl presenter;

    RateLaterHandler(MainPresenterImpl presenter) {
        super(1);
        this.presenter = presenter;
    }

    public final void onClick(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The opt-out is written even when the presenter has no activity; only logAppRated needs
        // one.
        RateThisApp.setOptOut(false);
        FragmentActivity activity = MainPresenterImpl.access$getActivity(presenter);
        if (activity != null) {
            ContextUtilsKt.logAppRated(activity, false);
        }
    }

    @Override
    public Object invoke(Object o) {
        onClick((MaterialDialog) o);
        return Unit.INSTANCE;
    }
}
