package com.dordario.eew.view.unit.soundPlayer.objects;

// ***********************
// Types of playback states
// ***********************
public enum SoundPlaybackState {
   /**
    * A new SoundItemState always starts as PAUSED.
    */
   PLAYING,
   PAUSED
}
