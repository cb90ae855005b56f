/*
 * Contract between the sound service and its notification helper; refresh and setPlaying both take
 * whether sound is currently playing, and attach and detach receive the service.
 */
package com.dordario.eew.view.unit.soundPlayer.soundService;

import android.app.Service;

/**
 * The sound service's media notification (SoundServiceNotifier): attached to the service when it
 * is created and detached when it is destroyed; refresh rebuilds the notification from the current
 * sound, setPlaying re-posts it as foreground (playing) or as a plain notification (paused).
 */
public interface SoundServiceCallback {
    void refresh(boolean playing);

    void setPlaying(boolean playing);

    void attach(Service service);

    void detach(Service service);
}
