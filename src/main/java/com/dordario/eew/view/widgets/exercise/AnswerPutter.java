package com.dordario.eew.view.widgets.exercise;

import java.util.List;

import kotlin.q;

import unnamed.go0;
import unnamed.ho0;
import unnamed.on0;

/**
 * Stores one answer list per question index in the word bank view's user answers.
 */
final class AnswerPutter extends ho0 implements on0 {
    final ExerciseWordBankOptionsView wordBankView;

    public final void putAnswer(int index, List<String> answer) {
        go0.e(answer, "answer");
        // The key is the index as a decimal string, so index 3 is stored under "3".
        ExerciseWordBankOptionsView.getUserAnswersMap(this.wordBankView).put(String.valueOf(index), answer);
    }

    @Override
    public Object d(Object index, Object answer) {
        // The first argument must be a Number and the second a List; anything else throws
        // ClassCastException here.
        putAnswer(((Number) index).intValue(), (List) answer);
        return q.a;
    }

    AnswerPutter(ExerciseWordBankOptionsView exerciseWordBankOptionsView) {
        super(2);
        this.wordBankView = exerciseWordBankOptionsView;
    }
}
