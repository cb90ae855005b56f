/*
 * Sets up the help dialog with a single positive button that has no click handler of its own.
 * invoke casts its argument to MaterialDialog and returns Unit.
 */
package com.dordario.eew.view.settings.update;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class HelpDialogBuilder extends Lambda implements Function1 {
  /**
   * It holds no state, so one shared instance serves every help dialog.
   */
  public static final HelpDialogBuilder INSTANCE = new HelpDialogBuilder();

  public void build(MaterialDialog builder) {
    Intrinsics.checkNotNullParameter(builder, "$this$alert");
    builder.positiveButton(2131886830, null, null);
  }

  @Override
  public Object invoke(Object dialog) {
    this.build((MaterialDialog) dialog);
    return Unit.INSTANCE;
  }

  HelpDialogBuilder() {
    super(1);
  }
}
