/*
 * FragmentStateAdapter with one ExerciseQuestionFragment for each question. Each page gets only
 * its position and the book and unit ids as arguments and looks its question up from the presenter
 * by that position. The presenter's list order and this adapter's positions must therefore match.
 */
package com.dordario.eew.view.exercise;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import kotlin.TuplesKt;
import unnamed.ExerciseQuestionItem;

/**
 * The question pages of an exercise run, one a question in the presenter's order. A page finds its
 * question by position in ExercisePresenter.getExercises().
 */
public final class ExercisePagerAdapter extends FragmentStateAdapter {
    private final int bookId;
    private final int unitId;
    private final List<ExerciseQuestionItem> questions;

    public ExercisePagerAdapter(FragmentActivity activity, int bookId, int unitId, List<ExerciseQuestionItem> questions) {
        super(activity);
        this.bookId = bookId;
        this.unitId = unitId;
        this.questions = questions;
    }

    @Override
    public Fragment createFragment(int position) {
        ExerciseQuestionFragment fragment = new ExerciseQuestionFragment();
        fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("position", position), TuplesKt.to("book_id", this.bookId),
                TuplesKt.to("unit_id", this.unitId)));
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Reads the list given in the constructor each time, so the count follows changes the
        // presenter makes to that list.
        return this.questions.size();
    }
}
