/*
 * Calls a start-exercise screen accepts: show or hide progress, attach an activity, confirm with a
 * callback, show a result, dismiss.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ExerciseStartView {
    void dismiss();

    void hideProgress();

    void setActivity(FragmentActivity fragmentActivity);

    void showConfirm(Card card, int i, Function0<Unit> function0);

    void showProgress();

    void showResult(Flashcard deck);
}
