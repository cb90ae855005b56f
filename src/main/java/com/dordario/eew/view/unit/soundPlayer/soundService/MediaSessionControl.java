/*
 * Defines how SoundServiceControllerImpl drives its media session. The controller calls start from
 * attach, then pushes playback state, metadata and album art, and forwards media-button intents.
 * It calls release from stopPlayer, and getSessionToken hands the session out to callers.
 */
package com.dordario.eew.view.unit.soundPlayer.soundService;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.media.session.MediaSessionCompat;

import com.dordario.eew.view.unit.soundPlayer.objects.SoundPlaybackManager;

/**
 * Keeps a MediaSessionCompat in sync with the playback.
 */
public interface MediaSessionControl {
    void start(Context context);

    void updatePlaybackState();

    void updateMetadata( SoundPlaybackManager data);

    void setAlbumArt( Bitmap bitmap);

    void refreshMetadata();

    void handleMediaButton(Intent intent);

    void release();

    MediaSessionCompat.Token getSessionToken();
}
