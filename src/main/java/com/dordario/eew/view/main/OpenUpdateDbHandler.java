/*
 * Click handler that opens UpdateDatabaseActivity from the presenter's activity, passing a bundle
 * whose check_server flag is true.
 */
package com.dordario.eew.view.main;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.view.settings.update.UpdateDatabaseActivity;

import kotlin.TuplesKt;
import kotlin.Unit;

import unnamed.ContextUtilsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class OpenUpdateDbHandler extends Lambda implements Function1 {
    final MainPresenterImpl presenter;

    OpenUpdateDbHandler(MainPresenterImpl presenter) {
        super(1);
        this.presenter = presenter;
    }

    public final void onClick(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // If the activity reference yields nothing, the click is ignored; the cast throws
        // ClassCastException for any other type.
        FragmentActivity activity = (FragmentActivity) MainPresenterImpl.access$getActivityRef(this.presenter).get();
        if (activity != null) {
            // The bundle holds a single Boolean entry, check_server set to true; the trailing null
            // is passed to openScreen as its last argument.
            ContextUtilsKt.openScreen(activity, UpdateDatabaseActivity.class,
                    BundleKt.bundleOf(TuplesKt.to("check_server", Boolean.TRUE)), null);
        }
    }

    @Override
    public Object invoke(Object o) {
        onClick((MaterialDialog) o);
        return Unit.INSTANCE;
    }
}
