/*
 * Adapts a media2 MediaPlayer.PlayerCallback to the narrower MediaItemListener. Each overridden
 * callback first checks its non-null parameters, then calls the listener: completion becomes
 * onPlaylistCompleted, and the player state int is passed through unchanged. The listener is fixed
 * at construction.
 */
package com.dordario.eew.view.unit.soundPlayer;

import androidx.media2.common.MediaItem;
import androidx.media2.common.SessionPlayer;
import androidx.media2.player.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

// *************************
// Forwards player callbacks to a MediaItemListener
// *************************
public final class PlayerListenerAdapter extends MediaPlayer.PlayerCallback {
   private final MediaItemListener listener;

   @Override
   public void onPlaybackCompleted(SessionPlayer player) {
      Intrinsics.checkNotNullParameter(player, "player");
      listener.onPlaylistCompleted();
   }

   @Override
   public void onPlayerStateChanged(SessionPlayer player, int playerState) {
      Intrinsics.checkNotNullParameter(player, "player");
      listener.onPlayerStateChanged(playerState);
   }

   /**
    * Every onInfo call is reported as an item change, whatever its integers hold: the third
    * argument becomes the playlist index and the fourth is dropped.
    */
   @Override
   public void onInfo(MediaPlayer mp, MediaItem item, int position, int fromNo) {
      Intrinsics.checkNotNullParameter(mp, "mp");
      Intrinsics.checkNotNullParameter(item, "item");
      listener.onMediaItemChanged(item, position);
   }

   public PlayerListenerAdapter(MediaItemListener listener) {
      super();
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.listener = listener;
   }
}
