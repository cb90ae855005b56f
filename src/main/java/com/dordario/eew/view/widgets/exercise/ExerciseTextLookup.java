/*
 * A Kotlin no-argument function that returns the selectable TextView inside an
 * ExerciseSelectableText's view.
 */
package com.dordario.eew.view.widgets.exercise;

import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class ExerciseTextLookup extends Lambda<TextView> implements Function0<TextView> {
    final ExerciseSelectableText selectableText;

    @Override
    public final TextView invoke() {
        View view = ExerciseSelectableText.accessView(this.selectableText);
        // If that view is still null, the call below throws UninitializedPropertyAccessException,
        // so a null view never reaches findViewById.
        if (view != null) {
            return (TextView) view.findViewById(R.id.exercise_selectable_text);
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    ExerciseTextLookup(ExerciseSelectableText exerciseSelectableText) {
        super(0);
        this.selectableText = exerciseSelectableText;
    }
}
