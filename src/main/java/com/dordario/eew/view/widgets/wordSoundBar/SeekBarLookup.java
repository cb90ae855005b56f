package com.dordario.eew.view.widgets.wordSoundBar;

import android.view.View;
import android.widget.SeekBar;

import com.dordario.eew.R;

import unnamed.go0;
import unnamed.ho0;
import unnamed.zm0;

/**
 * Finds the seek bar in the sound bar's inflated content; a null content view reaches throw null.
 */
final class SeekBarLookup extends ho0<SeekBar> implements zm0<SeekBar> {
    final SoundBarView soundBar;

    @Override
    public final SeekBar a() {
        View view = SoundBarView.getContentView(soundBar);
        if (view != null) {
            // findViewById returns null if the layout lacks this id, and the cast then passes the
            // null on.
            return (SeekBar) view.findViewById(R.id.dialog_word_seek_bar);
        }
        go0.t("view");
        throw null;
    }

    SeekBarLookup(SoundBarView soundBarView) {
        super(0);
        this.soundBar = soundBarView;
    }
}
