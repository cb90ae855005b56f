package com.dordario.eew.view.settings.update;

import unnamed.FlagHolder;
import unnamed.Function0;
import unnamed.LambdaBase;

/**
 * onCreate passes this to runOnce. It sets the shared flag before the server check, so onCreate
 * can tell the check already ran.
 */
final class LoadCallback extends LambdaBase implements Function0 {
  final FlagHolder flag;
  final UpdateDatabaseActivity activity;

  @Override
  public Object invoke() {
    return load();
  }

  public final boolean load() {
    flag.value = true;
    UpdateDatabaseActivity.triggerUpdateCheck(activity);
    return true;
  }

  LoadCallback(FlagHolder flag, UpdateDatabaseActivity activity) {
    super(0);
    this.flag = flag;
    this.activity = activity;
  }
}
