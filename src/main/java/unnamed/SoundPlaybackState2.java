/*
 * Holds the mutable state of sound playback: service type, the playing, repeating and shuffled
 * flags, the play-all queue options and the speed mode, with no synchronization. A new instance
 * starts as PLAY_ALL at SPEED_100 with fresh PlayAllOptions and all three flags false.
 * isServiceRequired is the only derived value, and it combines the service type with the three
 * flags.
 */
package unnamed;

import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView;

public final class SoundPlaybackState2
{
    private com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType serviceType;
    private boolean playing;
    private boolean repeating;
    private boolean shuffled;
    /**
     * Named soundQueue but read and written through getPlayAllOptions and setPlayAllOptions; the
     * setter swaps the instance, so anyone still holding the old options object no longer sees
     * this state.
     */
    private PlayAllOptions soundQueue;
    private SoundBarView.SoundSpeedMode speedMode;
    
    public SoundPlaybackState2() {
        this.serviceType = com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType.PLAY_ALL;
        this.speedMode = SoundBarView.SoundSpeedMode.SPEED_100;
        this.soundQueue = new PlayAllOptions();
    }
    
    public final com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType getServiceType() {
        return this.serviceType;
    }
    
    public final PlayAllOptions getPlayAllOptions() {
        return this.soundQueue;
    }
    
    public final SoundBarView.SoundSpeedMode getSpeedMode() {
        return this.speedMode;
    }
    
    public final boolean isRepeating() {
        return this.repeating;
    }
    
    public final boolean isShuffled() {
        return this.shuffled;
    }
    
    /**
     * True for any service type other than PLAY_ALL and PLAY_ALL_REVIEW; for those two it is true
     * only while playing, repeating or shuffled. Example: PLAY_ALL with all flags false gives
     * false, and setting shuffled to true makes it true.
     */
    public final boolean isServiceRequired() {
        final com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType type = this.serviceType;
        final com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType playAll = com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType.PLAY_ALL;
        boolean required = true;
        if (type != playAll && type != com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType.PLAY_ALL_REVIEW) {
            return required;
        }
        if (this.playing || this.repeating || this.shuffled) {
            return required;
        }
        required = false;
        return required;
    }
    
    public final boolean isPlaying() {
        return this.playing;
    }
    
    public final void setRepeating(final boolean repeating) {
        this.repeating = repeating;
    }
    
    public final void setShuffled(final boolean shuffled) {
        this.shuffled = shuffled;
    }
    
    public final void setServiceType(final com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType serviceType) {
        this.serviceType = serviceType;
    }
    
    public final void setPlayAllOptions(final PlayAllOptions soundQueue) {
        this.soundQueue = soundQueue;
    }
    
    public final void setSpeedMode(final SoundBarView.SoundSpeedMode speedMode) {
        this.speedMode = speedMode;
    }
    
    public final void setPlaying(final boolean playing) {
        this.playing = playing;
    }
}
