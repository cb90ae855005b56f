/*
 * Robolectric tests that save scheduler-rated cards through CardDatabase and read them back by
 * book and word: as due lists, as one unit's word states, and after restores that fail. rated()
 * lets CardStatusChecker rate a new card and then moves both of its dates into the past, so the
 * stored due dates come from the scheduler itself. Cursor queries are reduced to lists of word
 * ids. Each test gets a database built after the preferences are initialized, and closes it
 * afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import com.dordario.eew.util.preferences.PreferencesInitializer;
import com.dordario.eew.view.unit.fragment.objects.WordLearningState;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ratings stored in cards_db, and the due and learning states read back from it. */
@RunWith(RobolectricTestRunner.class)
public class CardDatabaseTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;
    private Context context;
    private CardDatabase database;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        PreferencesInitializer.instance.initialize(context);
        database = new CardDatabase(context);
    }

    @After
    public void close() {
        database.close();
    }

    /** A card of book and word rated with this rating, its last review moved the days back. */
    private Card rated(int bookId, int wordId, int rating, int daysAgo) {
        // Card takes the word id first and the book id second, the reverse of this helper and of
        // getLearningData.
        Card card = CardStatusChecker.INSTANCE.applyRating(new Card(wordId, bookId), rating, false);
        // The int times the long DAY is computed as a long. Moving both dates by the same amount
        // keeps the interval, so a card with a 3-day interval, rated 5 days back, is 2 days
        // overdue.
        long shift = daysAgo * DAY;
        card.setLastLearnDate(new Date(card.getLastLearnDate().getTime() - shift));
        card.setNextLearnDate(new Date(card.getNextLearnDate().getTime() - shift));
        database.saveCardLearningData(card);
        return card;
    }

    private static List<Integer> wordIds(Cursor cursor) {
        List<Integer> ids = new ArrayList<>();
        // The finally closes the cursor even when toCards throws.
        try {
            for (Card card : CardMapper.INSTANCE.toCards(cursor)) {
                ids.add(card.getWordId());
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    @Test
    public void aRatedCardIsStoredWithItsGradeAndDueDate() {
        Card first = rated(2, 5, 4, 0);
        Card stored = database.getLearningData(2, 5);
        assertNotNull(stored);
        // A new card rated 4 is stored with grade 4 and a 4-day interval, and its due date
        // survives the round trip to the millisecond.
        assertEquals(4, stored.getGrade());
        assertEquals(4, stored.getInterval());
        assertEquals(first.getNextLearnDate().getTime(), stored.getNextLearnDate().getTime());

        // Rating it again (it failed) updates the same row: due at once, a lapse counted.
        Card lapsed = CardStatusChecker.INSTANCE.applyRating(stored, 0, false);
        database.saveCardLearningData(lapsed);
        Card again = database.getLearningData(2, 5);
        assertEquals(0, again.getGrade());
        assertEquals(0, again.getInterval());
        assertEquals(1, again.getLapses());
        // The same book-2 row is still unlearned, and a word that was never saved reads back as
        // null.
        assertEquals(Arrays.asList(5), wordIds(database.queryCardsByLearned(0, 2)));
        assertNull(database.getLearningData(2, 6));
    }

    @Test
    public void aDueCardShowsUpAsDueUntilItIsLearned() {
        rated(2, 5, 3, 5);   // due two days ago
        rated(2, 6, 4, 0);   // due in four days
        rated(3, 1, 0, 1);   // failed yesterday, due since
        // In book 2 only word 5 is overdue; word 6 is due in four days.
        assertEquals(Arrays.asList(5), wordIds(database.getDueCards(2)));
        // Book id 0 spans every book: word 5 of book 2 and the failed word 1 of book 3.
        assertEquals(2, wordIds(database.getDueCards(0)).size());
        assertEquals(Arrays.asList(2, 0, 1, 1, 0, 0, 0), database.getDueCardCounts());

        // Marking the card learned takes it off the due list; it then reads back as learned 1 with
        // grade 6.
        database.markLearned(2, 5);
        assertEquals(0, wordIds(database.getDueCards(2)).size());
        assertEquals(1, database.getLearningData(2, 5).getLearned());
        assertEquals(Integer.valueOf(6), database.getCardGrade(2, 5));
    }

    @Test
    public void aUnitsWordsShowTheirLearningStates() {
        rated(2, 21, 4, 0);            // unit 2, place 1: learning
        rated(2, 22, 0, 0);            // place 2: failed
        rated(2, 23, 4, 0);
        database.markLearned(2, 23);   // place 3: learned
        // Words 21 to 23 of book 2 fill indices 0 to 2 of unit 2's twenty states, and places with
        // no saved card read NOT_STARTED.
        List<WordLearningState> states = database.getWordLearningStates(2, 2);
        assertEquals(20, states.size());
        assertEquals(WordLearningState.LEARNING, states.get(0));
        assertEquals(WordLearningState.FAILED, states.get(1));
        assertEquals(WordLearningState.LEARNED, states.get(2));
        assertEquals(WordLearningState.NOT_STARTED, states.get(3));
    }

    @Test
    public void aBackupThatCannotBeOpenedIsNotRestored() {
        rated(2, 5, 4, 0);
        // The folder does not exist, so the file cannot be opened.
        String missing = new File(context.getCacheDir(), "no such folder/backup.db").getPath();
        assertFalse(database.restoreFromBackup(missing, CardTableRecord.Companion.create()));
        assertEquals(4, database.getLearningData(2, 5).getGrade());
    }

    @Test
    public void aBackupWithoutCardStatsLeavesTheLocalCardsAsTheyWere() {
        rated(2, 5, 4, 0);
        // A backup that has the cards but no card_stats_table: the copy fails half-way.
        File backup = new File(context.getCacheDir(), "backup.db");
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(backup, null);
        db.execSQL("CREATE TABLE card_table (id INTEGER PRIMARY KEY ASC, word_id INTEGER, book_id INTEGER, grade INTEGER, "
                + "easiness FLOAT DEFAULT 2.5, acqReps INTEGER, retReps INTEGER, lapses INTEGER, acqRepsSinceLapse INTEGER, "
                + "retRepsSinceLapse INTEGER, lastLearnDate REAL, nextLearnDate REAL, learned INTEGER DEFAULT 0)");
        db.close();
        // Restore reports false on the missing card_stats_table, and the local unlearned card
        // keeps its grade 4.
        assertFalse(database.restoreFromBackup(backup.getPath(), CardTableRecord.Companion.create()));
        assertEquals(Arrays.asList(5), wordIds(database.queryCardsByLearned(0, 2)));
        assertEquals(4, database.getLearningData(2, 5).getGrade());
    }
}
