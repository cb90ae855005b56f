/*
 * Declares a sound playback service that publishes its state through three MutableLiveData
 * holders: progress, the current item and the playback settings. Most playback calls name the
 * player to act on through SoundMediaPlayerType, either LOCAL or SERVICE. Lifecycle methods cover
 * initialization from a Context, running as a foreground service, notification updates, stopping
 * and release. The UnitSoundService instance itself is handed over only inside a WeakReference.
 */
package com.dordario.eew.view.unit.soundPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dordario.eew.view.unit.soundPlayer.objects.PlaybackSettings;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundData;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundItemState;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundMediaPlayerType;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundProgressInfo;
import com.dordario.eew.view.unit.soundPlayer.soundService.UnitSoundService;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView;

import java.lang.ref.WeakReference;

import unnamed.SoundPlayerState;

public interface SoundPlayerService {
   @NonNull
   MutableLiveData<SoundProgressInfo> getProgressData();

   @NonNull
   MutableLiveData<SoundItemState> getSoundItemData();

   @NonNull
   MutableLiveData<PlaybackSettings> getPlaybackData();

   boolean handleRequest(SoundPlayerState requestState);

   void initialize(@NonNull Context context);

   void setPlayerType(@NonNull SoundMediaPlayerType playerType);

   void playSound(boolean isPaused, String appSoundFileName, @NonNull SoundMediaPlayerType playerType);

   void playServiceSound(String soundFileName, @NonNull SoundMediaPlayerType playerType);

   boolean isSoundPlayable(SoundData soundData, @NonNull SoundMediaPlayerType playerType);

   void playLocalSound(String soundFileName,  @NonNull SoundMediaPlayerType playerType);

   void setSpeedMode(@NonNull SoundBarView.SoundSpeedMode speedMode, String soundFileName, @NonNull SoundMediaPlayerType playerType);

   void setSoundData(@NonNull SoundData soundData);

   void release();

   void stopService();

   void startForegroundService();

   void updateNotification(int playlistIndex, boolean isTitleChanged, @NonNull SoundMediaPlayerType playerType);

   /**
    * Because the service arrives wrapped in a WeakReference, holding it does not keep the
    * UnitSoundService alive, and get() can return null once that service has been collected.
    */
   void setServiceReference(@NonNull WeakReference<UnitSoundService> serviceReference);

   @NonNull
   BroadcastReceiver createReceiver();
}
