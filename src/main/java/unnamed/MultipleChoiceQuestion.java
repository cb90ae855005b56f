/*
 * Multiple-choice exercise question: Gson fills the correct option index and option texts, and the
 * class binds them to an ExerciseQuizOptionsView. onStatusChanged draws the question text and
 * options and restores a saved choice from the status model's answer JSON. bindQuestion reads the
 * first selected option, stores it as {"answer": choice} JSON, marks whether it equals the correct
 * index and passes the model to doAfter. handleLongPress reports whether any option is selected.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseItem;
import com.dordario.eew.view.widgets.exercise.ExerciseQuizOptionsView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public class MultipleChoiceQuestion extends ExerciseQuestionItem {
	private final int type;
	private final int layoutRes;
	private final int titleRes;
	@Expose
	@SerializedName("answer")
	private int correctAnswer;
	@Expose
	@SerializedName("options")
	private List<String> options;

	public MultipleChoiceQuestion() {
		this.type = 1;
		this.layoutRes = 2131558483;
		this.titleRes = 2131886499;
		// -1 stays in place until Gson supplies the answer field.
		this.correctAnswer = -1;
		this.options = CollectionsKt.emptyList();
	}

	@Override
	public void bindQuestion(View questionView, ExerciseItem statusModel, Function1<? super ExerciseItem, Unit> doAfter) {
		Intrinsics.checkNotNullParameter(questionView, "questionView");
		Intrinsics.checkNotNullParameter(statusModel, "statusModel");
		Intrinsics.checkNotNullParameter(doAfter, "doAfter");
		ExerciseQuizOptionsView quizView = (ExerciseQuizOptionsView) questionView.findViewById(R.id.exercise_type_multiple_question_options);
		Integer choice = null;
		List<Integer> selected;
		if (quizView == null) {
			selected = null;
		} else {
			selected = quizView.getSelectedOptions();
		}

		if (selected != null) {
			// Only the first selection counts; an empty or missing selection leaves choice null,
			// which is never correct.
			choice = CollectionsKt.firstOrNull(selected);
		}
		if (quizView != null) {
			quizView.refreshOptionStates();
		}

		// Saves the choice under the same "answer" key that onStatusChanged reads back.
		String json = AppUtilsKt.toJson3(MapsKt.mapOf(TuplesKt.to("answer", choice)));
		int correct = this.getCorrectAnswer();
		// Example: choice 2 with correctAnswer 2 marks the item correct; choice null or 1 marks it
		// wrong.
		statusModel.setIsCorrect(choice != null && choice.intValue() == correct);
		statusModel.setUserAnswerJson(json);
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
		return this.type;
	}

	@Override
	public void onStatusChanged(View view, ExerciseItem statusModel) {
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(statusModel, "statusModel");
		boolean hasQuestionText = !StringsKt.isBlank(this.getQuestionText());

		ExerciseQuizOptionsView quizOptions = null;
		if (hasQuestionText) {
			String explanation = TextUtils2.capitalizeFirst(this.getQuestionText());
			// Only question text containing a bold tag gets the typeface from the fixed resource
			// id; then the text is set as Spanned.
			if (StringsKt.contains(explanation, "<b>", false)) {
				Context context = view.getContext();
				Intrinsics.checkNotNullExpressionValue(context, "view.context");
				Typeface typeface = ContextUtilsKt.getTypefaceRes(context, 2131296257);
				TextView boldView = (TextView) view.findViewById(R.id.exercise_type_multiple_question);
				if (boldView != null) {
					boldView.setTypeface(typeface, 0);
				}
			}

			TextView questionView = (TextView) view.findViewById(R.id.exercise_type_multiple_question);
			if (questionView != null) {
				questionView.setText(TextUtils2.toSpanned(explanation));
			}

			// Passed the question view that was just filled or left untouched, depending on the
			// lookup.
			this.bindQuestionText((TextView) view.findViewById(R.id.exercise_type_multiple_question));
		} else {
			TextView textView = (TextView) view.findViewById(R.id.exercise_type_multiple_question);
			if (textView != null) {
				ViewExtensionsKt.hide(textView);
			}
		}

		List selectedOptions = (List) (new ArrayList());
		boolean hasAnswer = !StringsKt.isBlank(statusModel.getUserAnswerJson());

		if (hasAnswer) {
			String text = statusModel.getUserAnswerJson();
			// Gson reads untyped JSON numbers into a Map as Double, so the value is cast to Double
			// and truncated. Example: "answer":2 gives 2.0 and then 2.
			Map jsonObject = (Map) AppUtilsKt.getGson().fromJson(text, Map.class);
			Integer answer;
			Double value;
			if (jsonObject != null && (value = (Double) jsonObject.get("answer")) != null) {
				answer = (int) value.doubleValue();
			} else {
				answer = null;
			}
			if (answer != null) {
				selectedOptions.add(answer);
			}
		}

		ExerciseQuizOptionsView questionOptions = (ExerciseQuizOptionsView) view.findViewById(R.id.exercise_type_multiple_question_options);
		if (questionOptions != null) {
			questionOptions.setOptions(this.getOptions());
			// The correct answer is passed as a one-item list because the options view accepts
			// several correct indexes.
			questionOptions.setCorrectAnswers(CollectionsKt.arrayListOf(new Integer[]{this.getCorrectAnswer()}));
			questionOptions.setSelectedOptions(selectedOptions);
			questionOptions.setOnTextToSpeechPlay(this.getTextCallback());
			questionOptions.setOnOptionClickedListener(this.getCompletion());
			quizOptions = questionOptions;
		}

		if (quizOptions != null) {
			// buildOptions runs after options, answers and selection are set, so the built rows
			// reflect them.
			quizOptions.buildOptions();
		}

		// Option states are refreshed only when a saved answer exists, so an unanswered question
		// shows no result marking.
		if (hasAnswer && quizOptions != null) {
			quizOptions.refreshOptionStates();
		}

	}

	@Override
	public boolean handleLongPress(View view) {
		Intrinsics.checkNotNullParameter(view, "view");
		ExerciseQuizOptionsView quizView = (ExerciseQuizOptionsView) view.findViewById(R.id.exercise_type_multiple_question_options);
		Collection selected;
		if (quizView == null) {
			selected = null;
		} else {
			selected = quizView.getSelectedOptions();
		}

		// True only when the options view exists and has at least one selected option.
		return !(selected == null || selected.isEmpty());
	}

	public final int getCorrectAnswer() {
		return this.correctAnswer;
	}

	public final List<String> getOptions() {
		return this.options;
	}
}
