/*
 * Lists what the exercise screen offers its presenter: the title, the question pager and its
 * current page, the result indicators, the run summary, messages, and the screen-on and
 * orientation settings. Dialog calls come from the DialogHelper it extends.
 */
package com.dordario.eew.view.exercise;

import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseProgressSummary;

import java.util.List;

import unnamed.DialogHelper;

/**
 * The exercise screen as ExercisePresenterImpl drives it: the question pager, the indicator of each
 * question's result and the counts of the run.
 */
public interface ExerciseView extends DialogHelper {
    void setTitle(String title);

    /**
     * setStatusColor changes the indicator of one question, while setStatusIcons replaces all of
     * them in page order.
     */
    void setAdapter(ExercisePagerAdapter adapter);

    void showPager();

    void setCurrentPage(int page);

    /** colorRes: a color resource, or null for a question not answered yet. */
    void setStatusColor(int index, Integer colorRes);

    /** One resolved color a question (null: not answered yet), in page order. */
    void setStatusIcons(List<Integer> colors);

    /** The counts of the run: correct, wrong, not answered. */
    void showSummary(ExerciseProgressSummary summary);

    void showMessage(int resId);

    void setKeepScreenOn(boolean keepScreenOn);

    /** An ActivityInfo screen orientation. */
    void setOrientation(int orientation);
}
