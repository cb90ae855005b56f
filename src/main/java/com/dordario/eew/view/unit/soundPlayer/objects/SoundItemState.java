/*
 * Serializable, mutable playback state of one sound file: whether it is prepared, playing or
 * paused, which speed mode applies, and whether it has completed.
 * SoundPlayerCallback.onItemChanged and SoundPlayerService.getSoundItemData carry it.
 */
package com.dordario.eew.view.unit.soundPlayer.objects;

import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

// ************************
// Playback state for a sound file
// ************************
public final class SoundItemState implements Serializable {
   /**
    * Rejects a null name. A new state is PAUSED at SPEED_100, with prepared and completed false by
    * Java default, and unlike SoundProgressInfo its file name can later be replaced through
    * setFileName.
    */
   public SoundItemState(String soundFileName) {
      Intrinsics.checkNotNullParameter(soundFileName, "soundFileName");
      fileName = soundFileName;
      playbackState = SoundPlaybackState.PAUSED;
      speedMode = SoundBarView.SoundSpeedMode.SPEED_100;
   }

   private String fileName;
   private boolean prepared;
   private SoundPlaybackState playbackState;
   private SoundBarView.SoundSpeedMode speedMode;
   private boolean completed;

   public boolean isPrepared() { return this.prepared; }
   public SoundPlaybackState getPlaybackState() { return this.playbackState; }
   public String getFileName() { return fileName; }
   public SoundBarView.SoundSpeedMode getSpeedMode() { return this.speedMode; }
   public boolean isCompleted() { return this.completed; }

   public void setPrepared(boolean prepared) { this.prepared = prepared; }
   public void setPlaybackState(SoundPlaybackState playbackState) { this.playbackState = playbackState; }
   public void setCompleted(boolean completed) { this.completed = completed; }
   public void setFileName(String fileName) { this.fileName = fileName; }
   public void setSpeedMode(SoundBarView.SoundSpeedMode speedMode) { this.speedMode = speedMode; }
}
