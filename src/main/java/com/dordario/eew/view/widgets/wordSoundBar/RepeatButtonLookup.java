package com.dordario.eew.view.widgets.wordSoundBar;

import android.view.View;

import com.dordario.eew.R;
import com.mikepenz.iconics.view.IconicsImageView;

import unnamed.go0;
import unnamed.ho0;
import unnamed.zm0;

/**
 * Finds the repeat button in the sound bar's inflated content; a null content view reaches throw
 * null.
 */
final class RepeatButtonLookup extends ho0<IconicsImageView> implements zm0<IconicsImageView> {
    final SoundBarView soundBar;

    @Override
    public final IconicsImageView a() {
        View view = SoundBarView.getContentView(soundBar);
        if (view != null) {
            // findViewById returns null if the layout lacks this id, and the cast then passes the
            // null on.
            return (IconicsImageView) view.findViewById(R.id.dialog_word_repeat_btn);
        }
        go0.t("view");
        throw null;
    }

    RepeatButtonLookup(SoundBarView soundBarView) {
        super(0);
        this.soundBar = soundBarView;
    }
}
