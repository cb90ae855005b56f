/*
 * Translates between cards_db rows and the app's models. Each read method takes a Cursor already
 * positioned on a row and fetches every column by name, so column order in the projection does not
 * matter, while each to…Values method builds the ContentValues a caller hands to insert or update.
 * The shared INSTANCE holds no mutable state, and the column arrays leave it only as copies.
 * hasTable stands apart from the mappers: it inspects a database file on disk rather than a
 * cursor.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of cards_db's tables to models and back. The column lists keep the tables' own order,
 * which CardDatabase and the statistics screens read by position (card_stats_table's grade at 5,
 * edited_cards_table's fields at 2 to 6, edited_reading's title and reading at 3 and 4).
 */
public final class CardMapper {
    /**
     * The only instance; the private constructor below keeps others from being made.
     */
    public static final CardMapper INSTANCE = new CardMapper();

    private static final String[] CARD_COLUMNS = {
        "id", "word_id", "book_id", "grade", "easiness", "acqReps", "retReps", "lapses",
        "acqRepsSinceLapse", "retRepsSinceLapse", "lastLearnDate", "nextLearnDate", "learned"
    };
    private static final String[] CARD_STATS_COLUMNS = {
        "card_id", "word_id", "unit_id", "book_id", "status", "grade"
    };
    private static final String[] EDITED_CARD_COLUMNS = {
        "_id", "WordID", "Type", "Meaning", "PersianExample", "Pronounce", "Note"
    };
    private static final String[] EDITED_READING_COLUMNS = {
        "_id", "BookID", "UnitID", "Title", "Reading"
    };

    private CardMapper() {
    }

    /** The column card_table's index is on: cards are looked up by word and book. */
    public String getTitleColumn() {
        return "word_id";
    }

    /**
     * Returns a clone, so a caller that edits the array cannot change the shared order that
     * positional reads elsewhere depend on; the same holds for the three getters below.
     */
    public String[] getCardColumns() {
        return CARD_COLUMNS.clone();
    }

    public String[] getCardStatsColumns() {
        return CARD_STATS_COLUMNS.clone();
    }

    public String[] getEditedCardColumns() {
        return EDITED_CARD_COLUMNS.clone();
    }

    public String[] getEditedReadingColumns() {
        return EDITED_READING_COLUMNS.clone();
    }

    /** The card at the cursor's position (card_table, any projection holding its columns). */
    public Card readCard(Cursor cursor) {
        // Every column is looked up by name, and getColumnIndexOrThrow throws when a projection
        // lacks one, so a narrower projection fails here rather than yielding zeros. The cursor
        // must already sit on a row.
        Card card = new Card(cursor.getInt(cursor.getColumnIndexOrThrow("word_id")),
                cursor.getInt(cursor.getColumnIndexOrThrow("book_id")));
        card.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        card.setGrade(cursor.getInt(cursor.getColumnIndexOrThrow("grade")));
        card.setEasiness(cursor.getFloat(cursor.getColumnIndexOrThrow("easiness")));
        card.setAcqReps(cursor.getInt(cursor.getColumnIndexOrThrow("acqReps")));
        card.setRetReps(cursor.getInt(cursor.getColumnIndexOrThrow("retReps")));
        card.setLapses(cursor.getInt(cursor.getColumnIndexOrThrow("lapses")));
        card.setAcqRepsSinceLapse(cursor.getInt(cursor.getColumnIndexOrThrow("acqRepsSinceLapse")));
        card.setRetRepsSinceLapse(cursor.getInt(cursor.getColumnIndexOrThrow("retRepsSinceLapse")));
        // Dates are stored as milliseconds since the epoch, the same long that toCardValues writes
        // with getTime().
        card.setLastLearnDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("lastLearnDate"))));
        card.setNextLearnDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("nextLearnDate"))));
        card.setLearned(cursor.getInt(cursor.getColumnIndexOrThrow("learned")));
        return card;
    }

    /** Every card of the cursor, from its first row; the cursor stays open. */
    public List<Card> toCards(Cursor cursor) {
        // The list is sized from the row count, and an empty cursor gives an empty list.
        List<Card> cards = new ArrayList<>(cursor.getCount());
        // Rewinding to before the first row makes the loop read every row even if the caller has
        // already moved the cursor.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            cards.add(readCard(cursor));
        }
        return cards;
    }

    /** The columns of a card to insert or update; the row id stays the table's. */
    public ContentValues toCardValues(Card card) {
        // The id column is never put, so an insert lets the table assign it and an update leaves
        // it alone.
        ContentValues values = new ContentValues();
        values.put("word_id", card.getWordId());
        values.put("book_id", card.getBookId());
        values.put("grade", card.getGrade());
        values.put("easiness", card.getEasiness());
        values.put("acqReps", card.getAcqReps());
        values.put("retReps", card.getRetReps());
        values.put("lapses", card.getLapses());
        values.put("acqRepsSinceLapse", card.getAcqRepsSinceLapse());
        values.put("retRepsSinceLapse", card.getRetRepsSinceLapse());
        // Both dates must be non-null, since getTime() is called on them directly.
        values.put("lastLearnDate", card.getLastLearnDate().getTime());
        values.put("nextLearnDate", card.getNextLearnDate().getTime());
        values.put("learned", card.getLearned());
        return values;
    }

    public CardStats readCardStats(Cursor cursor) {
        // The card_id column becomes the stats' id; the word id is fixed through the constructor.
        CardStats stats = new CardStats(cursor.getInt(cursor.getColumnIndexOrThrow("word_id")));
        stats.setId(cursor.getInt(cursor.getColumnIndexOrThrow("card_id")));
        stats.setUnitId(cursor.getInt(cursor.getColumnIndexOrThrow("unit_id")));
        stats.setBookId(cursor.getInt(cursor.getColumnIndexOrThrow("book_id")));
        stats.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
        stats.setGrade(cursor.getInt(cursor.getColumnIndexOrThrow("grade")));
        return stats;
    }

    /**
     * card_id is left out for the same reason as the card id in toCardValues.
     */
    public ContentValues toCardStatsValues(CardStats stats) {
        ContentValues values = new ContentValues();
        values.put("word_id", stats.getWordId());
        values.put("unit_id", stats.getUnitId());
        values.put("book_id", stats.getBookId());
        values.put("status", stats.getStatus());
        values.put("grade", stats.getGrade());
        return values;
    }

    /** The flashcard at the cursor's position, without its learning data. */
    public Flashcard readFlashcard(Cursor cursor) {
        // The flashcard id is read as a long, matching insertFlashcard's long result in
        // CardRepository.
        return new Flashcard(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("title")),
                cursor.getString(cursor.getColumnIndexOrThrow("question")),
                cursor.getString(cursor.getColumnIndexOrThrow("answer")));
    }

    /**
     * No _id is written, so inserting these values always creates a new row.
     */
    public ContentValues toFlashcardValues(Flashcard flashcard) {
        ContentValues values = new ContentValues();
        values.put("title", flashcard.getTitle());
        values.put("question", flashcard.getQuestion());
        values.put("answer", flashcard.getAnswer());
        return values;
    }

    public BookmarkData readBookmark(Cursor cursor) {
        // The constructor takes word, unit, book, while toBookmarkValues puts book, unit, word;
        // since ContentValues is keyed by name, that order does not matter.
        return new BookmarkData(cursor.getInt(cursor.getColumnIndexOrThrow("word_id")),
                cursor.getInt(cursor.getColumnIndexOrThrow("unit_id")),
                cursor.getInt(cursor.getColumnIndexOrThrow("book_id")));
    }

    public ContentValues toBookmarkValues(BookmarkData bookmark) {
        ContentValues values = new ContentValues();
        values.put("book_id", bookmark.getBookId());
        values.put("unit_id", bookmark.getUnitId());
        values.put("word_id", bookmark.getWordId());
        return values;
    }

    /** An answered question of the exercises table; is_correct is null while unanswered. */
    public ExerciseItem readExerciseItem(Cursor cursor) {
        ExerciseItem item = new ExerciseItem();
        item.setBookId(cursor.getInt(cursor.getColumnIndexOrThrow("book_id")));
        item.setUnitId(cursor.getInt(cursor.getColumnIndexOrThrow("unit_id")));
        item.setExerciseId(cursor.getInt(cursor.getColumnIndexOrThrow("exercise_id")));
        item.setTypeCode(cursor.getInt(cursor.getColumnIndexOrThrow("exercise_type")));
        item.setUserAnswerJson(cursor.getString(cursor.getColumnIndexOrThrow("user_answer_json")));
        // is_correct is kept as three states: SQL NULL, 1, or anything else. For example, a stored
        // 0 or 2 reads back as false, and only 1 reads back as true.
        int correct = cursor.getColumnIndexOrThrow("is_correct");
        item.setIsCorrect(cursor.isNull(correct) ? null : Boolean.valueOf(cursor.getInt(correct) == 1));
        item.setReading(cursor.getInt(cursor.getColumnIndexOrThrow("is_reading")) == 1);
        return item;
    }

    public ContentValues toExerciseValues(ExerciseItem item) {
        ContentValues values = new ContentValues();
        values.put("book_id", item.getBookId());
        values.put("unit_id", item.getUnitId());
        values.put("exercise_id", item.getExerciseId());
        values.put("exercise_type", item.getTypeCode());
        values.put("user_answer_json", item.getUserAnswerJson());
        // Writing null as SQL NULL rather than 0 lets readExerciseItem give back null instead of
        // false, so an unanswered question stays distinct from a wrong one.
        Boolean correct = item.getIsCorrect();
        if (correct == null) {
            values.putNull("is_correct");
        } else {
            values.put("is_correct", correct ? 1 : 0);
        }
        values.put("is_reading", item.isReading() ? 1 : 0);
        return values;
    }

    /**
     * Whether the file at this path is an SQLite database holding this table (a backup of
     * cards_db holds card_table). A file that is not a database gives false.
     */
    public boolean hasTable(String path, String table) {
        SQLiteDatabase db;
        try {
            // Opening is read-only, so checking a backup file never writes to it; a file that
            // cannot be opened ends here with false.
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            return false;
        }
        // The table name is bound as an argument rather than pasted into the SQL, and any matching
        // sqlite_master row counts as present.
        try (Cursor cursor = db.query("sqlite_master", new String[]{"name"}, "type = 'table' AND name = ?",
                new String[]{table}, null, null, null)) {
            return cursor.getCount() > 0;
        } catch (SQLiteException e) {
            return false;
        } finally {
            // Runs on every path, including the returns inside try; by then try-with-resources has
            // already closed the cursor, so the database closes last.
            db.close();
        }
    }
}
