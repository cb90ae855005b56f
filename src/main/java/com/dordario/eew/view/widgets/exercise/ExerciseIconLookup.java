/*
 * A Kotlin no-argument function that finds the selectable icon inside the view held by an
 * ExerciseSelectableText, and fails instead of returning null while that view is unset.
 */
package com.dordario.eew.view.widgets.exercise;

import android.view.View;

import com.dordario.eew.R;
import com.mikepenz.iconics.view.IconicsImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class ExerciseIconLookup extends Lambda<IconicsImageView> implements Function0<IconicsImageView> {
    final ExerciseSelectableText selectableText;

    @Override
    public final IconicsImageView invoke() {
        View view = ExerciseSelectableText.accessView(this.selectableText);
        // throwUninitializedPropertyAccessException always throws, so the trailing throw is never
        // reached.
        if (view != null) {
            return (IconicsImageView) view.findViewById(R.id.exercise_selectable_icon);
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    ExerciseIconLookup(ExerciseSelectableText exerciseSelectableText) {
        super(0);
        this.selectableText = exerciseSelectableText;
    }
}
