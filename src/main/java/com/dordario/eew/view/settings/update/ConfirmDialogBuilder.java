/*
 * Sets up the install confirmation dialog with a negative button that has no handler and a
 * positive button whose ConfirmClickListener runs the stored callback. invoke fits it to Kotlin's
 * Function1 by casting and returning Unit.
 */
package com.dordario.eew.view.settings.update;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ConfirmDialogBuilder extends Lambda implements Function1 {
  final Function0<Unit> callback;

  public void build(MaterialDialog builder) {
    Intrinsics.checkNotNullParameter(builder, "$this$alert");
    builder.negativeButton(2131886840, null, null);
    // Only the positive button runs the callback, so dismissing by the negative button starts no
    // install.
    builder.positiveButton(2131886854, null, new ConfirmClickListener(callback));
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
