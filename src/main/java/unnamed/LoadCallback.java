/*
 * Handles the outcome of loading exercise progress summaries for ExerciseStartNavigatorImpl, as an
 * RxJava BiConsumer given a value and an error. On success it computes each summary's remaining
 * count and stores the list in the presenter, substituting two placeholder summaries when that
 * list is empty. A null list instead shows an info message on the presenter's view. doneCallback
 * then runs; an error runs only errorCallback.
 */
package unnamed;

import io.reactivex.rxjava3.functions.BiConsumer;
import kotlin.jvm.functions.Function0;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseProgressSummary;

import java.util.ArrayList;
import java.util.List;

public final class LoadCallback<T1, T2> implements BiConsumer {
    final Function0 errorCallback;
    final ExerciseStartNavigatorImpl presenter;
    final Function0 doneCallback;

    public final void onLoaded(NullableValue<List<? extends ExerciseProgressSummary>> result, Throwable error) {
        if (error != null) {
            // On error doneCallback is not invoked, so exactly one of the two callbacks runs per
            // call.
            this.errorCallback.invoke();
        } else {
            List list = result.getValue();
            if (list != null) {
                for (ExerciseProgressSummary item : (List<ExerciseProgressSummary>) list) {
                    // Remaining = items of that type in the groups minus correct minus wrong; e.g.
                    // 20 in groups, 5 correct and 3 wrong gives 12.
                    item.setRemainingCount(ExerciseStartNavigatorImpl.access$countInGroups(this.presenter, item.getExerciseType()) - item.getCorrectCount() - item.getWrongCount());
                }
                ExerciseStartNavigatorImpl.access$setItems$p(this.presenter, list);
                if (ExerciseStartNavigatorImpl.access$getItems$p(this.presenter).isEmpty()) {
                    // No progress stored yet: one placeholder entry per exercise type
                    List list2 = new ArrayList<>();
                    for (int i = 0; i < 2; i++) {
                        ExerciseProgressSummary item2 = new ExerciseProgressSummary();
                        // Index 0 yields a summary with type false and index 1 one with type true,
                        // and each starts with the full group count remaining.
                        item2.setExerciseType(i == 1);
                        item2.setRemainingCount(ExerciseStartNavigatorImpl.access$countInGroups(this.presenter, item2.getExerciseType()));
                        kotlin.Unit unit = kotlin.Unit.INSTANCE;
                        list2.add(item2);
                    }
                    ExerciseStartNavigatorImpl.access$setItems$p(this.presenter, list2);
                }
            } else {
                DelayedPlayerView view = ExerciseStartNavigatorImpl.access$getView(this.presenter);
                if (view != null) {
                    DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131886496, null, 2, null);
                }
            }
            this.doneCallback.invoke();
        }
    }

    @Override
    public void accept(Object t1, Object t2) {
        onLoaded((NullableValue) t1, (Throwable) t2);
    }

    public LoadCallback(Function0 errorCallback, ExerciseStartNavigatorImpl presenter, Function0 doneCallback) {
        this.errorCallback = errorCallback;
        this.presenter = presenter;
        this.doneCallback = doneCallback;
    }
}
