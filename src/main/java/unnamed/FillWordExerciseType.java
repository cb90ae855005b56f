/*
 * Implements a fill-in-the-word exercise item. The learner types the whole word into a text field,
 * and checking compares it with answerText, ignoring case and surrounding spaces. onStatusChanged
 * renders the item from its ExerciseItem state. It either replays a saved answer with its checked
 * or closed mark, or shows preAnswer followed by one " _" per missing letter and an empty input
 * limited to answerText's length. bindQuestion grades the current input, marks the word, reveals
 * the expected answer when the input is wrong, writes the result and the answer JSON into the
 * ExerciseItem, and then hands it to doAfter. A click on the word forwards the typed answer to the
 * text callback only when the state is correct.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.dordario.eew.R;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseItem;
import com.dordario.eew.view.widgets.exercise.ExerciseSelectableText;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Arrays;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public final class FillWordExerciseType extends ExerciseQuestionItem {
    /**
     * Returned by getTypeCode; titleRes, not this value, is what getQuestionType returns.
     */
    private final int typeId = 4; // 类型id
    private final int layoutRes = R.layout.layout_exercise_item_fill_word; // 布局
    private final int titleRes = R.string.exercise_type_fill_the_word; // title
    /**
     * Both fields are empty by default and carry Expose, which a factory requiring
     * exposure needs in order to read or write them.
     */
    @SerializedName("answer_text")
    @Expose
    private String answerText = "";

    @SerializedName("pre_answer")
    @Expose
    private String preAnswer = "";

    @Override
    public void bindQuestion(final View questionView, final ExerciseItem statusModel, Function1<? super ExerciseItem, Unit> doAfter)
    {
        Intrinsics.checkNotNullParameter(questionView, "questionView");
        Intrinsics.checkNotNullParameter(statusModel, "statusModel");
        Intrinsics.checkNotNullParameter(doAfter, "doAfter");

        // A mutable box holding the grading result, which the click listener created below
        // captures.
        final Ref.BooleanRef isAnswerCorrect = new Ref.BooleanRef();
        AppCompatEditText editText = (TextInputEditText) questionView.findViewById(R.id.exercise_type_fill_word_edit_text);

        String text = null;
        if (editText != null) {
            Editable editable = editText.getText();
            if (editable != null) {
                text = editable.toString();
            }
        }

        String userAnswer = "";
        if (text != null) {
            // Trimming means " Apple " is graded and saved as "Apple". A missing view or text
            // leaves the answer as "".
            userAnswer = StringsKt.trim((CharSequence) text).toString();
        }

        TextInputEditText answerInput = questionView.findViewById(R.id.exercise_type_fill_word_edit_text);
        if (answerInput != null) {
            answerInput.clearFocus();
        }
        ExerciseSelectableText questionWord = questionView.findViewById(R.id.exercise_type_fill_word_word);
        if (questionWord != null) {
            // The word view now shows the learner's own answer with capitalizeFirst applied, not
            // the expected word.
            questionWord.setText(TextUtils2.capitalizeFirst(userAnswer));
        }
        // Case-insensitive: with answerText "apple", the input "APPLE" is correct. An empty input
        // against a non-empty answer is wrong.
        isAnswerCorrect.element = StringsKt.equals(userAnswer, getAnswerText(), true);


        TextView answerView = questionView.findViewById( R.id.exercise_type_fill_word_answer );
        if (answerView != null) {
            // The expected-answer line is visible only after a wrong answer.
            ViewExtensionsKt.setVisibleOrGone(answerView, !isAnswerCorrect.element);
        }

        if (isAnswerCorrect.element) {
            ExerciseSelectableText checkedWord = questionView.findViewById(R.id.exercise_type_fill_word_word);
            if (checkedWord != null) {
                checkedWord.showCheckedState();
            }
        } else {
            ExerciseSelectableText closedWord = questionView.findViewById(R.id.exercise_type_fill_word_word);
            if (closedWord != null) {
                closedWord.showCloseState();
            }
            Context context = questionView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // Fills the label's format string with capitalizeFirst(answerText).
            String answerLabel = ContextUtilsKt.formatTextString(context, TextUtils2.capitalizeFirst(getAnswerText()), R.string.exercise_type_fill_word_answer_result_label_format);
            TextView answerLabelView = questionView.findViewById(R.id.exercise_type_fill_word_answer);
            if (answerLabelView != null) {
                answerLabelView.setText(answerLabel);
            }
        }
        ExerciseSelectableText clickableWord = questionView.findViewById(R.id.exercise_type_fill_word_word);
        if (clickableWord != null) {
            // Captured copy of the trimmed answer, so the listener forwards exactly what was
            // graded.
            final String answer = userAnswer;
            clickableWord.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    FillWordExerciseType.onCorrectAnswerClick(isAnswerCorrect, FillWordExerciseType.this, answer, view);
                }
            });
        }
        // Saved as a one-entry JSON map under "answer_text", the same key onStatusChanged reads
        // back.
        String json2 = AppUtilsKt.toJson3(MapsKt.mapOf(TuplesKt.to("answer_text", userAnswer)));
        statusModel.setIsCorrect(isAnswerCorrect.element);
        statusModel.setUserAnswerJson(json2);
        // doAfter runs last, after both correctness and the answer JSON have been written.
        doAfter.invoke(statusModel);
    }

    /**
     * Ignores the action id and the event, so every editor action, including Done or Enter, is
     * reported as handled.
     */
    private static final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return true;
    }


    /**
     * Listener target for a stored answer that is already correct. It doesn't check correctness
     * itself, because onStatusChanged sets it only in that case.
     */
    private static final void onAnswerClick(FillWordExerciseType fillWordExerciseType, String str, View view) {
        Intrinsics.checkNotNullParameter(fillWordExerciseType, "this$0");
        Intrinsics.checkNotNullParameter(str, "$userAnswer");
        Function1<String, Unit> textCallback = fillWordExerciseType.getTextCallback();
        if (textCallback != null) {
            textCallback.invoke(str);
        }
    }

    private static final void onCorrectAnswerClick(Ref.BooleanRef booleanRef, FillWordExerciseType fillWordExerciseType, String str, View view) {
        Intrinsics.checkNotNullParameter(booleanRef, "$isAnswerCorrect");
        Intrinsics.checkNotNullParameter(fillWordExerciseType, "this$0");
        Intrinsics.checkNotNullParameter(str, "$userAnswer");
        // A wrong answer is ignored on click; only a correct one reaches the text callback.
        if (booleanRef.element) {
            Function1<String, Unit> textCallback = fillWordExerciseType.getTextCallback();
            if (textCallback != null) {
                textCallback.invoke(str);
            }
        }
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
        return this.typeId;
    }

    @Override
    public void onStatusChanged(View view, ExerciseItem exerciseItem) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(exerciseItem, "statusModel");

        String capitalizeFirst = TextUtils2.capitalizeFirst(getQuestionText());
        TextView findViewById = view.findViewById(R.id.exercise_type_fill_word_question);

        if (findViewById != null) {
            findViewById.setText(TextUtils2.toSpanned(capitalizeFirst));
        }
        bindQuestionText((TextView) view.findViewById(R.id.exercise_type_fill_word_question));

        // answerText's length sizes both the blank placeholder and the input's maximum length.
        int length = getAnswerText().length();

        String str = "";

        // A non-blank saved JSON means the item was already answered, so the stored answer is
        // replayed instead of the blank template.
        if (!StringsKt.isBlank(exerciseItem.getUserAnswerJson())) {
            String f = exerciseItem.getUserAnswerJson();
            // Parsed into a plain Map. Only the "answer_text" string is used, and a missing key
            // leaves the word empty.
            Map map = AppUtilsKt.getGson().fromJson(f, Map.class);
            if (map != null) {
                String obj = (String) map.get("answer_text");
                if (obj != null) {
                    str = obj;
                }
            }

            ExerciseSelectableText word = view.findViewById(R.id.exercise_type_fill_word_word);
            if (word != null) {
                word.setText(TextUtils2.capitalizeFirst(str));
            }

            // areEqual with Boolean.TRUE treats a null correctness as not correct.
            if (Intrinsics.areEqual( exerciseItem.getIsCorrect(),Boolean.TRUE ))
            {
                ExerciseSelectableText checkedWord = view.findViewById(R.id.exercise_type_fill_word_word);
                if (checkedWord != null) {
                    checkedWord.showCheckedState();
                }
                ExerciseSelectableText clickableWord = view.findViewById(R.id.exercise_type_fill_word_word);
                if (clickableWord != null) {
                    final String answer = str;
                    clickableWord.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            FillWordExerciseType.onAnswerClick(FillWordExerciseType.this, answer, view);
                        }
                    });
                }
            } else {
                ExerciseSelectableText closedWord = view.findViewById(R.id.exercise_type_fill_word_word);
                if (closedWord != null) {
                    closedWord.showCloseState();
                }
            }

            TextInputEditText answerInput = view.findViewById(R.id.exercise_type_fill_word_edit_text);
            if (answerInput != null) {
                answerInput.setText(str);
            }
        }
            else {
                // Example: answerText "apple" and preAnswer "ap" give 3 missing letters, so str
                // grows " _", " _ _", " _ _ _" and the word reads capitalizeFirst("ap") followed
                // by " _ _ _". If preAnswer is at least as long as the answer, the loop doesn't
                // run and no blanks are added.
                int missingCount = length - getPreAnswer().length();
                for (int index = 0; index < missingCount; index++) {
                    str = String.format("%s _", Arrays.copyOf(new Object[]{str}, 1));

                    Intrinsics.checkNotNullExpressionValue(str, "java.lang.String.format(this, *args)");
                }
                String l = Intrinsics.stringPlus(TextUtils2.capitalizeFirst(getPreAnswer()), str);

                ExerciseSelectableText word = view.findViewById(R.id.exercise_type_fill_word_word);
                if (word != null) {
                    word.setText(l);
                }
                ExerciseSelectableText uncheckedWord = view.findViewById(R.id.exercise_type_fill_word_word);
                if (uncheckedWord != null) {
                    uncheckedWord.setUnchecked();
                }
                TextInputEditText answerInput = view.findViewById(R.id.exercise_type_fill_word_edit_text);
                if (answerInput != null) {
                    // An unanswered item starts with an empty input, whatever text the view held
                    // before.
                    answerInput.setText("");
                }
            }
        TextView view2 = view.findViewById(R.id.exercise_type_fill_word_answer);
        if (view2 != null) {
            // Hidden on every status change; only a wrong answer in bindQuestion shows it again.
            ViewExtensionsKt.hide(view2);
        }
        TextInputEditText editText = (TextInputEditText) view.findViewById(R.id.exercise_type_fill_word_edit_text);
        if (editText != null) {
            // The learner types the whole word, prefix included, because grading compares the full
            // input with answerText, so the cap is the full answer length.
            ViewExtensionsKt.addMaxLengthFilter(editText, length);
        }

        TextInputEditText textInputEditText = (TextInputEditText) view.findViewById(R.id.exercise_type_fill_word_edit_text);
        if (textInputEditText != null) {
            ViewExtensionsKt.addLetterOnlyFilter(textInputEditText);
        }
/**
 * Consume the keyboard's editor action
 */
        TextInputEditText actionEditText = (TextInputEditText) view.findViewById(R.id.exercise_type_fill_word_edit_text);
        // Without this listener, the keyboard's action key could trigger the field's default
        // action, such as moving focus.
        if (actionEditText != null) {
            actionEditText.setOnEditorActionListener(new TextView.OnEditorActionListener
                    () {
                public final boolean onEditorAction(TextView textView, int i2, KeyEvent keyEvent) {
                    return FillWordExerciseType.onEditorAction(textView, i2, keyEvent);
                }
            });
        }
/**
 * 输入改变监听
 */
        TextInputEditText editText2 = (TextInputEditText) view.findViewById(R.id.exercise_type_fill_word_edit_text);
        if (editText2 != null) {
            /**
             * AnswerChangeListener
             * 定义输入改变时的回调逻辑
             */
            final class AnswerChangeListener extends Lambda implements Function1 {
                /**
                 * Any text change, including clearing the field, notifies the completion callback.
                 * Grading itself waits for bindQuestion.
                 */
                public final void onTextChanged(String userAnswer) {
                    Intrinsics.checkNotNullParameter(userAnswer, "it");
                    Function0<Unit> completion = FillWordExerciseType.this.getCompletion();
                    if (completion != null) {
                        completion.invoke();
                    }
                }

                AnswerChangeListener() {
                    super(1);
                }

                /**
                 * Function1's generic entry point casts the argument to String and returns Unit.
                 */
                @Override
                public Object invoke(Object obj) {
                    onTextChanged((String) obj);
                    return Unit.INSTANCE;
                }
            }
            ViewExtensionsKt.setAfterTextChanged(editText2, new AnswerChangeListener());
        }
    }

    @Override
    public boolean handleLongPress(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        AppCompatEditText editText = (TextInputEditText) view.findViewById(R.id.exercise_type_fill_word_edit_text);
        String obj2 = null;
        if (editText != null) {
            Editable obj = editText.getText();
            if (obj != null) {
                obj2 = obj.toString();
            }
        }
        // The long press counts as handled only when the input holds non-blank text; a null, empty
        // or whitespace-only input returns false.
        return !(obj2 == null || StringsKt.isBlank(obj2));
    }

    public final String getAnswerText() {
        return this.answerText;
    }

    public final String getPreAnswer() {
        return this.preAnswer;
    }

}
