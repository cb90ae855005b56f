/*
 * Callback for the false option of a true/false question. When false becomes selected it unchecks
 * the true option. On every call, selected or not, it hides the answer status and then runs the
 * owning item's completion callback if one is set.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.view.View;

import com.dordario.eew.R;
import com.dordario.eew.view.widgets.exercise.ExerciseSelectableText;

final class OnFalseSelected extends Lambda implements Function1 {
    final View view;
    final TrueFalseQuestionItem owner;

    OnFalseSelected(View view, TrueFalseQuestionItem trueFalseQuestionItem) {
        // Arity 1: invoke takes exactly one Boolean.
        super(1);
        this.view = view;
        this.owner = trueFalseQuestionItem;
    }

    public final void onSelected(boolean z) {
        if (z) {
            // Unchecks the other option so at most one answer shows as chosen; a missing view is
            // skipped.
            ExerciseSelectableText hide = (ExerciseSelectableText) this.view.findViewById(R.id.exercise_type_tf_true);
            if (hide != null) {
                hide.setUnchecked();
            }
        }
        // Any change of choice makes a shown grade stale, so the status is hidden before
        // completion runs.
        TrueFalseQuestionItem.resetAnswerStatus(this.owner, this.view);
        Function0<kotlin.Unit> completion = this.owner.getCompletion();
        if (completion != null) {
            completion.invoke();
        }
    }

    @Override
    public Object invoke(Object obj) {
        // A null argument fails with NullPointerException when it is unboxed.
        onSelected(((Boolean) obj).booleanValue());
        return kotlin.Unit.INSTANCE;
    }
}
