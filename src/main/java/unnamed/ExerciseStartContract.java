/*
 * Extends the reading presenter base with the page lifecycle of one exercise question.
 * attachLayout and detachLayout follow whether the page is on screen, and readArguments comes
 * first so the question is known before it is shown.
 */
package unnamed;

import android.os.Bundle;

/**
 * Presenter of one question page of an exercise run (ExerciseStartPresenter): readArguments picks
 * the question, onAttach shows it, onButtonClick checks the answer or moves on.
 */
public interface ExerciseStartContract extends ReadingPresenterBase {
    /** The page is the one shown: the question's own listeners (drag and drop) are on. */
    void attachLayout();

    /** The page left the screen. */
    void detachLayout();

    /** Reads position, book_id and unit_id. */
    void readArguments(Bundle data);

    void onButtonClick();
}
