/*
 * Receives every user action from SoundBarView; each dispatch there is skipped when no listener is
 * set.
 */
package com.dordario.eew.view.widgets.wordSoundBar;

public interface SoundBarListener {
    void onPreviousClicked();
    void onNextClicked();
    void onSpeedLongPressed(SoundBarView.SoundSpeedMode speedMode);
    /**
     * fromUser is the SeekBar's own flag, so a drag reports true and a call to updateProgress
     * reports false.
     */
    void onProgressChanged(int progress, boolean fromUser);
    void onPlayClicked();
    void onCloseClicked();
    void onRepeatToggled(boolean enabled);
    void onSpeedChanged(SoundBarView.SoundSpeedMode speedMode);
}
