/*
 * Turns media session callbacks and hardware media keys into app-wide action broadcasts that
 * UnitSoundService registers for. Each callback resolves the weakly held context at send time and
 * drops the event silently once that context has been collected. Media button intents are unpacked
 * to their KeyEvent and only key-down events are mapped, so one press sends one broadcast.
 */
package com.dordario.eew.view.unit.soundPlayer.soundService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class MediaButtonCallback extends MediaSessionCompat.Callback {
    private final WeakReference<Context> contextRef;

    /**
     * The context is held weakly, so this callback does not keep the service alive after it is
     * destroyed.
     */
    public MediaButtonCallback(WeakReference<Context> context) {
        Intrinsics.checkNotNullParameter(context, "weakContext");
        this.contextRef = context;
    }

    private void sendActionBroadcast(String action) {
        Context context = this.contextRef.get();
        if (context != null) {
            context.sendBroadcast(new Intent(action));
        }
    }

    private void handleKeyEvent(KeyEvent keyEvent) {
        switch (keyEvent.getKeyCode()) {
            // Play/pause and plain play send the same play action, so toggling from a playing
            // state is left to the receiver of that broadcast.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                sendActionBroadcast("com.dordario.eew.unitSoundService.action.play");
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                sendActionBroadcast("com.dordario.eew.unitSoundService.action.play");
                break;
            // The headset hook button pauses playback.
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                sendActionBroadcast("com.dordario.eew.unitSoundService.action.pause");
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                sendActionBroadcast("com.dordario.eew.unitSoundService.action.next");
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                sendActionBroadcast("com.dordario.eew.unitSoundService.action.previous");
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                sendActionBroadcast("com.dordario.eew.unitSoundService.action.close");
                // Key codes not listed above send nothing.
                break;
        }
    }

    private void handleMediaIntent(Intent intent) {
        String action = intent.getAction();
        if (Intrinsics.areEqual(action, "android.intent.action.MEDIA_BUTTON")) {
            // An intent without extras cannot carry a KeyEvent, so it is ignored.
            if (intent.getExtras() == null) return;
            Bundle bundle = intent.getExtras();
            Object obj = bundle == null ? null : bundle.get("android.intent.extra.KEY_EVENT");
            // An extra of any other type is treated as absent.
            KeyEvent event = obj instanceof KeyEvent ? (KeyEvent) obj : null;
            // Key-up events are skipped so a single press is not handled twice.
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                handleKeyEvent(event);
            }
        }
    }

    @Override
    public void onFastForward() {
        sendActionBroadcast("com.dordario.eew.unitSoundService.action.forward");
    }

    @Override
    public boolean onMediaButtonEvent(Intent intent) {
        // After the custom handling, every path still calls the superclass, so its default media
        // button processing also runs on each intent.
        if (intent == null) return super.onMediaButtonEvent(null);
        if (intent.getAction() == null) return super.onMediaButtonEvent(intent);

        handleMediaIntent(intent);

        return super.onMediaButtonEvent(intent);
    }

    @Override
    public void onRewind() {
        sendActionBroadcast("com.dordario.eew.unitSoundService.action.rewind");
    }

    @Override
    public void onSeekTo(long pos) {
        // The position is forwarded as a long under sound_play_position, which the seekTo receiver
        // must read back with the same key and type.
        super.onSeekTo(pos);
        Intent intent = new Intent("com.dordario.eew.unitSoundService.action.seekTo");
        intent.putExtra("sound_play_position", pos);
        Context context = contextRef.get();
        if (context != null) context.sendBroadcast(intent);
    }
}
