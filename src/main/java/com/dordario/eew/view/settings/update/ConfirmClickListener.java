/*
 * Turns a no-argument callback into a one-argument click handler for MaterialDialog: invoke casts
 * its argument, onConfirm rejects null and then runs the callback, and Unit is returned.
 */
package com.dordario.eew.view.settings.update;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ConfirmClickListener extends Lambda implements Function1 {
  final Function0<Unit> callback;

  public void onConfirm(MaterialDialog dialog) {
    // A null dialog throws here, before the callback runs.
    Intrinsics.checkNotNullParameter(dialog, "it");
    callback.invoke();
  }

  @Override
  public Object invoke(Object dialog) {
    this.onConfirm((MaterialDialog) dialog);
    return Unit.INSTANCE;
  }

  ConfirmClickListener(Function0<Unit> callback) {
    super(1);
    this.callback = callback;
  }
}
