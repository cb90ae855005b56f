/*
 * A multiple-answer quiz question read from JSON, holding an answer_array of correct option
 * indexes and a list of option texts. onStatusChanged fills the options view from these lists and
 * restores any saved selection from the item's user answer JSON. bindQuestion grades the current
 * selection, writes it back to the item as JSON under the same key, and passes the item to
 * doAfter. handleLongPress tells whether any option is selected.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseItem;
import com.dordario.eew.view.widgets.exercise.ExerciseQuizOptionsView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MultipleAnswerQuestionType extends QuestionBase {
   private final int layoutRes = 2131558483;
   private final int titleRes = 2131886498;
   private final int optionCount = 3;
   @Expose
   @SerializedName("answer_array")
   private List<Integer> answerArray;
   @Expose
   @SerializedName("options")
   private List<String> options;

   /**
    * Empty lists keep getAnswers and getOptions non-null when the JSON lacks those keys.
    */
   public MultipleAnswerQuestionType() {
      this.answerArray = kotlin.collections.CollectionsKt.emptyList();
      this.options = kotlin.collections.CollectionsKt.emptyList();
   }

   @Override
   public void bindQuestion(View questionView, ExerciseItem statusModel, Function1<? super ExerciseItem, kotlin.Unit> doAfter) {
      Intrinsics.checkNotNullParameter(questionView, "questionView");
      Intrinsics.checkNotNullParameter(statusModel, "statusModel");
      Intrinsics.checkNotNullParameter(doAfter, "doAfter");
      List<Integer> answersKeys = new ArrayList<>();
      ExerciseQuizOptionsView options = (ExerciseQuizOptionsView)questionView.findViewById(R.id.exercise_type_multiple_question_options);
      String answerJson;
      // Without the options view the selection stays empty and an empty answer string is stored,
      // so the item is graded wrong unless no answers are expected.
      if (options != null) {
         answersKeys = options.getSelectedOptions();
         options.refreshOptionStates();
         answerJson = AppUtilsKt.toJson3(kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("answer_array", answersKeys)));
      } else {
         answerJson = "";
      }

      // correct only when every expected answer was selected and nothing else was
      boolean result = this.getAnswers().containsAll(answersKeys);
      // With no expected answers the loop never runs and result keeps its initial value.
      Iterator<Integer> iterator = this.getAnswers().iterator();

      // With expected [0, 2]: the selection [0, 2, 1] fails containsAll; [0] passes it but the
      // loop finds 2 missing; only [0, 2] or [2, 0] stays true.
      while(iterator.hasNext()) {
         int answer = iterator.next();
         if (!result || !answersKeys.contains(answer)) {
            result = false;
         }
      }

      // onStatusChanged reads this string back and treats a blank one as no saved answer.
      statusModel.setUserAnswerJson(answerJson);
      statusModel.setIsCorrect(result);
      doAfter.invoke(statusModel);
   }

   @Override
   public int getQuestionType() {
      return this.titleRes;
   }

   @Override
   public int getContentLayoutId() {
      return this.layoutRes;
   }

   @Override
   public int getTypeCode() {
      return this.optionCount;
   }

   @Override
   public void onStatusChanged(View view, ExerciseItem statusModel) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(statusModel, "statusModel");
      TextView questionText = (TextView)view.findViewById(R.id.exercise_type_multiple_question);
      Intrinsics.checkNotNullExpressionValue(questionText, "view.exercise_type_multiple_question");
      ViewExtensionsKt.hide(questionText);
      List<Integer> selectedOptions = new ArrayList<>();
      boolean hasSelectedOptions;
      Iterable xs;
      // A blank user answer means nothing was saved, so the options are built unselected and their
      // states are not refreshed.
      if (!kotlin.text.StringsKt.isBlank(statusModel.getUserAnswerJson())) {
         hasSelectedOptions = true;
      } else {
         hasSelectedOptions = false;
      }

      if (hasSelectedOptions) {
         String selectedJson = statusModel.getUserAnswerJson();
         Map selectedMap = (Map)AppUtilsKt.getGson().fromJson(selectedJson, Map.class);
         // A null parse result or a missing key leaves the selection empty.
         if (selectedMap != null) {
            xs = (List)selectedMap.get("answer_array");
         } else {
            xs = null;
         }

         Collection<Integer> savedAnswers;
         if (xs != null) {
            // Presized to the list's size, or 10 when the value is not a Collection.
            savedAnswers = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(xs, 10));
            Iterator numbers = xs.iterator();

            // stored indexes come back from JSON as doubles
            while(numbers.hasNext()) {
               Number number = (Number)numbers.next();
               // For example {"answer_array":[0,2]} parses to 0.0 and 2.0, which become indexes 0
               // and 2.
               int index = (int)number.doubleValue();
               savedAnswers.add(index);
            }
         } else {
            savedAnswers = null;
         }

         if (savedAnswers != null) {
            selectedOptions.addAll(savedAnswers);
         }
      }

      ExerciseQuizOptionsView optionsView = (ExerciseQuizOptionsView)view.findViewById(R.id.exercise_type_multiple_question_options);
      if (optionsView != null) {
         optionsView.setOptions(this.getOptions());
         optionsView.setCorrectAnswers(this.getAnswers());
         optionsView.setMultiple(true);
         optionsView.setSelectedOptions(selectedOptions);
         optionsView.setOnTextToSpeechPlay(this.getTextCallback());
         optionsView.setOnOptionClickedListener(this.getCompletion());
         optionsView.buildOptions();
         if (hasSelectedOptions) {
            // States are refreshed only when a saved answer was restored; a fresh question is left
            // as built.
            optionsView.refreshOptionStates();
         }
      }

   }

   @Override
   public boolean handleLongPress(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      boolean hasSelection = false;
      ExerciseQuizOptionsView optionsView = (ExerciseQuizOptionsView)view.findViewById(R.id.exercise_type_multiple_question_options);
      List<Integer> selected;
      if (optionsView != null) {
         selected = optionsView.getSelectedOptions();
      } else {
         selected = null;
      }

      // True only when the options view exists and has at least one selected option.
      if (selected != null && !selected.isEmpty()) {
         hasSelection = true;
      }

      return hasSelection;
   }

   public final List<Integer> getAnswers() {
      return this.answerArray;
   }

   public final List<String> getOptions() {
      return this.options;
   }
}
