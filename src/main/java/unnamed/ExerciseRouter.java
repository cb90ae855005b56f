/*
 * Builds and shows the end-of-run dialog from an ExerciseProgressSummary. It inflates a custom
 * layout, fills four text fields with formatted counts, and wraps the layout in a MaterialDialog
 * with a finish button and a close button. The class has only a static entry point and keeps no
 * state.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.dordario.eew.R;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseProgressSummary;

import kotlin.Unit;

/**
 * Where an exercise run goes from its question pages: the summary of the run.
 */
public final class ExerciseRouter {
    private ExerciseRouter() {
    }

    /**
     * Shows the run's result: the questions, how many were right and wrong, and the score (the
     * right answers out of all the questions, in percent). Finish ends the run and goes back to the
     * practice list; Close stays on the questions.
     */
    public static void openSummary(FragmentActivity activity, ExerciseProgressSummary summary) {
        View view = ContextUtilsKt.inflateLayout(activity, R.layout.dialog_exercise_status, null, false);
        int total = summary.getTotal();
        // A zero total gives 0 instead of dividing by zero, and integer division truncates: 7
        // correct of 9 gives 700 / 9 = 77.
        int score = total == 0 ? 0 : summary.getCorrect() * 100 / total;
        ((TextView) view.findViewById(R.id.exercise_status_dialog_score)).setText(ContextUtilsKt.formatIntString(activity, score, R.string.exercise_summary_score));
        ((TextView) view.findViewById(R.id.exercise_status_dialog_total)).setText(ContextUtilsKt.formatIntString(activity, total, R.string.exercise_count_total));
        ((TextView) view.findViewById(R.id.exercise_status_dialog_correct)).setText(ContextUtilsKt.formatIntString(activity, summary.getCorrect(), R.string.exercise_count_correct));
        ((TextView) view.findViewById(R.id.exercise_status_dialog_wrong)).setText(ContextUtilsKt.formatIntString(activity, summary.getWrong(), R.string.exercise_count_wrong));
        MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.title(R.string.exercise_summary_title, null);
        // A ready-made view is passed, so no layout resource id is given.
        DialogCustomViewExtKt.customView(dialog, null, view, false, false, false, false);
        dialog.positiveButton(R.string.exercise_summary_finish, null, it -> {
            // Finishing the hosting activity closes the run's screen along with the dialog.
            activity.finish();
            return Unit.INSTANCE;
        });
        // With no callback, Close does nothing beyond the dialog's own dismissal.
        dialog.negativeButton(R.string.close, null, null);
        dialog.show();
    }
}
