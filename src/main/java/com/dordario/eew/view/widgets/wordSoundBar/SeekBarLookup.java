/*
 * Returns the SeekBar from SoundBarView's inflated content; SoundBarView keeps it in a lazy value,
 * so the search happens once.
 */
package com.dordario.eew.view.widgets.wordSoundBar;

import android.view.View;
import android.widget.SeekBar;

import com.dordario.eew.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class SeekBarLookup extends Lambda<SeekBar> implements Function0<SeekBar> {
    final SoundBarView soundBar;

    @Override
    public final SeekBar invoke() {
        View view = SoundBarView.getContentView(soundBar);
        // contentView is null before init inflates, and then this throws
        // UninitializedPropertyAccessException instead of returning null.
        if (view != null) {
            return (SeekBar) view.findViewById(R.id.dialog_word_seek_bar);
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    SeekBarLookup(SoundBarView soundBarView) {
        super(0);
        this.soundBar = soundBarView;
    }
}
