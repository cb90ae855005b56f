package com.dordario.eew.view.widgets.exercise;

import android.view.View;

import com.dordario.eew.R;
import com.mikepenz.iconics.view.IconicsImageView;

import unnamed.go0;
import unnamed.ho0;
import unnamed.zm0;

/**
 * Looks up the icon inside the selectable text's view; a null view reaches throw null, which
 * throws NullPointerException.
 */
final class ExerciseIconLookup extends ho0<IconicsImageView> implements zm0<IconicsImageView> {
    final ExerciseSelectableText selectableText;

    @Override
    public final IconicsImageView a() {
        View view = ExerciseSelectableText.getView(this.selectableText);
        if (view != null) {
            // findViewById returns null if the layout has no view with this id.
            return (IconicsImageView) view.findViewById(R.id.exercise_selectable_icon);
        }
        go0.t("view");
        throw null;
    }

    ExerciseIconLookup(ExerciseSelectableText exerciseSelectableText) {
        super(0);
        this.selectableText = exerciseSelectableText;
    }
}
