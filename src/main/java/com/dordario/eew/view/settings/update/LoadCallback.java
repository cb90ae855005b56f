/*
 * Callback handed to a run-once preference hook. It records in the shared BooleanHolder that it
 * ran, then starts the activity's server check, and returns true.
 */
package com.dordario.eew.view.settings.update;

import unnamed.BooleanHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoadCallback extends Lambda implements Function0 {
  final BooleanHolder flag;
  final UpdateDatabaseActivity activity;

  @Override
  public Object invoke() {
    return load();
  }

  public final boolean load() {
    // The flag is set first, so onCreate can tell that the check has already started.
    flag.value = true;
    UpdateDatabaseActivity.triggerUpdateCheck(activity);
    return true;
  }

  LoadCallback(BooleanHolder flag, UpdateDatabaseActivity activity) {
    super(0);
    this.flag = flag;
    this.activity = activity;
  }
}
