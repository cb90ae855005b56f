package com.dordario.eew.view.unit.soundPlayer;

import com.dordario.eew.view.unit.soundPlayer.objects.SoundItemState;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundProgressInfo;

// *****************************************
// Callbacks for sound playback updates
// *****************************************
public interface SoundPlayerCallback {

   /**
    * Propagates the progress of the current sound.
    *
    * @param progressInfo The progress information object.
    */
   void onProgressChanged(SoundProgressInfo progressInfo);

   /**
    * Propagates the state of the current sound item.
    *
    * @param itemState The current item state object.
    */
   void onItemChanged(SoundItemState itemState);

   /**
    * Propagates the current playlist index.
    *
    * @param playlistIndex The current playlist index number.
    */
   void onIndexChanged(int playlistIndex);

   /**
    * Notifies that the playback has stopped.
    */
   void onPlaybackStopped();

}
