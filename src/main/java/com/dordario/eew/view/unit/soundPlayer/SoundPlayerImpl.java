/*
 * Routes sound playback requests either to an in-process LocalSoundPlayer or to a
 * SoundServiceController taken from a weakly held UnitSoundService, chosen per call by
 * SoundMediaPlayerType. Its item-state and progress LiveData are the local player's own objects,
 * and the BroadcastReceiver it hands out posts service-side progress, item state and content
 * settings into the same objects, so observers see both sources in one stream. Starting one source
 * pauses or releases the other. Service requests made while no controller is available go through
 * runWhenReady, which retries once after two seconds.
 */
package com.dordario.eew.view.unit.soundPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.dordario.eew.view.unit.soundPlayer.objects.PlaybackSettings;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundData;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundItemState;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundMediaPlayerType;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundPlaybackState;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundProgressInfo;
import com.dordario.eew.view.unit.soundPlayer.soundService.SoundServiceController;
import com.dordario.eew.view.unit.soundPlayer.soundService.UnitSoundService;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import unnamed.AppUtilsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.SoundPlayerState;
import unnamed.ToastHelper;

public final class SoundPlayerImpl implements SoundPlayerService {

   public static final Companion Companion = new Companion(null);

   /**
    * Shared with the LocalSoundPlayer, which also reports missing files and index errors to it.
    */
   private final SoundPlaybackListener presenter;

   private final LocalSoundPlayer localPlayer;

   private final MutableLiveData<SoundItemState> viewUpdates;
   private final MutableLiveData<SoundProgressInfo> progressData;
   private final MutableLiveData<PlaybackSettings> contentData;
   private List<SoundData> queue;
   /**
    * Set by setServiceReference and cleared by startForegroundService; while empty, SERVICE
    * requests are dropped or deferred.
    */
   private WeakReference<UnitSoundService> serviceRef;

   private final BroadcastReceiver receiver;

   /**
    * Values of the unit_sound_broadcast_key extra that pick a handler; any other value, including
    * the default 0 when absent, is ignored.
    */
   private static final int KEY_PROGRESS = 100;
   private static final int KEY_VIEW_UPDATE = 102;
   private static final int KEY_ERROR = 103;
   private static final int KEY_CONTENT_DATA = 104;

   public SoundPlayerImpl(SoundPlaybackListener presenter) {
      Intrinsics.checkNotNullParameter(presenter, "presenter");
      this.presenter = presenter;
      this.serviceRef = new WeakReference<>(null);
      this.localPlayer = new LocalSoundPlayer(presenter);
      this.viewUpdates = this.localPlayer.getViewUpdateData();
      this.progressData = this.localPlayer.getProgressData();
      this.contentData = new MutableLiveData<>();
      this.queue = new ArrayList();
      this.receiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            if (intent == null) {
               return;
            }
            switch (intent.getIntExtra(
                    "unit_sound_broadcast_key", 0)) {
               case KEY_PROGRESS: handleProgress(intent); break;
               case KEY_VIEW_UPDATE: handleViewUpdate(intent); break;
               case KEY_ERROR: handleError(intent, context); break;
               case KEY_CONTENT_DATA: handleContentData(intent); break;
            }
         }

         // Ignores intents whose extra is missing or of another type; a copy of the progress is
         // posted rather than the received object.
         private void handleProgress(Intent intent) {
            Serializable serializable = intent.getSerializableExtra(
                    "sound_progress");
            SoundProgressInfo progress = serializable instanceof SoundProgressInfo
                                      ? (SoundProgressInfo) serializable : null;
            if (progress != null) {
               // Create a new instance instead of reusing the same one
               SoundProgressInfo newProgress = new SoundProgressInfo(
                       progress.getFileName());
               newProgress.setPosition(progress.getPosition());
               newProgress.setDuration(progress.getDuration());
               AppUtilsKt.postLiveDataValue(newProgress, SoundPlayerImpl.this.getProgressData());
            }
         }

         // When the service reports PLAYING, the local player is also released so only the service
         // keeps playing.
         private void handleViewUpdate(Intent intent) {
            Serializable serializable = intent.getSerializableExtra(
                    "sound_view_update");
            SoundItemState state = serializable instanceof SoundItemState
                                ? (SoundItemState) serializable : null;
            if (state != null) {
               AppUtilsKt.postLiveDataValue(state, SoundPlayerImpl.this.getSoundItemData());
            }
            SoundPlaybackState playbackState = state == null
                                            ? null : state.getPlaybackState();
            if (playbackState == SoundPlaybackState.PLAYING) {
               SoundPlayerImpl.this.localPlayer.releasePlayer();
            }
         }

         // Shows nothing when the extra is absent, which yields the default -1, or when no context
         // was supplied.
         private void handleError(Intent intent, Context context) {
            int error = intent.getIntExtra(
                    "sound_error_text", -1);
            if (error == -1 || context == null) return;
            ToastHelper.showToast(context, error);
         }

         // A missing or mistyped extra posts null, clearing the last settings for observers.
         private void handleContentData(Intent intent) {
            Serializable serializable = intent.getSerializableExtra(
                    "show_content_data");
            PlaybackSettings data = serializable instanceof PlaybackSettings
                                  ? (PlaybackSettings) serializable : null;
            SoundPlayerImpl.this.getPlaybackData().postValue(data);
         }
      };
   }

   /**
    * SERVICE gives null when no service is referenced or it has no playback manager, so callers
    * check for null; the default branch only fires for an unlisted enum value.
    */
   private SoundPlayerControls selectPlayer(SoundMediaPlayerType type) {
      switch (type) {
         case LOCAL: return this.localPlayer;
         case SERVICE: return getServiceController();
         default: throw new NoWhenBranchMatchedException();
      }
   }

   private SoundServiceController getServiceController() {
      UnitSoundService service = getService();
      return service == null ? null : service.getPlaybackManager();
   }

   private UnitSoundService getService() {
      return this.serviceRef.get();
   }

   // Runs the block now if the service is bound, otherwise retries once after a delay.
   private boolean runWhenReady(Function0<Unit> block) {
      // Returns true only when the block ran at once; otherwise the presenter is told and the
      // block runs exactly once two seconds later, and both tasks used here look up the controller
      // again and skip work if it is still missing.
      boolean ready = getServiceController() != null;
      if (!ready) {
         presenter.onPlaybackReady();
         AppUtilsKt.runOnMainDelayed(
                 () -> block.invoke(),
                 2000L);
         return false;
      }
      block.invoke();
      return true;
   }

   @Override
   public void stopService() {
      // Does nothing when no controller is available.
      SoundServiceController controller = getServiceController();
      if (controller != null) controller.stopService();
   }

   @Override
   public void startForegroundService() {
      // Only drops the service reference; later SERVICE requests take the deferred path until
      // setServiceReference is called again.
      serviceRef.clear();
   }

   @Override
   public BroadcastReceiver createReceiver() {
      // The same receiver instance is returned on each call; registering and unregistering it is
      // left to the caller.
      return receiver;
   }

   @Override
   public boolean handleRequest(SoundPlayerState dataModel) {
      // Restores the given state into the service controller, deferred once if it is not available
      // yet, and returns whether it ran immediately.
      Intrinsics.checkNotNullParameter(dataModel, "dataModel");
      final class LoadDataTask extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            execute();
            return Unit.INSTANCE;
         }

         public final void execute() {
            SoundServiceController controller = getServiceController();
            if (controller != null)
               controller.restoreState(dataModel);
         }

         LoadDataTask() {
            super(0);
         }
      }

      return runWhenReady(new LoadDataTask());
   }

   @Override
   public void updateNotification(int id,
                                  boolean seek,
                                  SoundMediaPlayerType playerType) {
      Intrinsics.checkNotNullParameter(playerType, "playerType");
      // Nothing happens unless seek is true; id is then passed to seekTo as the position, and the
      // local player ignores it while idle.
      if (seek) {
         SoundPlayerControls player = selectPlayer(playerType);
         if (player == null) return;
         player.seekTo(id);
      }
   }

   @Override
   public void setSoundData(SoundData data) {
      // A playing service is paused first, then the local player starts a loadSound clip, which
      // may repeat at slow speed.
      Intrinsics.checkNotNullParameter(data, "soundDataModel");

      SoundServiceController serviceController = getServiceController();

      if (serviceController != null && serviceController.isPlaying()) {
         SoundPlayerControls.PausePlayerDefaults.pausePlayer(serviceController, false, 1, null);
      }

      localPlayer.loadSound(data);
   }

   @Override
   public boolean isSoundPlayable(SoundData data,
                                  SoundMediaPlayerType playerType) {
      // LOCAL pauses the service and toggles the local player, always returning true; SERVICE
      // releases a playing local player, then hands the data to the controller and returns
      // runWhenReady's result.
      Intrinsics.checkNotNullParameter(data, "sound");
      Intrinsics.checkNotNullParameter(playerType, "playerType");
      switch (playerType) {
         case LOCAL: {
            SoundServiceController controller = getServiceController();
            if (controller != null && controller.isPlaying()) {
               SoundPlayerControls.PausePlayerDefaults.pausePlayer(controller, false, 1, null);
            }
            localPlayer.loadSoundData(data);
            break;
         }
         case SERVICE: {
            if (localPlayer.isPlaying()) {
               localPlayer.releasePlayer();
            }
            final class PlaySoundTask extends Lambda implements Function0 {
               @Override
               public Object invoke() {
                  execute();
                  return Unit.INSTANCE;
               }

               public final void execute() {
                  SoundPlayerControls controller = getServiceController();
                  if (controller != null)
                     controller.loadSoundData(data);
               }

               PlaySoundTask() {
                  super(0);
               }
            }
            return runWhenReady(new PlaySoundTask());
         }
      }
      return true;
   }

   @Override
   public void playLocalSound(String fileName,
                              SoundMediaPlayerType playerType) {
      Intrinsics.checkNotNullParameter(fileName, "soundFileName");
      Intrinsics.checkNotNullParameter(playerType, "playerType");
      // Forwards to playSoundFile on the chosen player; the local player accepts it without
      // effect.
      SoundPlayerControls player = selectPlayer(playerType);
      if (player == null) return;
      player.playSoundFile(fileName);
   }

   @Override
   public void playServiceSound(String fileName,
                                SoundMediaPlayerType playerType) {
      Intrinsics.checkNotNullParameter(fileName, "soundFileName");
      Intrinsics.checkNotNullParameter(playerType, "playerType");
      // Forwards to setSoundFile on the chosen player; the local player accepts it without effect.
      SoundPlayerControls player = selectPlayer(playerType);
      if (player == null) return;
      player.setSoundFile(fileName);
   }

   @Override public void playSound(boolean play,
                                   String fileName,
                                   SoundMediaPlayerType playerType) {
      Intrinsics.checkNotNullParameter(fileName, "soundFileName");
      Intrinsics.checkNotNullParameter(playerType, "playerType");
      // The local player only records the flag when the name matches its current sound.
      SoundPlayerControls player = selectPlayer(playerType);
      if (player == null) return;
      player.playSound(play, fileName);
   }

   @Override
   public void setServiceReference(WeakReference<UnitSoundService> weakService) {
      Intrinsics.checkNotNullParameter(weakService, "weakService");
      this.serviceRef = weakService;
   }

   @Override
   public MutableLiveData<SoundProgressInfo> getProgressData() {
      return progressData;
   }

   @Override
   public MutableLiveData<PlaybackSettings> getPlaybackData() {
      return contentData;
   }

   @Override
   public MutableLiveData<SoundItemState> getSoundItemData() {
      return viewUpdates;
   }

   @Override
   public void setSpeedMode(SoundBarView.SoundSpeedMode speedMode,
                            String fileName,
                            SoundMediaPlayerType playerType) {
      Intrinsics.checkNotNullParameter(speedMode, "speedMode");
      Intrinsics.checkNotNullParameter(fileName, "soundFileName");
      Intrinsics.checkNotNullParameter(playerType, "playerType");
      SoundPlayerControls player = selectPlayer(playerType);
      if (player == null) return;
      player.setPlaybackSpeed(speedMode, fileName);
   }

   @Override
   public void setPlayerType(SoundMediaPlayerType playerType) {
      Intrinsics.checkNotNullParameter(playerType, "playerType");
      // Releases the player of the given type rather than switching to it.
      SoundPlayerControls player = selectPlayer(playerType);
      if (player == null) return;
      player.releasePlayer();
   }

   @Override
   public void initialize(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Must run before any local playback, since the local MediaPlayer is created here.
      this.localPlayer.attach(context);
   }

   @Override
   public void release() {
      // Closes the local player and clears its initialized flag; loadItem or stop rebuild it later
      // only while the weakly held context is still alive.
      this.localPlayer.stopPlayer();
   }

   public static final class Companion {
      private Companion() {}

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
