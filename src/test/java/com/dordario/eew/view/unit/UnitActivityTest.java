/*
 * Tests UnitActivity for book 1: the units list with its lock overlays and download button, and
 * one unit's tabs. Those tabs are the word list, the reading text and the practice list, each
 * checked through the navigation destination, started activities or the views shown. Every test
 * begins from BookInstall.newInstall, with the showcase marked as seen, and ends with
 * BookInstall.finish. open builds the activity for a book and unit. row scrolls and idles before
 * reading a position, so rows beyond the first screen are bound.
 */
package com.dordario.eew.view.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dordario.eew.R;
import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.view.billing.BillingActivity;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseShowTypes;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import server.StandInServer;
import unnamed.InfoStore;
import unnamed.PracticeFragment;

/** A book's units, and a unit's word list, reading and practice tabs. */
@RunWith(RobolectricTestRunner.class)
public class UnitActivityTest {
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = BookInstall.newInstall(context);
        // The unit screen's showcase was already seen.
        AppPreferences.INSTANCE.setShouldShowUnitShowCase(false);
    }

    @After
    public void tearDown() {
        BookInstall.finish(server);
    }

    private UnitActivity open(int bookId, int unitId) {
        // word_id -1 means no word is preselected. A unit_id of -1 opens the units list.
        Intent intent = new Intent(context, UnitActivity.class).putExtra("book_id", bookId).putExtra("unit_id", unitId).putExtra("word_id", -1);
        UnitActivity activity = Robolectric.buildActivity(UnitActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and idling bind the row first. Without them, an off-screen position has no
        // view holder and the lookup returns null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int destination(UnitActivity activity) {
        // The nav controller's current destination tells which screen the activity shows.
        return activity.getNavController().getCurrentDestination().getId();
    }

    @Test
    public void unitsListShowsTheLockAndOpensAUnit() {
        UnitActivity activity = open(1, -1);
        RecyclerView units = activity.findViewById(R.id.recycler_view);
        // Book 1 has 30 units.
        assertEquals(30, units.getAdapter().getItemCount());
        assertEquals("Unit 1", ((TextView) row(units, 0).findViewById(R.id.row_units_title)).getText().toString());
        // Without the book's purchase only units 1 to 10 of book 1 are open.
        assertEquals(View.GONE, row(units, 9).findViewById(R.id.row_units_overlay).getVisibility());
        assertEquals(View.VISIBLE, row(units, 10).findViewById(R.id.row_units_overlay).getVisibility());

        // A locked unit starts BillingActivity, and navigation stays on the units list.
        row(units, 10).performClick();
        assertEquals(BillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.unitsFragment, destination(activity));

        row(units, 0).performClick();
        idle();
        assertEquals(R.id.unitFragmentPlayerFragment, destination(activity));
    }

    @Test
    public void anUnlockedBookOpensEveryUnit() {
        // After enableFlag(1, context), unit 30 at position 29 shows no lock.
        InfoStore.INSTANCE.enableFlag(1, context);
        RecyclerView units = open(1, -1).findViewById(R.id.recycler_view);
        assertEquals(View.GONE, row(units, 29).findViewById(R.id.row_units_overlay).getVisibility());
    }

    @Test
    public void aUnitsMediaDownloadsAndUnzipsIntoTheBookFolder() throws Exception {
        RecyclerView units = BookInstall.downloadUnitMedia(context, server, 1).findViewById(R.id.recycler_view);
        assertTrue(StoragePaths.isUnitDownloaded(1, 1));
        // The zip is gone after unzipping, and the unit's download button is hidden.
        assertFalse(StoragePaths.getUnitZipFile(1, 1).exists());
        assertEquals(View.GONE, row(units, 0).findViewById(R.id.row_units_download_btn).getVisibility());
    }

    @Test
    public void theUnitShowsItsWordsAndAWordOpensThePager() {
        UnitActivity activity = open(1, 1);
        // A unit_id of 1 opens the unit's player fragment directly, skipping the list.
        assertEquals(R.id.unitFragmentPlayerFragment, destination(activity));
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Reading", tabs.getTabAt(1).getText().toString());

        RecyclerView words = activity.findViewById(R.id.word_list_recycler_view);
        // Unit 1 has four words, and the first is "afraid".
        assertEquals(4, words.getAdapter().getItemCount());
        View first = row(words, 0);
        assertEquals("afraid", ((TextView) first.findViewById(R.id.row_word_list_item_word_text)).getText().toString());
        first.performClick();
        idle();
        assertEquals(R.id.words_fragment, destination(activity));
    }

    @Test
    public void theReadingTabShowsTheUnitsText() {
        UnitActivity activity = open(1, 1);
        ((ViewPager2) activity.findViewById(R.id.unit_view_pager)).setCurrentItem(1, false);
        idle();
        assertEquals("A new friend", ((TextView) activity.findViewById(R.id.reading_title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.reading_content)).getText().toString().startsWith("Sam was afraid"));
    }

    @Test
    public void thePracticeTabListsTheExercisesAndStartsOne() {
        UnitActivity activity = open(1, 1);
        ((ViewPager2) activity.findViewById(R.id.unit_view_pager)).setCurrentItem(2, false);
        idle();
        RecyclerView exercises = activity.findViewById(R.id.exercise_recycler_view);
        // The word exercises and the reading exercises, each with its progress.
        assertEquals(2, exercises.getAdapter().getItemCount());
        View words = row(exercises, 0);
        // The word exercises row shows 2 remaining.
        assertEquals("2", ((TextView) words.findViewById(R.id.row_exercise_remain)).getText().toString());

        // The start button is a compound view, so the click goes to its inner card_button_card.
        words.findViewById(R.id.row_exercise_start_btn).findViewById(R.id.card_button_card).performClick();
        Intent run = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeFragment.EXERCISE_ACTIVITY, run.getComponent().getClassName());
        assertEquals(1, run.getIntExtra("book_id", 0));
        assertEquals(1, run.getIntExtra("unit_id", 0));
        // The started exercise gets book 1, unit 1 and START_NEW as its extras.
        assertEquals(ExerciseShowTypes.START_NEW, run.getSerializableExtra("exercise_show_type"));
    }
}
