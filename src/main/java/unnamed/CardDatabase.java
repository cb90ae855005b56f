/*
 * Stores a learner's progress for a word-learning app in a local SQLite database. The data covers
 * per-word scheduling cards, per-word stats, user edits to card text and unit readings, exercise
 * answers, bookmarks and free-form flashcards. Words are addressed by book id and word id. A book
 * id of 0 in query methods means every book below 7. Book 7 holds the learning cards and stats of
 * flashcards, keyed by the flashcard's row id. Units are runs of 20 word ids, so unit n spans ids
 * (n-1)*20+1 to n*20. Most writers first query for an existing row and then insert or update, and
 * most of them raise the user-database-changed preference flag afterwards. restoreFromBackup
 * attaches another database file and copies whole tables from it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.search.SearchItem.ResultItem;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseItem;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseProgressSummary;
import com.dordario.eew.view.unit.fragment.objects.WordLearningState;
import com.dordario.eew.view.unit.units.UnitLearningStatus;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * SQLiteOpenHelper for the "cards_db" file that also serves as the CardRepository; every public
 * method opens the database through the helper's own getReadableDatabase or getWritableDatabase.
 */
public final class CardDatabase extends SQLiteOpenHelper implements CardRepository {
    public CardDatabase(Context context) {
        // Schema version 7; onUpgrade switches on the old version to create the tables a database
        // at that version does not have yet.
        super(context, "cards_db", null, 7);
    }

    /**
     * Adds an index on card_table over the title column name supplied by CardMapper; onCreate
     * calls it only after createCardTable, because the index needs the table to exist.
     */
    private void createTitleIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX card_title_index ON card_table (" + 
            CardMapper.INSTANCE.getTitleColumn() + " );");
    }

    /**
     * One stats row per word and book, looked up by the pair word_id and book_id rather than by
     * the card_id key; grade starts at 0 unless a value is written.
     */
    private void createCardStatsTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE card_stats_table (card_id INTEGER PRIMARY KEY ASC, word_id INTEGER, unit_id INTEGER, book_id INTEGER, status INTEGER, grade INTEGER DEFAULT 0);");
    }

    /**
     * Raises the user-database-changed flag in the non-backup preferences; write methods call it
     * after their change has been issued.
     */
    private void markBackupChanged() {
        AppPreferencesNonBackup.INSTANCE.setUserDatabaseChanged(true);
    }

    /**
     * Returns the number of card_table rows for one book, or 0 when no cursor comes back;
     * countPendingFlashcards uses it with book 7.
     */
    private int countCardsInBook(SQLiteDatabase db, int bookId) {
        Cursor cursor = CipherDbUtils.queryWithDefaults(db, "card_table",
            "book_id = ?", new String[]{TextUtils2.formatInt(bookId)}, null, 8, null);

        if (cursor == null){
            return 0;
        }

        try (Cursor cursor2 = cursor) {
            return cursor2.getCount();
        }
    }

    /**
     * Returns the card only when exactly one row matches the word and book; zero rows or several
     * rows both give null. The word id is bound first because the placeholder for word_id comes
     * first in the selection.
     */
    private Card findCardLearningData(SQLiteDatabase db, int bookId, int wordId) {
        String[] selectionArgs = new String[]{String.valueOf(wordId), String.valueOf(bookId)};
        CardMapper mapper = CardMapper.INSTANCE;
        Cursor cursor = CipherDbUtils.queryTable(db, "card_table",
                    "word_id = ? AND book_id = ?",
                    selectionArgs, mapper.getCardColumns());

        if (cursor == null){
            return null;
        }

        try (Cursor cursor2 = cursor) {
            if (cursor2.getCount() != 1){
                return null;
            }

            cursor2.moveToFirst();
            return mapper.readCard(cursor2);
        }
    }

    /**
     * Builds the due-cards cursor. The caller owns the cursor and must close it.
     */
    private Cursor queryDueCards(SQLiteDatabase db, int bookId) {
        // A card is due when nextLearnDate is at or before now: strftime('%s','now') gives whole
        // seconds since the epoch, and multiplying by 1000 compares it with dates stored in
        // milliseconds. Book 0 covers every book below 7 and selects all columns with select *.
        // Other books use the CardMapper projection. Both branches order the rows randomly.
        return bookId == 0
            ? db.rawQuery("select * from card_table where nextLearnDate <= strftime('%s','now')*1000 AND learned = 0 AND book_id < 7 order by random()", null)
            : db.query("card_table", CardMapper.INSTANCE.getCardColumns(),
                "nextLearnDate <= strftime('%s','now')*1000 AND learned = 0 AND book_id = ?",
                    new String[]{String.valueOf(bookId)}, null, null, "random()");
    }

    /**
     * Looks up one flashcard row by _id and reads the first match through readFlashcard, so the
     * result already carries its book-7 card and stats; returns null when no row matches.
     */
    private Flashcard findFlashcardById(SQLiteDatabase db, long flashcardId) {
        Cursor cursor = CipherDbUtils.queryWithDefaults(db, "flashcards",
                        "_id = ?", new String[]{TextUtils2.formatLong(flashcardId)}, null, 8, null);

        if (cursor == null){
            return null;
        }

        try (Cursor cursor2 = cursor) {
            if (cursor2.getCount() <= 0){
                return null;
            }

            cursor2.moveToFirst();
            return readFlashcard(db, cursor2);
        }
    }

    /**
     * Builds a flashcard from the current cursor row and then runs two more lookups on the same
     * connection, so callers that read many flashcards wrap the loop in one transaction.
     */
    private Flashcard readFlashcard(SQLiteDatabase db, Cursor cursor) {
        Flashcard flashcard = CardMapper.INSTANCE.readFlashcard(cursor);
        // The flashcard row id serves as the word id of its book-7 learning data.
        int wordId = (int) flashcard.getId();

        // Flashcards keep their learning data under book 7, keyed by the flashcard id
        flashcard.setCard(this.findCardLearningData(db, 7, wordId));
        flashcard.setStats(this.findCardStats(db, 7, wordId));
        return flashcard;
    }

    /**
     * Unlike findCardLearningData, which needs exactly one match, this returns the first row
     * whenever at least one row matches.
     */
    private CardStats findCardStats(SQLiteDatabase db, int bookId, int wordId) {
        String[] selectionArgs = new String[]{String.valueOf(wordId), String.valueOf(bookId)};
        CardMapper mapper = CardMapper.INSTANCE;
        Cursor cursor = CipherDbUtils.queryTable(db, "card_stats_table",
                            "word_id = ? AND book_id = ?",
                                selectionArgs, mapper.getCardStatsColumns());

        if (cursor == null){
            return null;
        }

        try (Cursor cursor2 = cursor) {
            if (cursor2.getCount() <= 0){
                return null;
            }

            cursor2.moveToFirst();
            return mapper.readCardStats(cursor2);
        }
    }

    /**
     * Counts learned cards in a unit using word_id > (n-1)*20 AND word_id <= n*20; for unit 3 that
     * is ids 41 through 60. Returns 0 when no cursor comes back.
     */
    private int countLearnedInUnit(int bookId, int unitNumber) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("card_table", CardMapper.INSTANCE.getCardColumns(),
                                "book_id = ? AND word_id > ? AND word_id <= ? AND learned = 1",
                                    new String[]{
                                        String.valueOf(bookId),
                                        String.valueOf((unitNumber - 1) * 20),
                                        String.valueOf(unitNumber * 20)
                                    }, null, null, "word_id ASC");

        if (cursor == null){
            return 0;
        }

        try (Cursor cursor2 = cursor) {
            return cursor2.getCount();
        }
    }

    /**
     * Counts every card row in the same 20-id window as countLearnedInUnit, learned or not;
     * getUnitSummaries subtracts one count from the other.
     */
    private int countWordsInUnit(int bookId, int unitNumber) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("card_table", CardMapper.INSTANCE.getCardColumns(),
            "book_id = ? AND word_id > ? AND word_id <= ?",
                new String[]{
                    String.valueOf(bookId),
                    String.valueOf((unitNumber - 1) * 20),
                    String.valueOf(unitNumber * 20)},
                        null, null, "word_id ASC");

        if (cursor == null){
            return 0;
        }

        try (Cursor cursor2 = cursor) {
            return cursor2.getCount();
        }
    }

    /**
     * A card counts as existing only when exactly one row has its word and book pair;
     * saveCardLearningData takes the insert path whenever this returns false.
     */
    private boolean cardExists(Card learningData) {
        SQLiteDatabase db = getReadableDatabase();
        String[] selectionArgs = new String[]{
            String.valueOf(learningData.getWordId()),
            String.valueOf(learningData.getBookId())};
        Cursor cursor = CipherDbUtils.queryTable(db, "card_table",
            "word_id = ? AND book_id = ?", selectionArgs, 
                CardMapper.INSTANCE.getCardColumns());

        if (cursor == null){
            return false;
        }

        try (Cursor cursor2 = cursor) {
            return cursor2.getCount() == 1;
        }
    }

    /**
     * Uses findExercise, so any row with this exercise_id counts, not only a single one.
     */
    private boolean exerciseExists(int exerciseId) {
        return findExercise(exerciseId) != null;
    }

    /**
     * True only for exactly one stats row with this word and book; saveCardStats takes the insert
     * path otherwise.
     */
    private boolean cardStatsExists(int wordId, int bookId) {
        SQLiteDatabase db = getReadableDatabase();
        String[] selectionArgs = new String[]{
            String.valueOf(wordId),
            String.valueOf(bookId)};
        Cursor cursor = CipherDbUtils.queryTable(db, "card_stats_table",
            "word_id = ? AND book_id = ?", selectionArgs, 
                CardMapper.INSTANCE.getCardStatsColumns());
            
        if (cursor == null){
            return false;
        }

        try (Cursor cursor2 = cursor) {
            return cursor2.getCount() == 1;
        }
    }

    /**
     * edited_reading uses the column name BookID, not book_id. A bookId of 0 or less leaves the
     * where clause null, which deletes every reading.
     */
    private void deleteReadingsForBook(SQLiteDatabase db, int bookId) {
        String where = bookId > 0 ? "BookID = ?" : null;
        String[] whereArgs = bookId > 0 ? new String[]{TextUtils2.formatInt(bookId)} : null;

        db.delete("edited_reading", where, whereArgs);
    }

    /**
     * Edited cards carry only a WordID, so a book is selected by the id range that IdCodec gives
     * for it. A bookId of 0 or less deletes every edited card; the range is computed but not used
     * in that case.
     */
    private void deleteEditedCardsForBook(SQLiteDatabase db, int bookId) {
        int start = IdCodec.firstWordIdOfBook(bookId);
        int end = IdCodec.lastWordIdOfBook(bookId);
        String where = bookId > 0 ? "WordID between ? AND ?" : null;
        String[] whereArgs = bookId > 0 ? new String[]{
            TextUtils2.formatInt(start), TextUtils2.formatInt(end)} : null;

        db.delete("edited_cards_table", where, whereArgs);
    }

    /**
     * Bookmark rows are matched on book_id, unit_id and word_id together; the _id key is not used
     * by any lookup here.
     */
    private void createBookmarksTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE bookmarked_words (_id INTEGER PRIMARY KEY ASC, book_id INTEGER, unit_id INTEGER, word_id INTEGER );");
    }

    /**
     * Scheduling data per word and book. Easiness starts at 2.5 and learned at 0. lastLearnDate
     * and nextLearnDate hold epoch milliseconds, which is what queryDueCards compares against.
     */
    private void createCardTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE card_table (id INTEGER PRIMARY KEY ASC, word_id INTEGER, book_id INTEGER, grade INTEGER, easiness FLOAT DEFAULT 2.5, acqReps INTEGER, retReps INTEGER, lapses INTEGER, acqRepsSinceLapse INTEGER, retRepsSinceLapse INTEGER, lastLearnDate REAL, nextLearnDate REAL, learned INTEGER DEFAULT 0);");
    }

    /**
     * User-edited unit readings, one row per BookID and UnitID, enforced by the upsert in
     * saveEditedReading rather than by a constraint.
     */
    private void createEditedReadingTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE edited_reading (_id INTEGER PRIMARY KEY ASC, BookID INTEGER, UnitID INTEGER, Title VARCHAR(64), Reading TEXT );");
    }

    /**
     * User edits to a word's card text, matched by WordID; getEditedCard reads positions 2 to 6 of
     * the CardMapper projection as Type, Meaning, PersianExample, Pronounce and Note.
     */
    private void createEditedCardsTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE edited_cards_table (_id INTEGER PRIMARY KEY ASC, WordID INTEGER, Type VARCHAR(8), Meaning VARCHAR(128), PersianExample VARCHAR(256), Pronounce TEXT(20), Note TEXT);");
    }

    /**
     * Counts correct and wrong answers for either reading or non-reading items. Items whose
     * isCorrect is null land in neither count, because Boolean.TRUE.equals and
     * Boolean.FALSE.equals both return false for null.
     */
    private ExerciseProgressSummary buildExerciseSummary(List<ExerciseItem> items, boolean reading) {
        ArrayList correct = new ArrayList();

        for (ExerciseItem item : items) {
            if (!(Boolean.TRUE.equals(item.getIsCorrect()) && item.isReading() == reading)){
                continue;
            }
            correct.add(item);
        }

        ArrayList incorrect = new ArrayList();

        for (ExerciseItem item : items) {
            if (!(Boolean.FALSE.equals(item.getIsCorrect()) && item.isReading() == reading)){
                continue;
            }
            incorrect.add(item);
        }

        ExerciseProgressSummary summary = new ExerciseProgressSummary();
        summary.setCorrect(correct.size());
        summary.setWrong(incorrect.size());
        summary.setReading(reading);
        return summary;
    }

    /**
     * exercise_id is the lookup key used by findExercise and saveExercise, separate from the _id
     * row key; is_correct and is_reading hold 0 or 1.
     */
    private void createExercisesTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE exercises (_id INTEGER PRIMARY KEY ASC, book_id INTEGER, unit_id INTEGER, exercise_id INTEGER, exercise_type INTEGER, user_answer_json TEXT, is_correct INTEGER, is_reading INTEGER );");
    }

    /**
     * A failure here is reported and swallowed, so onCreate and onUpgrade go on to their next
     * steps even if this statement fails, for example when the table already exists.
     */
    private void createFlashcardsTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE flashcards (_id INTEGER PRIMARY KEY ASC,title VARCHAR(64),question TEXT,answer TEXT );");
        } catch (Exception throwable) {
            AppUtilsKt.reportThrowable(throwable, false, true);
        }
    }

    /**
     * Returns an open cursor of unlearned cards, ordered so the earliest nextLearnDate comes
     * first; book 0 means every book below 7, and the caller must close the cursor.
     */
    @Override
    public Cursor queryUnlearnedCards(int bookId) {
        SQLiteDatabase db = this.getReadableDatabase();
        if (bookId == 0){
            return db.query("card_table", 
                CardMapper.INSTANCE.getCardColumns(), "learned = ? AND book_id < 7", 
                    new String[]{"0"}, null, null, "nextLearnDate ASC");
        }

        return db.query("card_table", 
            CardMapper.INSTANCE.getCardColumns(), "book_id = ? AND learned = ?", 
                new String[]{String.valueOf(bookId), "0"}, null, null, "nextLearnDate ASC");
    }

    /**
     * Returns the value at position 5 of the stats projection when exactly one row matches, and
     * null when no cursor comes back or the count is not 1.
     */
    @Override
    public Integer getCardGrade(int bookId, int wordId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] selectionArgs = {TextUtils2.formatInt(wordId), TextUtils2.formatInt(bookId)};
        Cursor cursor = CipherDbUtils.queryTable(db, 
            "card_stats_table", "word_id = ? AND book_id = ?", 
            selectionArgs, CardMapper.INSTANCE.getCardStatsColumns());

        if (cursor == null){ 
            return null;
        }

        try (Cursor cursor2 = cursor) {
            cursor2.moveToFirst();
            return cursor2.getCount() == 1 ? cursor2.getInt(5) : null;
        }
    }

    /**
     * Always returns 20 states, one per word position in the unit. Positions with no card row stay
     * NOT_STARTED.
     */
    @Override
    public List<WordLearningState> getWordLearningStates(int bookId, int unitNumber) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WordLearningState > states = new ArrayList(20);

        for (int order = 0; order < 20; ++order) {
            states.add(WordLearningState .NOT_STARTED);
        }

        // Unit n covers word ids (n-1)*20+1 through (n-1)*20+20; for unit 2 the query asks for ids
        // 21 to 40.
        int unitStart = (unitNumber - 1) * 20 + 1;
        Cursor cursor = CipherDbUtils.queryWithDefaults(db, 
            "card_table", "book_id = ? AND word_id BETWEEN ? AND ?", new String[]{
                String.valueOf(bookId),  String.valueOf(unitStart), 
                    String.valueOf(unitStart + 20 - 1)} , 
                        null, 8, null);

        if (cursor == null){ 
            return states;
        }

        try (Cursor cursor2 = cursor) {
            while (cursor2.moveToNext()) {
                Card card = CardMapper.INSTANCE.readCard(cursor2);
                // IdCodec.unitPosition turns the value in column 1 into a 1-based slot; a slot
                // outside 1 to 20 is skipped so it cannot index past the list.
                int index = IdCodec.unitPosition(cursor2.getInt(1));
            
                if (!(1 <= index && index <= 20)){
                    continue;
                }

                // The checks run in order, so a learned card shows LEARNED even if it would also
                // pass the learning or failed test; a card that passes none keeps NOT_STARTED.
                if (card.isLearned()) {
                    states.set(index - 1, WordLearningState .LEARNED);
                } else if (CardStatusChecker.INSTANCE.isLearning(card)) {
                    states.set(index - 1, WordLearningState .LEARNING);
                } else if (card.isFailed()) {
                    states.set(index - 1, WordLearningState .FAILED);
                }
            }

            return states;
        }
    }

    /**
     * True when at least one bookmark row has the same book, unit and word; false also when no
     * cursor comes back.
     */
    @Override
    public boolean isBookmarked(BookmarkData model) {
        SQLiteDatabase db = getReadableDatabase();
        String[] selectionArgs = new String[]{
            TextUtils2.formatInt(model.getBookId()), 
            TextUtils2.formatInt(model.getUnitId()), 
            TextUtils2.formatInt(model.getWordId())
        };

        Cursor cursor = CipherDbUtils.queryWithDefaults(db, 
            "bookmarked_words", "book_id = ? AND unit_id = ? AND word_id = ?",
                selectionArgs, null, 8, null);
                
        if (cursor == null){ 
            return false;
        }

        try (Cursor cursor2 = cursor) {
            return cursor2.getCount() != 0;
        }
    }

    @Override
    public Card getLearningData(int bookId, int wordId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return this.findCardLearningData(db, bookId, wordId);
    }

    @Override
    public Cursor queryCardStats(int bookId) {
        SQLiteDatabase db = this.getReadableDatabase();
        if (bookId == 0){
            return CipherDbUtils.queryTable(db, 
                "card_stats_table", "book_id < 7", new String[0],
                    CardMapper.INSTANCE.getCardStatsColumns());
        }

        return CipherDbUtils.queryTable(db, 
            "card_stats_table", "book_id = ?", 
            new String[]{String.valueOf(bookId)}, 
                CardMapper.INSTANCE.getCardStatsColumns());
    }

    @Override
    public List<ResultItem> searchEditedCards(String searchText, int limit) {
        SQLiteDatabase db = getReadableDatabase();
        List<ResultItem> results = new ArrayList();

        Cursor cursor;
        cursor = CipherDbUtils.queryTable(
            db, "edited_cards_table", "Meaning LIKE ? OR Note LIKE ?", 
        new String[]{("%%" + searchText + "%%"), ("%%" + searchText + "%%")},
            new String[]{"WordID", "Meaning", "Note"});

        if (cursor == null){ 
            return results;
        }

        try (Cursor cursor2 = cursor) {
            while (cursor2.moveToNext()) {
                String word = "Meaning";
                String text = cursor2.getString(cursor2.getColumnIndex(word));

                // Shows Meaning when it contains the text ignoring case, otherwise falls back to
                // Note; the chosen column name is later stored as the item's hint.
                if (!StringsKt.contains(text, searchText, true)) {
                    text = cursor2.getString(cursor2.getColumnIndex(word = "Note"));
                }

                // Long texts are shortened to at most 40 characters
                if (text.length() > 30) {
                    // The snippet starts at the position TextUtils2.findLastNonWhitespace reports
                    // at or before the first match, so the cut tends to begin on a word.
                    int firstMatchIndex = StringsKt.indexOf(text, searchText, 0, true);
                    int start = TextUtils2.findLastNonWhitespace(text, 0, firstMatchIndex);
                            
                    // If fewer than 20 characters would follow the start, the snippet starts at 0
                    // instead. For a 100-character text, a start of 50 gives characters 50 to 90,
                    // while a start of 85 gives characters 0 to 40.
                    start = (start + 20 > text.length()) ? 0 : start;
                    int end = start + 40;
                    end = (end > text.length()) ? text.length() : end;

                    text = text.substring(start, end);
                }

                int id = cursor2.getInt(cursor2.getColumnIndex("WordID"));

                ResultItem item = new ResultItem(text);

                // The word id is split with fixed arithmetic. For id 1234: colorRes = 1234/600+1 =
                // 3, position = (1234%600)/20+1 = 34/20+1 = 2, and end = 34%20 = 14. The divisor
                // 20 is the same unit size the unit queries use.
                item.setColorRes((id / 600) + 1);
                item.setPosition(((id % 600) / 20) + 1);
                item.setEnd((id % 600) % 20);
                item.setStart(id);
                item.setHint(word);

                results.add(item);

                // A limit of -1 means no cap. The size is checked only after an add, so it is
                // never 0 at that point and a limit of 0 also returns every hit.
                if (limit != -1){
                    if (results.size() == limit){ 
                        break;
                    }
                }
            }

            return results;
        }
    }

    @Override
    public List<Boolean> getBookmarkedFlags(int bookId, int unitNumber) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Boolean> flags = new ArrayList(20);

        for (int value = 0; value < 20; ++value) {
            flags.add(false);
        }

        String[] selectionArgs = new String[]{
            TextUtils2.formatInt(bookId), 
            TextUtils2.formatInt(unitNumber)};

        Cursor cursor = CipherDbUtils.queryWithDefaults(db, 
            "bookmarked_words", "book_id = ? AND unit_id = ?",
                selectionArgs, null, 8, null);
                    
        if (cursor == null){ 
            return flags;
        }

        try (Cursor cursor2 = cursor) {
            while (cursor2.moveToNext()) {
                BookmarkData model = CardMapper.INSTANCE.readBookmark(cursor2);
                // The bookmark's word id is used as a 1-based position, so it is expected to be
                // between 1 and 20 for rows of this unit; it becomes list index wordId - 1.
                flags.set(model.getWordId() - 1, true);
            }

            return flags;
        }
    }

    @Override
    public void saveEditedCard(EditedCard card, int wordId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put("WordID", wordId);
        values.put("Type", card.getType());
        values.put("Meaning", card.getMeaning());
        
        values.put("PersianExample", card.getPersianExample());
        values.put("Pronounce", card.getPronounce());
        values.put("Note", card.getNote());

        String[] selectionArgs = new String[]{TextUtils2.formatInt(wordId)};

        Cursor cursor = CipherDbUtils.queryTable(db, 
            "edited_cards_table", "WordID = ?", selectionArgs, 
                CardMapper.INSTANCE.getEditedCardColumns());

        int count = 0;
        if (cursor != null) {
            try (Cursor cursor2 = cursor) {
                // Only whether a row exists matters; any count above zero is collapsed to 1 and
                // leads to the update path, which rewrites every row with this WordID.
                count = cursor2.getCount() > 0 ? 1 : 0;
            } 
        }

        if (count == 0){
            db.insertOrThrow("edited_cards_table", null, values);
        }
        else {
            db.update("edited_cards_table", values, "WordID = ?", selectionArgs);
        }

        markBackupChanged();
    }

    @Override
    public void saveEditedReading(BackupInfo card) {
        SQLiteDatabase db = getWritableDatabase();
        int bookId = card.getBookId();
        int unitId = card.getUnitId();
        ContentValues values = new ContentValues();


        values.put("BookID", bookId);
        values.put("UnitID", unitId);
        values.put("Title", card.getTitle());
        values.put("Reading", card.getReading());

        String[] selectionArgs = new String[]{
            TextUtils2.formatInt(bookId),
            TextUtils2.formatInt(unitId)
        };

        Cursor cursor = CipherDbUtils.queryTable(db, 
            "edited_reading", "BookID = ? AND UnitID = ?", 
            selectionArgs, CardMapper.INSTANCE.getEditedReadingColumns());

        boolean exists = false;
        if (cursor != null) {
            try (Cursor cursor2 = cursor) {
                exists = cursor2.getCount() != 0;
            }
        }

        if (!exists){
            db.insertOrThrow("edited_reading", null, values);
        }
        else {
            String[] whereArgs = new String[]{
                TextUtils2.formatInt(bookId),
                TextUtils2.formatInt(unitId)};

            db.update("edited_reading", values, "BookID = ? AND UnitID = ?", whereArgs);
        }

        markBackupChanged();
    }

    @Override
    public List<Flashcard> getAllFlashcards() {
        SQLiteDatabase db = getReadableDatabase();
        List<Flashcard> flashcards = new ArrayList();

        if (db == null){
            return flashcards;
        }

        // One transaction covers the flashcard scan and the two extra lookups each flashcard
        // triggers in readFlashcard, so they all run as a single unit on this connection.
        db.beginTransaction();

        try {
            Cursor cursor = CipherDbUtils.queryAllRows(db, "flashcards", null, 2, null);

            if (cursor != null){
                try (Cursor cursor2 = cursor) {
                    while (cursor2.moveToNext()) {
                        flashcards.add(this.readFlashcard(db, cursor2));
                    }
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return flashcards;
    }

    @Override
    public int countMasteredWords(int bookId) {
        SQLiteDatabase db = getReadableDatabase();
        String[] selectionArgs = new String[]{
            String.valueOf(bookId), "1"
        };

        Cursor cursor = CipherDbUtils.queryTable(db, 
            "card_stats_table", "book_id = ? AND status = ?",
                selectionArgs, CardMapper.INSTANCE.getCardStatsColumns());

        if (cursor == null){ 
            return 0;
        }

        try (Cursor cursor2 = cursor) {
            return cursor2.getCount();
        }
    }

    @Override
    public void deleteBookSevenCards(int wordId) {
        SQLiteDatabase db = getWritableDatabase();
        String[] whereArgs = new String[]{TextUtils2.formatInt(wordId)};

        db.delete("card_table", "word_id = ? AND book_id = 7", whereArgs);
        db.delete("card_stats_table", "word_id = ? AND book_id = 7", whereArgs);
        markBackupChanged();
    }

    @Override
    public void deleteEditedReading(int bookId, int unitNumber) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("edited_reading", "BookID = ? AND UnitID = ?", 
            new String[]{String.valueOf(bookId), String.valueOf(unitNumber)});

        markBackupChanged();
    }

    @Override
    public int[] getUnlearnedCountsPerBook() {
        SQLiteDatabase db = this.getReadableDatabase();
        int[] counts = new int[]{0, 0, 0, 0, 0, 0};
        String[] columns = {"book_id", "learned"};

        int bookId = 1;

        // The loop test bookId++ < 6 compares first and increments after, so books 1 to 6 are each
        // visited once. The continue on a null cursor jumps to that test, so the increment still
        // happens and that book's slot stays 0.
        do {
            Cursor cursor = CipherDbUtils.queryTable(db, 
                "card_table", "book_id = ? AND learned = ?", 
                new String[]{String.valueOf(bookId), "0"}, columns);

            if (cursor == null){ 
                continue;
            }

            try (Cursor cursor2 = cursor) {
                counts[bookId - 1] = cursor2.getCount();
            }

        } while (bookId++ < 6);

        return counts;
    }

    @Override
    public Cursor queryCardsByLearned(int learned, int bookId) {
        SQLiteDatabase db = this.getReadableDatabase();
        if (bookId == 0){
            String[] selectionArgs = {String.valueOf(learned)};

            return db.query("card_table", CardMapper.INSTANCE.getCardColumns(), 
                "book_id < 7 AND learned = ?", selectionArgs, null, null, 
                    "book_id ASC, word_id ASC");
        }


        String[] selectionArgs = new String[]{
            String.valueOf(bookId), String.valueOf(learned)};

        return db.query("card_table", CardMapper.INSTANCE.getCardColumns(), 
            "book_id = ? AND learned = ?", selectionArgs, null, null, 
                "word_id ASC");
    }

    @Override
    public void deleteFlashcard(long flashcardId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String where = "_id = ?";
        String[] whereArgs = new String[]{TextUtils2.formatLong(flashcardId)};
        db.delete("flashcards", where, whereArgs);

        whereArgs = new String[]{TextUtils2.formatLong(flashcardId)};
        db.delete("card_table", "book_id = 7 AND word_id = ?", whereArgs);

        db.delete("card_stats_table", "book_id = 7 AND word_id = ?", whereArgs);
        markBackupChanged();
    }

    @Override
    public List<Flashcard> getFlashcardsByIds(List<Long> idsList) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Flashcard> flashcards = new ArrayList();

        if (db == null){
            return flashcards;
        }

        db.beginTransaction();

        try {
            for (long rowId : idsList) {
                Flashcard flashcard = this.findFlashcardById(db, rowId);

                if (flashcard == null){ 
                    continue;
                }

                flashcards.add(flashcard);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return flashcards;
    }

    @Override
    public void ensureOpen() {
        getReadableDatabase();
    }

    @Override
    public EditedCard getEditedCard(int wordId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] selectionArgs = new String[]{String.valueOf(wordId)};

        Cursor cursor = CipherDbUtils.queryTable(db, 
            "edited_cards_table", "WordID = ?", 
            selectionArgs, CardMapper.INSTANCE.getEditedCardColumns());

        if (cursor == null){ 
            return null;
        }

        try (Cursor cursor2 = cursor) {
            // On an empty cursor moveToFirst just returns false; the count check that follows
            // returns null before any column is read.
            cursor2.moveToFirst();

            if (cursor2.getCount() <= 0){ 
                return null;
            }

            EditedCard model = new EditedCard();
            String text = cursor2.getString(2);
            model.setType(text);

            text = cursor2.getString(3);
            model.setMeaning(text);
            text = cursor2.getString(4);
            model.setPersianExample(text);
            text = cursor2.getString(5);
            model.setPronounce(text);

            text = cursor2.getString(6);
            model.setNote(text);

            return model;
        }
    }

    @Override
    public List<ExerciseItem> getExercises(int bookId, int unitNumber) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<ExerciseItem> exercises = new ArrayList();

        String[] selectionArgs = new String[]{
            TextUtils2.formatInt(bookId), 
            TextUtils2.formatInt(unitNumber)};

        Cursor cursor = db.query("exercises", null, "book_id = ? AND unit_id = ?", 
            selectionArgs, null, null, "exercise_id");

        if (cursor == null){ 
            return exercises;
        }

        try (Cursor cursor2 = cursor) {
            while (cursor2.moveToNext()) {
                exercises.add(CardMapper.INSTANCE.readExerciseItem(cursor2));
            }

            return exercises;
        }
    }

    @Override
    public boolean restoreFromBackup(String dbPath, CardTableRecord restoreOptions) {
        SQLiteDatabase db = getWritableDatabase();

        // Only the card and stats copy runs in a transaction; every other delete and copy takes
        // effect as soon as it runs. `SELECT *` copies require the backup tables to have the same column count and
        // order as the local ones.
        try {
            // The path is bound as a parameter of ATTACH, and the attached file is reachable as
            // newdb for the copies below.
            db.execSQL("ATTACH DATABASE ? AS newdb", new Object[]{dbPath});
            if (restoreOptions.includesCards()) {
                db.beginTransaction();
                try {
                    db.delete("card_table", null, null);
                    db.delete("card_stats_table", null, null);
                    db.execSQL("INSERT INTO card_table SELECT * FROM newdb.card_table");
                    db.execSQL("INSERT INTO card_stats_table SELECT * FROM newdb.card_stats_table");
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                // Exercises are copied with the card group, but outside its transaction; a failure
                // here is reported and the restore goes on.
                try {
                    db.delete("exercises", null, null);
                    db.execSQL("INSERT INTO exercises SELECT * FROM newdb.exercises");
                } catch (Exception throwable) {
                    AppUtilsKt.reportThrowable(throwable, false, true);
                }
            }

            if (restoreOptions.includesBookmarks()) {
                try {
                    db.delete("bookmarked_words", null, null);
                    db.execSQL("INSERT INTO bookmarked_words SELECT * FROM newdb.bookmarked_words");
                } catch (Exception throwable2) {
                    AppUtilsKt.reportThrowable(throwable2, false, true);
                }
            }

            if (restoreOptions.includesEditedCards()) {
                CardMapper mapper = CardMapper.INSTANCE;

                // The edited tables are copied only when the backup file has them, as
                // CardMapper.hasTable reports; an error in these copies is not caught locally and
                // goes to the outer catch.
                if (mapper.hasTable(dbPath, "edited_cards_table")) {
                    db.delete("edited_cards_table", null, null);
                    db.execSQL("INSERT INTO edited_cards_table SELECT * FROM newdb.edited_cards_table");
                }

                if (mapper.hasTable(dbPath, "edited_reading")) {
                    db.delete("edited_reading", null, null);
                    db.execSQL("INSERT INTO edited_reading SELECT * FROM newdb.edited_reading");
                }
            }

            if (restoreOptions.includesFlashcards()) {
                try {
                    db.delete("flashcards", null, null);
                    db.execSQL("INSERT INTO flashcards SELECT * FROM newdb.flashcards");
                } catch (Exception throwable3) {
                    AppUtilsKt.reportThrowable(throwable3, false, true);
                }
            }

            db.execSQL("DETACH DATABASE newdb");
            return true;
        } catch (Exception throwable4) {
            // The outer catch reports the error and then tries to detach. That detach may fail
            // when ATTACH itself failed, so its exception is ignored.
            AppUtilsKt.reportThrowable(throwable4, true, true);
            try {
                db.execSQL("DETACH DATABASE newdb");
            } catch (Exception ignored) {
            }
            return false;
        }
    }

    @Override
    public ExerciseItem findExercise(int exerciseId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] selectionArgs = new String[]{TextUtils2.formatInt(exerciseId)};

        Cursor cursor = CipherDbUtils.queryWithDefaults(db, 
            "exercises", "exercise_id = ?", selectionArgs, null, 8, null);

        if (cursor == null){ 
            return null;
        }

        try (Cursor cursor2 = cursor) {
            if (cursor2.getCount() <= 0){ 
                return null;
            }

            cursor2.moveToFirst();
            return CardMapper.INSTANCE.readExerciseItem(cursor2);
        }
    }

    @Override
    public List<ResultItem> searchFlashcards(String searchText, int limit) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<ResultItem> results = new ArrayList();

        Cursor cursor = CipherDbUtils.queryWithDefaults(db, 
            "flashcards", "title LIKE ? OR question LIKE ? OR answer LIKE ?", 
            new String[]{("%%" + searchText + "%%"), ("%%" + searchText + "%%"), ("%%" + searchText + "%%")},
                null, 8, null);

        if (cursor == null){ 
            return results;
        }

        try (Cursor cursor2 = cursor) {
            while (cursor2.moveToNext()) {
                // Positions 0 to 3 are read as _id, title, question and answer, the flashcards
                // table's column order.
                int id = cursor2.getInt(0);

                String title =  cursor2.getString(1);
                String question = cursor2.getString(2);
                String answer = cursor2.getString(3);

                // Without a title match, show the question or answer from shortly before the match
                if (!StringsKt.contains(title, searchText, true)) {
                    if (StringsKt.contains(question, searchText, true)) {
                        int firstMatchIndex = StringsKt.indexOf(question, searchText, 0, true);

                        // For a match at index 40 the text starts at 25. A match at 15 or earlier
                        // keeps its own index, so for a match at 10 the text starts at the match.
                        // The substring runs to the end of the column.
                        firstMatchIndex = firstMatchIndex > 15 ? firstMatchIndex - 15 : firstMatchIndex;
                        title = question.substring(firstMatchIndex);
   
                    } else {
                        if (StringsKt.contains(answer, searchText, true)) {
                            int firstMatchIndex = StringsKt.indexOf(answer, searchText, 0, true);
                            
                            firstMatchIndex = firstMatchIndex > 15 ? firstMatchIndex - 15 : firstMatchIndex;
                            title = answer.substring(firstMatchIndex);
                        } else {
                            // Reached when the LIKE query matched but no column contains the text
                            // in this case-insensitive check, for example through a "%" or "_" in
                            // the input; the search text itself becomes the label.
                            title = searchText;
                        }
                    }
                }

                ResultItem item = new ResultItem(title);
                item.setHint("Flashcard");
                // The flashcard row id goes into start, the same field the edited-card searches
                // fill with a word id; the hint "Flashcard" tells the two apart.
                item.setStart(id);

                results.add(item);
                if (limit != -1){
                    if (results.size() == limit){ 
                        break;
                    }
                }
            }

            return results;
        }
    }

    @Override
    public BackupInfo getEditedReading(int bookId, int unitNumber) {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] selectionArgs = new String[]{
            TextUtils2.formatInt(bookId), 
            TextUtils2.formatInt(unitNumber)
        };

        Cursor cursor = CipherDbUtils.queryTable(db, 
            "edited_reading", "BookID = ? AND UnitID = ?", 
            selectionArgs, CardMapper.INSTANCE.getEditedReadingColumns());

        if (cursor == null){ 
            return null;
        }

        try (Cursor cursor2 = cursor) {
            cursor2.moveToFirst();

            if (cursor2.getCount() <= 0){ 
                return null;
            }

            BackupInfo model = new BackupInfo();
            String text = cursor2.getString(3);
            model.setTitle(text);

            text = cursor2.getString(4);
            model.setReading(text);

            return model;
        }
    }

    @Override
    public boolean clearBookmarks() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("bookmarked_words", null, null);
        markBackupChanged();
        return true;
    }

    @Override
    public void resetWordProgress(int encodedId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int bookId = IdCodec.decodeBookId(encodedId);

        String[] selectionArgs = new String[]{
            String.valueOf(IdCodec.decodeWordId(encodedId)), String.valueOf(bookId)};

        db.delete("card_table", "word_id = ? AND book_id = ?", selectionArgs);
        db.delete("card_stats_table", "word_id = ? AND book_id = ?", selectionArgs);
        markBackupChanged();
    }

    @Override
    public void saveInitialStats(int unitId, int wordId, int bookId) {
        CardStats statusData = new CardStats(wordId);
        statusData.setUnitId(unitId);
        statusData.setBookId(bookId);
        statusData.setStatus(1);
        statusData.setGrade(6);

        this.saveCardStats(statusData);
    }

    @Override
    public Flashcard getFlashcard(long flashcardId) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The transaction groups the flashcard read with its card and stats lookups; the finally
        // block ends it even when the method returns from inside the try.
        db.beginTransaction();

        try {
            Flashcard flashcard = this.findFlashcardById(db, flashcardId);
            db.setTransactionSuccessful();
            return flashcard;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteExercises(int bookId, int unitId, boolean reading, boolean incorrectOnly) {
        SQLiteDatabase db = getWritableDatabase();
        String[] selectionArgs = new String[]{
            TextUtils2.formatInt(bookId),
            TextUtils2.formatInt(unitId), 
            TextUtils2.formatInt(reading ? 1 : 0)};

        if (incorrectOnly) {
            // With incorrectOnly, only rows whose is_correct is 0 go; rows with 1 or NULL are
            // kept.
            db.delete("exercises", "book_id = ? AND unit_id = ? AND is_reading = ? AND is_correct = 0", selectionArgs);
        } else {
            db.delete("exercises", "book_id = ? AND unit_id = ? AND is_reading = ?", selectionArgs);
        }

        markBackupChanged();
    }

    @Override
    public void saveExercise(ExerciseItem exercise) {
        SQLiteDatabase db = getWritableDatabase();
        boolean shouldInsert = !this.exerciseExists(exercise.getExerciseId());
        ContentValues values = CardMapper.INSTANCE.toExerciseValues(exercise);

        if (shouldInsert) {
            db.insertOrThrow("exercises", null, values);
        } else {
            db.update("exercises", values, "exercise_id = ?", 
                new String[]{TextUtils2.formatInt(exercise.getExerciseId())});
        }

        markBackupChanged();
    }

    @Override
    public void saveCardLearningData(Card learningData) {
        SQLiteDatabase db = getWritableDatabase();
        boolean shouldInsert = !this.cardExists(learningData);
        ContentValues values = CardMapper.INSTANCE.toCardValues(learningData);

        if (shouldInsert) {
            db.insertOrThrow("card_table", null, values);
        } else {
            db.update("card_table", values, "word_id = ? AND book_id = ?", 
                new String[]{String.valueOf(learningData.getWordId()), String.valueOf(learningData.getBookId())});

        }

        markBackupChanged();
    }

    @Override
    public List<CardStats> getCardStatsForUnit(int unitId, int bookId) {
        SQLiteDatabase db = getReadableDatabase();

        String[] selectionArgs = new String[]{
            TextUtils2.formatInt(unitId),
            TextUtils2.formatInt(bookId)};

        Cursor cursor = CipherDbUtils.queryTable(db, 
            "card_stats_table", "unit_id = ? AND book_id = ?", 
                selectionArgs, CardMapper.INSTANCE.getCardStatsColumns());

        if (cursor == null){ 
            return CollectionsKt.emptyList();
        }

        try (Cursor cursor2 = cursor) {
            ArrayList<CardStats> list = new ArrayList();

            while (cursor2.moveToNext()) {
                list.add(CardMapper.INSTANCE.readCardStats(cursor2));
            }

            return list;
        }
    }

    @Override
    public int[] countStatusByUnit(int unitId, int bookId) {
        SQLiteDatabase db = this.getReadableDatabase();
        int[] counts = new int[4];

        String[] selectionArgs = new String[]{
            String.valueOf(unitId), 
            String.valueOf(bookId)
        };

        Cursor cursor = CipherDbUtils.queryTable(db, 
            "card_stats_table", "unit_id = ? AND book_id = ?", 
                selectionArgs, CardMapper.INSTANCE.getCardStatsColumns());

        if (cursor == null){ 
            return counts;
        }

        try (Cursor cursor2 = cursor) {
            cursor2.moveToFirst();

            if (cursor2.getCount() < 1){ 
                return counts;
            }

            int level0 = 0;
            int level2 = 0;
            int level4 = 0;
            int level6 = 0;

            // Grades are grouped in pairs: 0-1, 2-3, 4-5 and 6 alone
            do {
                // Grades outside 0 to 6 are counted nowhere. Grades 0, 3, 3, 6 and 7 give counts
                // 1, 2, 0 and 1.
                int grade = cursor2.getInt(5);
                switch (grade) {
                    case 0:
                    case 1:
                        ++level0;
                        break;
                    case 2:
                    case 3:
                        ++level2;
                        break;
                    case 4:
                    case 5:
                        ++level4;
                        break;
                    case 6:
                        ++level6;
                }
            } while (cursor2.moveToNext());

            counts[0] = level0;
            counts[1] = level2;
            counts[2] = level4;
            counts[3] = level6;
            return counts;
        }
    }

    @Override
    public void deleteEditedCard(int wordId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("edited_cards_table", "WordID = ?", 
            new String[]{String.valueOf(wordId)});

        markBackupChanged();
    }

    @Override
    public void clearBookData(int bookId, CardTableRecord restoreOptions) {
        // A null where clause makes each delete remove all rows of its table.
        String where = bookId > 0 ? "book_id = ?" : null;
        String[] whereArgs = bookId > 0 ? new String[]{TextUtils2.formatInt(bookId)} : null;

        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();
        try {
            if (restoreOptions.includesCards()) {
                db.delete("card_table", where, whereArgs);
                db.delete("card_stats_table", where, whereArgs);
                db.delete("exercises", where, whereArgs);
            }

            if (restoreOptions.includesBookmarks()){ 
                db.delete("bookmarked_words", where, whereArgs);
            }

            if (restoreOptions.includesEditedCards()) {
                this.deleteEditedCardsForBook(db, bookId);
                this.deleteReadingsForBook(db, bookId);
            }

            if (restoreOptions.includesFlashcards()) {
                // The flashcard group is not limited by bookId: it removes every flashcard and all
                // book-7 cards and stats.
                db.delete("flashcards", null, null);
                db.delete("card_table", "book_id = 7", null);
                db.delete("card_stats_table", "book_id = 7", null);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<Integer> getDueCardCounts() {
        List<Integer> counts = new ArrayList();
        SQLiteDatabase db = this.getReadableDatabase();

        db.beginTransaction();

        try {
            for (int bookId = 0; bookId < 7; ++bookId) {
                Cursor cursor = queryDueCards(db, bookId);
                if (cursor == null){
                    counts.add(0);
                    continue;
                }

                try (Cursor cursor2 = cursor) {
                    counts.add(Integer.valueOf(cursor2.getCount()));
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return counts;
    }

    @Override
    public boolean toggleBookmark(BookmarkData model) {
        SQLiteDatabase db = getWritableDatabase();
        String where = "book_id = ? AND unit_id = ? AND word_id = ?";
        boolean shouldInsert = true;
        String[] selectionArgs = new String[]{
            TextUtils2.formatInt(model.getBookId()), 
            TextUtils2.formatInt(model.getUnitId()), 
            TextUtils2.formatInt(model.getWordId())
        };

        Cursor cursor = CipherDbUtils.queryWithDefaults(db, 
            "bookmarked_words", where, selectionArgs, null, 8, null);

        if (cursor != null) {
            try (Cursor cursor2 = cursor) {
                // With no cursor, shouldInsert keeps its initial true, so the bookmark is
                // inserted.
                shouldInsert = cursor2.getCount() == 0;
            }
        }

        ContentValues values = CardMapper.INSTANCE.toBookmarkValues(model);
    
        if (shouldInsert) {
            db.insertOrThrow("bookmarked_words", null, values);
        } else {
            db.delete("bookmarked_words", where, selectionArgs);
        }

        markBackupChanged();
        return shouldInsert;
    }

    @Override
    public void saveCardStats(CardStats statusData) {
        SQLiteDatabase db = getWritableDatabase();
        boolean shouldInsert = !this.cardStatsExists(statusData.getWordId(), statusData.getBookId());
        ContentValues values = CardMapper.INSTANCE.toCardStatsValues(statusData);

        if (shouldInsert) {
            db.insertOrThrow("card_stats_table", null, values);
        } else {
            db.update("card_stats_table", values, "word_id = ? AND book_id = ?",
               new String[]{(TextUtils2.formatInt(statusData.getWordId())),
               (TextUtils2.formatInt(statusData.getBookId()))});
        }

        markBackupChanged();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.createCardTable(db);
        this.createCardStatsTable(db);
        this.createEditedCardsTable(db);
        this.createEditedReadingTable(db);
        this.createExercisesTable(db);
        this.createBookmarksTable(db);
        this.createFlashcardsTable(db);
        this.createTitleIndex(db);
        markBackupChanged();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cases do not fall through; each one creates the tables a database of that old
        // version is missing. From version 2, for instance, it adds edited_reading, exercises,
        // bookmarked_words and flashcards. No case creates the title index. The old version 6 adds
        // only flashcards, and any other value, including 7, adds nothing. newVersion is not read.
        switch (oldVersion) {
            case 1: {
                this.createEditedCardsTable(db);
                this.createEditedReadingTable(db);
                this.createExercisesTable(db);
                this.createBookmarksTable(db);
                this.createFlashcardsTable(db);
                break;
            }
            case 2: {
                this.createEditedReadingTable(db);
                this.createExercisesTable(db);
                this.createBookmarksTable(db);
                this.createFlashcardsTable(db);
                break;
            }
            case 3: 
            case 4: {
                this.createExercisesTable(db);
                this.createBookmarksTable(db);
                this.createFlashcardsTable(db);
                break;
            }
            case 5: {
                this.createBookmarksTable(db);
                this.createFlashcardsTable(db);
                break;
            }
            case 6: {
                this.createFlashcardsTable(db);
                break;
            }
            default: {
                break;
            }
        }

        markBackupChanged();
    }

    @Override
    public int countPendingFlashcards() {
        SQLiteDatabase db = getReadableDatabase();
        int flashcardCount = 0;
        int pendingCount = 0;

        try {
            db.beginTransaction();

            try {
                // Both counts are read inside one transaction. The transaction is only ended,
                // never marked successful, which is harmless here because nothing is written.
                int bookSevenCount = this.countCardsInBook(db, 7);
                Cursor cursor = CipherDbUtils.queryAllRows(db, "flashcards", null, 2, null);

                if (cursor == null) flashcardCount = 0;
                else {
                    try (Cursor cursor2 = cursor) {
                        flashcardCount = cursor2.getCount();
                    }
                }

                // Flashcards without a learning card in book 7
                pendingCount = flashcardCount - bookSevenCount;
            } finally {
                db.endTransaction();
            }
        } catch (Exception throwable) {
            AppUtilsKt.reportThrowable(throwable, true, true);
            return 0;
        }

        return pendingCount;
    }

    @Override
    public void updateFlashcard(Flashcard flashcard) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] selectionArgs = new String[]{TextUtils2.formatLong(flashcard.getId())};

        db.update("flashcards", CardMapper.INSTANCE.toFlashcardValues(flashcard), "_id = ?", selectionArgs);
        markBackupChanged();
    }

    @Override
    public List<BookmarkData> getAllBookmarks() {
        SQLiteDatabase db = getReadableDatabase();
        List<BookmarkData> bookmarks = new ArrayList();

        Cursor cursor = CipherDbUtils.queryAllRows(db, "bookmarked_words", null, 2, null);

        if (cursor == null){ 
            return bookmarks;
        }

        try (Cursor cursor2 = cursor) {
            while (cursor2.moveToNext()) {
                bookmarks.add(CardMapper.INSTANCE.readBookmark(cursor2));
            }

            return bookmarks;
        }
    }

    @Override
    public List<ResultItem> searchEditedNotes(String searchText, int limit) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<ResultItem> results = new ArrayList();

        Cursor cursor = CipherDbUtils.queryTable(db, 
            "edited_cards_table", "Note LIKE ?", 
            new String[]{("%%" + searchText + "%%")}, 
                new String[]{"WordID", "Note"});

        if (cursor == null){ 
            return results;
        }

        try (Cursor cursor2 = cursor) {
            while (cursor2.moveToNext()) {
                String text = cursor2.getString(cursor2.getColumnIndex("Note"));
                int id = cursor2.getInt(cursor2.getColumnIndex("WordID"));

                ResultItem item = new ResultItem(text);
                item.setColorRes((id / 600) + 1);
                item.setPosition(((id % 600) / 20) + 1);
                item.setEnd((id % 600) % 20);
                item.setStart(id);
                item.setHint("Note");

                results.add(item);
                if (limit != -1){
                    if (results.size() == limit){ 
                        break;
                    }
                }
            }

            return results;
        }
    }

    @Override
    public List<ExerciseProgressSummary> getExerciseSummaries(int bookId, int unitNumber) {
        List<ExerciseItem> exercises = this.getExercises(bookId, unitNumber);
        List<ExerciseProgressSummary> summaries = new ArrayList();

        summaries.add(buildExerciseSummary(exercises, false));
        summaries.add(buildExerciseSummary(exercises, true));

        return summaries;
    }

    @Override
    public long insertFlashcard(Flashcard flashcard) {
        SQLiteDatabase db = getWritableDatabase();

        long rowId = db.insertOrThrow("flashcards", null, 
            CardMapper.INSTANCE.toFlashcardValues(flashcard));
            
        this.markBackupChanged();
        return rowId;
    }

    @Override
    public Cursor queryCardStatsByGrade(int gradeFrom, int gradeTo, int bookId) {
        SQLiteDatabase db = this.getReadableDatabase();
        if (bookId == 0){
            String[] selectionArgs = {
                String.valueOf(gradeFrom), 
                String.valueOf(gradeTo)};

            return CipherDbUtils.queryTable(db, 
                "card_stats_table", "book_id < 7 AND (grade = ? or grade = ?)",
                    selectionArgs, CardMapper.INSTANCE.getCardStatsColumns());
        }


        String[] selectionArgs = {
            String.valueOf(bookId), 
            String.valueOf(gradeFrom), 
            String.valueOf(gradeTo)};

        return CipherDbUtils.queryTable(db, 
            "card_stats_table", "book_id = ? AND (grade = ? or grade = ?)", 
                selectionArgs, CardMapper.INSTANCE.getCardStatsColumns());
    }

    @Override
    public List<UnitLearningStatus> getUnitSummaries(int bookId) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<UnitLearningStatus> statuses = new ArrayList();

        db.beginTransaction();

        try {
            for (int unitNumber = 1; unitNumber <= 30; ++unitNumber) {
                int totalWords = this.countWordsInUnit(bookId, unitNumber);
                int learned = this.countLearnedInUnit(bookId, unitNumber);
                // The arguments are the slots with no card row, the rows not yet learned, and the
                // learned rows; a unit with 14 rows of which 5 are learned gives 6, 9 and 5.
                statuses.add(new UnitLearningStatus(20 - totalWords, totalWords - learned, learned));
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return statuses;
    }

    @Override
    public Cursor getDueCards(int bookId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return this.queryDueCards(db, bookId);
    }
}
