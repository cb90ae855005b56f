/*
 * Drives the search screen opened from the flashcards screen's toolbar under Robolectric, where
 * the main looper is the only clock: each step is followed by idle() so queued work runs before
 * the next assertion. setUp opens the user-card repository and marks book 1 bought, and tearDown
 * closes what UserCards.start opened. The helpers find views by id and force a layout on the
 * results list so its rows exist. They then click a row and read which activity the shadow
 * recorded as started.
 */
package com.dordario.eew.view.search;

import static com.dordario.eew.view.flashcards.UserCards.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.view.flashcards.FlashcardsActivity;
import com.dordario.eew.view.flashcards.UserCards;
import com.dordario.eew.view.unit.UnitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardRepository;
import unnamed.InfoStore;

/**
 * Search from a toolbar (the flashcards list's), of the installed books and the user's
 * flashcards; a result opens its word or flashcard; no match shows the empty view; the history is
 * kept in the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    private Context context;
    private CardRepository repository;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The repository is kept so a test can add its own flashcards before the search screen
        // opens.
        repository = UserCards.start(context);
        // Book 1 as the app comes with it, and bought: opening a search result or a bookmark of a
        // book needs its purchase.
        InfoStore.INSTANCE.enableFlag(1, context);
    }

    @After
    public void tearDown() throws Exception {
        UserCards.finish();
    }

    /** The flashcards screen, then its toolbar's search. */
    private FlashcardsActivity openSearch() {
        // setup() runs the create-to-resume lifecycle, and visible() shows the window before the
        // toolbar is used.
        FlashcardsActivity activity = Robolectric.buildActivity(FlashcardsActivity.class).setup().visible().get();
        idle();
        searchFromToolbar(activity);
        assertTrue(UserCards.shown(activity) instanceof SearchFragment);
        return activity;
    }

    private static void searchFromToolbar(FlashcardsActivity activity) {
        Toolbar toolbar = UserCards.shown(activity).requireView().findViewById(R.id.toolbar);
        // Runs the search menu item as if it were tapped, which must leave SearchFragment as the
        // shown fragment.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        idle();
    }

    private static void submit(FlashcardsActivity activity, String query) {
        EditText field = activity.findViewById(R.id.toolbar_search_edit_text);
        field.setText(query);
        // The suggestions for the typed text arrive before the search key is pressed.
        idle();
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private static RecyclerView laidOutList(FlashcardsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.search_recycler_view);
        // Without a measure and a layout the RecyclerView has created no view holders, and
        // findViewHolderForAdapterPosition would return null; 480 × 1600 pixels is the space the
        // rows get.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static View firstRow(FlashcardsActivity activity) {
        // Throws a NullPointerException if the list is empty, since no holder exists for position
        // 0.
        return laidOutList(activity).findViewHolderForAdapterPosition(0).itemView;
    }

    /** The texts of the suggestion rows shown. */
    private static List<String> rows(FlashcardsActivity activity) {
        RecyclerView list = laidOutList(activity);
        List<String> texts = new ArrayList<>();
        // Only rows that fit in the 1600-pixel layout get holders, so this needs every suggestion
        // row to be laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.search_history_text)).getText().toString());
        }
        return texts;
    }

    @Test
    public void aWordOfABookIsFoundAndOpened() {
        FlashcardsActivity activity = openSearch();
        submit(activity, "river");
        View row = firstRow(activity);
        assertEquals("river", ((TextView) row.findViewById(R.id.search_result_text)).getText().toString());
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnitActivity.class.getName(), started.getComponent().getClassName());
        // The row for "river" must open the word's unit, passed as the "unit_id" extra, here unit
        // 3.
        assertEquals(3, started.getExtras().getInt("unit_id"));
    }

    @Test
    public void aFlashcardIsFoundAndOpened() {
        long id = UserCards.flashcard(repository, "Volcano", "What erupts?", "A volcano");
        FlashcardsActivity activity = openSearch();
        submit(activity, "volcano");
        View row = firstRow(activity);
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlashcardsActivity.class.getName(), started.getComponent().getClassName());
        // The long id is narrowed to int to match the int "unique_id" extra.
        assertEquals((int) id, started.getExtras().getInt("unique_id"));
    }

    @Test
    public void noMatchShowsTheEmptyViewAndTheHistoryIsKept() {
        FlashcardsActivity activity = openSearch();
        // A text with no word or flashcard match, so the empty layout replaces the list.
        submit(activity, "qqqzz");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_empty_layout).getVisibility());
        // the search bar's back button shows its icon
        assertNotNull(((ImageView) UserCards.shown(activity).requireView().findViewById(R.id.toolbar_icon)).getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.search_recycler_view).getVisibility());
        assertTrue(AppPreferences.INSTANCE.getSearchHistoryList2().contains("qqqzz"));

        // The next search screen starts with the history.
        activity.onBackPressed();
        idle();
        // Reopening search after going back shows the stored history, with the last query as the
        // first suggestion row.
        searchFromToolbar(activity);
        View row = firstRow(activity);
        assertEquals("qqqzz", ((TextView) row.findViewById(R.id.search_history_text)).getText().toString());
    }

    @Test
    public void typingFastSuggestsOnlyForTheLastText() {
        FlashcardsActivity activity = openSearch();
        EditText field = activity.findViewById(R.id.toolbar_search_edit_text);
        field.setText("river");
        idle();
        List<String> forRiver = rows(activity);

        // The suggestions for "ri" arrive after "river" is typed: they are not added to its list.
        field.setText("ri");
        // No idle() runs between the two texts, so the results for "ri" are still queued when
        // "river" is set; after idling, the list must equal the one for "river" alone.
        field.setText("river");
        idle();
        assertEquals(forRiver, rows(activity));
    }
}
