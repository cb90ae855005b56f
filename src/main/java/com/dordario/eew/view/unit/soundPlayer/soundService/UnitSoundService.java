/*
 * Runs the bound playback service and relays between three channels. onCreate sets up the local
 * broadcast manager, attaches the playback controller, registers one receiver for ten action
 * strings, and then attaches the notifier. Action broadcasts from MediaButtonCallback, and any
 * other in-app sender, all go to playbackManager.handleAction. Updates for the screens go out
 * through LocalBroadcastManager on a single audioReceiver action, with an integer key that selects
 * the payload: 100 progress, 102 item state, 103 error and 104 show content. The broadcast methods
 * depend on onCreate having run, because broadcastManager stays null until then.
 */
package com.dordario.eew.view.unit.soundPlayer.soundService;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.dordario.eew.view.unit.soundPlayer.objects.PlaybackSettings;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundItemState;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundProgressInfo;

import unnamed.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.ToastHelper;

public final class UnitSoundService extends Service implements SoundServiceCallbacks {
    /**
     * Set by onBind and cleared by this context's unbindService; nothing in this class reads it.
     */
    private boolean isBound;
    private LocalBroadcastManager broadcastManager;
    private final SoundServiceBinder binder = new SoundServiceBinder(this);
    private final SoundServiceController playbackManager = new SoundServiceControllerImpl(this);
    /**
     * The notifier is built from the controller, so the controller must be created first; the
     * field declaration order keeps that.
     */
    private final SoundServiceCallback notificationHelper = new SoundServiceNotifier(playbackManager);

    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");

            playbackManager.handleAction(intent);
        }
    };

    @Override
    public void broadcastShowContent(PlaybackSettings settings) {
        Intent intent = createBroadcastIntent(104);
        intent.putExtra("show_content_data", settings);
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        isBound = true;
        return binder;
    }

    private Intent createBroadcastIntent(int broadcastKey) {
        Intent intent = new Intent("com.dordario.eew.unitSoundService.audioReceiver");
        intent.putExtra("unit_sound_broadcast_key", broadcastKey);
        return intent;
    }

    private void registerActionReceiver(String action) {
        // The same receiver object is registered once per action, and NOT_EXPORTED keeps other
        // apps from sending to it; one unregisterReceiver call in onDestroy removes all ten
        // registrations.
        ContextCompat.registerReceiver(this, actionReceiver, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void registerAllActions() {
        registerActionReceiver("com.dordario.eew.unitSoundService.action.previous");
        registerActionReceiver("com.dordario.eew.unitSoundService.action.play");
        registerActionReceiver("com.dordario.eew.unitSoundService.action.pause");
        registerActionReceiver("com.dordario.eew.unitSoundService.action.next");
        registerActionReceiver("com.dordario.eew.unitSoundService.action.close");
        registerActionReceiver("com.dordario.eew.unitSoundService.action.repeat");
        registerActionReceiver("com.dordario.eew.unitSoundService.action.speed");
        registerActionReceiver("com.dordario.eew.unitSoundService.action.rewind");
        registerActionReceiver("com.dordario.eew.unitSoundService.action.forward");
        registerActionReceiver("com.dordario.eew.unitSoundService.action.seekTo");
    }

    private void broadcastError(int errorText) {
        Intent intent = createBroadcastIntent(103);
        intent.putExtra("sound_error_text", errorText);
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        playbackManager.attach(this);
        registerAllActions();
        notificationHelper.attach(this);
    }

    public final SoundServiceController getPlaybackManager() {
        return playbackManager;
    }

    // Shows a toast on the main thread, otherwise hands the error to the UI via broadcast.
    private void reportError(int errorText) {
        // The main thread can show a toast directly; a call from any other thread is turned into a
        // key 103 broadcast instead.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            ToastHelper.showToast(this, errorText);
        } else {
            broadcastError(errorText);
        }
    }

    @Override
    public void reportError(int errorText, boolean shouldStopForeground) {
        reportError(errorText);

        if (shouldStopForeground) {
            // Passing false asks the notifier to leave foreground, so an error can also drop the
            // foreground notification.
            updateForeground(false);
        }
    }

    @Override
    public void broadcastSectionTrack(int startIndex, int endIndex) {
        PlaybackSettings model = new PlaybackSettings();
        model.setFirstIndex(startIndex);
        model.setLastIndex(endIndex);
        // Section tracks always go out with shuffle on, through the same key 104 show-content
        // broadcast as onShowContent.
        model.setShuffle(true);
        broadcastShowContent(model);
    }

    @Override
    public void broadcastItemState(SoundItemState viewUpdateModel) {
        Intrinsics.checkNotNullParameter(viewUpdateModel, "viewUpdateModel");
        Intent intent = createBroadcastIntent(102);
        intent.putExtra("sound_view_update", viewUpdateModel);
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void updateProgress(SoundProgressInfo progress) {
        Intrinsics.checkNotNullParameter(progress, "progress");
        Intent intent = createBroadcastIntent(100);
        intent.putExtra("sound_progress", progress);
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // Shutdown order: the notifier is detached first, then the player is stopped, then action
        // broadcasts stop arriving.
        notificationHelper.detach(this);
        playbackManager.stopPlayer();
        unregisterReceiver(actionReceiver);
        super.onDestroy();
        AppUtilsKt.logMessage("Sound Service Has Stopped");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command is passed to the controller, including the null intent Android gives
        // when it restarts a killed sticky service.
        playbackManager.handleMediaButton(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    public void onStopRequested() {
        stopPlaybackService();
    }

    public final void stopPlaybackService() {
        // The foreground notification is removed before the service asks to stop itself.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void updateForeground(boolean startForeground) {
        notificationHelper.refresh(startForeground);
    }

    public final boolean isPlaying() {
        return playbackManager.isPlaying();
    }

    public void onShowContent(PlaybackSettings playbackSettings) {
        Intrinsics.checkNotNullParameter(playbackSettings, "model");
        broadcastShowContent(playbackSettings);
    }

    public void updateNotification(boolean hasBatteryOptimization) {
        // Same call as updateForeground: the flag is passed straight to the notifier's refresh.
        notificationHelper.refresh(hasBatteryOptimization);
    }

    @Override
    public void onContextMissing() {
        // When the controller reports it has no context, the service hands itself back as that
        // context.
        playbackManager.updateContext(this);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        Intrinsics.checkNotNullParameter(conn, "conn");
        isBound = false;
        super.unbindService(conn);
    }
}
