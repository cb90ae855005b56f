package com.dordario.eew.view.settings.update;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import unnamed.Function0;
import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.LambdaBase;

/**
 * Runs the stored callback on confirm; in this screen that is the installItem call for the
 * selected row. The dialog is only null-checked.
 */
final class ConfirmClickListener extends LambdaBase implements Function1 {
  final Function0<Unit> callback;

  public void onConfirm(MaterialDialog dialog) {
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
