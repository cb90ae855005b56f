/*
 * Declares the entry points of the practice page presenter. attachView takes the view by weak
 * reference, so the presenter does not keep it alive. Each run action receives the
 * ExerciseProgressSummary of the tapped row, and its exercise type decides which run opens.
 */
package unnamed;

import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseProgressSummary;

import java.lang.ref.WeakReference;

/**
 * Presenter of the unit's practice page: the exercise groups with their progress, and the start,
 * continue and wrong-answers actions that open an exercise run. reload() loads the list again.
 */
public interface ExerciseStartNavigator extends Presenter {
    void attachView(WeakReference<DelayedPlayerView> weakView);

    void startExercise(ExerciseProgressSummary item);

    void continueOrShow(ExerciseProgressSummary item);

    void continueWrong(ExerciseProgressSummary item);

    /**
     * A locked book: marks the books for download on billing's first open and opens billing.
     */
    void onDone();
}
