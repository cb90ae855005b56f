package com.dordario.eew.view.widgets.exercise;

import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;

import unnamed.go0;
import unnamed.ho0;
import unnamed.zm0;

/**
 * Looks up the text view inside the selectable text's view; a null view reaches throw null, which
 * throws NullPointerException.
 */
final class ExerciseTextLookup extends ho0<TextView> implements zm0<TextView> {
    final ExerciseSelectableText selectableText;

    @Override
    public final TextView a() {
        View view = ExerciseSelectableText.getView(this.selectableText);
        if (view != null) {
            // findViewById returns null if the layout has no view with this id.
            return (TextView) view.findViewById(R.id.exercise_selectable_text);
        }
        go0.t("view");
        throw null;
    }

    ExerciseTextLookup(ExerciseSelectableText exerciseSelectableText) {
        super(0);
        this.selectableText = exerciseSelectableText;
    }
}
