/*
 * Runs ExerciseActivity through each question type with ExerciseRun's helpers. addGroup stores a
 * group of questions given as JSON, open starts a run of a unit in a given mode, and question,
 * pressButton and counts read and drive its pages. runRightThenWrong is the common path: page 0 is
 * answered right and page 1 wrong, and the on-screen counter and the summary kept in storage are
 * checked along the way. The first test instead goes through BookInstall and the unit screen, and
 * the last tests cover continuing a run, redoing the wrong answers and reading a question aloud.
 */
package com.dordario.eew.view.exercise;

import static com.dordario.eew.view.exercise.ExerciseRun.addGroup;
import static com.dordario.eew.view.exercise.ExerciseRun.buttonText;
import static com.dordario.eew.view.exercise.ExerciseRun.child;
import static com.dordario.eew.view.exercise.ExerciseRun.counts;
import static com.dordario.eew.view.exercise.ExerciseRun.idle;
import static com.dordario.eew.view.exercise.ExerciseRun.open;
import static com.dordario.eew.view.exercise.ExerciseRun.pressButton;
import static com.dordario.eew.view.exercise.ExerciseRun.question;
import static com.dordario.eew.view.exercise.ExerciseRun.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.settings.objects.WordSectionVisibility;
import com.dordario.eew.view.unit.BookInstall;
import com.dordario.eew.view.unit.UnitActivity;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseProgressSummary;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseShowTypes;
import com.dordario.eew.view.widgets.exercise.WordBlankTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import server.StandInServer;

/**
 * An exercise run of each question type, opened as the practice list opens it: a right
 * answer counts right, a wrong one wrong, the summary ends the run, and the results stay in
 * cards_db for the practice list.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Each of these helpers idles after its action, so the work the view posted has run before the
     * next assertion.
     */
    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        idle();
    }

    private static void type(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
        idle();
    }

    /** Presses a CardViewButton (the self-marking buttons). */
    private static void press(View view, int id) {
        // The click goes to the inner card_button_card view inside the button rather than to the
        // button's own root view.
        view.findViewById(id).findViewById(R.id.card_button_card).performClick();
        idle();
    }

    /** Puts the answer on a question page (right or wrong). */
    private interface Answer {
        void on(View question, boolean right);
    }

    /**
     * Answers page 0 right and checks it, goes on with the button, answers page 1 wrong and checks
     * it. mark (when not null) runs after each check: the learner's own marking.
     */
    private ExerciseActivity runRightThenWrong(int unitId, boolean reading, Answer answer, Answer mark) {
        // Every group used with this method holds two questions, so the run starts at Remaining:
        // 2.
        ExerciseActivity activity = open(context, unitId, reading, ExerciseShowTypes.START_NEW);
        assertEquals("Correct: 0 / Wrong: 0 / Remaining: 2", counts(activity));
        answer.on(question(activity, 0), true);
        // The first press checks the answer and updates the counts, and the second press on page 0
        // moves on to page 1.
        pressButton(activity, 0);
        if (mark != null) mark.on(question(activity, 0), true);
        assertEquals("Correct: 1 / Wrong: 0 / Remaining: 1", counts(activity));
        pressButton(activity, 0);
        answer.on(question(activity, 1), false);
        pressButton(activity, 1);
        if (mark != null) mark.on(question(activity, 1), false);
        assertEquals("Correct: 1 / Wrong: 1 / Remaining: 0", counts(activity));
        // stored reads back what the run kept for this unit and kind, so the result is checked in
        // storage and not only on the screen.
        ExerciseProgressSummary kept = stored(context, unitId, reading);
        assertEquals(1, kept.getCorrect());
        assertEquals(1, kept.getWrong());
        return activity;
    }

    private static View practiceRow(UnitActivity unit) {
        ((ViewPager2) unit.findViewById(R.id.unit_view_pager)).setCurrentItem(2, false);
        idle();
        RecyclerView list = unit.findViewById(R.id.exercise_recycler_view);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The practice end to end: book 1 as the app comes with it (unit 1: a multiple choice question,
     * then a true/false one), the run started from the unit's practice list, one answer right and
     * one wrong, the summary, and back on the unit screen the practice list shows the kept results.
     */
    @Test
    public void aRunStartedFromThePracticeListIsKeptForIt() throws Exception {
        // newInstall returns a server that must be handed to finish, so the finally block runs
        // finish even when an assertion fails.
        StandInServer server = BookInstall.newInstall(context);
        try {
            AppPreferences.INSTANCE.setShouldShowUnitShowCase(false);
            Intent unitIntent = new Intent(context, UnitActivity.class).putExtra("book_id", 1).putExtra("unit_id", 1).putExtra("word_id", -1);
            ActivityController<UnitActivity> unitScreen = Robolectric.buildActivity(UnitActivity.class, unitIntent).setup();
            UnitActivity unit = unitScreen.get();
            practiceRow(unit).findViewById(R.id.row_exercise_start_btn).findViewById(R.id.card_button_card).performClick();
            // The unit screen is paused and stopped as it would be when covered, and the exercise
            // screen is built from the intent the unit screen started.
            unitScreen.pause().stop();
            ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, shadowOf(unit).getNextStartedActivity()).setup().get();
            idle();
            assertEquals("Correct: 0 / Wrong: 0 / Remaining: 2", counts(activity));
            // Option 0 on the first question and false on the second give one right and one wrong
            // answer, which the counts then confirm.
            child(question(activity, 0), R.id.exercise_type_multiple_question_options, 0).performClick();
            pressButton(activity, 0);
            pressButton(activity, 0);
            click(question(activity, 1), R.id.exercise_type_tf_false);
            pressButton(activity, 1);
            assertEquals("Correct: 1 / Wrong: 1 / Remaining: 0", counts(activity));
            // Every question answered: the button now leads to the summary.
            assertEquals(context.getString(R.string.exercise_continue), buttonText(activity, 1));
            pressButton(activity, 1);
            MaterialDialog summary = (MaterialDialog) ShadowDialog.getLatestDialog();
            View result = DialogCustomViewExtKt.getCustomView(summary);
            // One right answer of two questions gives Score: 50% and Questions: 2.
            assertEquals("Score: 50%", ((TextView) result.findViewById(R.id.exercise_status_dialog_score)).getText().toString());
            assertEquals("Questions: 2", ((TextView) result.findViewById(R.id.exercise_status_dialog_total)).getText().toString());
            DialogActionExtKt.getActionButton(summary, WhichButton.POSITIVE).performClick();
            assertTrue(activity.isFinishing());

            // Restarting and resuming the unit screen makes it show the practice row again, which
            // must now read 1 correct, 1 wrong and 0 remaining from storage.
            unitScreen.restart().resume();
            View row = practiceRow(unit);
            assertEquals("1 / 1 / 0", rowText(row, R.id.row_exercise_correct) + " / " + rowText(row, R.id.row_exercise_wrong)
                    + " / " + rowText(row, R.id.row_exercise_remain));
        } finally {
            BookInstall.finish(server);
        }
    }

    @Test
    public void multipleAnswers() {
        // The answers are options 0 and 2 for the first question and 0 and 1 for the second, so
        // tapping 0 and 2 on both pages is right on page 0 and wrong on page 1.
        addGroup(context, 1, 11, 3, "[{\"id\":1101,\"question\":\"Feelings\",\"options\":[\"afraid\",\"bread\",\"angry\"],\"answer_array\":[0,2]},"
                + "{\"id\":1102,\"question\":\"Food\",\"options\":[\"bread\",\"fruit\",\"angry\"],\"answer_array\":[0,1]}]");
        runRightThenWrong(11, false, (question, right) -> {
            child(question, R.id.exercise_type_multiple_question_options, 0).performClick();
            child(question, R.id.exercise_type_multiple_question_options, 2).performClick();
            idle();
        }, null);
    }

    @Test
    public void fillTheWord() {
        addGroup(context, 1, 4, 4, "[{\"id\":401,\"question\":\"A red fruit\",\"answer_text\":\"apple\",\"pre_answer\":\"ap\"},"
                + "{\"id\":402,\"question\":\"Made of flour\",\"answer_text\":\"bread\",\"pre_answer\":\"b\"}]");
        // "Apple" against "apple" is expected to count right despite the capital, while "brade"
        // fails against "bread".
        runRightThenWrong(4, false, (question, right) -> type(question, R.id.exercise_type_fill_word_edit_text, right ? "Apple" : "brade"), null);
    }

    @Test
    public void betterFitByDroppingWordsInTheBlanks() {
        addGroup(context, 1, 5, 5, "[{\"id\":501,\"options\":[\"The dog was {$}.\",\"Sam was {$}.\"],\"answer_array_text\":[\"hungry\",\"afraid\"]},"
                + "{\"id\":502,\"options\":[\"The dog was {$}.\",\"Sam was {$}.\"],\"answer_array_text\":[\"hungry\",\"afraid\"]}]");
        runRightThenWrong(5, false, (question, right) -> {
            // What a drop on a blank delivers (BlankDragListener, ACTION_DROP): the dragged word.
            ((WordBlankTextView) child(question, R.id.exercise_type_better_fit_options_layout, 0)).onWordSelected(right ? "Hungry" : "Afraid", 0, 0);
            ((WordBlankTextView) child(question, R.id.exercise_type_better_fit_options_layout, 1)).onWordSelected(right ? "Afraid" : "Hungry", 0, 0);
            idle();
        }, null);
    }

    /** Taps the sentence and picks the word from the word bank's list. */
    private static void pick(View sentence, String word) {
        // pick taps the sentence, which opens an AlertDialog listing the bank's words; the item
        // whose text equals the word is clicked by its position, with no view passed.
        sentence.performClick();
        idle();
        ListView words = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < words.getAdapter().getCount(); i++) {
            if (word.equals(words.getAdapter().getItem(i).toString())) {
                words.performItemClick(null, i, i);
            }
        }
        idle();
    }

    @Test
    public void wordBank() {
        addGroup(context, 1, 6, 6, "[{\"id\":601,\"options\":[\"I ate {$}.\",\"She drank {$}.\"],\"answer_array_text\":[\"bread\",\"milk\"]},"
                + "{\"id\":602,\"options\":[\"I ate {$}.\",\"She drank {$}.\"],\"answer_array_text\":[\"bread\",\"milk\"]}]");
        runRightThenWrong(6, false, (question, right) -> {
            // Swapping bread and milk between the two sentences is what makes page 1 wrong.
            pick(child(question, R.id.exercise_type_word_bank_options_layout, 0), right ? "bread" : "milk");
            pick(child(question, R.id.exercise_type_word_bank_options_layout, 1), right ? "milk" : "bread");
        }, null);
    }

    @Test
    public void readingQuestionMarkedByTheLearner() {
        addGroup(context, 1, 7, 12, "[{\"id\":701,\"question\":\"Why was the dog angry?\",\"answer_text\":\"It was hungry.\"},"
                + "{\"id\":702,\"question\":\"What did Sam give it?\",\"answer_text\":\"Some bread.\"}]");
        // runRightThenWrong calls mark after each check, so the correct or wrong button has been
        // pressed before the counts are asserted.
        runRightThenWrong(7, true, (question, right) -> type(question, R.id.exercise_type_reading_edit_text, right ? "it was hungry" : "no idea"),
                (question, right) -> {
                    // Checking shows the expected answer beside the learner's; the learner marks it.
                    assertEquals("Answer: " + (right ? "It was hungry." : "Some bread."),
                            ((TextView) question.findViewById(R.id.exercise_type_reading_answer)).getText().toString());
                    press(question, right ? R.id.exercise_type_reading_correct_button : R.id.exercise_type_reading_wrong_button);
                });
    }

    @Test
    public void readingTrueOrFalseWithACorrection() {
        addGroup(context, 1, 8, 13, "[{\"id\":801,\"question\":\"The dog was hungry.\",\"answer_boolean\":true},"
                + "{\"id\":802,\"question\":\"The dog was angry.\",\"answer_boolean\":false,\"answer_text\":\"It was only hungry.\"}]");
        // True is the stored answer on page 0, so one tap is right; on page 1 false matches the
        // stored answer but requires a correction, and the learner then marks that correction
        // wrong, which makes the page count wrong.
        runRightThenWrong(8, true, (question, right) -> {
            if (right) {
                click(question, R.id.exercise_type_reading_tf_true);
            } else {
                // False takes a written correction, which the learner then marks.
                click(question, R.id.exercise_type_reading_tf_false);
                type(question, R.id.exercise_type_reading_tf_edit_text, "it was sad");
            }
        }, (question, right) -> {
            if (!right) {
                press(question, R.id.exercise_type_reading_tf_wrong_button);
            }
        });
    }

    @Test
    public void continueAndRedoTheWrongAnswers() {
        // The answers are options 0, 1 and 0; the first run taps option 0 on One and Two, so One
        // is right, Two is wrong and Three is unanswered when the activity is finished.
        addGroup(context, 1, 9, 1, "[{\"id\":901,\"question\":\"One\",\"options\":[\"a\",\"b\"],\"answer\":0},"
                + "{\"id\":902,\"question\":\"Two\",\"options\":[\"a\",\"b\"],\"answer\":1},"
                + "{\"id\":903,\"question\":\"Three\",\"options\":[\"a\",\"b\"],\"answer\":0}]");
        ExerciseActivity first = open(context, 9, false, ExerciseShowTypes.START_NEW);
        child(question(first, 0), R.id.exercise_type_multiple_question_options, 0).performClick();
        pressButton(first, 0);
        pressButton(first, 0);
        child(question(first, 1), R.id.exercise_type_multiple_question_options, 0).performClick();
        pressButton(first, 1);
        first.finish();

        // Continue: the unanswered question comes first, the answered ones keep their results.
        ExerciseActivity resumed = open(context, 9, false, ExerciseShowTypes.CONTINUE);
        // CONTINUE keeps the 1 right and 1 wrong answer, and shows Three, the only one left, on
        // page 0.
        assertEquals("Correct: 1 / Wrong: 1 / Remaining: 1", counts(resumed));
        assertEquals("Three", ((TextView) question(resumed, 0).findViewById(R.id.exercise_type_multiple_question)).getText().toString());
        resumed.finish();

        // Redo the wrong answers: they are taken back and asked first, then the unanswered one.
        ExerciseActivity redo = open(context, 9, false, ExerciseShowTypes.CONTINUE_WRONG);
        // CONTINUE_WRONG takes Two's wrong answer back, so the counts become 1, 0 and 2, and
        // stored shows no wrong answer left.
        assertEquals("Correct: 1 / Wrong: 0 / Remaining: 2", counts(redo));
        assertEquals("Two", ((TextView) question(redo, 0).findViewById(R.id.exercise_type_multiple_question)).getText().toString());
        assertEquals(0, stored(context, 9, false).getWrong());
        assertEquals(1, stored(context, 9, false).getCorrect());
    }

    @Test
    public void readsTheQuestionAloud() {
        WordSectionVisibility tts = AppSettings.INSTANCE.getTtsOptions();
        tts.setAudio(true);
        // The options object is changed and then stored again with setTtsOptions, so audio is on
        // before the run opens.
        AppSettings.INSTANCE.setTtsOptions(tts);
        addGroup(context, 1, 10, 1, "[{\"id\":1001,\"question\":\"Sam was ___ of the dog.\",\"options\":[\"afraid\",\"bread\"],\"answer\":0}]");
        ExerciseActivity activity = open(context, 10, false, ExerciseShowTypes.START_NEW);
        // Tapping the question text reads it aloud; "Sam was ___ of the dog." loses its three
        // underscores but keeps both spaces, leaving two spaces between was and of.
        click(question(activity, 0), R.id.exercise_type_multiple_question);
        // The blank's underscores are left out of what is read.
        assertEquals("Sam was  of the dog.", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}
