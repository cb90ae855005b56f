/*
 * Drives the sound service's playback on top of BaseSoundPlayer. Notification intents enter
 * through handleAction. Next and previous clicks pass through a throttled emitter into navigate,
 * which chooses the next SoundData by service type and loads it through prepareSound. Player
 * callbacks for state, item, progress and stop all write into the shared itemState.
 * publishItemState then pushes itemState to the playback manager, and outside PLAY_ALL and
 * PLAY_ALL_REVIEW it is also broadcast through SoundServiceCallbacks. attach must be called first
 * so the context, player, media session and click subscription exist.
 */
package com.dordario.eew.view.unit.soundPlayer.soundService;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media2.common.MediaMetadata;
import androidx.media2.common.UriMediaItem;

import com.dordario.eew.R;
import com.dordario.eew.util.ListenerObservableKt;
import com.dordario.eew.util.SoundAssetCopier;
import com.dordario.eew.util.ValueEmitter;
import com.dordario.eew.view.unit.soundPlayer.BaseSoundPlayer;
import com.dordario.eew.view.unit.soundPlayer.SoundPlayerCallback;
import com.dordario.eew.view.unit.soundPlayer.SoundPlayerControls;
import com.dordario.eew.view.unit.soundPlayer.objects.PlaybackSettings;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundData;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundItemState;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundPlaybackManager;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundPlaybackState;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundProgressInfo;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView;

import io.reactivex.rxjava3.core.Observable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import unnamed.AppUtilsKt;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.InfoStore;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PlayAllOptions;
import unnamed.SoundPlayAll;
import unnamed.SoundPlayerState;
import unnamed.SoundPlaybackState2;

/**
 * Playback controller behind UnitSoundService. Keeps the sound list, the item state and the
 * media session in sync and handles the service's notification actions.
 */
public final class SoundServiceControllerImpl extends BaseSoundPlayer implements SoundServiceController , PlaybackInfo , SoundPlayerCallback {
   /**
    * The service's side of every broadcast, error report and stop request this controller makes.
    */
   private final SoundServiceCallbacks service;
   /**
    * Held weakly so the controller does not keep the Context alive; currentContext returns null
    * once it is gone, and callers must handle that.
    */
   private WeakReference<Context> contextRef = new WeakReference<Context>(null);
   private SoundPlaybackManager playbackManager = new SoundPlaybackManager();
   /**
    * Shared record of the current item's speed, completion, playback state, prepared flag and file
    * name; every change to it is published through publishItemState.
    */
   private final SoundItemState itemState= new SoundItemState(getCurrentSound().getFileName());
   /**
    * Receives this controller at construction; it is started in attach and released in stopPlayer.
    */
   private final MediaSessionControl mediaSession = new MediaSessionController(this);
   /**
    * Holds the click subscription. stopPlayer disposes it and swaps in a fresh one, because a
    * disposed CompositeDisposable immediately disposes anything added later.
    */
   private CompositeDisposable disposables= new CompositeDisposable();
   /**
    * Null until subscribeClicks runs, so requestNext and requestPrevious do nothing before attach.
    */
   private ValueEmitter<Integer> clickEmitter;
   /**
    * getControls returns this controller itself as the SoundPlayerCallback.
    */
   private final SoundPlayerCallback callback=this;

   /**
    * Index into soundList of the current entry; inside navigate, -1 means the step ran off either
    * end.
    */
   private int currentIndex;
   /**
    * Starts empty and is replaced by restoreState or loadSoundList; every get on it is preceded by
    * an isEmpty check.
    */
   private List<SoundData> soundList= kotlin.collections.CollectionsKt.emptyList();
   private SoundServiceType serviceType= SoundServiceType.PLAY_READING;
   /**
    * Repeat-list, next-track, show-content and auto-play options read by navigate and the
    * broadcast helpers.
    */
   private PlayAllOptions soundQueue= new PlayAllOptions();
   /**
    * Saved playback state from restoreState; also passed to createSoundList when another track's
    * list is loaded.
    */
   private SoundPlaybackState2 playbackState= new SoundPlaybackState2();
   /**
    * True after construction, a restore or a loop replay. While it is set, PLAY_ALL modes skip the
    * loop-replay branch of navigate, and the next advancing navigate clears it.
    */
   private boolean initialLoad;

public SoundServiceControllerImpl(SoundServiceCallbacks service) {
      super();
      Intrinsics.checkNotNullParameter((Object)service, "service");
      this.service = service;
     initialLoad = true;
   }

@Override
 public MediaSessionCompat.Token getSessionToken() {
      return this.mediaSession.getSessionToken();
   }



@Override
 public void onPlayerStateChanged(int playbackState) {
      super.onPlayerStateChanged(playbackState);
      this.mediaSession.refreshMetadata();
      if (playbackState == 2) {
         this.publishState(SoundPlaybackState.PLAYING, true);
      }

   }



@Override
public void pausePlayer(boolean isForceStop) {
      super.pausePlayer(isForceStop);
      this.publishState(SoundPlaybackState.PAUSED, true);
   }



public void setServiceType(SoundServiceType serviceType) {
      Intrinsics.checkNotNullParameter((Object)serviceType, "<set-?>");
      this.serviceType = serviceType;
   }



@Override
 public SoundPlayerCallback getControls() {
      return this.callback;
   }

@Override
 public void attach(Context context) {
      Intrinsics.checkNotNullParameter((Object)context, "context");
      this.contextRef = new WeakReference<Context>(context);
      this.currentIndex = 0;
      this.initializePlayer(context);
      this.mediaSession.start(context);
      this.subscribeClicks();
   }

@Override
 public void notifyService() {
      this.notifyServiceIfNeeded();
   }

@Override
 public void updateMetadata(SoundPlaybackManager data) {
      Intrinsics.checkNotNullParameter((Object)data, "data");
      this.mediaSession.updateMetadata(data);
   }

@Override
 public void setAlbumArt( Bitmap bitmap) {
      Intrinsics.checkNotNullParameter((Object)bitmap, "bitmap");
      this.mediaSession.setAlbumArt(bitmap);
   }

@Override
public void restoreState( SoundPlayerState dataModel) {
      Intrinsics.checkNotNullParameter((Object)dataModel, "dataModel");
      this.releasePlayer();
      this.initialLoad = true;
      this.playbackState = dataModel.getPlayback();
      this.setServiceType(this.playbackState.getServiceType());
      this.soundList = dataModel.getSounds();
      // Paired with the forward step below, this lands on index position. For example, saved
      // position 3 sets currentIndex to 2, and navigate steps it to 3; position 0 gives -1, which
      // steps to 0.
      this.currentIndex = dataModel.getPosition() - 1;
      this.setSpeedMode(this.playbackState.getSpeedMode());
      this.itemState.setSpeedMode(this.playbackState.getSpeedMode());
      this.soundQueue = this.playbackState.getPlayAllOptions();
      // initialLoad was just set, so PLAY_ALL modes advance instead of replaying a loop.
      // isAutoPlay true makes an out-of-range index wrap rather than fail.
      this.navigate(true, true, false);
   }

@Override
 public void setPlaybackSpeed( SoundBarView.SoundSpeedMode speedMode, String soundFileName) {
      Intrinsics.checkNotNullParameter((Object)speedMode, "speedMode");
      Intrinsics.checkNotNullParameter((Object)soundFileName, "soundFileName");
      super.setPlaybackSpeed(speedMode, soundFileName);
      if (Intrinsics.areEqual(soundFileName, this.getCurrentSound().getFileName())) {
         this.itemState.setSpeedMode(speedMode);
         this.publishItemState();
         this.mediaSession.updatePlaybackState();
      }

   }

@Override
 public void handleAction(Intent intent) {
      Intrinsics.checkNotNullParameter(intent, "intent");

      try {
         String command = intent.getAction();
         if (command != null) {
            switch (command) {
               case "com.dordario.eew.unitSoundService.action.close":
                  this.closeSound();
                  break;
               case "com.dordario.eew.unitSoundService.action.pause":
                  // Pause only: togglePause ignores the action when nothing is playing or
                  // buffering.
                  this.togglePause();
                  break;
               case "com.dordario.eew.unitSoundService.action.speed":
                  this.changeSpeed();
                  break;
               case "com.dordario.eew.unitSoundService.action.repeat":
                  this.toggleRepeat();
                  break;
               case "com.dordario.eew.unitSoundService.action.rewind":
                  this.playSoundFile(this.getCurrentSound().getFileName());
                  break;
               case "com.dordario.eew.unitSoundService.action.seekTo":
                  this.seekFromIntent(intent);
                  break;
               case "com.dordario.eew.unitSoundService.action.next":
                  // Next and previous go through the throttled emitter rather than calling
                  // navigate directly, so rapid taps collapse to one step.
                  this.requestNext();
                  break;
               case "com.dordario.eew.unitSoundService.action.play":
                  // loadSoundData decides between pausing, resuming and reloading the current
                  // sound.
                  this.loadSoundData(this.getCurrentSound());
                  break;
               case "com.dordario.eew.unitSoundService.action.forward":
                  this.setSoundFile(this.getCurrentSound().getFileName());
                  break;
               case "com.dordario.eew.unitSoundService.action.previous":
                  this.requestPrevious();
            }
         }
      } catch (Exception e) {
         AppUtilsKt.reportThrowable((Throwable)e, false, true);
      }

   }

@Override
 public SoundPlaybackManager getPlaybackManager() {
      return this.playbackManager;
   }

private final void togglePause() {
      // Calls pausePlayer through its default-arguments helper.
      if (this.isBuffering() || this.isPlaying()) {
         SoundPlayerControls.PausePlayerDefaults.pausePlayer(this, false, 1, (Object)null);
      }

   }

private final void requestPrevious() {
      ValueEmitter<Integer> emitter = this.clickEmitter;
      if (emitter != null) {
         // 1 is the value onClickEvent maps to a backward navigate.
         emitter.emit(1);
      }

   }

private final void toggleRepeat() {
      // Flips playPending and mirrors it into itemState's completed flag; while it is true,
      // onPlaybackStopped replays the item instead of advancing.
      this.setPlayPending(!this.isPlayPending());
      this.itemState.setCompleted(this.isPlayPending());
      this.refreshViews();
   }

private final void seekFromIntent(Intent intent) {
      // -1 is the default when the extra is absent, so an intent without a position does not seek.
      long pos = intent.getLongExtra("sound_play_position", -1L);
      if (pos != -1L) {
         this.seekTo(pos);
      }

   }

private final void changeSpeed() {
      // The new mode is applied to the current file through setPlaybackSpeed, which also updates
      // itemState and the session. The item state is then broadcast if the mode allows it.
      this.cycleSpeedMode();
      this.setPlaybackSpeed(this.getSpeedMode(), this.getCurrentSound().getFileName());
      this.notifyServiceIfNeeded();
   }

@Override
public void onIndexChanged(int index) {
      this.stop();
      this.service.reportError(2131887007, true);
      this.publishState(SoundPlaybackState.PAUSED, false);
   }

@Override
public void publishState(SoundPlaybackState playerState, boolean prepared) {
      Intrinsics.checkNotNullParameter(playerState, "playerState");
      this.applyItemState(playerState, prepared);
      this.refreshViews();
   }

/**
 * Moves to another item and returns whether navigation produced one. forward or backward steps the
 * index by one, and with neither set the current index is reloaded. isAutoPlay makes
 * computeNextIndex wrap at the ends. Returns false for an empty list, a null next index in reading
 * mode, or running off the end in PLAY_ALL modes with neither repeat-list nor next-track set, or
 * with no Context.
 */
private final boolean navigate(boolean isAutoPlay, boolean forward, boolean backward) {

      SoundServiceType type = this.getServiceType();
      switch (type) {
         case PLAY_ALL:
         case PLAY_ALL_REVIEW:
            // In PLAY_ALL modes, a non-auto navigate on an item with a loop count replays that
            // item from its loop position instead of advancing, unless initialLoad is set.
            // onPlaybackStopped reaches this branch at the end of a looped item.
            if (this.getCurrentSound().hasLoopCount() && !this.initialLoad && !isAutoPlay) {
               SoundData current = this.getCurrentSound();
               current.setCurrentPosition(this.getCurrentSound().getLoopCount());
               // -1 means no end position, so the builder below sets only a start and the item
               // plays from the loop count to its end.
               current.setStartIndex(-1);
               UriMediaItem mediaItem = null;
               String path = SoundAssetCopier.INSTANCE.getSoundFilePath(current.getSectionNumber(), current.getFileName());
               // For example, file "a.mp3" at position 5000 with start index -1 gives media id
               // "a.mp3_5000_-1".
               String mediaId = current.getFileName() + "_" + current.getCurrentPosition() + "_" + current.getStartIndex();
               if (AppUtilsKt.toFile(path).exists()) {
                  UriMediaItem.Builder builder = new UriMediaItem.Builder(Uri.parse(path));
                  builder.setStartPosition(current.getCurrentPosition());
                  if (current.getStartIndex() != -1) {
                     builder.setEndPosition(current.getStartIndex());
                  }

                  builder.setMetadata(BaseSoundPlayer.Companion.buildMetadata(mediaId));
                  mediaItem =builder.build();
               } else {
                  // A missing file is reported with flag false, and nothing is stopped or loaded;
                  // the method still returns true.
                  this.service.reportError(2131886783, false);
               }

               if (mediaItem != null) {
                  this.stop();
                  this.loadItem(mediaItem, this.getCurrentSound());
               }

               // Marks the replay done so the next navigate advances instead of replaying again.
               this.initialLoad = true;
               break;
            }

            Integer nextIndex = this.computeNextIndex(this.currentIndex, isAutoPlay, forward, backward);
            // A null index becomes -1 and is resolved by the end-of-list handling below.
            this.currentIndex = nextIndex != null ? nextIndex : -1;
            this.initialLoad = false;
            // Past the end of the list: either restart it or move on to the next track's list.
            if (this.currentIndex == -1) {
               if (this.soundQueue.isRepeatList()) {
                  this.currentIndex = 0;
               } else {
                  if (!this.soundQueue.isPlayNextTrack()) {
                     return false;
                  }

                  // Moves to the neighbouring track in the same section, wrapping within 1..30,
                  // and loads its list from index 0. Returns false when loadSoundList yields null
                  // because the Context is gone.
                  int newTrack = this.wrapTrackNumber(this.getCurrentSound().getTrackNumber(), forward, backward);
                  this.currentIndex = 0;
                  Boolean success = this.loadSoundList(this.getCurrentSound().getSectionNumber(), newTrack);
                  if (success == null) {
                     return false;
                  }
               }
            }

            // A new track's list may be empty, so this guards the get below.
            if (this.soundList.isEmpty()) {
               return false;
            }

            SoundData next = this.soundList.get(this.currentIndex).copy();
            boolean prepared = this.prepareSound(next);
            // On failure this shows the entry at currentIndex paused, passing the entry's item
            // number to the sound screen.
            this.handleUnavailableSound(prepared, next.getItemNumber());
            if (prepared) {
               // Content settings are broadcast only after a successful load.
               this.broadcastSettings(next);
            }
            break;
         // Reading mode publishes PAUSED first and ignores loops and the repeat-list and
         // next-track options. Running off the end without auto play returns false and leaves
         // currentIndex unchanged.
         case PLAY_ALL_READING:
            int previousIndex = this.currentIndex;
            this.publishState(SoundPlaybackState.PAUSED, false);
            Integer nextReadingIndex = this.computeNextIndex(this.currentIndex, isAutoPlay, forward, backward);
            if (nextReadingIndex == null) {
               return false;
            }

            this.currentIndex = nextReadingIndex;
            if (this.soundList.isEmpty()) {
               return false;
            }

            SoundData nextItem = this.soundList.get(this.currentIndex).copy();
            Context context = this.currentContext();
            // A locked item stops playback and rolls the index back, so the next navigate starts
            // from the same place. The sound screen then shows the purchase message instead of the
            // item, and the method still returns true.
            if (context != null && this.isPurchaseRequired(context, nextItem.getSectionNumber(), this.currentIndex)) {
               this.stop();
               this.service.reportError(R.string.purchase_app, false);
               this.currentIndex = previousIndex;
               String description = context.getString(R.string.purchase_app);
               Intrinsics.checkNotNullExpressionValue(description, "it.getString(string.purchase_app)");
               nextItem.setDescription(description);
               SoundPlaybackManager.launchSoundScreen$default(this.getPlaybackManager(), this.currentContext(), nextItem, 0, 4, (Object)null);
               this.publishItemState();
            } else {
               // Failure here passes -1 as the item number. The section/track broadcast happens
               // whether or not the load succeeded.
               this.handleUnavailableSound(this.prepareSound(nextItem), -1);
               this.broadcastSound(nextItem);
            }
            break;
      }

      return true;
   }

/**
 * Builds a UriMediaItem for the item's file and loads it. Returns false for a blank file name or a
 * file missing on disk, which also reports an error with flag true. Both success branches launch
 * the sound screen, record the file name, load the item and adopt its service type. The second
 * branch stops the player first; the first skips that only when nothing is playing and the item is
 * the current file in the current mode.
 */
private final boolean prepareSound(SoundData item) {
      if (kotlin.text.StringsKt.isBlank(item.getFileName())) {
         return false;
      } else {
         // The progress display is enabled only outside PLAY_ALL and PLAY_ALL_REVIEW.
         this.setProgressEnabled(this.getServiceType() != SoundServiceType.PLAY_ALL && this.getServiceType() != SoundServiceType.PLAY_ALL_REVIEW);
         String path = SoundAssetCopier.INSTANCE.getSoundFilePath(item.getSectionNumber(), item.getFileName());
         String mediaId = item.getFileName() + "_" + item.getCurrentPosition() + "_" + item.getStartIndex();
         UriMediaItem mediaItem = null;
         if (AppUtilsKt.toFile(path).exists()) {
            UriMediaItem.Builder builder = new UriMediaItem.Builder(Uri.parse(path));
            builder.setStartPosition(item.getCurrentPosition());
            if (item.getStartIndex() != -1) {
               builder.setEndPosition(item.getStartIndex());
            }

            builder.setMetadata(BaseSoundPlayer.Companion.buildMetadata(mediaId));
            mediaItem =builder.build();
         } else {
            this.service.reportError(2131886783, true);
         }

         if (mediaItem == null) {
            return false;
         } else if (!this.isPlaying() && item.getServiceType() == this.getServiceType() && Intrinsics.areEqual(item.getFileName(), this.getCurrentSound().getFileName())) {
            SoundPlaybackManager.launchSoundScreen$default(this.getPlaybackManager(), this.currentContext(), item, 0, 4, (Object)null);
            this.itemState.setFileName(item.getFileName());
            this.loadItem(mediaItem, item);
            this.setServiceType(item.getServiceType());
            return true;
         } else {
            this.stop();
            SoundPlaybackManager.launchSoundScreen$default(this.getPlaybackManager(), this.currentContext(), item, 0, 4, (Object)null);
            this.itemState.setFileName(item.getFileName());
            this.loadItem(mediaItem, item);
            this.setServiceType(item.getServiceType());
            return true;
         }
      }
   }

/**
 * Returns TRUE after replacing soundList. Returns null, never FALSE, when there is no Context, and
 * in that case the service is told through onContextMissing.
 */
private final Boolean loadSoundList(int sectionNumber, int trackNumber) {
      if (this.currentContext() != null) {
         Context context = this.currentContext();
         if (context != null) {
            this.soundList = SoundPlayAll.instance.createSoundList(context, sectionNumber, trackNumber, this.playbackState);
            return Boolean.TRUE;
         }
      } else {
         this.service.onContextMissing();
      }

      return null;
   }

private final void broadcastSound(SoundData soundData) {
      // The section/track broadcast is sent only when the show-content option is set.
      if (this.soundQueue.isShowContent()) {
         this.service.broadcastSectionTrack(soundData.getSectionNumber(), soundData.getTrackNumber());
      }

   }

private final Context currentContext() {
      return (Context)this.contextRef.get();
   }

private final void broadcastSettings(SoundData item) {
      // Maps section to first index, track to last index and item number to resume index; repeat
      // is set true in every case.
      if (this.soundQueue.isShowContent()) {
         PlaybackSettings data = new PlaybackSettings();
         data.setFirstIndex(item.getSectionNumber());
         data.setLastIndex(item.getTrackNumber());
         data.setResumeIndex(item.getItemNumber());
         data.setAutoPlay(this.soundQueue.isAutoPlay());
         data.setServiceType(this.getServiceType());
         data.setRepeat(true);
         this.service.broadcastShowContent(data);
      }

   }

private final void cycleSpeedMode() {
      // Cycles 50, 75, 100, 150, 200 and back to 50; any other mode throws
      // NoWhenBranchMatchedException.
      SoundBarView.SoundSpeedMode nextMode;
      switch (this.getSpeedMode()) {
         case SPEED_50:
            nextMode = SoundBarView.SoundSpeedMode.SPEED_75;
            break;
         case SPEED_75:
            nextMode = SoundBarView.SoundSpeedMode.SPEED_100;
            break;
         case SPEED_100:
            nextMode = SoundBarView.SoundSpeedMode.SPEED_150;
            break;
         case SPEED_150:
            nextMode = SoundBarView.SoundSpeedMode.SPEED_200;
            break;
         case SPEED_200:
            nextMode = SoundBarView.SoundSpeedMode.SPEED_50;
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      this.setSpeedMode(nextMode);
   }

private final void publishItemState() {
      // After itemState reaches the playback manager, the service is asked to stay foreground
      // exactly while the player is buffering.
      this.getPlaybackManager().updateFromViewModel(this.itemState);
      this.service.updateForeground(this.isBuffering());
   }

private final void applyItemState(SoundPlaybackState state, boolean prepared) {
      this.itemState.setPlaybackState(state);
      this.itemState.setPrepared(prepared);
   }

private final void refreshViews() {
      // The broadcast depends on the service type, but publishItemState runs in every mode.
      this.notifyServiceIfNeeded();
      this.publishItemState();
   }

private final void notifyServiceIfNeeded() {
      // PLAY_ALL and PLAY_ALL_REVIEW never broadcast item state through the service.
      if (this.getServiceType() != SoundServiceType.PLAY_ALL && this.getServiceType() != SoundServiceType.PLAY_ALL_REVIEW) {
         this.service.broadcastItemState(this.itemState);
      }

   }

@Override
 public String getTitle() {
      // Uses the playlist metadata's media id, falling back to an empty string when there is no
      // metadata or no id.
      MediaMetadata metadata = this.getMediaPlayer().getPlaylistMetadata();
      String title = "";
      if (metadata != null) {
         String mediaId = metadata.getMediaId();
         if (mediaId != null) {
            title = mediaId;
         }
      }

      return title;
   }

@Override
public void setSoundFile(String fileName) {
      Intrinsics.checkNotNullParameter(fileName, "soundFileName");
   }

@Override
public void playSound(boolean play, String soundFileName) {
      Intrinsics.checkNotNullParameter(soundFileName, "soundFileName");
      if (Intrinsics.areEqual(soundFileName, this.getCurrentSound().getFileName())) {
         this.setPlayPending(play);
         this.itemState.setCompleted(play);
         this.publishItemState();
      }

   }

@Override
public void playSoundFile(String path) {
      Intrinsics.checkNotNullParameter(path, "soundFileName");
   }

@Override
 public SoundServiceType getServiceType() {
      return this.serviceType;
   }

@Override
public void stopService() {
      this.service.stopPlaybackService();
   }

@Override
public void stopPlayer() {
      super.stopPlayer();
      this.disposables.dispose();
      this.disposables = new CompositeDisposable();
      this.mediaSession.release();
   }

@Override
 public void handleMediaButton(Intent intent) {
      this.mediaSession.handleMediaButton(intent);
   }

@Override
public void onItemChanged(SoundItemState viewUpdate) {
      Intrinsics.checkNotNullParameter(viewUpdate, "viewUpdate");
      this.applyItemState(viewUpdate.getPlaybackState(), viewUpdate.isPrepared());
      this.refreshViews();
   }

@Override
public void onProgressChanged(SoundProgressInfo progress) {
      Intrinsics.checkNotNullParameter(progress, "progress");
      this.service.updateProgress(progress);
   }

@Override
public boolean isReadingOnly() {
      return !this.isPlaying() && this.getServiceType() == SoundServiceType.PLAY_READING;
   }

private final void closeSound() {
      // Releases the player, marks the item paused and unprepared, broadcasts that state, then
      // stops the service.
      this.releasePlayer();
      this.applyItemState(SoundPlaybackState.PAUSED, false);
      this.notifyServiceIfNeeded();
      this.service.stopPlaybackService();
   }

@Override
public void loadSoundData( SoundData soundDataModel) {
      Intrinsics.checkNotNullParameter(soundDataModel, "soundDataModel");
      if (this.isPlaying() && Intrinsics.areEqual(soundDataModel, this.getCurrentSound())) {
         SoundPlayerControls.PausePlayerDefaults.pausePlayer(this, false, 1, (Object)null);
      } else if (this.isStoppedState() && Intrinsics.areEqual(soundDataModel, this.getCurrentSound()) && soundDataModel.getServiceType() == this.getServiceType()) {
         this.play();
      } else {
         this.prepareSound(soundDataModel);
      }

   }

@Override
 public void updateContext(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.contextRef = new WeakReference<Context>(context);
   }

@Override
 public void onPlaybackStopped() {
      if (this.isPlayPending()) {
         this.play();
      } else {
         if (this.getServiceType() != SoundServiceType.PLAY_READING && this.navigate(false, true, false)) {
            return;
         }

         this.releasePlayer();
         this.publishState(SoundPlaybackState.PAUSED, false);
      }

   }

private final void requestNext() {
      ValueEmitter<Integer> emitter = this.clickEmitter;
      if (emitter != null) {
         emitter.emit(2);
      }

   }

/**
 * Tracks run 1 to 30: 30 forward gives 1, 1 backward gives 29, and with neither direction the
 * number is kept if in range.
 */
private final int wrapTrackNumber(int trackNumber, boolean forward, boolean backward) {
      if (forward) {
         ++trackNumber;
      } else if (backward) {
         --trackNumber;
      }

      if (1 <= trackNumber && trackNumber <= 30) {
         return trackNumber;
      } else {
         return trackNumber < 1 ? 29 : 1;
      }
   }

/**
 * Steps by one and returns null when the result leaves the list, unless isAutoPlay wraps it. With
 * 5 items, index 4 forward gives 0 and index 0 backward gives 4. With an empty list and auto play,
 * backward from 0 gives -1, so callers check isEmpty afterwards.
 */
private final Integer computeNextIndex(int index, boolean isAutoPlay, boolean forward, boolean backward) {
      if (forward) {
         ++index;
      } else if (backward) {
         --index;
      }

      boolean isDefined = index >= 0 && index <= this.soundList.size() - 1;
      if (!isDefined) {
         if (!isAutoPlay) {
            return null;
         }

         // Auto play wraps around to the other end of the list.
         int wrapped;
         if (index < 0) {
            wrapped = this.soundList.size() - 1;
         } else {
            wrapped = 0;
         }

         index = wrapped;
      }

      return index;
   }

@Override
public void seekTo(long position) {
      super.seekTo(position);
      this.mediaSession.updatePlaybackState();
   }

/**
 * Does nothing when the load succeeded. Otherwise it stops playback, makes a copy of the entry at
 * currentIndex the current sound with the no-sound text, opens the sound screen, marks it PAUSED
 * and leaves foreground.
 */
private final void handleUnavailableSound(boolean isAvailable, int index) {
      if (!isAvailable) {
         this.stop();
         if (this.soundList.isEmpty()) {
            return;
         }

         SoundData fallback = this.soundList.get(this.currentIndex).copy();
         this.setCurrentSound(fallback);
         Context context = this.currentContext();
         if (context != null) {
            String description = context.getString(R.string.no_sound_small);
            Intrinsics.checkNotNullExpressionValue(description, "it.getString(string.no_sound_small)");
            fallback.setDescription(description);
         }

         this.getPlaybackManager().launchSoundScreen(this.currentContext(), fallback, index);
         this.itemState.setPlaybackState(SoundPlaybackState.PAUSED);
         this.getPlaybackManager().updateFromViewModel(this.itemState);
         this.service.updateForeground(false);
      }

   }

// Items from index 10 on in section 1 stay locked unless the section is enabled.
private final boolean isPurchaseRequired(Context context, int sectionNumber, int itemNumber) {
      // navigate passes the list index as itemNumber, so for example index 10 in section 1 is
      // locked until the flag is enabled.
      return itemNumber >= 10 && sectionNumber == 1 && !InfoStore.INSTANCE.isFlagEnabled(context, sectionNumber);
   }

/**
 * Creates a new emitter on each call. throttleFirst lets the first click in each 200 ms window
 * through and drops the rest, and the subscription joins disposables so stopPlayer can cancel it.
 */
private final void subscribeClicks() {
      this.clickEmitter = new ClickEmitter();
      Observable<Integer> source = ListenerObservableKt.toObservable(this.clickEmitter);
      Observable<Integer> throttled = source != null ? source.throttleFirst(200L, TimeUnit.MILLISECONDS) : null;
      if (throttled != null) {
        Consumer<Integer> observer = (value) -> this.onClickEvent(value);
         Disposable disposable = throttled.subscribe(observer);
         if (disposable != null) {
            DisposableKt.addTo(disposable, this.disposables);
         }
      }

   }



   /**
    * 1 navigates backward and 2 forward, both with auto play so the list wraps at its ends; any
    * other value is ignored.
    */
   private void onClickEvent(Integer action) {
      if (action != null && action == 1) {
         this.navigate(true, false, true);
      } else if (action != null && action == 2) {
         this.navigate(true, true, false);
      }

   }


/**
 * The constructor is package-private, so instances come from this package, as subscribeClicks
 * does.
 */
public static final class ClickEmitter extends ValueEmitter<Integer> {
      ClickEmitter() {
      }
   }




  }
