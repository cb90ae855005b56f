/*
 * Prepares app storage as a Callable for background use: call creates the storage directories,
 * then copies the bundled sounds with the given Context, and returns Unit for Kotlin-style
 * callers.
 */
package com.dordario.eew.view.downloads;

import android.content.Context;

import com.dordario.eew.util.SoundAssetCopier;
import com.dordario.eew.util.StoragePaths;

import java.util.concurrent.Callable;

import kotlin.Unit;

import unnamed.AppUtilsKt;

public final class CacheWarmUpTask implements Callable<Unit> {
      private final Context context;
   
      public CacheWarmUpTask(Context context) {
         this.context = context;
      }
   
      @Override public Unit call() {
         runWarmUp();
         return Unit.INSTANCE;
      }
   
      public final void runWarmUp() {
         try {
            StoragePaths.createDirectories();
         } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
         }
         SoundAssetCopier.copySounds(context);
      }
   }
