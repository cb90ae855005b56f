/*
 * Serializable, mutable set of playlist options: the first and last index, a resume index, the
 * auto-play, shuffle and repeat flags, and the SoundServiceType mode. SoundPlayerService publishes
 * it through getPlaybackData.
 */
package com.dordario.eew.view.unit.soundPlayer.objects;

import java.io.Serializable;

// *********************
// Playback settings obj
// *********************
public final class PlaybackSettings implements Serializable {
   private int firstIndex;
   private boolean autoPlay;
   private boolean shuffle;
   private boolean repeat;
   private SoundServiceType serviceType;
   private int lastIndex;
   /**
    * Stays -1, the constructor default, until setResumeIndex stores another value.
    */
   private int resumeIndex;

   /**
    * A fresh object spans index 1 to 1 in PLAY_ALL mode with resumeIndex -1, and auto-play,
    * shuffle and repeat are off because Java leaves booleans false.
    */
   public PlaybackSettings() {
      firstIndex = 1;
      serviceType = SoundServiceType.PLAY_ALL;
      lastIndex = 1;
      resumeIndex = -1;
   }

   public int getFirstIndex() { return this.firstIndex; }
   public boolean getAutoPlay() { return this.autoPlay; }
   public boolean getShuffle() { return this.shuffle; }
   public boolean getRepeat() { return this.repeat; }
   public SoundServiceType getServiceType() { return this.serviceType; }
   public int getLastIndex() { return this.lastIndex; }
   public int getResumeIndex() { return this.resumeIndex; }
   public void setFirstIndex(int index) { firstIndex = index; }
   public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
   public void setShuffle(boolean shuffle) { this.shuffle = shuffle; }
   public void setRepeat(boolean repeat) { this.repeat = repeat; }
   public void setServiceType(SoundServiceType serviceType) { this.serviceType = serviceType; }
   public void setLastIndex(int lastIndex) { this.lastIndex = lastIndex; }
   public void setResumeIndex(int resumeIndex) { this.resumeIndex = resumeIndex; }
}
