/*
 * Drives a drag-to-fill exercise whose answer words and option words are filled from JSON through
 * Gson. onStatusChanged builds the screen: it fills the words box with the answer words in
 * shuffled order, colours each one by whether it is already among the restored answers, and
 * configures the options view, including the drop listener. Each drop runs the completion callback
 * and recolours the words against the options view's current answers. bindQuestion reads those
 * answers, stores them as JSON in the status model, decides correctness slot by slot, then hands
 * the model on. viewRef is shared by both paths so the listener can find the views later without
 * holding them strongly.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseItem;
import com.dordario.eew.view.widgets.OnViewDroppedListener;
import com.dordario.eew.view.widgets.exercise.ExerciseBetterFitOptionsView;
import com.dordario.eew.view.widgets.exercise.ExerciseDraggableTextView;
import com.google.android.flexbox.FlexboxLayout;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BetterFitExercisePresenter extends ExerciseQuestionItem {

    /**
     * Expected words in slot order; bindQuestion compares the user's answer under key "0" with
     * element 0, and so on, ignoring case.
     */
    @Expose
    @SerializedName("answer_array_text")
    private List<String> answerTexts = CollectionsKt.emptyList();

    /**
     * Option words handed to the options view; empty until deserialisation fills them.
     */
    @Expose
    @SerializedName("options")
    private List<String> options = CollectionsKt.emptyList();

    /**
     * Dimension id read with getDimensionPixelOffset to size each word in pixels.
     */
    private final int textSizeResId = 2131165435;

    /**
     * Only read by getTypeCode.
     */
    private final int maxWords = 5;

    private final int titleResId = 2131886487;

    private final int layoutId = 2131558479;

    /**
     * Last view passed to bindQuestion or onStatusChanged, held weakly so the drop listener can
     * reach it; it starts empty, so a drop before either call recolours nothing.
     */
    private WeakReference<View> viewRef = new WeakReference<>(null);

    public BetterFitExercisePresenter() {
    }

    public final List<String> getAnswerTexts() {
        return this.answerTexts;
    }

    public final List<String> getOptions() {
        return this.options;
    }

    @Override
    public void bindQuestion(View questionView, ExerciseItem statusModel, Function1<? super ExerciseItem, Unit> doAfter) {
        Intrinsics.checkNotNullParameter(questionView, "questionView");
        Intrinsics.checkNotNullParameter(statusModel, "statusModel");
        Intrinsics.checkNotNullParameter(doAfter, "doAfter");
        viewRef = new WeakReference<>(questionView);
        // Without an options view the saved JSON stays as this initial value and the answer map
        // stays empty, so every slot is compared against an empty string.
        String json = "";
        Map<String, String> userAnswers = MapsKt.emptyMap();
        final ExerciseBetterFitOptionsView betterFitView = questionView.findViewById(R.id.exercise_type_better_fit_options_layout);
        if (betterFitView != null) {
            userAnswers = betterFitView.getUserAnswers();
            betterFitView.resetOptions();
            // Stored under the "answer_array_text" key so onStatusChanged can read the same map
            // back.
            json = AppUtilsKt.toJson3(MapsKt.mapOf(TuplesKt.to("answer_array_text", userAnswers)));
        }
        int i = 0;
        boolean isCorrectAnswer = true;
        boolean isWholeCorrectAnswer = true;
        // Slot keys are the index strings "0", "1" and so on, and a missing key counts as an empty
        // answer. After one slot fails, later slots are not compared and the result stays false.
        // Example: answers [go, went] with user answers {"0":"Go","1":"gone"} give true, then
        // false. An empty answer list leaves the result true.
        for (final Object obj : getAnswerTexts()) {
            int index = i;
            ++i;
            // Guards against the int counter wrapping past Integer.MAX_VALUE entries.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            final String word = (String) obj;
            if (isWholeCorrectAnswer) {
                String position = String.valueOf(index);
                String str = userAnswers.get(position);
                if (str == null) {
                    str = "";
                }

                isCorrectAnswer = StringsKt.equals(str, word, true);

                isWholeCorrectAnswer = isCorrectAnswer;
            } else {
                isCorrectAnswer = false;
            }
        }
        // The model is updated before doAfter runs so the callback sees the new JSON and verdict.
        statusModel.setUserAnswerJson(json);
        statusModel.setIsCorrect(isCorrectAnswer);
        doAfter.invoke(statusModel);
    }

    /**
     * A null view or a missing options view makes this a no-op.
     */
    @Override
    public void onAttached(View view) {
        if (view != null) {
            final ExerciseBetterFitOptionsView betterFitView = view.findViewById(R.id.exercise_type_better_fit_options_layout);
            if (betterFitView != null) {
                betterFitView.showAnswers();
            }
        }
    }

    /**
     * Counterpart of onAttached, with the same null handling.
     */
    @Override
    public void onDetached(View view) {
        if (view != null) {
            final ExerciseBetterFitOptionsView betterFitView = view.findViewById(R.id.exercise_type_better_fit_options_layout);
            if (betterFitView != null) {
                betterFitView.hideAnswers();
            }
        }
    }

    @Override
    public int getQuestionType() {
        return this.titleResId;
    }

    @Override
    public int getContentLayoutId() {
        return this.layoutId;
    }

    @Override
    public int getTypeCode() {
        return this.maxWords;
    }

    /**
     * Returns true only when the options view exists and holds at least one answer.
     */
    @Override
    public boolean handleLongPress(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        final ExerciseBetterFitOptionsView betterFitView = view.findViewById(R.id.exercise_type_better_fit_options_layout);
        Map<String, String> userAnswers;
        userAnswers = betterFitView == null ? null : betterFitView.getUserAnswers();
        return !(userAnswers == null || userAnswers.isEmpty());
    }

    /**
     * Blank JSON means no prior answers; otherwise the slot map written by bindQuestion is parsed
     * back and reused for colouring and selection.
     */
    @Override
    public void onStatusChanged(View view, ExerciseItem statusModel) {
        Map<String, String> userAnswers;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(statusModel, "statusModel");
        this.viewRef = new WeakReference<>(view);
        boolean hasSavedState = !StringsKt.isBlank(statusModel.getUserAnswerJson());
        Map<String, String> userAnswer = MapsKt.emptyMap();
        if (hasSavedState) {
            String json = statusModel.getUserAnswerJson();
            final Map<String, Object> statusMap;

            // Gson parses into a raw Map, so the unchecked cast below relies on the inner object
            // having the string keys and values that bindQuestion wrote.
            statusMap = AppUtilsKt.getGson().fromJson(json, Map.class);
            userAnswers = statusMap == null ? null : (Map<String, String>) statusMap.get("answer_array_text");
            userAnswer = userAnswers == null ? MapsKt.emptyMap() : userAnswers;
        }
        final FlexboxLayout answerLayout = view.findViewById(R.id.exercise_type_better_fit_words_box);
        if (answerLayout != null) {
            // Clearing first stops repeated status changes from stacking duplicate word views.
            answerLayout.removeAllViews();
            // The order is reshuffled on every call, so words move each time the status changes.
            final List<String> words = CollectionsKt.shuffled(getAnswerTexts());
            for (String word : words) {
                final Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "view.context");
                final ExerciseDraggableTextView textView = (ExerciseDraggableTextView) ContextUtilsKt.inflateLayout(context, 2131558487, answerLayout, false);
                final String key = TextUtils2.capitalizeFirst(word);
                // Matches the displayed form of the word against the stored answer values using
                // case-sensitive equality.
                final boolean hasCorrectAnswer = userAnswer.containsValue(key);
                textView.setText(TextUtils2.capitalizeFirst(word));
                // Unit 0 is pixels, matching the pixel value read from the dimension resource.
                textView.setTextSize(0, view.getContext().getResources().getDimensionPixelOffset(this.textSizeResId));
                // Picks the first of two color ids for a word already in the answers and the
                // second otherwise; the drop listener uses the same pair.
                int i = hasCorrectAnswer ? 2131099845 : 2131100048;
                final Context context2 = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                textView.setTextColor(ContextUtilsKt.getColorCompat(context2, i));
                answerLayout.addView(textView);
            }
        }
        final ExerciseBetterFitOptionsView betterFitView = view.findViewById(R.id.exercise_type_better_fit_options_layout);
        if (betterFitView != null) {
            betterFitView.setOptions(getOptions());
            betterFitView.setCorrectAnswers(getAnswerTexts());
            betterFitView.setSelectedOptions(userAnswer);
            // This listener is what links later drops back to recolouring the words box.
            betterFitView.setOnViewDroppedListener(this.dropListener);
            betterFitView.setOnTextToSpeechPlay(getTextCallback());
            betterFitView.buildOptions();
            if (hasSavedState) betterFitView.resetOptions();
        }
    }

    /**
     * Called by the options view after a drop: it fires the completion callback first, then
     * recolours words. It reads the view through viewRef each time, so it needs an earlier
     * bindQuestion or onStatusChanged.
     */
    private final OnViewDroppedListener dropListener = new OnViewDroppedListener() {
        @Override
        public void onViewDropped() {
            Function0<Unit> completion = BetterFitExercisePresenter.this.getCompletion();
            if (completion != null) completion.invoke();

            final View betterFitView = BetterFitExercisePresenter.this.viewRef.get();

            if (betterFitView != null) {
                final FlexboxLayout wordsBox = betterFitView.findViewById(R.id.exercise_type_better_fit_words_box);
                if (wordsBox != null) {
                    int i = 0;
                    final int flexItemCount = wordsBox.getFlexItemCount();
                    if (flexItemCount >= 0) {
                        while (true) {
                            int i2 = i + 1;
                            View childView = wordsBox.getFlexItemAt(i);
                            // Children that are not TextViews give null here and are skipped by
                            // the null checks below.
                            TextView childTextView = (TextView) (childView instanceof TextView ? childView : null);
                            CharSequence text;
                            String childValue = (childTextView == null || (text = childTextView.getText()) == null) ? null : text.toString();
                            View fixedItemView = BetterFitExercisePresenter.this.viewRef.get();
                            ExerciseBetterFitOptionsView optionsView;
                            // The answer map is fetched again through viewRef for every child.
                            Map<String, String> userAnswers = (fixedItemView == null || (optionsView = (ExerciseBetterFitOptionsView) fixedItemView.findViewById(R.id.exercise_type_better_fit_options_layout)) == null) ? null : optionsView.getUserAnswers();
                            // Comparing with TRUE turns a missing view or map into false.
                            boolean hasCorrectAnswer = Intrinsics.areEqual(userAnswers == null ? null : userAnswers.containsValue(childValue), Boolean.TRUE);
                            if (hasCorrectAnswer) {
                                if (childTextView != null) {
                                    final Context context = childTextView.getContext();
                                    Intrinsics.checkNotNullExpressionValue(context, "childTextView.context");
                                    childTextView.setTextColor(ContextUtilsKt.getColorCompat(context, 2131099845));
                                }
                            } else if (childTextView != null) {
                                final Context context = childTextView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context, "childTextView.context");
                                childTextView.setTextColor(ContextUtilsKt.getColorCompat(context, 2131100048));
                            }
                            if (i == flexItemCount) {
                                return;
                            } else {
                                i = i2;
                            }
                        }
                    }
                }
            }
        }
    };
}
