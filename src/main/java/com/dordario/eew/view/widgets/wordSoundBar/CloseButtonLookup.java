/*
 * Finds the close button in SoundBarView's inflated content. SoundBarView wraps this in a Kotlin
 * lazy value, so the search runs on the first getter call and the found view is cached.
 */
package com.dordario.eew.view.widgets.wordSoundBar;

import android.view.View;

import com.dordario.eew.R;
import com.mikepenz.iconics.view.IconicsImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class CloseButtonLookup extends Lambda<IconicsImageView> implements Function0<IconicsImageView> {
    final SoundBarView soundBar;

    @Override
    public final IconicsImageView invoke() {
        View view = SoundBarView.getContentView(soundBar);
        // A null contentView means init has not inflated yet; the throw below is not cached by the
        // lazy value, so a later call tries again.
        if (view != null) {
            return (IconicsImageView) view.findViewById(R.id.dialog_word_close_btn);
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    CloseButtonLookup(SoundBarView soundBarView) {
        super(0);
        this.soundBar = soundBarView;
    }
}
