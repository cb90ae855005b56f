/*
 * Mutable holder for a sound player's playback state, its list of SoundData and a current
 * position, starting with a fresh playback state, an empty list and position 0.
 */
package unnamed;

import com.dordario.eew.view.unit.soundPlayer.objects.SoundData;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SoundPlayerState {

    private SoundPlaybackState2 playback;
    private List<SoundData> sounds;
    /**
     * Nothing ties position to the size of sounds. setPosition stores any int, and it stays 0
     * after setSounds, so readers must check it against the list themselves.
     */
    private int position;

    public SoundPlayerState() {
        this.playback = new SoundPlaybackState2();
        this.sounds = CollectionsKt.emptyList();
    }

    public final SoundPlaybackState2 getPlayback() {
        return this.playback;
    }

    public final List<SoundData> getSounds() {
        return this.sounds;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPlayback(SoundPlaybackState2 playbackState2) {
        this.playback = playbackState2;
    }

    public final void setSounds(List<SoundData> soundData) {
        // The caller's list is kept as given, so later changes to that list show through
        // getSounds.
        this.sounds = soundData;
    }

    public final void setPosition(int n) {
        this.position = n;
    }
}
