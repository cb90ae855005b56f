/*
 * Lets code read the current track, its progress and its mode without being able to change
 * playback; SoundServiceControllerImpl implements it.
 */
package com.dordario.eew.view.unit.soundPlayer.soundService;

import com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType;

/**
 * Read-only view of the playback state.
 */
public interface PlaybackInfo {
    String getTitle();

    boolean isPlaying();

    float getSpeedFactor();

    long getPosition();

    long getDuration();

    SoundServiceType getServiceType();
}
