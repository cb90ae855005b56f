package com.dordario.eew.view.settings.update;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import unnamed.Function0;
import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.LambdaBase;

/**
 * Configures the install confirmation dialog. It adds two buttons, and only the second has a
 * listener, which runs the callback.
 */
final class ConfirmDialogBuilder extends LambdaBase implements Function1 {
  final Function0<Unit> callback;

  public void build(MaterialDialog builder) {
    Intrinsics.checkNotNullParameter(builder, "$this$alert");
    MaterialDialog.p(builder, 2131886840, null, null, 6, null);
    MaterialDialog.v(builder, 2131886854, null, new ConfirmClickListener(callback), 2, null);
  }

  @Override
  public Object invoke(Object dialog) {
    this.build((MaterialDialog) dialog);
    return Unit.INSTANCE;
  }

  ConfirmDialogBuilder(Function0<Unit> callback) {
    super(1);
    this.callback = callback;
  }
}
