/*
 * onStatusChanged draws the question and, when the status already holds a saved answer, restores
 * the typed text, both answers and the stored mark. bindQuestion runs when the learner checks: it
 * saves the trimmed text as JSON, shows both answers and raises the correct and wrong buttons.
 * mark records the learner's choice on the ExerciseItem and only then calls doAfter. The answered
 * flag, cleared by each check and set by mark or by a restore, is what isAnswerable reports.
 * Editing the text afterwards hides the result and calls the inherited completion callback.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseItem;
import com.dordario.eew.view.widgets.CardViewButton;
import com.dordario.eew.view.widgets.exercise.ExerciseSelectableText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.ref.WeakReference;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * A question on the reading answered in the learner's own words (question type code 12). Checking
 * shows the expected answer ("answer_text") beside the learner's; the learner then marks the answer
 * right or wrong, and only that mark grades it. The answer is kept as {"answer_text": text}.
 */
public final class ReadingDescriptiveQuestion extends QuestionBase {
    private final int typeCode = 12;
    /**
     * Replaced with the latest bound view on every bind, and held weakly so the question never
     * keeps a view alive.
     */
    private WeakReference<View> viewRef = new WeakReference<>(null);
    /** Set once the learner has marked the answer, or a marked answer was restored. */
    private boolean answered;
    /**
     * The expected answer from the question data; the learner's own text is stored under the same
     * key, but in the ExerciseItem's separate answer JSON.
     */
    @Expose
    @SerializedName("answer_text")
    private String answerText = "";

    public final String getAnswerText() {
        return this.answerText;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.exercise_type_reading;
    }

    @Override
    public int getQuestionType() {
        return R.string.exercise_reading_descriptive_title;
    }

    /** The message shown while the answer is checked but not marked yet. */
    @Override
    public int getLayoutResId() {
        return R.string.exercise_reading_descriptive_mark;
    }

    @Override
    public int getTypeCode() {
        return this.typeCode;
    }

    /**
     * False from the start of each check until a mark is made; true after mark or after restoring
     * a saved answer.
     */
    @Override
    public boolean isAnswerable() {
        return this.answered;
    }

    /**
     * True only when the field exists and holds non-whitespace text; a missing field, or one
     * holding only spaces, gives false.
     */
    @Override
    public boolean handleLongPress(View view) {
        TextInputEditText editText = view.findViewById(R.id.exercise_type_reading_edit_text);
        Editable text = editText == null ? null : editText.getText();
        return text != null && !StringsKt.isBlank(text);
    }

    @Override
    public void bindQuestion(View view, ExerciseItem statusModel, Function1<? super ExerciseItem, Unit> doAfter) {
        this.viewRef = new WeakReference<>(view);
        // Clearing the flag first means that re-checking an already marked answer requires a new
        // mark.
        this.answered = false;
        TextInputEditText editText = view.findViewById(R.id.exercise_type_reading_edit_text);
        Editable editable = editText == null ? null : editText.getText();
        // The trimmed text is what is stored and shown: '  cat ' becomes 'cat', and a missing
        // field stores an empty string.
        String userAnswer = editable == null ? "" : StringsKt.trim((CharSequence) editable.toString()).toString();
        if (editText != null) {
            editText.clearFocus();
        }
        // Saved before any mark, in the {answer_text: text} shape that onStatusChanged reads back;
        // that method treats any non-blank saved JSON as a marked answer.
        statusModel.setUserAnswerJson(AppUtilsKt.toJson3(MapsKt.mapOf(TuplesKt.to("answer_text", userAnswer))));
        showAnswers(view, userAnswer);
        ExerciseSelectableText status = view.findViewById(R.id.exercise_type_reading_answer_status);
        if (status != null) {
            ViewExtensionsKt.hide(status);
        }
        CardViewButton correctButton = view.findViewById(R.id.exercise_type_reading_correct_button);
        CardViewButton wrongButton = view.findViewById(R.id.exercise_type_reading_wrong_button);
        // Both buttons are shown and rewired on each check; each listener captures this call's
        // statusModel and doAfter, replacing the previous check's listener.
        if (correctButton != null) {
            ViewExtensionsKt.show(correctButton);
            correctButton.setOnClickListener(() -> {
                mark(view, statusModel, true, doAfter);
                return Unit.INSTANCE;
            });
        }
        if (wrongButton != null) {
            ViewExtensionsKt.show(wrongButton);
            wrongButton.setOnClickListener(() -> {
                mark(view, statusModel, false, doAfter);
                return Unit.INSTANCE;
            });
        }
        // doAfter runs only once the learner has marked the answer.
    }

    /**
     * Order matters: the status is drawn and the buttons are hidden, then correctness and the flag
     * are set, and doAfter runs last, so it sees the final isCorrect and an isAnswerable of true.
     */
    private void mark(View view, ExerciseItem statusModel, boolean correct, Function1<? super ExerciseItem, Unit> doAfter) {
        showStatus(view, correct);
        hideButtons(view);
        statusModel.setIsCorrect(correct);
        this.answered = true;
        doAfter.invoke(statusModel);
    }

    @Override
    public void onStatusChanged(View view, ExerciseItem statusModel) {
        this.viewRef = new WeakReference<>(view);
        TextView question = view.findViewById(R.id.exercise_type_reading_question);
        if (question != null) {
            // The question text gets its first letter capitalized and is then converted to a
            // Spanned for display.
            question.setText(TextUtils2.toSpanned(TextUtils2.capitalizeFirst(getQuestionText())));
        }
        // Receives null when the layout lacks the question view.
        bindQuestionText(question);
        TextInputEditText editText = view.findViewById(R.id.exercise_type_reading_edit_text);
        String saved = statusModel.getUserAnswerJson();
        // A null or whitespace-only saved answer counts as unanswered; anything else restores the
        // answered state.
        if (saved != null && !StringsKt.isBlank(saved)) {
            this.answered = true;
            JsonMap json = AppUtilsKt.getGson().fromJson(saved, JsonMap.class);
            Object text = json == null ? null : json.get("answer_text");
            // A missing map, a missing key or a non-string value yields an empty answer.
            String userAnswer = text instanceof String ? (String) text : "";
            if (editText != null) {
                editText.setText(userAnswer);
            }
            showAnswers(view, userAnswer);
            // A null isCorrect shows as wrong, because only Boolean.TRUE passes the equals check.
            showStatus(view, Boolean.TRUE.equals(statusModel.getIsCorrect()));
        } else {
            if (editText != null) {
                editText.setText("");
            }
            hideAnswerViews(view);
        }
        // Buttons are always hidden here; only bindQuestion shows them.
        hideButtons(view);
        // The listener is attached after the text is set above, so restoring or clearing the field
        // does not pass through it.
        if (editText != null) {
            // Editing the answer takes back the shown result; the page then checks again.
            ViewExtensionsKt.setAfterTextChanged(editText, text -> {
                hideAnswerViews(view);
                hideButtons(view);
                // The completion callback is inherited and may be unset, hence the null check.
                Function0<Unit> completion = getCompletion();
                if (completion != null) {
                    completion.invoke();
                }
                return Unit.INSTANCE;
            });
        }
        // The setting is read when the status is drawn, so a change takes effect on the next
        // onStatusChanged; a tap then passes the expected answer, not the learner's, to the text
        // callback.
        if (AppSettings.instance.getTtsOptions().isAudio()) {
            TextView answer = view.findViewById(R.id.exercise_type_reading_answer);
            if (answer != null) {
                ViewExtensionsKt.setOnTextClickListener(answer, () -> {
                    Function1<String, Unit> callback = getTextCallback();
                    if (callback != null) {
                        callback.invoke(getAnswerText());
                    }
                    return Unit.INSTANCE;
                });
            }
        }
    }

    private void showAnswers(View view, String userAnswer) {
        Context context = view.getContext();
        TextView answer = view.findViewById(R.id.exercise_type_reading_answer);
        TextView user = view.findViewById(R.id.exercise_type_reading_user_answer);
        if (answer != null) {
            // Each text is inserted into its own format string, converted to a Spanned and made
            // visible; the expected answer always comes from answerText.
            answer.setText(TextUtils2.toSpanned(ContextUtilsKt.formatTextString(context, this.answerText, R.string.exercise_result_answer_format)));
            ViewExtensionsKt.show(answer);
        }
        if (user != null) {
            user.setText(TextUtils2.toSpanned(ContextUtilsKt.formatTextString(context, userAnswer, R.string.exercise_result_your_answer_format)));
            ViewExtensionsKt.show(user);
        }
    }

    /**
     * Gives the status the checked or close look with the matching text, and recolors the
     * learner's answer to match.
     */
    private void showStatus(View view, boolean correct) {
        ExerciseSelectableText status = view.findViewById(R.id.exercise_type_reading_answer_status);
        if (status != null) {
            ViewExtensionsKt.show(status);
            if (correct) {
                status.showCheckedState();
            } else {
                status.showCloseState();
            }
            status.setText(correct ? R.string.exercise_result_correct : R.string.exercise_result_wrong);
        }
        TextView user = view.findViewById(R.id.exercise_type_reading_user_answer);
        if (user != null) {
            user.setTextColor(ContextUtilsKt.getColorCompat(view.getContext(), correct ? R.color.exercise_result_correct : R.color.exercise_result_wrong));
        }
    }

    private void hideAnswerViews(View view) {
        TextView answer = view.findViewById(R.id.exercise_type_reading_answer);
        if (answer != null) {
            ViewExtensionsKt.hide(answer);
        }
        TextView user = view.findViewById(R.id.exercise_type_reading_user_answer);
        if (user != null) {
            ViewExtensionsKt.hide(user);
        }
        ExerciseSelectableText status = view.findViewById(R.id.exercise_type_reading_answer_status);
        if (status != null) {
            ViewExtensionsKt.hide(status);
        }
    }

    private void hideButtons(View view) {
        CardViewButton correctButton = view.findViewById(R.id.exercise_type_reading_correct_button);
        if (correctButton != null) {
            ViewExtensionsKt.hide(correctButton);
        }
        CardViewButton wrongButton = view.findViewById(R.id.exercise_type_reading_wrong_button);
        if (wrongButton != null) {
            ViewExtensionsKt.hide(wrongButton);
        }
    }
}
