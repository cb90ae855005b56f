/*
 * Reacts to selection changes on the true button of the true/false question. On select it unchecks
 * the false button. For either value it hides the text field, clears any shown result through the
 * fragment and calls the fragment's completion hook. The view and the fragment are fixed when
 * onStatusChanged creates it.
 */
package unnamed;

import android.view.View;

import com.dordario.eew.R;
import com.dordario.eew.view.widgets.exercise.ExerciseSelectableText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TrueSelectedCallback extends Lambda implements Function1 {
  final ExerciseTrueFalseFragment $fragment;
  final View $view;
  
  TrueSelectedCallback(View view, ExerciseTrueFalseFragment exerciseTrueFalseFragment) {
    super(1);
    this.$view = view;
    this.$fragment = exerciseTrueFalseFragment;
  }
  
  /**
   * Unlike the false callback, this hides the text field both when true is selected and when it is
   * deselected.
   */
  public final void onSelected(boolean selected) {
    if (selected) {
      ExerciseSelectableText exerciseSelectableText = (ExerciseSelectableText) this.$view.findViewById(R.id.exercise_type_reading_tf_false);
      if (exerciseSelectableText != null) {
        exerciseSelectableText.setUnchecked();
      }
    }
    TextInputLayout textInputLayout = (TextInputLayout) this.$view.findViewById(R.id.exercise_type_reading_tf_edit_text_layout);
    if (textInputLayout != null) {
      ViewExtensionsKt.hide(textInputLayout);
    }
    ExerciseTrueFalseFragment.hideAnswerViews(this.$fragment, this.$view);
    // The completion hook is optional and is skipped when it is null.
    Function0<Unit> completion = this.$fragment.getCompletion();
    if (completion != null) {
      completion.invoke();
    }
  }
  
  @Override
  public Object invoke(Object obj) {
    onSelected((Boolean) obj);
    return Unit.INSTANCE;
  }
}
