package com.dordario.eew.view.unit.soundPlayer;

import androidx.media2.common.MediaItem;
import androidx.media2.common.SessionPlayer;
import androidx.media2.player.MediaPlayer;

import unnamed.Intrinsics;

// *************************
// Forwards player callbacks to a MediaItemListener
// *************************
public final class PlayerListenerAdapter extends MediaPlayer.b0 {
   private final MediaItemListener listener;

   /**
    * Forwards playlist completion only. The player argument is checked but not passed on.
    */
   @Override
   public void d(SessionPlayer player) {
      Intrinsics.e(player, "player");
      listener.onPlaylistCompleted();
   }

   @Override
   public void f(SessionPlayer player, int playerState) {
      Intrinsics.e(player, "player");
      listener.onPlayerStateChanged(playerState);
   }

   /**
    * The position is forwarded as the playlist index. fromNo is dropped.
    */
   @Override
   public void n(MediaPlayer mp, MediaItem item, int position, int fromNo) {
      Intrinsics.e(mp, "mp");
      Intrinsics.e(item, "item");
      listener.onMediaItemChanged(item, position);
   }

   public PlayerListenerAdapter(MediaItemListener listener) {
      super();
      Intrinsics.e(listener, "listener");
      this.listener = listener;
   }
}
