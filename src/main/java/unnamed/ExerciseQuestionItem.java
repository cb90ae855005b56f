/*
 * Base for exercise questions whose id and question text fields carry Gson annotations, while
 * subclasses supply their content layout and type codes. A screen inflates the question through
 * inflateView and then calls the view hooks (onAttached, onDetached, onStatusChanged,
 * bindQuestion, handleLongPress), which here do nothing beyond null checks. bindQuestionText turns
 * the question markup into plain text and, when text-to-speech audio is on, makes a click on the
 * text view hand that text to textCallback. The Companion maps a numeric question type code to the
 * Gson list type for that kind of question.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseItem;

import java.lang.reflect.Type;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import kotlin.text.StringsKt;

public abstract class ExerciseQuestionItem {
    public static final Companion Companion = new Companion(null);
    /**
     * Only stored and returned here; nothing in this class invokes it.
     */
    private Function0<Unit> completion;
    /**
     * Fixed layout id returned by getLayoutResId, which subclasses may override; the question's
     * content layout comes from getContentLayoutId instead.
     */
    private final int layoutResId = 2131886486;
    @SerializedName("id")
    @Expose
    private int questionId = -1;
    @SerializedName("question")
    @Expose
    private String questionText = "";
    /**
     * setAnswer rejects null, so this stays a non-null string, empty at first.
     */
    private String answer = "";
    /**
     * Read at click time by TextClickListener, so a callback set or cleared after bindQuestionText
     * still takes effect; while it is null, clicks do nothing.
     */
    private Function1<? super String, Unit> textCallback;

    public abstract int getContentLayoutId();

    public abstract int getQuestionType();

    public abstract int getTypeCode();

    public boolean isAnswerable() {
        return true;
    }

    // Hands the cleaned question text to the current text callback when the view is clicked.
    private static final class TextClickListener extends Lambda implements Function0 {
        /**
         * The question item whose current textCallback receives the text on each click.
         */
        final ExerciseQuestionItem item;
        /**
         * A Ref.ObjectRef is used so the click handler reads text.element when the click happens.
         */
        final Ref.ObjectRef text;

        /**
         * Function0 entry point: runs onTextClick and returns Unit, as a Kotlin lambda must.
         */
        @Override
        public Object invoke() {
            onTextClick();
            return Unit.INSTANCE;
        }

        TextClickListener(ExerciseQuestionItem item, Ref.ObjectRef text) {
            super(0);
            this.item = item;
            this.text = text;
        }

        public final void onTextClick() {
            // Fetched on each click rather than captured at bind time.
            Function1 function1 = this.item.getTextCallback();
            if (function1 != null) {
                function1.invoke(this.text.element);
            }
        }
    }

    public int getLayoutResId() {
        return this.layoutResId;
    }

    public final String getAnswer() {
        return this.answer;
    }

    public final int getQuestionId() {
        return this.questionId;
    }

    public final Function0<Unit> getCompletion() {
        return this.completion;
    }

    public final Function1<String, Unit> getTextCallback() {
        return (Function1<String, Unit>) this.textCallback;
    }

    public final String getQuestionText() {
        return this.questionText;
    }

    public final View inflateView(Context context, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflates the subclass's content layout with the parent supplied, so each subclass
        // chooses its layout through getContentLayoutId.
        return ContextUtilsKt.inflateLayout(context, getContentLayoutId(), viewGroup, false);
    }

    public void onAttached(View view) {
    }

    public void onDetached(View view) {
    }

    public void onStatusChanged(View view, ExerciseItem exerciseItem) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(exerciseItem, "statusModel");
    }

    /**
     * The default only checks its arguments and never calls doAfter; a subclass that needs doAfter
     * to run must call it itself.
     */
    public void bindQuestion(View view, ExerciseItem exerciseItem, Function1<? super ExerciseItem, Unit> function1) {
        Intrinsics.checkNotNullParameter(view, "questionView");
        Intrinsics.checkNotNullParameter(exerciseItem, "statusModel");
        Intrinsics.checkNotNullParameter(function1, "doAfter");
    }

    /**
     * The default returns false, so there is no long-press behaviour unless a subclass overrides
     * this.
     */
    public boolean handleLongPress(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return false;
    }

    protected final void bindQuestionText(TextView view) {
        final Ref.ObjectRef text = new Ref.ObjectRef();
        // Parses the question text with TextUtils2.toSpanned and keeps only its plain characters,
        // dropping any styling.
        String plainText = TextUtils2.toSpanned(this.questionText).toString();
        text.element = plainText;
        // Every underscore is removed, e.g. "I ___ happy" becomes "I  happy" with two spaces left;
        // the click listener sees this stripped text.
        text.element = StringsKt.replace(plainText, "_", "", true);
        // The click listener is attached only when the TTS audio option is on and a view was
        // passed; a null view is allowed and simply skipped.
        if (AppSettings.instance.getTtsOptions().isAudio() && view != null) {
            ViewExtensionsKt.setOnTextClickListener(view, new TextClickListener(this, text));
        }
    }

    public final void setAnswer(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.answer = str;
    }

    public final void setCompletion(Function0<Unit> function0) {
        this.completion = function0;
    }

    public final void setTextCallback(Function1<? super String, Unit> function1) {
        this.textCallback = function1;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Codes 1 to 8 and 11 to 13 each map to their own token; every other code, such as 0, 9,
         * 10 or a negative, falls to the default single-choice type, and the default label sitting
         * mid-switch does not change this. Each checkNotNullExpressionValue throws with its
         * message if getType returned null.
         */
        public final Type getTypeToken(int i) {
            Type type;
            // Shared null-check message for code 1 and the default case, which both resolve to a
            // list of MultipleChoiceQuestion.
            String str = "object : TypeToken<List<ExerciseQuestionModelSingleChoice>>() {}.type";
            switch (i) {
                case 1:
                    type = new SingleChoiceTypeToken().getType();
                    Intrinsics.checkNotNullExpressionValue(type, str);
                    break;
                case 2:
                    type = new TwoOptionsTypeToken().getType();
                    Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<List<ExerciseQuestionModelSingleChoiceTwoOptions>>() {}.type");
                    break;
                case 3:
                    type = new MultipleChoiceTypeToken().getType();
                    Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<List<ExerciseQuestionModelMultipleChoice>>() {}.type");
                    break;
                case 4:
                    type = new FillWordTypeToken().getType();
                    Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<List<ExerciseQuestionModelFillWord>>() {}.type");
                    break;
                case 5:
                    type = new BetterFitTypeToken().getType();
                    Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<List<ExerciseQuestionModelBetterFit>>() {}.type");
                    break;
                case 6:
                    type = new WordBankTypeToken().getType();
                    Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<List<ExerciseQuestionModelWordBank>>() {}.type");
                    break;
                case 7:
                    type = new QuizBlankTypeToken().getType();
                    Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<List<ExerciseQuestionModelQuizBlank>>() {}.type");
                    break;
                case 8:
                    type = new TrueFalseTypeToken().getType();
                    Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<List<ExerciseQuestionModelTrueFalse>>() {}.type");
                    break;
                default:
                    type = new DefaultSingleChoiceTypeToken().getType();
                    Intrinsics.checkNotNullExpressionValue(type, str);
                    break;
                case 11:
                    type = new ReadingQuizTypeToken().getType();
                    Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<List<ExerciseQuestionModelReadingQuiz>>() {}.type");
                    break;
                case 12:
                    type = new ReadingDescriptiveTypeToken().getType();
                    Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<List<ExerciseQuestionModelReadingDescriptive>>() {}.type");
                    break;
                case 13:
                    type = new ReadingTrueOrFalseTypeToken().getType();
                    Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<List<ExerciseQuestionModelReadingTrueOrFalse>>() {}.type");
                    break;
            }
            return type;
        }

        /**
         * True for every code above 10, e.g. 11, 12 and 13, and false for 10 and below; codes
         * above 13 also count as descriptive, although getTypeToken gives them the default type.
         */
        public final boolean isDescriptiveType(int i) {
            return i > 10;
        }
    }
}
