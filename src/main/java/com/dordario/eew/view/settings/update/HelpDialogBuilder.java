package com.dordario.eew.view.settings.update;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.LambdaBase;

/**
 * Holds no state, so one shared INSTANCE serves every help dialog. It adds a single button with no
 * click action.
 */
final class HelpDialogBuilder extends LambdaBase implements Function1 {
  public static final HelpDialogBuilder INSTANCE = new HelpDialogBuilder();

  public void build(MaterialDialog builder) {
    Intrinsics.checkNotNullParameter(builder, "$this$alert");
    MaterialDialog.v(builder, 2131886830, null, null, 6, null);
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
