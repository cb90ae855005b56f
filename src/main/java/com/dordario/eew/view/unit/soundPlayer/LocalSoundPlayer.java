/*
 * Plays sound files from local storage through BaseSoundPlayer and acts as its own callback,
 * turning progress and item-state events into the LiveData that SoundPlayerImpl exposes.
 * loadSoundData toggles between pause, resume and a fresh start for the same SoundData, while
 * loadSound drives the MediaPlayer directly and can slow down a repeat of the same clip. attach
 * must be called with a Context before playback, since the player is created there. pendingStart
 * links loadSound with the later completion and restart decisions.
 */
package com.dordario.eew.view.unit.soundPlayer;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.media2.common.UriMediaItem;

import com.dordario.eew.R;
import com.dordario.eew.util.SoundAssetCopier;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundData;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundItemState;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundPlaybackState;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundProgressInfo;

import unnamed.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LocalSoundPlayer extends BaseSoundPlayer implements SoundPlayerCallback {

   /**
    * Set by loadSound and cleared when playback stops, is released or is restarted; while true,
    * loadSoundData always restarts and onPlaybackStopped always stops.
    */
   private boolean pendingStart;

   private final SoundPlaybackListener presenter;
   
   /**
    * Points to this object, so every base-class event returns into the overrides below.
    */
   private final SoundPlayerCallback controls;

   /**
    * Set with setLiveDataValueSafely, while progressData is updated with postLiveDataValue;
    * SoundPlayerImpl shares both objects.
    */
   private final MutableLiveData<SoundItemState> viewUpdateData;
   private final MutableLiveData<SoundProgressInfo> progressData;
   /**
    * Key of the last clip started by loadSound, in the form fileName_start_end, compared to detect
    * a repeat.
    */
   private String currentSoundId;

   public LocalSoundPlayer(SoundPlaybackListener presenter) {
      Intrinsics.checkNotNullParameter(presenter, "presenter");
      this.presenter = presenter;
      this.controls = this;
      this.viewUpdateData = new MutableLiveData<>();
      this.progressData = new MutableLiveData<>();
      this.currentSoundId = "";
   }

   @Override
   public SoundPlayerCallback getControls() {
      return controls;
   }
   
   public final void attach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      initializePlayer(context);
   }

   @Override
   public void setSoundFile(String soundFileName) {
      Intrinsics.checkNotNullParameter(soundFileName, "soundFileName");
   }

   @Override
   public void playSoundFile(String soundFileName) {
      Intrinsics.checkNotNullParameter(soundFileName, "soundFileName");
   }

   @Override
   public void releasePlayer() {
      this.pendingStart = false;
      super.releasePlayer();
      publishState(SoundPlaybackState.PAUSED, false);
   }

   @Override
   public void onItemChanged(SoundItemState state) {
      Intrinsics.checkNotNullParameter(state, "viewUpdate");
      AppUtilsKt.setLiveDataValueSafely(state, this.viewUpdateData);
   }

   @Override
   public void onProgressChanged(SoundProgressInfo info) {
      Intrinsics.checkNotNullParameter(info, "progress");
      AppUtilsKt.postLiveDataValue(info, progressData);
   }

   /**
    * Every index change stops playback; an index of -1004 also sends the no_internet_connection
    * string to the presenter.
    */
   @Override
   public void onIndexChanged(int i) {
      stop();
      if (i == -1004) {
         this.presenter.onSpeedChanged(R.string.no_internet_connection);
      }
   }

   public final MutableLiveData<SoundProgressInfo> getProgressData() {
      return this.progressData;
   }

   @Override
   public void loadSoundData(SoundData data) {
      Intrinsics.checkNotNullParameter(data, "soundDataModel");
      if (isPlaying() && Intrinsics.areEqual(getCurrentSound(), data) && !this.pendingStart) {
         SoundPlayerControls.PausePlayerDefaults.pausePlayer(this, false, 1, null);
      }
      else if (isStoppedState() && Intrinsics.areEqual(getCurrentSound(), data) && !this.pendingStart) {
         play();
         publishState(SoundPlaybackState.PLAYING, true);
      }
      else {
         startPlayback(data);
      }
   }

   /**
    * Builds a UriMediaItem for the file clipped from currentPosition to startIndex, where -1 means
    * no end, then stops any running or pending playback before loadItem. If the file is missing,
    * only the presenter is notified and nothing plays. Example key: a.mp3 at 500 to 2000 gives
    * a.mp3_500_2000.
    */
   private void startPlayback(SoundData data) {
      BaseSoundPlayer.Companion companion = BaseSoundPlayer.Companion;
      String path = SoundAssetCopier.INSTANCE.getSoundFilePath(data.getSectionNumber(), data.getFileName());
      String mediaId = data.getFileName() + "_" + data.getCurrentPosition() + "_" + data.getStartIndex();
      UriMediaItem item;
      if (AppUtilsKt.toFile(path).exists()) {
         UriMediaItem.Builder builder = new UriMediaItem.Builder(Uri.parse(path));
         builder.setStartPosition(data.getCurrentPosition());
         if (data.getStartIndex() != -1) {
            builder.setEndPosition(data.getStartIndex());
         }
         builder.setMetadata(companion.buildMetadata(mediaId));
         item = builder.build();
      } else {
         this.presenter.onSpeedChanged(2131886783);
         item = null;
      }
      if (item != null) {
         if (isPlaying() || this.pendingStart) {
            stop();
         }
         loadItem(item, data);
         this.pendingStart = false;
         publishState(SoundPlaybackState.PLAYING, true);
      }
   }

   /**
    * Unlike startPlayback, this bypasses loadItem and play(), so currentSound, idle, nearEnd and
    * the ticker are unchanged. Example: calling it twice with the same data while
    * isRepeatInSlowMode is on plays the second time at 0.65f.
    */
   public final void loadSound(SoundData data) {
      Intrinsics.checkNotNullParameter(data, "soundDataModel");
      BaseSoundPlayer.Companion companion = BaseSoundPlayer.Companion;
      String path = SoundAssetCopier.INSTANCE.getSoundFilePath(data.getSectionNumber(), data.getFileName());
      String mediaId = data.getFileName() + "_" + data.getCurrentPosition() + "_" + data.getStartIndex();
      UriMediaItem item;
      if (AppUtilsKt.toFile(path).exists()) {
         UriMediaItem.Builder builder = new UriMediaItem.Builder(Uri.parse(path));
         builder.setStartPosition(data.getCurrentPosition());
         if (data.getStartIndex() != -1) {
            builder.setEndPosition(data.getStartIndex());
         }
         builder.setMetadata(companion.buildMetadata(mediaId));
         item = builder.build();
      } else {
         this.presenter.onSpeedChanged(2131886783);
         item = null;
      }
      if (item != null) {
         String id = data.getFileName() + "_" + data.getCurrentPosition() + "_" + data.getStartIndex();
         if (isPlaying()) {
            stop();
            publishState(SoundPlaybackState.PAUSED, false);
         }
         // Replaying the same sound uses a slower speed when enabled in settings
         if (Intrinsics.areEqual(currentSoundId, id) && AppSettings.INSTANCE.isRepeatInSlowMode()) {
            getMediaPlayer().setPlaybackSpeed(0.65f);
         } else {
            getMediaPlayer().setPlaybackSpeed(getSpeedFactor());
         }
         getMediaPlayer().setMediaItem(item);
         getMediaPlayer().prepare();
         getMediaPlayer().play();
         // Remembering the key enables the slow-repeat check, and pendingStart makes the next
         // completion final.
         this.currentSoundId = id;
         this.pendingStart = true;
      }
   }

   @Override
   public void playSound(boolean shouldPlay, String soundFileName) {
      Intrinsics.checkNotNullParameter(soundFileName, "soundFileName");
      if (Intrinsics.areEqual(soundFileName, getCurrentSound().getFileName())) {
         setPlayPending(shouldPlay);
      }
   }

   @Override
   public void pausePlayer(boolean reset) {
      super.pausePlayer(reset);
      publishState(SoundPlaybackState.PAUSED, true);
   }

   @Override
   public void onPlaybackStopped() {
      if (this.pendingStart || !isPlayPending()) {
         cancelProgressPoll();
         stop();
         postViewUpdate(SoundPlaybackState.PAUSED, false);
      }
      else {
         play();
         postViewUpdate(SoundPlaybackState.PLAYING, true);
      }
      this.pendingStart = false;
   }

   /**
    * Builds the same state as publishState but writes it to the LiveData directly instead of going
    * through getControls().
    */
   private final void postViewUpdate(SoundPlaybackState playbackState,
                                     boolean prepared) {
      SoundItemState itemState = new SoundItemState(getCurrentSound().getFileName());
      itemState.setPlaybackState(playbackState);
      itemState.setPrepared(prepared);
      AppUtilsKt.setLiveDataValueSafely(itemState, this.getViewUpdateData());
   }

   public final MutableLiveData<SoundItemState> getViewUpdateData() {
      return this.viewUpdateData;
   }
}
