/*
 * Callers must null-check getSoundPlayer before use; showText takes plain text, not a resource id.
 */
package unnamed;

import com.dordario.eew.view.unit.soundPlayer.SoundPlayerService;

/**
 * A screen presenter that owns the unit sound player and shows texts for the pages it hosts.
 */
public interface PlayerHost {
    /**
     * Null while the player service is not bound.
     */
    SoundPlayerService getSoundPlayer();

    void showText(String text);
}
