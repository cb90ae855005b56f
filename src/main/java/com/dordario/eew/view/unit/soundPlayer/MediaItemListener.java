package com.dordario.eew.view.unit.soundPlayer;

import androidx.media2.common.MediaItem;

// ************************************
// Callbacks forwarded by PlayerListenerAdapter
// ************************************
public interface MediaItemListener {

   /**
    * Receives the current playlist item.
    *
    * @param item The current playlist item received.
    * @param playlistIndex The current playlist index received.
    */
   void onMediaItemChanged(MediaItem item, int playlistIndex);

   /**
    * Receives a change of the player state.
    *
    * @param playState The player state received in callback.
    */
   void onPlayerStateChanged(int playState);

   /**
    * Called when the playlist has been completed.
    */
   void onPlaylistCompleted();

}
