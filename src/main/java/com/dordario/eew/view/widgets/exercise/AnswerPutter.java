/*
 * Records a user's answer for one position in the word bank view, as a Kotlin two-argument
 * function that callers invoke with an index and a list of strings.
 */
package com.dordario.eew.view.widgets.exercise;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

final class AnswerPutter extends Lambda implements Function2 {
    final ExerciseWordBankOptionsView wordBankView;

    public final void putAnswer(int index, List<String> answer) {
        Intrinsics.checkNotNullParameter(answer, "answer");
        // The key is the index as a decimal string, so index 3 goes under "3" and a later answer
        // for index 3 uses the same key.
        ExerciseWordBankOptionsView.accessUserAnswers(this.wordBankView).put(String.valueOf(index), answer);
    }

    @Override
    public Object invoke(Object index, Object answer) {
        // An index that is not a Number, or an answer that is not a List, fails the cast with
        // ClassCastException.
        putAnswer(((Number) index).intValue(), (List) answer);
        return Unit.INSTANCE;
    }

    AnswerPutter(ExerciseWordBankOptionsView exerciseWordBankOptionsView) {
        super(2);
        this.wordBankView = exerciseWordBankOptionsView;
    }
}
