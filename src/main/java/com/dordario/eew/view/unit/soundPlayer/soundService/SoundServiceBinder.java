/*
 * Binder handed to bound clients so they can reach the UnitSoundService instance directly through
 * getService. The constructor rejects a null service with Kotlin's parameter check.
 */
package com.dordario.eew.view.unit.soundPlayer.soundService;

import android.os.Binder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Binder that exposes the bound UnitSoundService.
 */
public final class SoundServiceBinder extends Binder {
   private final UnitSoundService soundService;

public SoundServiceBinder(UnitSoundService soundService) {
      super();
      Intrinsics.checkNotNullParameter((Object)soundService, "soundService");
      this.soundService = soundService;
   }

   public final UnitSoundService getService() {
      return this.soundService;
   }
}
