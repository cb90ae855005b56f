package com.dordario.eew.view.unit.soundPlayer;

// **********************************
// Playback callbacks
// **********************************
public interface SoundPlaybackListener {

   /**
    * Notifies that the playback is ready.
    */
   void onPlaybackReady();

   /**
    * Notifies a change of the speed mode.
    *
    * @param modeInt The mode of speed in effect.
    */
   void  onSpeedChanged(int modeInt);

}
