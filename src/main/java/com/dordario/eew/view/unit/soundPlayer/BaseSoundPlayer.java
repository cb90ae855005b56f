/*
 * Wraps a media2 MediaPlayer for playing one sound at a time and reports progress and item state
 * to whatever getControls() returns. initializePlayer must run first, because getMediaPlayer
 * throws until a player is set; loadItem and stop go through ensurePlayer, which can only rebuild
 * the player while the weakly held Context is still alive. play() starts progressTicker, which
 * reads position and duration and reposts itself every 100 ms until stopped; pausePlayer, stop and
 * stopPlayer cancel it. The flags stopped, idle, buffering and nearEnd are shared by the ticker,
 * the player state callback and the public controls, so their order of updates matters.
 */
package com.dordario.eew.view.unit.soundPlayer;

import android.content.Context;

import androidx.media.AudioAttributesCompat;
import androidx.media2.common.MediaItem;
import androidx.media2.common.MediaMetadata;
import androidx.media2.player.MediaPlayer;

import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundData;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundItemState;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundPlaybackState;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundProgressInfo;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.NoWhenBranchMatchedException;

import unnamed.AppUtilsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseSoundPlayer implements SoundPlayerControls,
                                          MediaItemListener{

   public static final Companion Companion = new Companion(null);

   /**
    * Held weakly so the player does not keep the Context alive; it starts empty, so ensurePlayer
    * does nothing until initializePlayer has stored a context.
    */
   private WeakReference<Context> contextRef = new WeakReference(null);

   /**
    * Passed to registerPlayerCallback together with callbackExecutor in initializePlayer, so
    * player events arrive on that executor's thread rather than the caller's.
    */
   private final PlayerListenerAdapter callback = new PlayerListenerAdapter(this);

   /**
    * Sound in use before any loadItem call; its file name tags every progress and item-state event
    * sent to the controls.
    */
   private SoundData currentSound = new SoundData(null, 1, null);

   /**
    * Read once from AppPreferences at construction, then changed by setPlaybackSpeed or
    * setSpeedMode; getSpeedFactor maps it to a rate.
    */
   private SoundBarView.SoundSpeedMode speedMode = AppPreferences.INSTANCE
                                                                 .getLastPlaybackSpeed2();

   /**
    * Set by pausePlayer and cleared by play, stop and resetFlags; while true the ticker stops
    * reposting itself.
    */
   private boolean stopped;
   /**
    * True before the first play and after stop, making seekTo and the ticker return at once.
    */
   private boolean idle = true;
   private boolean buffering;
   private boolean playPending;
   /**
    * Guards initializePlayer so one MediaPlayer and executor are created per lifecycle; stopPlayer
    * clears it.
    */
   private boolean initialized;

   /**
    * When {@code true}, a player state change to 1 does not trigger
    * {@link #pausePlayer(boolean)}.
    */
   private boolean nearEnd = true;

   /**
    * When false, scheduleProgressPoll does nothing, so play() starts no progress polling.
    */
   private boolean progressEnabled = true;

   /**
    * Assigned through setMediaPlayer in initializePlayer and read through getMediaPlayer, which
    * throws while it is null.
    */
   protected MediaPlayer mediaPlayer;

   /**
    * A new single-thread executor is made on each real initialization and shut down in stopPlayer.
    */
   private ExecutorService callbackExecutor;

   /**
    * Receiver of progress, item, index and stop events; LocalSoundPlayer returns itself here.
    */
   public abstract SoundPlayerCallback getControls();

   /**
    * Each run emits position and duration while playing, sets nearEnd once 96% is reached, and
    * reposts itself after 100 ms unless stopped; because the repost sits inside the try, an
    * exception is reported and ends the loop.
    */
   private final Runnable progressTicker = new Runnable() {
      @Override
      public void run() {
         try {
            // Returning here without reposting ends the loop after a stop.
            if (idle) return;

            if (isPlaying()) {

               SoundProgressInfo info = new SoundProgressInfo(currentSound.getFileName());
               int duration = (int) getMediaPlayer().getDuration();
               int progress = (int) getMediaPlayer().getCurrentPosition();
               info.setDuration(duration);
               info.setPosition(progress);
               emitProgress(info);
            }

            // Float division of position by duration: 57600 of 60000 gives 0.96 and sets nearEnd;
            // with duration 0 the result is NaN or infinity instead of an exception.
            float remaining = getMediaPlayer().getCurrentPosition() /
                              (float) getMediaPlayer().getDuration();

            if (remaining >= 0.96) {
               nearEnd = true;
            }

            if (!isStopped()) {
               AppUtilsKt.runOnMainDelayed(this, 100L);
            }
         } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, false, true);
         }
      }
   };

   public static final class Companion {
      private Companion() {}

      /**
       * Metadata holds only the media ID; LocalSoundPlayer passes a key built from file name,
       * start and end positions.
       */
      public final MediaMetadata buildMetadata(String mediaId) {
         MediaMetadata.Builder builder = new MediaMetadata.Builder();
         builder.putString("android.media.metadata.MEDIA_ID", mediaId);
         MediaMetadata metadata = builder.build();
         Intrinsics.checkNotNullExpressionValue(metadata, "Builder().apply {\n            putString(MediaMetadata.METADATA_KEY_MEDIA_ID, mediaId)\n         }.build()");
         return metadata;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   private final AudioAttributesCompat buildAudioAttributes() {
      AudioAttributesCompat.Builder builder = new AudioAttributesCompat.Builder();
      builder.setLegacyStreamType(3);
      AudioAttributesCompat compat = builder.build();
      Intrinsics.checkNotNullExpressionValue(compat, "Builder().apply {\n         setLegacyStreamType(AudioManager.STREAM_MUSIC)\n      }.build()");
      return compat;
   }

   private final Context getContext() {
      return contextRef.get();
   }

   /**
    * Re-runs initializePlayer with the stored context; if the reference is empty or cleared,
    * nothing happens and the existing player field is used as is.
    */
   private final void ensurePlayer() {
      Context context = getContext();
      if (context == null) return;
      initializePlayer(context);
   }

   private final void emitProgress(SoundProgressInfo info) {
      getControls().onProgressChanged(info);
   }

   /**
    * Posts the ticker with zero delay; from then on it reschedules itself.
    */
   private final void scheduleProgressPoll() {
      if (!progressEnabled) return;
      AppUtilsKt.runOnMainDelayed(progressTicker, 0L);
   }

   /**
    * nearEnd is left untouched here; callers that need it reset use stop or play.
    */
   private final void resetFlags() {
      this.stopped = false;
      this.idle = true;
      this.buffering = false;
   }

   /**
    * Sends duration 0 and position 100 for the current file name so listeners reset their progress
    * display.
    */
   private final void emitInitialProgress() {
      SoundProgressInfo info = new SoundProgressInfo(currentSound.getFileName());
      info.setDuration(0);
      info.setPosition(100);
      emitProgress(info);
   }

   @Override
   public void seekTo(long dur) {
      if (idle) return;
      getMediaPlayer().seekTo(dur);
   }

   @Override
   public void onPlaylistCompleted() {
      nearEnd = true;
      getControls().onPlaybackStopped();
   }

   @Override
   public void onPlayerStateChanged(int playerState) {
      // State 2 only marks buffering; a later state 1 calls pausePlayer(false) only when buffering
      // was seen and nearEnd is false. Example: play() clears nearEnd, state 2 sets buffering,
      // state 1 at 50% pauses the flags and stops the ticker, while state 1 after 96% or after
      // onPlaylistCompleted does not.
      switch (playerState) {
         case 1: {
            if (isBuffering() && !nearEnd) {
               pausePlayer(false);
            }
            break;
         }
         case 2: {
            this.buffering = true;
            break;
         }
      }
   }

   /**
    * Player, audio attributes, executor and callback registration are created only on the first
    * call after construction or stopPlayer; a context passed on a later call is not stored.
    */
   protected final void initializePlayer(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      if (!this.initialized) {
         this.contextRef = new WeakReference(context);
         MediaPlayer mediaPlayer = new MediaPlayer(context);
         mediaPlayer.setAudioAttributes(buildAudioAttributes());
         setMediaPlayer(mediaPlayer);
         this.callbackExecutor = Executors.newSingleThreadExecutor();
         getMediaPlayer().registerPlayerCallback(this.callbackExecutor,
                               this.callback);
      }
      this.initialized = true;
   }

   /**
    * Returns 0 while the player state is 0 or when any exception occurs, including when no player
    * exists yet; the exception is reported.
    */
   public final long getDuration() {
      try {
         if (getMediaPlayer().getPlayerState() == 0) return 0L;
         return getMediaPlayer().getDuration();
      } catch (Exception exception) {
         AppUtilsKt.reportThrowable(exception, false, true);
         return 0L;
      }
   }

   /**
    * Full teardown: the player is closed and initialized cleared, so the next ensurePlayer or
    * initializePlayer builds a new player and executor.
    */
   @Override
   public void stopPlayer() {
      resetFlags();
      emitInitialProgress();
      getMediaPlayer().close();
      if (this.callbackExecutor != null) this.callbackExecutor.shutdown();
      this.initialized = false;
      cancelProgressPoll();
   }

   public final long getPosition() {
      try {
         if (getMediaPlayer().getPlayerState() == 0) return 0L;
         return getMediaPlayer().getCurrentPosition();
      } catch (Exception exception) {
         AppUtilsKt.reportThrowable(exception,
                                           false, true);
         return 0L;
      }
   }

   @Override
   public boolean isPlaying() {
      // Only player state 2 counts as playing; paused, idle and error states all return false.
      return getMediaPlayer().getPlayerState() == 2;
   }

   @Override
   public void pausePlayer(boolean stop) {
      this.stopped = true;
      this.idle = false;
      this.buffering = false;
      if (stop) {
         getMediaPlayer().pause();
      }
      cancelProgressPoll();
   }

   protected final boolean isStopped() {
      return this.stopped;
   }

   @Override
   public void releasePlayer() {
      stop();
      resetFlags();
      emitInitialProgress();
   }

   public boolean isStoppedState() {
      return this.stopped;
   }

   protected final boolean isPlayPending() {
      return this.playPending;
   }

   protected final boolean isBuffering() {
      return this.buffering;
   }

   /**
    * Builds a player if needed, then sets the item, applies the current speed and prepares before
    * recording the sound and calling play(), so the ticker's first event already carries the new
    * file name.
    */
   public void loadItem(MediaItem mediaItem,
                        SoundData soundDataModel) {
      Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");
      Intrinsics.checkNotNullParameter(soundDataModel, "soundDataModel");
      if (!this.initialized) {
         ensurePlayer();
      }
      getMediaPlayer().setMediaItem(mediaItem);
      getMediaPlayer().setPlaybackSpeed(getSpeedFactor());
      getMediaPlayer().prepare();
      this.currentSound = soundDataModel;
      play();
   }

   /**
    * Puts the existing player back to its reset state; audio attributes are set again afterwards,
    * and idle plus nearEnd make the ticker and the state-1 path inactive.
    */
   public void stop() {
      ensurePlayer();
      this.idle = true;
      this.stopped = false;
      this.buffering = false;
      this.nearEnd = true;
      getMediaPlayer().reset();
      getMediaPlayer().setAudioAttributes(buildAudioAttributes());
      cancelProgressPoll();
   }

   /**
    * Clearing nearEnd here re-arms the state-1 pause path for the new playback.
    */
   public void play() {
      getMediaPlayer().play();
      this.nearEnd = false;
      this.idle = false;
      this.stopped = false;
      scheduleProgressPoll();
   }

   /**
    * Example: SPEED_75 gives 0.75f, so a 60 s clip plays in 80 s; the default branch only fires
    * for an enum value not listed.
    */
   public final float getSpeedFactor() {
      switch (this.speedMode) {
         case SPEED_75:  return 0.75f;
         case SPEED_50:  return 0.5f;
         case SPEED_100: return 1.0f;
         case SPEED_150: return 1.5f;
         case SPEED_200: return 2.0f;
         default: throw new NoWhenBranchMatchedException();
      }
   }

   /**
    * Ignored unless fileName matches the current sound; otherwise the new rate applies to the
    * running player at once.
    */
   @Override
   public void setPlaybackSpeed(SoundBarView.SoundSpeedMode speed,
                                String fileName) {
      Intrinsics.checkNotNullParameter(speed, "speedMode");
      Intrinsics.checkNotNullParameter(fileName, "soundFileName");
      if (Intrinsics.areEqual(fileName, this.currentSound.getFileName())) {
         this.speedMode = speed;
         getMediaPlayer().setPlaybackSpeed(getSpeedFactor());
      }
   }

   protected final SoundData getCurrentSound() {
      return currentSound;
   }

   /**
    * Throws UninitializedPropertyAccessException while no player was set; the final throw is never
    * reached.
    */
   protected final MediaPlayer getMediaPlayer() {
      MediaPlayer mediaPlayer = this.mediaPlayer;
      if (mediaPlayer != null) return mediaPlayer;
      Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
      throw null;
   }

   protected final SoundBarView.SoundSpeedMode getSpeedMode() {
      return speedMode;
   }

   protected final void setCurrentSound(SoundData soundData) {
      Intrinsics.checkNotNullParameter(soundData, "<set-?>");
      currentSound = soundData;
   }

   protected final void setMediaPlayer(MediaPlayer mediaPlayer) {
      Intrinsics.checkNotNullParameter(mediaPlayer, "<set-?>");
      this.mediaPlayer = mediaPlayer;
   }

   protected final void setSpeedMode(SoundBarView.SoundSpeedMode soundSpeedMode) {
      Intrinsics.checkNotNullParameter(soundSpeedMode, "<set-?>");
      speedMode = soundSpeedMode;
   }

   protected final void setPlayPending(boolean b) {
      this.playPending = b;
   }

   protected final void setProgressEnabled(boolean b) {
      this.progressEnabled = b;
   }

   /**
    * Removes a pending ticker post; called from pausePlayer, stop and stopPlayer.
    */
   public final void cancelProgressPoll() {
      AppUtilsKt.cancelMainCallback(progressTicker);
   }

   /**
    * Tags the state with the current file name and routes it through getControls().onItemChanged.
    */
   public void publishState(SoundPlaybackState state,
                            boolean ready) {
      Intrinsics.checkNotNullParameter(state, "playerState");
      SoundItemState itemState = new SoundItemState(currentSound.getFileName());
      itemState.setPlaybackState(state);
      itemState.setPrepared(ready);
      getControls().onItemChanged(itemState);
   }

   /**
    * Only the index goes on; LocalSoundPlayer treats each such call as a stop.
    */
   @Override
   public void onMediaItemChanged(MediaItem item, int position) {
      Intrinsics.checkNotNullParameter(item, "item");
      getControls().onIndexChanged(position);
   }
}
