/*
 * Adds the sound service's own operations to SoundPlayerControls: session token access, context
 * binding, state restore, intent and media-button handling, and stopping the service. attach has
 * to run before the rest, because it creates the player, the media session and the click
 * subscription the other calls rely on.
 */
package com.dordario.eew.view.unit.soundPlayer.soundService;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.media.session.MediaSessionCompat;

import com.dordario.eew.view.unit.soundPlayer.SoundPlayerControls;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundPlaybackManager;

import unnamed.SoundPlayerState;

/**
 * Extends SoundPlayerControls with the operations the sound service needs.
 * Implemented by SoundServiceControllerImpl.
 */
public interface SoundServiceController extends SoundPlayerControls {
    MediaSessionCompat.Token getSessionToken();

    /**
     * In the implementation this stores the Context weakly, resets the index, initializes the
     * player, starts the session and subscribes to next/previous clicks, in that order.
     */
    void attach(Context context);

    void notifyService();

    void updateMetadata(SoundPlaybackManager startingSound);

    void setAlbumArt( Bitmap bitmap);

    /**
     * Replaces the sound list, index, speed and queue options from a saved SoundPlayerState, then
     * jumps to the saved position.
     */
    void restoreState( SoundPlayerState dataModel);

    void handleAction(Intent intent);

    SoundPlaybackManager getPlaybackManager();

    boolean isReadingOnly();

    void handleMediaButton(Intent intent);

    /**
     * Only swaps the held Context; unlike attach it does not rebuild the player or the session.
     */
    void updateContext(Context context);

    /** Stops the sound service itself (its foreground notification too). */
    void stopService();
}
