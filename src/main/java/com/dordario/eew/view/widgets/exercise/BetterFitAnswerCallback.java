/*
 * Kotlin-style two-argument callback that records an answer for an ExerciseBetterFitOptionsView,
 * storing it in that view's user answer map keyed by option id.
 */
package com.dordario.eew.view.widgets.exercise;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class BetterFitAnswerCallback extends Lambda implements Function2 {
    final ExerciseBetterFitOptionsView $this_apply;

    BetterFitAnswerCallback(ExerciseBetterFitOptionsView view) {
        super(2);
        this.$this_apply = view;
    }

    public final void putAnswer(int optionId, String answer) {
        // The key is the id's decimal string, so option 3 is stored under "3".
        ExerciseBetterFitOptionsView.getUserAnswersOf($this_apply).put(String.valueOf(optionId), answer);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        putAnswer(((Number) o).intValue(), (String) o1);
        return Unit.INSTANCE;
    }
}
