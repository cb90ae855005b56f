/*
 * Ties a sound player and a bound playback service to activity and context lifecycle callbacks.
 * onContextAttached registers the player's receiver for a local broadcast action.
 * onActivityStarted starts and binds UnitSoundService, and the connection passes a weak reference
 * to the bound service to the player. onActivityResumed initializes the player with the activity.
 * The service reference is shared between the connection callbacks and onActivityCreated, which
 * releases the player and stops playback if the service is still playing.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import kotlin.jvm.internal.Intrinsics;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.view.unit.soundPlayer.SoundPlaybackListener;
import com.dordario.eew.view.unit.soundPlayer.SoundPlayerImpl;
import com.dordario.eew.view.unit.soundPlayer.SoundPlayerService;
import com.dordario.eew.view.unit.soundPlayer.soundService.UnitSoundService;

import java.lang.ref.WeakReference;

public final class SoundServiceBinder implements SoundPlayerLifecycle {
    private final ServiceConnection connection;
    private final SoundPlayerService player;
    /**
     * Weakly held so this object does not keep the service alive; get may return null, and the
     * reference starts out empty.
     */
    private WeakReference<UnitSoundService> service;

    public SoundServiceBinder(SoundPlaybackListener soundPlayerPresenter) {
        Intrinsics.checkNotNullParameter(soundPlayerPresenter, "soundPlayerPresenter");
        this.service = new WeakReference<>(null);
        this.player = new SoundPlayerImpl(soundPlayerPresenter);
        this.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                // A binder of another type leaves the reference holding null rather than failing.
                com.dordario.eew.view.unit.soundPlayer.soundService.SoundServiceBinder serviceBinder = iBinder instanceof com.dordario.eew.view.unit.soundPlayer.soundService.SoundServiceBinder ? (com.dordario.eew.view.unit.soundPlayer.soundService.SoundServiceBinder) iBinder : null;
                SoundServiceBinder.this.service = new WeakReference<>(serviceBinder == null ? null : serviceBinder.getService());
                SoundServiceBinder.this.getSoundPlayer().setServiceReference(SoundServiceBinder.this.service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // On disconnect the reference is cleared and the player is asked to start the
                // foreground service again.
                SoundServiceBinder.this.service.clear();
                SoundServiceBinder.this.getSoundPlayer().startForegroundService();
            }
        };
    }

    private final UnitSoundService getService() {
        return this.service.get();
    }

    @Override
    public SoundPlayerService getSoundPlayer() {
        return this.player;
    }

    @Override
    public void onActivityCreated(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        getSoundPlayer().release();
        UnitSoundService service = getService();
        // True only when a service is referenced and reports playing; a missing service counts as
        // not playing.
        if (Intrinsics.areEqual(service == null ? null : Boolean.valueOf(service.isPlaying()), Boolean.TRUE)) {
            // Unbinds before stopping, then reads the weak reference again since it may have been
            // cleared in the meantime.
            activity.unbindService(this.connection);
            UnitSoundService service2 = getService();
            if (service2 != null) {
                service2.stopPlaybackService();
            }
        }
    }

    @Override
    public void onActivityResumed(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        getSoundPlayer().initialize(activity);
    }

    @Override
    public void onActivityStarted(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            Intent intent = new Intent(activity, UnitSoundService.class);
            // Context.startForegroundService exists only from API level 26; older versions use
            // startService.
            if (Build.VERSION.SDK_INT >= 26) {
                activity.startForegroundService(intent);
            } else {
                activity.startService(intent);
            }
            activity.bindService(intent, this.connection, 1);
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
        }
    }

    @Override
    public void onContextAttached(Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(getSoundPlayer().createReceiver(), new IntentFilter("com.dordario.eew.unitSoundService.audioReceiver"));
    }

    @Override
    public void onContextDetached(Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(getSoundPlayer().createReceiver());
    }
}
