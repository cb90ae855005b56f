/*
 * Robolectric tests that turn a group's JSON into question objects, inflate each question's view
 * and read back its check result. parse builds an ExerciseGroup and copies the group's answer into
 * its questions before taking the first one. show inflates that question's view and lets it
 * display a status, either fresh or saved. check runs bindQuestion on the same view and returns
 * the status it filled in. Between these steps the tests drive the inflated widgets directly, so a
 * check always sees the view as the test left it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseGroup;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseItem;
import com.dordario.eew.view.widgets.exercise.ExerciseSelectableText;
import com.dordario.eew.view.widgets.exercise.FillBlankTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

/** The rules the exercise run rests on: how a group's JSON is read, and how answers are checked. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseAnswerRulesTest {
    /**
     * The app theme wraps the application context so that inflated exercise layouts can resolve
     * their themed attributes.
     */
    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App);

    private static ExerciseQuestionItem parse(int questionType, String json) {
        ExerciseGroup group = new ExerciseGroup();
        group.setQuestionType(questionType);
        group.setJson(json);
        group.setAnswer("Use the words of the unit.");
        group.applyAnswerToQuestions();
        // Only the first question of the group is returned; each test's JSON holds exactly one.
        return group.getQuestions().get(0);
    }

    private View show(ExerciseQuestionItem question, ExerciseItem status) {
        View view = question.inflateView(context, new FrameLayout(context));
        // An empty ExerciseItem shows an unanswered question, while one carrying userAnswerJson
        // and isCorrect shows a saved answer and its result.
        question.onStatusChanged(view, status);
        return view;
    }

    /** Checks the answer on the view: the status the question hands on. */
    private static ExerciseItem check(ExerciseQuestionItem question, View view) {
        ExerciseItem status = new ExerciseItem();
        // The callback is a Kotlin function, so the lambda has to return Unit.INSTANCE. Its
        // argument is ignored, and the result is read from status instead.
        question.bindQuestion(view, status, it -> Unit.INSTANCE);
        return status;
    }

    @Test
    public void eachQuestionTypeIsReadFromItsGroup() {
        String one = "[{\"id\":7,\"question\":\"q\"}]";
        // The two arrays are read in parallel, so a type code and its class must sit at the same
        // index.
        int[] types = {1, 2, 3, 4, 5, 6, 7, 8, 11, 12, 13};
        Class<?>[] classes = {MultipleChoiceQuestion.class, TwoOptionsQuestion.class, MultipleAnswerQuestionType.class,
                FillWordExerciseType.class, BetterFitExercisePresenter.class, WordBankQuestionHandler.class,
                QuizBlankQuestion.class, TrueFalseQuestionItem.class, DownloadRowType.class,
                ReadingDescriptiveQuestion.class, ExerciseTrueFalseFragment.class};
        for (int i = 0; i < types.length; i++) {
            // The same one-element JSON serves every type: only id and question are given, and id
            // 7 must come back from getQuestionId.
            ExerciseQuestionItem question = parse(types[i], one);
            assertEquals(classes[i], question.getClass());
            assertEquals(types[i], question.getTypeCode());
            assertEquals(7, question.getQuestionId());
            // The group's answer is copied into each of its questions.
            assertEquals("Use the words of the unit.", question.getAnswer());
        }
        // The reading exercises are the types above 10.
        assertFalse(ExerciseQuestionItem.Companion.isDescriptiveType(8));
        assertTrue(ExerciseQuestionItem.Companion.isDescriptiveType(11));
    }

    @Test
    public void fillTheWordShowsItsBlanksAndIgnoresCase() {
        ExerciseQuestionItem question = parse(4, "[{\"id\":1,\"question\":\"A red fruit\",\"answer_text\":\"apple\",\"pre_answer\":\"ap\"}]");
        // "apple" has 5 letters and "ap" gives 2, so 3 blanks follow the capitalized start: "Ap _
        // _ _".
        View view = show(question, new ExerciseItem());
        // One blank a letter after the given start.
        assertEquals("Ap _ _ _", ((TextView) view.findViewById(R.id.exercise_type_fill_word_word)
                .findViewById(R.id.exercise_selectable_text)).getText().toString());
        TextView input = view.findViewById(R.id.exercise_type_fill_word_edit_text);
        input.setText("aPPLE");
        assertEquals(Boolean.TRUE, check(question, view).getIsCorrect());
        // Only letters are taken, and no more than the answer's length.
        input.setText("apple1");
        assertEquals("apple", input.getText().toString());
        input.setText("apply");
        // A wrong answer still records what was typed, as JSON under answer_text.
        ExerciseItem wrong = check(question, view);
        assertEquals(Boolean.FALSE, wrong.getIsCorrect());
        assertEquals("{\"answer_text\":\"apply\"}", wrong.getUserAnswerJson());
    }

    @Test
    public void wordBankComparesTheFilledBlanksInOrder() {
        // Each {$} marks one blank, and answer_array_text gives the expected words for the blanks
        // in order: bread, then milk.
        ExerciseQuestionItem question = parse(6, "[{\"id\":1,\"options\":[\"I ate {$}.\",\"She drank {$}.\"],\"answer_array_text\":[\"bread\",\"milk\"]}]");
        View view = show(question, new ExerciseItem());
        ViewGroup sentences = view.findViewById(R.id.exercise_type_word_bank_options_layout);
        FillBlankTextView first = (FillBlankTextView) sentences.getChildAt(0);
        FillBlankTextView second = (FillBlankTextView) sentences.getChildAt(1);
        first.pickWord("bread");
        assertEquals("I ate bread.", first.getText().toString());
        // The blanks filled so far are compared: a right start counts right.
        assertEquals(Boolean.TRUE, check(question, view).getIsCorrect());
        second.pickWord("bread");
        // The second blank now holds bread where milk is expected, so the whole check fails.
        assertEquals(Boolean.FALSE, check(question, view).getIsCorrect());
        // "........" empties the blank again.
        second.pickWord("........");
        // The eight-dot placeholder replaces the word and the sentence's own period follows it,
        // which gives nine dots.
        assertEquals("She drank .........", second.getText().toString());
    }

    @Test
    public void multipleAnswersCountWrongWhenAnExtraOptionIsPicked() {
        // answer_array holds option indices, so only index 0, "cat", is expected.
        ExerciseQuestionItem question = parse(3, "[{\"id\":1,\"options\":[\"cat\",\"car\",\"dog\"],\"answer_array\":[0]}]");
        View view = show(question, new ExerciseItem());
        ViewGroup options = view.findViewById(R.id.exercise_type_multiple_question_options);
        // Picking exactly "cat" matches the expected set.
        options.getChildAt(0).performClick();
        assertEquals(Boolean.TRUE, check(question, view).getIsCorrect());
        // Every expected option is still picked, but so is a wrong one.
        options.getChildAt(1).performClick();
        assertEquals(Boolean.FALSE, check(question, view).getIsCorrect());
    }

    @Test
    public void aSavedTrueOrFalseAnswerIsShownAgain() {
        ExerciseQuestionItem question = parse(8, "[{\"id\":1,\"question\":\"The dog was hungry.\",\"answer_boolean\":true}]");
        ExerciseItem saved = new ExerciseItem();
        // The saved status uses the same key, answer_boolean, as the question's own JSON answer.
        saved.setUserAnswerJson("{\"answer_boolean\":true}");
        saved.setIsCorrect(true);
        View view = show(question, saved);
        assertTrue(((ExerciseSelectableText) view.findViewById(R.id.exercise_type_tf_true)).isChecked());
        assertEquals(View.VISIBLE, view.findViewById(R.id.exercise_type_tf_answer_status).getVisibility());
    }

    @Test
    public void aSavedRightFalseAnswerChecksTheFalseOption() {
        ExerciseQuestionItem question = parse(8, "[{\"id\":1,\"question\":\"The cat was blue.\",\"answer_boolean\":false}]");
        ExerciseItem saved = new ExerciseItem();
        saved.setUserAnswerJson("{\"answer_boolean\":false}");
        saved.setIsCorrect(true);
        View view = show(question, saved);
        assertTrue(((ExerciseSelectableText) view.findViewById(R.id.exercise_type_tf_false)).isChecked());
        // Only the false option is checked, so a saved false answer is not read as true.
        assertFalse(((ExerciseSelectableText) view.findViewById(R.id.exercise_type_tf_true)).isChecked());
    }
}
