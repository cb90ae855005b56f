/*
 * Runs a true/false question in which choosing false also asks for a written text. bindQuestion
 * grades the choice against answerBoolean and saves the choice and text as JSON in the
 * ExerciseItem. It reports at once through its callback, except when both the expected and the
 * chosen answer are false: then it shows both texts and waits for the user to grade their own
 * answer with two buttons. onStatusChanged redraws the view from that saved JSON and attaches
 * listeners. Those listeners and TrueSelectedCallback and FalseSelectedCallback clear the shown
 * result through hideAnswerViews. The answered flag and the true button's checked state together
 * decide isAnswerable.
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
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import kotlin.text.StringsKt;

public final class ExerciseTrueFalseFragment extends QuestionBase {
  /**
   * Fixed value 13, returned by getTypeCode.
   */
  private final int typeCode = 13;
  /**
   * Weakly held last bound view, so isAnswerable can read the true button without keeping the view
   * alive; while it is empty or cleared, isAnswerable depends on answered alone.
   */
  private WeakReference<View> viewRef = new WeakReference<>(null);
  /**
   * Set once the question is graded: by an automatic branch of bindQuestion, by a grading button,
   * or when onStatusChanged finds a saved answer. bindQuestion resets it to false first.
   */
  private boolean answered;
  /**
   * Expected written answer, read by Gson from the "answer_text" key. It is shown beside the
   * user's text and handed to the text callback when audio is on.
   */
  @Expose
  @SerializedName("answer_text")
  private String answerText = "";
  /**
   * Expected result from the "answer_boolean" key; true means the true button is the right choice.
   */
  @Expose
  @SerializedName("answer_boolean")
  private boolean answerBoolean;
  
  /**
   * Hides the expected text, the user text, the status and both grading buttons. Each view is
   * null-checked, so a layout that lacks one of them is passed over.
   */
  private final void clearAnswerViews(View view) {
    TextView textView = (TextView) view.findViewById(R.id.exercise_type_reading_tf_answer);
    if (textView != null) {
      ViewExtensionsKt.hide(textView);
    }
    TextView textView2 = (TextView) view.findViewById(R.id.exercise_type_reading_tf_user_answer);
    if (textView2 != null) {
      ViewExtensionsKt.hide(textView2);
    }
    ExerciseSelectableText textView3 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_reading_tf_answer_status);
    if (textView3 != null) {
      ViewExtensionsKt.hide(textView3);
    }
    CardViewButton textView4 = (CardViewButton) view.findViewById(R.id.exercise_type_reading_tf_correct_button);
    if (textView4 != null) {
      ViewExtensionsKt.hide(textView4);
    }
    CardViewButton textView5 = (CardViewButton) view.findViewById(R.id.exercise_type_reading_tf_wrong_button);
    if (textView5 != null) {
      ViewExtensionsKt.hide(textView5);
    }
  }
  
  /**
   * Formats the expected answer and the user's text str, each with its own constant, turns both
   * into spanned text and only then makes the two views visible.
   */
  private final void showUserAnswer(View view, String str) {
    Context context = view.getContext();
    String string2 = ContextUtilsKt.formatTextString(context, this.answerText, 2131886500);
    Context context2 = view.getContext();
    String string3 = ContextUtilsKt.formatTextString(context2, str, 2131886508);
    TextView textView = (TextView) view.findViewById(R.id.exercise_type_reading_tf_answer);
    if (textView != null) {
      textView.setText(TextUtils2.toSpanned(string2));
    }
    TextView textView2 = (TextView) view.findViewById(R.id.exercise_type_reading_tf_user_answer);
    if (textView2 != null) {
      textView2.setText(TextUtils2.toSpanned(string3));
    }
    TextView textView3 = (TextView) view.findViewById(R.id.exercise_type_reading_tf_answer);
    if (textView3 != null) {
      ViewExtensionsKt.show(textView3);
    }
    TextView textView4 = (TextView) view.findViewById(R.id.exercise_type_reading_tf_user_answer);
    if (textView4 != null) {
      ViewExtensionsKt.show(textView4);
    }
  }
  
  /**
   * Static setter so the listener classes built inside bindQuestion can mark the question graded.
   */
  public static final void setAnswered(ExerciseTrueFalseFragment fragment, boolean answered) {
    fragment.answered = answered;
  }
  
  /**
   * Static route to clearAnswerViews, used by both selection callbacks and by the text watcher.
   */
  public static final void hideAnswerViews(ExerciseTrueFalseFragment fragment, View view) {
    fragment.clearAnswerViews(view);
  }
  
  /**
   * Shows the status view with a check or close mark and picks the text and color constants by
   * correct. A non-null num overrides the text: for a correct true pick, bindQuestion passes
   * 2131886510, so that constant is shown instead of 2131886501. The grading buttons pass null, so
   * they get the default text for the outcome. The user-answer view takes the color that matches
   * the outcome.
   */
  private final void showStatus(View view, boolean correct, Integer num) {
    int textRes;
    int colorRes;
    ExerciseSelectableText textView2 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_reading_tf_answer_status);
    if (textView2 != null) {
      ViewExtensionsKt.show(textView2);
    }
    if (correct) {
      ExerciseSelectableText textView3 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_reading_tf_answer_status);
      if (textView3 != null) {
        textView3.showCheckedState();
      }
      textRes = 2131886501;
      colorRes = 2131099820;
    } else {
      ExerciseSelectableText textView4 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_reading_tf_answer_status);
      if (textView4 != null) {
        textView4.showCloseState();
      }
      textRes = 2131886502;
      colorRes = 2131099821;
    }
    ExerciseSelectableText exerciseSelectableText = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_reading_tf_answer_status);
    if (exerciseSelectableText != null) {
      exerciseSelectableText.setText((num != null ? num.intValue() : textRes));
    }
    TextView textView5 = (TextView) view.findViewById(R.id.exercise_type_reading_tf_user_answer);
    Context context = view.getContext();
    textView5.setTextColor(ContextUtilsKt.getColorCompat(context, colorRes));
  }
  
  /**
   * Grades the current input. It reads and trims the written text, takes the true button's checked
   * state as the choice, and stores both in statusModel. It then takes one of four branches from
   * the expected and the chosen value. Three branches grade at once and fall through to function1.
   * The false/false branch returns early, and function1 then runs only from a grading button
   * click.
   */
  @Override
  public void bindQuestion(View view, ExerciseItem statusModel, Function1<? super ExerciseItem, Unit> function1) {
    Editable editable;
    // Rebinds viewRef and clears answered, so regrading starts from an ungraded state.
    this.viewRef = new WeakReference<>(view);
    this.answered = false;
    TextInputEditText textInputEditText = (TextInputEditText) view.findViewById(R.id.exercise_type_reading_tf_edit_text);
    // A missing edit text or a null Editable gives null, which leaves str as "".
    String obj = (textInputEditText == null || (editable = textInputEditText.getText()) == null) ? null : editable.toString();
    String str = "";
    if (obj != null) {
      String obj2 = StringsKt.trim((CharSequence) obj).toString();
      if (obj2 != null) {
        str = obj2;
      }
    }
    // The field loses focus before grading.
    View view2 = (TextInputEditText) view.findViewById(R.id.exercise_type_reading_tf_edit_text);
    if (view2 != null) {
      view2.clearFocus();
    }
    // LinkedHashMap keeps insertion order, so answer_text is written before answer_boolean. These
    // are the keys onStatusChanged reads back.
    Map linkedHashMap = new LinkedHashMap();
    ExerciseSelectableText textView = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_reading_tf_true);
    // Compared against true, so a missing true button counts as choosing false.
    boolean areEqual = Intrinsics.areEqual((textView != null ? Boolean.valueOf(textView.isChecked()) : null), (Object) true);
    linkedHashMap.put("answer_text", str);
    linkedHashMap.put("answer_boolean", Boolean.valueOf(areEqual));
    statusModel.setUserAnswerJson(AppUtilsKt.toJson3(linkedHashMap));
    // Expected true and chose true: correct.
    if (this.isAnswerBoolean() && areEqual) {
      showStatus(view, true, Integer.valueOf(2131886510));
      statusModel.setIsCorrect(true);
      this.answered = true;
    } else if (this.isAnswerBoolean() && !areEqual) {
      showStatus(view, false, Integer.valueOf(2131886511));
      statusModel.setIsCorrect(false);
      this.answered = true;
    } else if (!this.isAnswerBoolean() && areEqual) {
      showStatus(view, false, Integer.valueOf(2131886514));
      statusModel.setIsCorrect(false);
      this.answered = true;
    } else if (!this.isAnswerBoolean() && !areEqual) {
      showUserAnswer(view, str);
      ExerciseSelectableText textView2 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_reading_tf_answer_status);
      if (textView2 != null) {
        ViewExtensionsKt.hide(textView2);
      }
      CardViewButton textView3 = (CardViewButton) view.findViewById(R.id.exercise_type_reading_tf_correct_button);
      if (textView3 != null) {
        ViewExtensionsKt.show(textView3);
      }
      CardViewButton textView4 = (CardViewButton) view.findViewById(R.id.exercise_type_reading_tf_wrong_button);
      if (textView4 != null) {
        ViewExtensionsKt.show(textView4);
      }
      TextView textView5 = (TextView) view.findViewById(R.id.exercise_type_reading_tf_user_answer);
      if (textView5 != null) {
        Context context = view.getContext();
        // The user text keeps this fixed color until a grading button recolors it through
        // showStatus.
        textView5.setTextColor(ContextUtilsKt.getColorCompat(context, 2131100048));
      }
      CardViewButton textView6 = (CardViewButton) view.findViewById(R.id.exercise_type_reading_tf_correct_button);
      if (textView6 != null) {
        // The user confirms the written answer as correct
        final class CorrectClickListener extends Lambda implements Function0 {
          CorrectClickListener() {
            super(0);
          }
          
          @Override
          public Object invoke() {
            onClick();
            return Unit.INSTANCE;
          }
          
          /**
           * Grades the answer correct with the default status text, marks it answered, and only
           * now reports through function1.
           */
          public final void onClick() {
            showStatus(view, true, null);
            statusModel.setIsCorrect(true);
            ExerciseTrueFalseFragment.setAnswered(ExerciseTrueFalseFragment.this, true);
            function1.invoke(statusModel);
          }
        }
        textView6.setOnClickListener(new CorrectClickListener());
      }
      CardViewButton textView7 = (CardViewButton) view.findViewById(R.id.exercise_type_reading_tf_wrong_button);
      if (textView7 != null) {
        // The user marks the written answer as wrong
        final class WrongClickListener extends Lambda implements Function0 {
          WrongClickListener() {
            super(0);
          }
          
          @Override
          public Object invoke() {
            onClick();
            return Unit.INSTANCE;
          }
          
          /**
           * Same as the correct button, but graded wrong.
           */
          public final void onClick() {
            showStatus(view, false, null);
            statusModel.setIsCorrect(false);
            ExerciseTrueFalseFragment.setAnswered(ExerciseTrueFalseFragment.this, true);
            function1.invoke(statusModel);
          }
        }
        textView7.setOnClickListener(new WrongClickListener());
      }
      // Returning here keeps function1 from firing before the user grades.
      return;
    }
    // Reached only after one of the three branches that graded at once.
    function1.invoke(statusModel);
  }
  
  @Override
  public int getLayoutResId() {
    return 2131886518;
  }
  
  @Override
  public int getQuestionType() {
    return 2131886517;
  }
  
  @Override
  public int getContentLayoutId() {
    return 2131558482;
  }
  
  @Override
  public int getTypeCode() {
    return this.typeCode;
  }
  
  /**
   * Redraws from statusModel. It sets the question text and shows the expected and user texts only
   * when a saved answer exists and the expected answer is false. It then restores the saved choice
   * and grading, or resets the input when nothing is saved. Finally it attaches the text watcher
   * and both selection callbacks, hides the grading buttons, and adds a click on the expected text
   * when audio is on.
   */
  @Override
  public void onStatusChanged(View view, ExerciseItem statusModel) {
    String str = "";
    String answerJson;
    this.viewRef = new WeakReference<>(view);
    String str2 = TextUtils2.capitalizeFirst(this.getQuestionText());
    TextView textView = (TextView) view.findViewById(R.id.exercise_type_reading_tf_question);
    if (textView != null) {
      textView.setText(TextUtils2.toSpanned(str2));
    }
    bindQuestionText((TextView) view.findViewById(R.id.exercise_type_reading_tf_question));
    // A blank JSON string means no answer has been saved yet.
    boolean isEmpty = StringsKt.isBlank(statusModel.getUserAnswerJson());
    TextView textView2 = (TextView) view.findViewById(R.id.exercise_type_reading_tf_answer);
    if (textView2 != null) {
      ViewExtensionsKt.setVisibleOrGone(textView2, (!isEmpty && !this.isAnswerBoolean()));
    }
    TextView textView3 = (TextView) view.findViewById(R.id.exercise_type_reading_tf_user_answer);
    if (textView3 != null) {
      ViewExtensionsKt.setVisibleOrGone(textView3, (!isEmpty && !this.isAnswerBoolean()));
    }
    if (!isEmpty) {
      this.answered = true;
      answerJson = statusModel.getUserAnswerJson();
      // Values of the wrong type count as missing: str stays "" and bool becomes null.
      JsonMap jsonObject = AppUtilsKt.getGson().fromJson(answerJson, JsonMap.class);
      Object obj = jsonObject != null ? jsonObject.get("answer_text") : null;
      if (!(obj instanceof String)) {
        obj = null;
      }
      String str3 = (String) obj;
      if (str3 != null) {
        str = str3;
      }
      Object obj2 = jsonObject != null ? jsonObject.get("answer_boolean") : null;
      if (!(obj2 instanceof Boolean)) {
        obj2 = null;
      }
      Boolean bool = (Boolean) obj2;
      // The stored grade, used only in the false/false branch, where the user graded their own
      // answer.
      boolean areEqual = Intrinsics.areEqual(statusModel.getIsCorrect(), true);
      // Each branch re-checks the saved choice and rebuilds the status bindQuestion showed, with
      // the same override constants. If answer_boolean is missing, no branch matches and only
      // answered is set.
      if (this.isAnswerBoolean() && Intrinsics.areEqual(bool, true)) {
        ExerciseSelectableText textView4 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_reading_tf_true);
        if (textView4 != null) {
          textView4.setChecked();
        }
        showStatus(view, true, Integer.valueOf(2131886510));
      } else if (this.isAnswerBoolean() && Intrinsics.areEqual(bool, false)) {
        ExerciseSelectableText textView5 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_reading_tf_false);
        if (textView5 != null) {
          textView5.setChecked();
        }
        showStatus(view, false, Integer.valueOf(2131886511));
      } else if (!this.isAnswerBoolean() && Intrinsics.areEqual(bool, true)) {
        ExerciseSelectableText textView6 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_reading_tf_true);
        if (textView6 != null) {
          textView6.setChecked();
        }
        showStatus(view, false, Integer.valueOf(2131886514));
      } else if (!this.isAnswerBoolean() && Intrinsics.areEqual(bool, false)) {
        ExerciseSelectableText textView7 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_reading_tf_false);
        if (textView7 != null) {
          textView7.setChecked();
        }
        // The self-grade cannot be recomputed, so the stored one is shown with the default text.
        showStatus(view, areEqual, null);
        showUserAnswer(view, str);
      }
    } else {
      // Nothing saved: the text field is hidden and emptied, and the status is hidden.
      TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.exercise_type_reading_tf_edit_text_layout);
      if (textInputLayout != null) {
        ViewExtensionsKt.hide(textInputLayout);
      }
  
      TextInputEditText textInputEditText = (TextInputEditText) view.findViewById(R.id.exercise_type_reading_tf_edit_text);
      if (textInputEditText != null) {
        textInputEditText.setText("");
      }
      ExerciseSelectableText textView9 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_reading_tf_answer_status);
      if (textView9 != null) {
        ViewExtensionsKt.hide(textView9);
      }
    }
    TextInputEditText textInputEditText3 = (TextInputEditText) view.findViewById(R.id.exercise_type_reading_tf_edit_text);
    if (textInputEditText3 != null) {
      // Editing the written answer hides the previous result
      final class AnswerTextWatcher extends Lambda implements Function1 {
        AnswerTextWatcher() {
          super(1);
        }
        
        /**
         * After clearing the result views, calls the completion hook if one is set; the new text
         * itself is not read.
         */
        public final void onTextChanged(String it) {
          ExerciseTrueFalseFragment.hideAnswerViews(ExerciseTrueFalseFragment.this, view);
          Function0<Unit> completion = getCompletion();
          if (completion != null) {
            completion.invoke();
          }
        }
        
        @Override
        public Object invoke(Object obj) {
          onTextChanged((String) obj);
          return Unit.INSTANCE;
        }
      }
      ViewExtensionsKt.setAfterTextChanged(textInputEditText3, new AnswerTextWatcher());
    }
    ExerciseSelectableText textView10 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_reading_tf_true);
    if (textView10 != null) {
      textView10.setOnTextSelectedCallback(new TrueSelectedCallback(view, this));
    }
    ExerciseSelectableText textView11 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_reading_tf_false);
    if (textView11 != null) {
      textView11.setOnTextSelectedCallback(new FalseSelectedCallback(view, this));
    }
    // The grading buttons start hidden on every redraw, even when restoring a false/false answer;
    // only bindQuestion shows them again.
    CardViewButton textView12 = (CardViewButton) view.findViewById(R.id.exercise_type_reading_tf_correct_button);
    if (textView12 != null) {
      ViewExtensionsKt.hide(textView12);
    }
    CardViewButton textView13 = (CardViewButton) view.findViewById(R.id.exercise_type_reading_tf_wrong_button);
    if (textView13 != null) {
      ViewExtensionsKt.hide(textView13);
    }
    
    // The expected-text click is attached only while the app's TTS options have audio enabled.
    if (AppSettings.instance.getTtsOptions().isAudio()) {
      TextView textView14 = (TextView) view.findViewById(R.id.exercise_type_reading_tf_answer);
      if (textView14 != null) {
        // Clicking the answer text passes the stored answer to the text click callback
        final class TtsClickListener extends Lambda implements Function0 {
          TtsClickListener() {
            super(0);
          }
          
          @Override
          public Object invoke() {
            onClick();
            return Unit.INSTANCE;
          }
          
          /**
           * Passes answerText to the text callback when one is set; otherwise the click does
           * nothing.
           */
          public final void onClick() {
            Function1<String, Unit> callback = getTextCallback();
            if (callback != null) {
              callback.invoke(getAnswerText());
            }
          }
        }
        ViewExtensionsKt.setOnTextClickListener(textView14, ((Function0<Unit>) new TtsClickListener()));
      }
    }
  }
  
  /**
   * True when the true button in the weakly held view is checked, or when the question is graded.
   * Example: after a fresh bind with only false picked, the true button is unchecked and answered
   * is false, so the result is false.
   */
  @Override
  public boolean isAnswerable() {
    View view = (View) this.viewRef.get();
    Boolean valueOf = null;
    if (view != null) {
      ExerciseSelectableText editText = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_reading_tf_true);
      if (editText != null) {
        valueOf = editText.isChecked();
      }
    }
    return Intrinsics.areEqual(valueOf, true) || this.answered;
  }
  
  public final boolean isAnswerBoolean() {
    return this.answerBoolean;
  }
  
  public final String getAnswerText() {
    return this.answerText;
  }
  
  /**
   * Returns true when the true or the false button is checked, testing true first. It returns
   * false when neither is checked or neither exists in the view.
   */
  @Override
  public boolean handleLongPress(View view) {
    ExerciseSelectableText editText = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_reading_tf_true);
    Boolean valueOf = null;
    if (Intrinsics.areEqual((editText != null ? Boolean.valueOf(editText.isChecked()) : null), (Object) true)) {
      return true;
    }
    ExerciseSelectableText editText2 = (ExerciseSelectableText) view.findViewById(R.id.exercise_type_reading_tf_false);
    if (editText2 != null) {
      valueOf = Boolean.valueOf(editText2.isChecked());
    }
    return Intrinsics.areEqual(valueOf, true);
  }
}
