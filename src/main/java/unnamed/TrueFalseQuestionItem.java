/*
 * A true/false exercise question whose expected answer is the JSON field answer_boolean.
 * bindQuestion grades the current choice, stores it as JSON on the ExerciseItem, shows a correct
 * or wrong status and passes the item on. onStatusChanged draws the question text, restores a
 * stored choice with its status, and installs the option callbacks that hide the status whenever
 * the choice changes. All views are found by id under the root view passed in.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseItem;
import com.dordario.eew.view.widgets.exercise.ExerciseSelectableText;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TrueFalseQuestionItem extends ExerciseQuestionItem {
    private final int typeCode = 8;
    private final int questionTypeRes = 2131886517;
    @Expose
    @SerializedName("answer_boolean")
    private boolean answerBoolean;
    private final int contentLayoutId = 2131558484;

    /**
     * Shows the status view, gives it the checked look when onSelected is true and the close look
     * otherwise, then sets its text from the string resource onReset; each step looks the view up
     * again and skips it if missing.
     */
    private final void setStatus(View onSubGroup, boolean onSelected, int onReset) {
        int i = R.id.exercise_type_tf_answer_status;
        ExerciseSelectableText complete = (ExerciseSelectableText) onSubGroup.findViewById(i);
        if (complete != null) {
            ViewExtensionsKt.show(complete);
        }
        if (onSelected) {
            ExerciseSelectableText doShow = (ExerciseSelectableText) onSubGroup.findViewById(i);
            if (doShow != null) {
                doShow.showCheckedState();
            }
        } else {
            ExerciseSelectableText doShow2 = (ExerciseSelectableText) onSubGroup.findViewById(i);
            if (doShow2 != null) {
                doShow2.showCloseState();
            }
        }
        ExerciseSelectableText doShow3 = (ExerciseSelectableText) onSubGroup.findViewById(i);
        if (doShow3 != null) {
            doShow3.setText(onReset);
        }
    }

    /**
     * Hides the status view, which bindQuestion and onStatusChanged show again through setStatus.
     */
    private final void clearStatus(View onSubGroup) {
        ExerciseSelectableText complete = (ExerciseSelectableText) onSubGroup.findViewById(R.id.exercise_type_tf_answer_status);
        if (complete != null) {
            ViewExtensionsKt.hide(complete);
        }
    }

    // Lets the selection callbacks hide the answer status.
    public static final void resetAnswerStatus(TrueFalseQuestionItem item, View view) {
        item.clearStatus(view);
    }

    /**
     * The grade and stored answer are written to statusModel, which is then handed to doAfter.
     */
    @Override
    public void bindQuestion(View questionView, ExerciseItem statusModel, Function1<? super ExerciseItem, kotlin.Unit> doAfter) {
        Intrinsics.checkNotNullParameter(questionView, "questionView");
        Intrinsics.checkNotNullParameter(statusModel, "statusModel");
        Intrinsics.checkNotNullParameter(doAfter, "doAfter");
        // Builds the map that is serialised as the stored answer, read back by onStatusChanged
        // under the same key.
        Map answerMap = new LinkedHashMap();
        ExerciseSelectableText exerciseSelectableText = (ExerciseSelectableText) questionView.findViewById(R.id.exercise_type_tf_true);
        // The choice counts as true only when the true option exists and is checked; a missing
        // view, or neither option checked, counts as false.
        boolean onClearAll = Intrinsics.areEqual(exerciseSelectableText == null ? null : Boolean.valueOf(exerciseSelectableText.isChecked()), Boolean.TRUE);
        answerMap.put("answer_boolean", Boolean.valueOf(onClearAll));
        statusModel.setUserAnswerJson(AppUtilsKt.toJson3(answerMap));
        // Correct when the choice equals the answer; for example, answer false with nothing
        // checked gives choice false and is graded correct.
        if ((!this.answerBoolean && !onClearAll) || (this.answerBoolean && onClearAll)) {
            setStatus(questionView, true, 2131886510);
            statusModel.setIsCorrect(Boolean.TRUE);
        } else if (!this.answerBoolean || onClearAll) {
            // Answer false but true was chosen: graded wrong, with its own status text.
            if (!this.answerBoolean && onClearAll) {
                setStatus(questionView, false, 2131886514);
                statusModel.setIsCorrect(Boolean.FALSE);
            } else if (!this.answerBoolean && !onClearAll) {
                setStatus(questionView, true, 2131886510);
                statusModel.setIsCorrect(Boolean.TRUE);
            }
        } else {
            // Answer true but the true option was not checked: graded wrong, with a different
            // status text.
            setStatus(questionView, false, 2131886511);
            statusModel.setIsCorrect(Boolean.FALSE);
        }
        // doAfter receives the item after both the answer JSON and the correctness flag have been
        // set.
        doAfter.invoke(statusModel);
    }

    @Override
    public int getQuestionType() {
        return this.questionTypeRes;
    }

    @Override
    public int getContentLayoutId() {
        return this.contentLayoutId;
    }

    @Override
    public int getTypeCode() {
        return this.typeCode;
    }

    @Override
    public void onStatusChanged(View view, ExerciseItem exerciseItem) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(exerciseItem, "statusModel");
        // The question text is capitalised and set as spanned text, then bindQuestionText gets the
        // same view, which may be null.
        String capitalizeFirst = TextUtils2.capitalizeFirst(getQuestionText());
        int i = R.id.exercise_type_tf_question;
        TextView textView = (TextView) view.findViewById(i);
        if (textView != null) {
            textView.setText(TextUtils2.toSpanned(capitalizeFirst));
        }
        bindQuestionText((TextView) view.findViewById(i));
        // A blank stored answer means none was given: the status is hidden and no option is
        // checked here.
        if (true ^ kotlin.text.StringsKt.isBlank(exerciseItem.getUserAnswerJson())) {
            String answerJson = exerciseItem.getUserAnswerJson();
            // A missing, null or non-Boolean answer_boolean leaves bool null, which matches no
            // branch below, so no option is checked and the status is left as it was.
            JsonMap json = AppUtilsKt.getGson().fromJson(answerJson, JsonMap.class);
            Object obj = null;
            Object jsonElement = json == null ? null : json.get("answer_boolean");
            if (jsonElement instanceof Boolean) {
                obj = jsonElement;
            }
            Boolean bool = (Boolean) obj;
            // The stored choice matches the answer, so the option equal to the answer is checked
            // and shown as correct.
            if ((!this.answerBoolean && Intrinsics.areEqual(bool, Boolean.FALSE)) || (this.answerBoolean && Intrinsics.areEqual(bool, Boolean.TRUE))) {
                ExerciseSelectableText complete = (ExerciseSelectableText) view.findViewById(this.answerBoolean ? R.id.exercise_type_tf_true : R.id.exercise_type_tf_false);
                if (complete != null) {
                    complete.setChecked();
                }
                setStatus(view, true, 2131886510);
            } else if (this.answerBoolean && Intrinsics.areEqual(bool, Boolean.FALSE)) {
                ExerciseSelectableText complete2 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_tf_false);
                if (complete2 != null) {
                    complete2.setChecked();
                }
                setStatus(view, false, 2131886511);
            } else if (!this.answerBoolean && Intrinsics.areEqual(bool, Boolean.TRUE)) {
                ExerciseSelectableText complete3 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_tf_true);
                if (complete3 != null) {
                    complete3.setChecked();
                }
                setStatus(view, false, 2131886514);
            }
        } else {
            ExerciseSelectableText complete4 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_tf_answer_status);
            if (complete4 != null) {
                ViewExtensionsKt.hide(complete4);
            }
        }
        // The callbacks are set after the stored answer is restored; each holds this item and the
        // same root view.
        ExerciseSelectableText complete5 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_tf_true);
        if (complete5 != null) {
            complete5.setOnTextSelectedCallback(new OnTrueSelected(view, this));
        }
        ExerciseSelectableText complete6 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_tf_false);
        if (complete6 != null) {
            complete6.setOnTextSelectedCallback(new OnFalseSelected(view, this));
        }
    }

    @Override
    public boolean handleLongPress(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ExerciseSelectableText complete = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_tf_true);
        if (!Intrinsics.areEqual(complete == null ? null : Boolean.valueOf(complete.isChecked()), Boolean.TRUE)) {
            ExerciseSelectableText complete2 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_tf_false);
            if (!Intrinsics.areEqual(complete2 == null ? null : Boolean.valueOf(complete2.isChecked()), Boolean.TRUE)) {
                return false;
            }
        }
        return true;
    }

    public final boolean getAnswerBoolean() {
        return this.answerBoolean;
    }
}
