/*
 * Wraps setting flag 0 in the shared InfoStore, using the held context, as a Callable so it can
 * run on a background scheduler; call returns Unit.
 */
package com.dordario.eew.view.user;

import android.content.Context;

import java.util.concurrent.Callable;

import kotlin.Unit;

import unnamed.InfoStore;

public final class ClearCacheTask implements Callable<Unit> {
   final Context context;

   public ClearCacheTask(Context context) {
      this.context = context;
   }

   public final void clearCache() {
      InfoStore.INSTANCE.enableFlag(0, this.context);
   }

   @Override
   public Unit call() {
      this.clearCache();
      return Unit.INSTANCE;
   }
}
