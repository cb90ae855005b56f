/*
 * Outward channel the controller uses to push foreground status, item state, progress and content
 * broadcasts, to report errors by string resource id with an error flag, to stop the service and
 * to signal a lost Context. Every method returns void, so nothing flows back.
 */
package com.dordario.eew.view.unit.soundPlayer.soundService;

import com.dordario.eew.view.unit.soundPlayer.objects.PlaybackSettings;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundItemState;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundProgressInfo;

/**
 * Callbacks through which SoundServiceControllerImpl reaches back into the service.
 */
public interface SoundServiceCallbacks {
    void updateForeground(boolean foreground);

    void broadcastItemState(SoundItemState itemState);

    void onContextMissing();

    void broadcastSectionTrack(int sectionNumber, int trackNumber);

    void updateProgress(SoundProgressInfo progress);

    void broadcastShowContent(PlaybackSettings settings);

    void stopPlaybackService();

    void reportError(int messageId, boolean isError);
}
