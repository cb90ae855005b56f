/*
 * Static no-op bodies that a seek bar listener can delegate its unused tracking callbacks to. The
 * class holds no state, and its private constructor prevents instances.
 */
package com.dordario.eew.view.widgets.wordSoundBar;

import android.widget.SeekBar;

/**
 * Default bodies of the seek bar callbacks that the sound bar does not use: they do nothing.
 */
public final class SeekBarListenerDefaults {
    private SeekBarListenerDefaults() {
    }

    public static void onStartTrackingTouch(SeekBar seekBar) {
    }

    public static void onStopTrackingTouch(SeekBar seekBar) {
    }
}
