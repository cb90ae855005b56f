/*
 * Receives the text typed into the maximum-review-interval input dialog, parses it as an integer
 * and stores it; the dialog is dismissed only after the parse and the save both succeed, and
 * otherwise it stays open.
 */
package com.dordario.eew.view.settings;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppSettings;

import kotlin.Unit;

import unnamed.AppUtilsKt;
import kotlin.jvm.functions.Function2;
import unnamed.ToastHelper;
import kotlin.jvm.internal.Lambda;

final class CountInputCallback extends Lambda<Unit> implements Function2<MaterialDialog, String, Unit> {
    final Context context;

    CountInputCallback(Context context) {
        super(2);
        this.context = context;
    }

    public final void onInputEntered(MaterialDialog dialog, String str) {
        try {
            AppSettings.INSTANCE.setMaxReviewInterval(Integer.parseInt(str));
            dialog.dismiss();
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, false, true);
            ToastHelper.showToast(this.context, R.string.invalid_value);
        }
    }

    @Override
    public Unit invoke(MaterialDialog dialog, String input) {
        onInputEntered(dialog, input);
        return Unit.INSTANCE;
    }
}
