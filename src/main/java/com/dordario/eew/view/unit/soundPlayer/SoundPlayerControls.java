/*
 * Declares the playback operations a sound player offers: loading a file name or SoundData,
 * playing, pausing, seeking, changing speed, stopping and releasing. The nested helper supplies
 * the default for pausePlayer's argument.
 */
package com.dordario.eew.view.unit.soundPlayer;

import androidx.annotation.NonNull;

import com.dordario.eew.view.unit.soundPlayer.objects.SoundData;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView;

public interface SoundPlayerControls {
   boolean isPlaying();

   void setSoundFile(String soundFileName);
   void loadSoundData(SoundData appSoundData);
   void playSound(boolean isPaused, String soundFileName);
   void playSoundFile(String soundFileName);
   void setPlaybackSpeed(@NonNull SoundBarView.SoundSpeedMode speedMode, String soundFileName);

   /***
    * Pauses the sound playback.
    *
    * @param isPaused Defaults to true when called through PausePlayerDefaults.
    */
   void pausePlayer(boolean isPaused);

   void seekTo(long positionMills);
   void stopPlayer();
   void releasePlayer();

   final class PausePlayerDefaults {
      /**
       * Bit 0 of i marks the argument as omitted and forces isPaused to true, so pausePlayer(c,
       * false, 1, null) calls c.pausePlayer(true). A non-null obj2 is refused by throwing.
       */
      public static void pausePlayer(SoundPlayerControls obj, boolean isPaused, int i, Object obj2) {
         if (obj2 != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pausePlayer");
         }
         if ((i & 1) != 0) {
            isPaused = true;
         }
         obj.pausePlayer(isPaused);
      }
   }
}
