/*
 * Helpers for the exercise tests. addGroup writes a question group straight into the content
 * database; open then launches ExerciseActivity with the practice list's extras and drains the
 * main looper. Groups must be added before open, because the activity reads them when it starts.
 * page, question, pressButton and counts reach into the running pager and screen, and stored reads
 * back the summary saved for the unit.
 */
package com.dordario.eew.view.exercise;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseProgressSummary;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseShowTypes;

import net.sqlcipher.database.SQLiteDatabase;

import org.robolectric.Robolectric;

import java.time.Duration;

import unnamed.DatabaseManager;
import unnamed.DatabaseHelper;

/**
 * Test setup of the exercise tests: a unit's question groups put in the content database as an
 * imported book holds them (ExerciseN: QuestionType, a JSON array of questions, the group's
 * answer), and a run opened the way the practice list opens it. Each test uses its own unit, as
 * cards_db keeps the answers of the whole process.
 */
final class ExerciseRun {
    private ExerciseRun() {
    }

    static void addGroup(Context context, int bookId, int unitId, int questionType, String json) {
        SQLiteDatabase db = DatabaseManager.Companion.getOrCreate(context).getDatabase(context);
        // The table is created only when missing, so every group and every test in the process
        // share one Exercise<bookId> table. bookId is joined into the table name, while the row
        // values go through bind arguments.
        db.execSQL("CREATE TABLE IF NOT EXISTS Exercise" + bookId
                + " (_id INTEGER PRIMARY KEY, UnitID INTEGER, QuestionType INTEGER, Json TEXT, Answer TEXT)");
        db.execSQL("INSERT INTO Exercise" + bookId + " (UnitID, QuestionType, Json, Answer) VALUES (?, ?, ?, ?)",
                new Object[]{unitId, questionType, json, ""});
    }

    /** The intent PracticeFragment.showExercise starts, with the extras the practice list packs. */
    static ExerciseActivity open(Context context, int unitId, boolean reading, ExerciseShowTypes showType) {
        // book_id is always 1, matching the book that stored reads summaries from.
        Intent intent = new Intent().setClassName(context, "com.dordario.eew.view.exercise.ExerciseActivity")
                .putExtra("book_id", 1).putExtra("unit_id", unitId).putExtra("exercise_type", reading)
                .putExtra("exercise_show_type", showType);
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
        // setup() runs the lifecycle up to resume. The idle afterwards runs the loading work
        // posted to the main looper, so the first page exists before a test looks for it.
        idle();
        return activity;
    }

    static void idle() {
        // Advances the paused main looper's clock by one second and runs everything that falls due
        // in that time, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static ExerciseQuestionFragment page(ExerciseActivity activity, int position) {
        // Pages are found by the tag "f" plus their position, the tag ViewPager2's
        // FragmentStateAdapter gives its fragments. A page that has not been created yet gives
        // null, and the callers then fail with a NullPointerException.
        return (ExerciseQuestionFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    static View question(ExerciseActivity activity, int position) {
        // The question view is the first child of the page's container.
        return page(activity, position).getContainer().getChildAt(0);
    }

    /** The page's button: check the answer, then go on (next question, or the summary). */
    static void pressButton(ExerciseActivity activity, int position) {
        page(activity, position).requireView().findViewById(R.id.exercise_check_button).performClick();
        // Without the idle, the next page or the summary would not be shown yet when the test
        // checks it.
        idle();
    }

    static String buttonText(ExerciseActivity activity, int position) {
        return ((TextView) page(activity, position).requireView().findViewById(R.id.exercise_check_button)).getText().toString();
    }

    static View child(View view, int id, int index) {
        return ((ViewGroup) view.findViewById(id)).getChildAt(index);
    }

    /** The run's counts as the screen shows them. */
    static String counts(ExerciseActivity activity) {
        // The three counts are joined in the order correct, wrong, remaining, for example "2 / 1 /
        // 3".
        return text(activity, R.id.exercise_correct_tv) + " / " + text(activity, R.id.exercise_wrong_tv) + " / "
                + text(activity, R.id.exercise_remain_tv);
    }

    private static String text(ExerciseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What the practice list loads for the unit: index 0 the word exercises, 1 the reading ones. */
    static ExerciseProgressSummary stored(Context context, int unitId, boolean reading) {
        // The reading flag picks the list index: true gives 1, false gives 0.
        return DatabaseHelper.getRepository(context).getExerciseSummaries(1, unitId).get(reading ? 1 : 0);
    }
}
