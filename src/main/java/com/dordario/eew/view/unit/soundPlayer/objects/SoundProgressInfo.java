/*
 * Serializable progress snapshot for one sound file, carried by
 * SoundPlayerCallback.onProgressChanged and getProgressData. The file name is fixed at
 * construction, while position and duration start at 0 and change through their setters.
 */
package com.dordario.eew.view.unit.soundPlayer.objects;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

// ************************
// Playback progress data
// ************************
public final class SoundProgressInfo implements Serializable {
   private final String fileName;
   private int position;
   private int duration;

   public SoundProgressInfo(String soundFileName) {
      Intrinsics.checkNotNullParameter(soundFileName, "soundFileName");
      fileName = soundFileName;
   }

   public int getPosition() { return this.position; }
   public int getDuration() { return this.duration; }
   public String getFileName() { return this.fileName; }
   public void setPosition(int position) { this.position = position; }
   public void setDuration(int duration) { this.duration = duration; }
}
