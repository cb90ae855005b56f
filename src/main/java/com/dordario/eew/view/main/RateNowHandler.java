/*
 * Click handler for rating now: it opens the store listing, sets RateThisApp's opt-out to true,
 * and logs the app as rated.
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
final class RateNowHandler extends Lambda implements Function1 {
    final MainPresenterImpl presenter;

    RateNowHandler(MainPresenterImpl presenter) {
        super(1);
        this.presenter = presenter;
    }

    public final void onClick(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The activity is fetched separately for each use. If none is available, the store listing
        // and the log are both skipped, but the opt-out is still saved.
        FragmentActivity context = MainPresenterImpl.access$getActivity(presenter);
        if (context != null) {
            ContextUtilsKt.openStoreListing(context);
        }
        RateThisApp.setOptOut(true);
        FragmentActivity activity = MainPresenterImpl.access$getActivity(presenter);
        if (activity != null) {
            ContextUtilsKt.logAppRated(activity, true);
        }
    }

    @Override
    public Object invoke(Object o) {
        onClick((MaterialDialog) o);
        return Unit.INSTANCE;
    }
}
