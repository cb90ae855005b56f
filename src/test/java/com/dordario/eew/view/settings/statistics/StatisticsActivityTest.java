/*
 * Checks the statistics screen for book 1 after setUp has marked one word learned and rated word 2
 * with 4 and word 3 with 0. rows reads each list row's label and count, exactly as the adapter
 * binds them. The test switches between the custom-book and book 1 buttons, then opens the Learned
 * row's detail fragment and checks the single word it lists. tearDown resets the shared state so
 * other settings tests start clean.
 */
package com.dordario.eew.view.settings.statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.PreferencesInitializer;
import com.dordario.eew.view.settings.TestState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Card;
import unnamed.CardRepository;
import unnamed.CardStats;
import unnamed.CardStatusChecker;
import unnamed.DatabaseManager;
import unnamed.DatabaseHelper;

/** The statistics of a book with learned and rated words: each row's label and count, and a state's words. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {
    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesInitializer.instance.initialize(context);
        // Book 1 as the app comes with it.
        DatabaseManager.Companion.getOrCreate(context).getDatabase(context);
        CardRepository repository = DatabaseHelper.getRepository(context);
        repository.markLearned(1, 1);
        // Word 2 is rated 4 and word 3 is rated 0. Together with the learned word, that makes
        // three words seen.
        rate(repository, 2, 4);
        rate(repository, 3, 0);
    }

    @After
    public void tearDown() throws Exception {
        TestState.reset(RuntimeEnvironment.getApplication());
    }

    /** Book 1's word of this id rated as the review screens do: its card and its last rating. */
    private static void rate(CardRepository repository, int wordId, int rating) {
        // applyRating produces the card's learning data. The CardStats row stores the same rating
        // as its grade, plus a status.
        Card card = CardStatusChecker.INSTANCE.applyRating(new Card(wordId, 1), rating, false);
        repository.saveCardLearningData(card);
        CardStats stats = new CardStats(wordId);
        stats.setBookId(1);
        stats.setUnitId(1);
        // Ratings below 2 store status 0 and the others store 1. So rating 0 gives status 0 and
        // rating 4 gives status 1.
        stats.setStatus(rating < 2 ? 0 : 1);
        stats.setGrade(rating);
        repository.saveCardStats(stats);
    }

    /** Each row as shown: its label and its count. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // getView with a null convertView inflates a fresh row each time, so the text read is the
        // current binding, not a recycled view.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each entry reads "label: count", for example "Seen: 3".
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + ": " + ((TextView) row.findViewById(R.id.count)).getText());
        }
        return rows;
    }

    @Test
    public void aBooksCountsByStateAndTheWordsOfAState() {
        StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // the user's own cards: a label for each row too
        activity.findViewById(R.id.bookCustom).performClick();
        assertEquals("Rated 4 or 5: 0", rows(list).get(6));
        activity.findViewById(R.id.book1).performClick();
        // of book 1's 600 words: three seen, one of them learned, rated 0 and 4
        assertEquals(Arrays.asList("Not seen yet: 597", "Seen: 3", "Not learned yet: 2", "Learned: 1",
                "Rated 0 or 1: 1", "Rated 2 or 3: 0", "Rated 4 or 5: 1"), rows(list));

        // the learned words
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        // Idling runs the fragment transaction, so the detail fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        StatisticsDetailFragment detail =
                (StatisticsDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("detail_fragment");
        RecyclerView words = detail.getView().findViewById(R.id.statistics_detail_recycle_view);
        List<StatisticsItem> items = ((StatisticsAdapter) words.getAdapter()).getItems();
        assertEquals(1, items.size());
        assertEquals("afraid", items.get(0).getTitle());
    }
}
