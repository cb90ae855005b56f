/*
 * Contract between an exercise run's activity, its question pages and ExercisePresenterImpl. The
 * list and the currentIndex LiveData keep the pages in step with the pager, and onExerciseStart
 * reports answers. The show type tells the pages which start mode the run came from.
 */
package com.dordario.eew.view.exercise;

import androidx.lifecycle.MutableLiveData;

import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseItem;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseShowTypes;

import java.util.List;

import unnamed.ExerciseQuestionItem;
import unnamed.ReadingPresenterBase;

/**
 * Presenter of an exercise run (ExercisePresenterImpl): the questions of the run, the page shown,
 * the answers given, reading questions aloud and the summary. The question pages
 * (ExerciseStartPresenter) reach it through this interface.
 */
public interface ExercisePresenter extends ReadingPresenterBase {
    /** The questions in page order. */
    List<ExerciseQuestionItem> getExercises();

    /** The page shown; the question pages observe it. */
    MutableLiveData<Integer> getCurrentIndex();

    /**
     * The start mode read from the exercise_show_type extra.
     */
    ExerciseShowTypes getShowType();

    /** True while questions of the run are still unanswered. */
    boolean isFinished();

    /**
     * Called by the activity on each page selection.
     */
    void onPageChanged(int pageIndex);

    /** Goes on to the next unanswered question. */
    void showNextExercise();

    /** Opens the summary of the run. */
    void showPreviousExercise();

    /** A question was answered (its result is in statusModel). */
    void onExerciseStart(ExerciseItem statusModel);

    /** Shows each question's result in the page indicator. */
    void loadExercises();

    /** True when the back press was consumed. */
    boolean handleBackPress();

    /**
     * Called when the screen is destroyed.
     */
    void release();

    /** Reads the text aloud (text-to-speech), when it is on in the settings. */
    void setUnitTitle(String text);
}
