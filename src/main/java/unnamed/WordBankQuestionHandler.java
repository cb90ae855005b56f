/*
 * Drives a word bank question whose options and correct answers are filled by Gson.
 * onStatusChanged builds a box of the correct-answer words and sets up the options widget,
 * restoring answers saved as JSON. bindQuestion reads the widget's answers back, stores them as
 * JSON in the same shape and grades them, and each word pick recolors the box through
 * updateWordColors. Both entry points refresh a weak reference to the question view that the
 * recoloring path reads later.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseItem;
import com.dordario.eew.view.widgets.exercise.ExerciseWordBankOptionsView;
import com.google.android.flexbox.FlexboxLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WordBankQuestionHandler extends ExerciseQuestionItem {

    private final int maxWordsPerRow = 6;
    private final int layoutResId2 = 2131558485;
    private final int titleResId = 2131886487;

    /**
     * Held weakly so the handler does not keep the question view alive; it is replaced on every
     * onStatusChanged and bindQuestion call, and when it is empty, recoloring does nothing.
     */
    private WeakReference<View> questionViewRef = new WeakReference<>(null);

    @Expose
    @SerializedName("options")
    private List<String> options = kotlin.collections.CollectionsKt.emptyList();

    /**
     * The JSON key matches the one under which onStatusChanged and bindQuestion keep the user's
     * saved answers.
     */
    @Expose
    @SerializedName("answer_array_text")
    private List<String> correctAnswers = kotlin.collections.CollectionsKt.emptyList();

    @Override
    public int getContentLayoutId() {
        return this.layoutResId2;
    }

    @Override
    public int getQuestionType() {
        return this.titleResId;
    }

    @Override
    public int getTypeCode() {
        return this.maxWordsPerRow;
    }

    /**
     * Rebuilds the question for a status model, restoring any saved answers so a revisited
     * question shows its earlier state.
     */
    @Override
    public void onStatusChanged(View view, ExerciseItem questionStatusModel) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(questionStatusModel, "statusModel");

        this.questionViewRef = new WeakReference<>(view);
        // A blank answer string means nothing was saved yet, including the empty string
        // bindQuestion stores when the options widget is missing.
        boolean hasSavedStatus = !kotlin.text.StringsKt.isBlank(questionStatusModel.getUserAnswerJson());
        Map answersMap = kotlin.collections.MapsKt.emptyMap();
        if (hasSavedStatus) {
            String statusJson = questionStatusModel.getUserAnswerJson();

            // Saved status is parsed as a generic map; a null parse result and a missing answers
            // entry both fall back to an empty map.
            Map statusMap = (Map) AppUtilsKt.getGson().fromJson(statusJson, Map.class);
            Map savedAnswers;
            if (statusMap != null) {
                savedAnswers = (Map) statusMap.get("answer_array_text");
            } else {
                savedAnswers = null;
            }

            if (savedAnswers == null) {
                savedAnswers = kotlin.collections.MapsKt.emptyMap();
            }

            answersMap = savedAnswers;
        }

        FlexboxLayout optionView = (FlexboxLayout) view.findViewById(R.id.exercise_type_word_bank_words_box);
        if (optionView != null) {
            optionView.removeAllViews();
            List<String> selectedWords = AppUtilsKt.flattenValues(answersMap);
            // Correct answers appear in a fresh random order on each call, capitalized and tinted
            // by whether the restored answers contain that exact word.
            Iterator iterator = kotlin.collections.CollectionsKt.shuffled(this.getCorrectAnswers()).iterator();

            while (iterator.hasNext()) {
                String word = (String) iterator.next();
                TextView rootView = (TextView) ContextUtilsKt.inflateLayout(view.getContext(), 2131558486, optionView, false);
                rootView.setText((CharSequence) TextUtils2.capitalizeFirst(word));

                Context optionViewContext = view.getContext();
                Intrinsics.checkNotNullExpressionValue(optionViewContext, "view.context");
                rootView.setTextColor(ContextUtilsKt.getColorCompat(optionViewContext, this.getColorRes(selectedWords.contains(word))));

                optionView.addView((View) rootView);
            }
        }

        ExerciseWordBankOptionsView voice2 = (ExerciseWordBankOptionsView) view.findViewById(R.id.exercise_type_word_bank_options_layout);
        if (voice2 != null) {
            voice2.setOptions(this.getOptions());
            voice2.setCorrectAnswers(this.getCorrectAnswers());
            voice2.setSelectedOptions(answersMap);

            // Ignores the picked word itself and recolors the whole box through onWordSelected.
            class WordSelectListener extends Lambda implements Function1 {
                WordSelectListener() {
                    super(1);
                }

                public final void onSelect(String word) {
                    Intrinsics.checkNotNullParameter(word, "it");
                    onWordSelected(WordBankQuestionHandler.this);
                }

                @Override
                public Object invoke(Object p1) {
                    this.onSelect((String) p1);
                    return kotlin.Unit.INSTANCE;
                }
            }

            voice2.setOnWordSelectedListener((Function1) (new WordSelectListener()));
            voice2.setOnTextToSpeechPlay(this.getTextCallback());
            // Differing counts, for example 5 options against 3 answers, turn on multiple-answer
            // mode; equal counts turn it off.
            voice2.setMultipleAnswer(this.getOptions().size() != this.getCorrectAnswers().size());
            voice2.rebuildOptions();
            if (hasSavedStatus) {
                voice2.refreshOptions();
            }
        }

    }

    /**
     * Reports true only when the options widget exists and holds at least one user answer; a
     * missing widget or a null or empty map gives false.
     */
    @Override
    public boolean handleLongPress(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        ExerciseWordBankOptionsView voice = (ExerciseWordBankOptionsView) view.findViewById(R.id.exercise_type_word_bank_options_layout);
        Map answers = null;
        if (voice != null) {
            answers = voice.getUserAnswers();
        }

        return !(answers == null || answers.isEmpty());
    }

    @Override
    public void onAttached(View view) {
    }

    @Override
    public void onDetached(View view) {
    }

    public List<String> getOptions() {
        return options;
    }

    public List<String> getCorrectAnswers() {
        return correctAnswers;
    }

    // Compares the user's answers, ordered by key, with the correct answers position by position.
    private boolean areAnswersCorrect(Map<String, ? extends List<String>> userAnswers) {
        List answers = new ArrayList();

        // Values are concatenated in key order, so answers {b: [y], a: [x]} flatten to [x, y].
        for (Object list : kotlin.collections.MapsKt.toSortedMap(userAnswers).values()) {
            Intrinsics.checkNotNullExpressionValue(list, "list");
            answers.addAll((Collection<?>) list);
        }

        Iterator iterator = answers.iterator();
        int index = 0;
        boolean answeredCorrectly = true;

        while (iterator.hasNext()) {
            Object wordQuestionModel = iterator.next();
            int nextIndex = index + 1;
            // Throws if the position counter has overflowed past Integer.MAX_VALUE.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }

            String userAnswer = (String) wordQuestionModel;
            // getOrNull makes any answer beyond the correct list compare against null and fail,
            // while shorter answer lists are judged only on the positions present, so an empty map
            // counts as correct; with correct answers [x, y], [x, y] passes and [y, x] fails.
            answeredCorrectly = answeredCorrectly && Intrinsics.areEqual(kotlin.collections.CollectionsKt.getOrNull(this.getCorrectAnswers(), index), userAnswer);
            index = nextIndex;
        }

        return answeredCorrectly;
    }

    /**
     * Saves and grades the user's answers, then hands the updated status model to doAfter.
     */
    @Override
    public void bindQuestion(View questionView, ExerciseItem statusModel, Function1<? super ExerciseItem, kotlin.Unit> doAfter) {
        Intrinsics.checkNotNullParameter(questionView, "questionView");
        Intrinsics.checkNotNullParameter(statusModel, "statusModel");
        Intrinsics.checkNotNullParameter(doAfter, "doAfter");

        this.questionViewRef = new WeakReference<>(questionView);
        Map userAnswers = kotlin.collections.MapsKt.emptyMap();
        ExerciseWordBankOptionsView optionsView = (ExerciseWordBankOptionsView) questionView.findViewById(R.id.exercise_type_word_bank_options_layout);
        // Stays empty when the options widget is missing; onStatusChanged then treats the status
        // as unsaved, and grading the empty answer map gives true.
        String questionJsonStatus = "";
        if (optionsView != null) {
            userAnswers = optionsView.getUserAnswers();
            optionsView.refreshOptions();

            // Wrapped under the same key onStatusChanged looks up, so a saved status restores into
            // the widget.
            Map questionModelAsMap = kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("answer_array_text", userAnswers));
            questionJsonStatus = AppUtilsKt.toJson3(questionModelAsMap);
        }

        boolean isCorrect = areAnswersCorrect(userAnswers);
        statusModel.setUserAnswerJson(questionJsonStatus);
        statusModel.setIsCorrect(isCorrect);
        doAfter.invoke(statusModel);
    }

    /**
     * Picks the color resource for a chosen word or for an unchosen one.
     */
    private int getColorRes(boolean correct) {
        return correct ? 2131099845 : 2131100048;
    }

    public static final void onWordSelected(WordBankQuestionHandler handler) {
        handler.updateWordColors();
    }

    /**
     * Runs the completion callback first, then walks the word box and tints each word by whether
     * the options widget's current answer list contains it.
     */
    private void updateWordColors() {
        Function0<kotlin.Unit> completion = this.getCompletion();
        if (completion != null) {
            completion.invoke();
        }

        View view = this.questionViewRef.get();
        if (view != null) {
            FlexboxLayout wordsBox = (FlexboxLayout) view.findViewById(R.id.exercise_type_word_bank_words_box);
            if (wordsBox != null) {
                int position = -1;
                int flexItemCount = wordsBox.getFlexItemCount();
                if (flexItemCount >= 0) {
                    while (true) {
                        // Indices run from 0 through flexItemCount inclusive, because the loop
                        // breaks only after handling the index equal to the count; items that are
                        // not TextViews leave childText null and are not recolored.
                        int index = ++position;
                        View optionView = (View) wordsBox.getFlexItemAt(index);
                        TextView childText = null;
                        if (optionView instanceof TextView) {
                            childText = (TextView) optionView;
                        }

                        String selectedOption = null;
                        if (childText != null) {
                            CharSequence text = childText.getText();
                            if (text != null) {
                                selectedOption = text.toString();
                            }
                        }

                        if (selectedOption != null) {
                            // Words were capitalized when the box was built, so the text is
                            // lowercased with the root locale before matching; a displayed "Dog"
                            // is looked up as "dog".
                            selectedOption = selectedOption.toLowerCase((Locale)Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(selectedOption, "(this as java.lang.Strin\u2026.toLowerCase(Locale.ROOT)");
                        }

                        if (selectedOption == null) {
                            selectedOption = "";
                        }

                        // The question view is fetched again for each item; if it or the options
                        // widget is gone, isUserSelection stays null and the word gets the
                        // unchosen color.
                        View rootView = this.questionViewRef.get();
                        Boolean isUserSelection = null;
                        if (rootView != null) {
                            ExerciseWordBankOptionsView optionsView = (ExerciseWordBankOptionsView) rootView.findViewById(R.id.exercise_type_word_bank_options_layout);
                            if (optionsView != null) {
                                List userAnswersList = optionsView.getUserAnswersList();
                                if (userAnswersList != null) {
                                    isUserSelection = userAnswersList.contains(selectedOption);
                                }
                            }
                        }

                        int colorRes = this.getColorRes(Intrinsics.areEqual(isUserSelection, Boolean.TRUE));
                        if (childText != null) {
                            Context context = childText.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "childTextView.context");
                            childText.setTextColor(ContextUtilsKt.getColorCompat(context, colorRes));
                        }

                        if (index == flexItemCount) {
                            break;
                        }
                    }
                }
            }
        }

    }
}
