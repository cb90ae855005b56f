/*
 * Keeps the app's encrypted content database in one SQLCipher helper a process. The database is
 * created holding the shipped book 1, the info and tickets tables and the word view. It then grows
 * book by book: importBook replaces a book's three tables from a downloaded file and rebuilds the
 * view inside one transaction. Readers go through Companion, which takes the open database from
 * DatabaseManager and first checks that the book's table exists, so a missing book gives an empty
 * list or null rather than an SQL error. Words are found by page index, which getWordById splits
 * into book and word id and search builds back; support tickets are cached by update-or-insert.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.search.SearchItem.ResultItem;
import com.dordario.eew.view.support.fragments.objects.SupportTicket;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kotlin.collections.CollectionsKt;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The content database (SQLCipher, key {@link DatabaseKey#passphrase()}), opened through
 * DatabaseManager. It holds:
 * <ul>
 * <li>book 1 from its creation (the app's asset book1.json, see writeBook) and each downloaded book
 * N (1 to 6) as importBook copies it from the book's file: its words
 * {@code BookN}, its readings {@code ReadingN} and its exercises {@code ExerciseN} (a row a
 * question group: the questions of one type as a JSON array);</li>
 * <li>{@code word}, a view of every imported book's words with their book (the statistics screen
 * reads it), made again at each import;</li>
 * <li>{@code info}, InfoStore's keyed values, and {@code tickets}, the cached support
 * tickets.</li>
 * </ul>
 * Words are addressed by page index: (book - 1) * 600 + (unit - 1) * 20 + place - 1, place 1 to
 * 20; a book's word id is (unit - 1) * 20 + place.
 */
public final class BookDatabase extends SQLiteOpenHelper {
    /**
     * Entry point for callers; the single helper lives in instance, which getOrCreate fills and
     * importBook reads.
     */
    public static final Companion Companion = new Companion();

    private static final String DATABASE_NAME = "content_db";
    /**
     * With onUpgrade empty, raising this number changes no table.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Books are 1 to 6: the loops over books, importBook's range check and the size of
     * checkAllBooks's list all follow this value.
     */
    private static final int BOOK_COUNT = 6;
    /**
     * Page index stride of a book: book 2's words start at page index 600, so a book holds 30
     * units of 20.
     */
    private static final int WORDS_PER_BOOK = 600;
    /**
     * Places in a unit: readWord and search take a word's place from its id as (id - 1) % 20.
     */
    private static final int WORDS_PER_UNIT = 20;
    /** The book that comes with the app, in the assets. */
    private static final String SHIPPED_BOOK = "book1.json";

    /** A book's word table (BookN). */
    private static final String WORD_COLUMNS_SQL = "(WordID INTEGER PRIMARY KEY, UnitID INTEGER, Word TEXT, "
            + "Type TEXT, Pronounce TEXT, Meaning TEXT, Definition TEXT, Example TEXT, PersianExample TEXT, "
            + "Entries TEXT, Note TEXT, Sound TEXT, Picture TEXT)";
    /**
     * Split by type so that copyRows reads each column as a long or as text; source columns not
     * listed in these arrays are not copied.
     */
    private static final String[] WORD_INTEGER_COLUMNS = {"WordID", "UnitID"};
    private static final String[] WORD_TEXT_COLUMNS = {"Word", "Type", "Pronounce", "Meaning", "Definition",
        "Example", "PersianExample", "Entries", "Note", "Sound", "Picture"};
    /** A book's reading table (ReadingN). */
    private static final String READING_COLUMNS_SQL = "(UnitID INTEGER PRIMARY KEY, Title TEXT, Reading TEXT, "
            + "Sound TEXT, Picture TEXT)";
    private static final String[] READING_INTEGER_COLUMNS = {"UnitID"};
    private static final String[] READING_TEXT_COLUMNS = {"Title", "Reading", "Sound", "Picture"};
    /** A book's exercise table (ExerciseN). */
    private static final String EXERCISE_COLUMNS_SQL = "(_id INTEGER PRIMARY KEY, UnitID INTEGER, "
            + "QuestionType INTEGER, Json TEXT, Answer TEXT)";
    /**
     * _id is copied from the source, so the question groups keep the order that getExercises sorts
     * by.
     */
    private static final String[] EXERCISE_INTEGER_COLUMNS = {"_id", "UnitID", "QuestionType"};
    private static final String[] EXERCISE_TEXT_COLUMNS = {"Json", "Answer"};

    /**
     * Without messages_json, so a list row is read without loading the messages.
     */
    private static final String[] TICKET_LIST_COLUMNS = {"ticket_id", "subject", "ticket_state", "created_time",
        "last_timestamp", "is_read"};
    /**
     * The list columns plus messages_json, for a ticket read with its messages.
     */
    private static final String[] TICKET_DETAIL_COLUMNS = {"ticket_id", "subject", "ticket_state", "created_time",
        "last_timestamp", "messages_json", "is_read"};

    /**
     * Set once by getOrCreate and never set back to null here; importBook throws while it is still
     * null.
     */
    private static BookDatabase instance;

    /**
     * The application context that getOrCreate passes, used by onCreate to open the asset.
     */
    private final Context context;

    private BookDatabase(Context context) {
        // No cursor factory; the passphrase is not given here but at each getWritableDatabase
        // call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE info (_id INTEGER PRIMARY KEY ASC, key TEXT, value INTEGER, textValue TEXT);");
        // ticket_id is the key that save updates by; is_read is 0 for a row whose values leave it
        // out.
        db.execSQL("CREATE TABLE tickets (ticket_id INTEGER PRIMARY KEY, subject TEXT, ticket_state INTEGER, "
                + "created_time INTEGER, last_timestamp INTEGER, messages_json TEXT, is_read INTEGER DEFAULT 0);");
        // The book goes in before the view is made, so the view includes book 1 from the start.
        installShippedBook(db);
        createWordView(db);
    }

    /**
     * Book 1 comes with the app: its tables are filled from the asset, and its installed version is
     * the asset's, as after an import of that version.
     */
    private void installShippedBook(SQLiteDatabase db) {
        JsonObject book;
        // Read as UTF-8 whatever the platform charset; try-with-resources closes the stream even
        // when parsing fails.
        try (Reader reader = new InputStreamReader(context.getAssets().open(SHIPPED_BOOK), StandardCharsets.UTF_8)) {
            book = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            // Unchecked, because onCreate's signature allows no IOException.
            throw new IllegalStateException("The app's book " + SHIPPED_BOOK + " could not be read", e);
        }
        writeBook(db, 1, book);
        // Copied into a mutable list, since the stored versions are replaced as a whole; slot 0
        // belongs to book 1.
        List<Integer> versions = CollectionsKt.toMutableList(AppPreferencesNonBackup.INSTANCE.getDatabaseInstalledVersions2());
        versions.set(0, book.get("version").getAsInt());
        AppPreferencesNonBackup.INSTANCE.setDatabaseInstalledVersions(versions);
    }

    /**
     * Makes book N's tables BookN, ReadingN and ExerciseN from the book's rows: a JSON array of
     * column-to-value objects under each table's name; a value that is itself JSON is stored as its
     * text.
     */
    public static void writeBook(SQLiteDatabase db, int bookId, JsonObject book) {
        // Each pair is a table name and its column definition; the name is also the key of that
        // table's row array in the book JSON.
        String[][] tables = {{wordTable(bookId), WORD_COLUMNS_SQL}, {readingTable(bookId), READING_COLUMNS_SQL},
            {exerciseTable(bookId), EXERCISE_COLUMNS_SQL}};
        for (String[] table : tables) {
            // No IF NOT EXISTS: the tables must not exist yet, as in onCreate.
            db.execSQL("CREATE TABLE " + table[0] + " " + table[1]);
            // A book JSON without an array for this table makes getAsJsonArray return null, and
            // the loop then throws.
            for (JsonElement row : book.getAsJsonArray(table[0])) {
                ContentValues values = new ContentValues();
                for (Map.Entry<String, JsonElement> column : row.getAsJsonObject().entrySet()) {
                    JsonElement value = column.getValue();
                    // Primitives go in as their string, so 5 becomes "5" and INTEGER columns turn
                    // it back into a number by type affinity; arrays and objects go in as their
                    // JSON text.
                    values.put(column.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
                // A duplicate key, such as a repeated WordID, throws rather than being skipped.
                db.insertOrThrow(table[0], null, values);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Closes the database and deletes its file. */
    public void deleteDatabase(Context context) {
        // Closed first so that no open handle holds the file being deleted.
        close();
        context.deleteDatabase(DATABASE_NAME);
    }

    /** Creates the database (with book 1 only, after deleteDatabase) and opens it. */
    public void createDatabase(Context context) {
        // Opening under the key runs onCreate when the file is missing, which installs book 1
        // again and resets its stored version.
        getWritableDatabase(DatabaseKey.passphrase());
    }

    /** The unit's question groups, in the book's order. */
    public static List<ExerciseGroup> getExercises(Context context, int bookId, int unitId) {
        List<ExerciseGroup> groups = new ArrayList<>();
        SQLiteDatabase db = Companion.database(context);
        // A book not yet imported gives an empty list, not an SQL error.
        if (!tableExists(db, exerciseTable(bookId))) {
            return groups;
        }
        // Sorted by _id, which importBook copies unchanged, so the groups come out in the book's
        // order.
        try (Cursor cursor = db.query(exerciseTable(bookId), new String[]{"QuestionType", "Json", "Answer"},
                "UnitID = ?", new String[]{String.valueOf(unitId)}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                ExerciseGroup group = new ExerciseGroup();
                // Index 0 is QuestionType because it comes first in the projection; the text
                // columns are looked up by name and give "" for NULL.
                group.setQuestionType(cursor.getInt(0));
                group.setJson(text(cursor, "Json"));
                group.setAnswer(text(cursor, "Answer"));
                groups.add(group);
            }
        }
        return groups;
    }

    /** Whether the table (a book's BookN) is in the content database and has rows. */
    public static boolean isTableComplete(Context context, String table) {
        SQLiteDatabase db = Companion.database(context);
        if (!tableExists(db, table)) {
            return false;
        }
        // The name is quoted with any double quote doubled, so it stays a single identifier inside
        // the SQL.
        try (Cursor cursor = db.rawQuery("SELECT count(*) FROM \"" + table.replace("\"", "\"\"") + "\"", null)) {
            // An empty table gives false, the same as a missing one.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static String wordTable(int bookId) {
        return "Book" + bookId;
    }

    private static String readingTable(int bookId) {
        return "Reading" + bookId;
    }

    private static String exerciseTable(int bookId) {
        return "Exercise" + bookId;
    }

    private static boolean tableExists(SQLiteDatabase db, String table) {
        // The name is bound as a parameter, and only tables match, so the word view never counts
        // as a book table.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            return cursor.getCount() > 0;
        }
    }

    /**
     * The word view over the imported books: _id, BookID, UnitID, WordID, Word, each book's words
     * in the order of their ids. Without books, an empty view of the same columns. BookID is cast
     * so that it compares as an INTEGER column does (the statistics screen passes it as text).
     */
    private static void createWordView(SQLiteDatabase db) {
        StringBuilder select = new StringBuilder();
        // Walks all six slots and takes only books whose word table exists, so the view follows
        // whatever is imported.
        for (int bookId = 1; bookId <= BOOK_COUNT; bookId++) {
            if (tableExists(db, wordTable(bookId))) {
                if (select.length() > 0) {
                    select.append(" UNION ALL ");
                }
                // Each book's select is wrapped in a subquery because only the last part of a
                // compound SELECT may carry ORDER BY; _id repeats WordID, so it is unique only
                // within one book.
                select.append("SELECT * FROM (SELECT WordID AS _id, CAST(").append(bookId)
                        .append(" AS INTEGER) AS BookID, UnitID, WordID, Word FROM ").append(wordTable(bookId))
                        .append(" ORDER BY WordID)");
            }
        }
        if (select.length() == 0) {
            // WHERE 0 yields no rows but keeps the column names, so readers of word still find
            // them when no book is imported.
            select.append("SELECT 0 AS _id, CAST(0 AS INTEGER) AS BookID, 0 AS UnitID, 0 AS WordID, '' AS Word WHERE 0");
        }
        // Dropped first because CREATE VIEW fails on an existing view; importBook calls this after
        // every import.
        db.execSQL("DROP VIEW IF EXISTS word");
        db.execSQL("CREATE VIEW word AS " + select);
    }

    /** Copies a table's rows, the listed columns only. */
    private static void copyRows(SQLiteDatabase source, SQLiteDatabase target, String table, String[] integerColumns,
                                 String[] textColumns) {
        // Integer columns come first, so an index below integerColumns.length means a number; for
        // the word table, indexes 0 and 1 are WordID and UnitID.
        String[] columns = new String[integerColumns.length + textColumns.length];
        System.arraycopy(integerColumns, 0, columns, 0, integerColumns.length);
        System.arraycopy(textColumns, 0, columns, integerColumns.length, textColumns.length);
        try (Cursor cursor = source.query(table, columns, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                for (int i = 0; i < columns.length; i++) {
                    // NULL stays NULL instead of turning into 0 or "".
                    if (cursor.isNull(i)) {
                        values.putNull(columns[i]);
                    } else if (i < integerColumns.length) {
                        values.put(columns[i], cursor.getLong(i));
                    } else {
                        values.put(columns[i], cursor.getString(i));
                    }
                }
                // A failing row stops the copy; in importBook the exception then leaves the
                // transaction unmarked, so it rolls back.
                target.insertOrThrow(table, null, values);
            }
        }
    }

    private static String text(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        // NULL becomes "", so the word and reading fields are never null.
        return value == null ? "" : value;
    }

    /** The word of a BookN row. */
    private static WordDataModel readWord(Cursor cursor, int bookId) {
        int wordId = cursor.getInt(cursor.getColumnIndexOrThrow("WordID"));
        // The constructor takes the place in the unit: WordID 35 gives 34 % 20 + 1 = 15.
        WordDataModel word = new WordDataModel((wordId - 1) % WORDS_PER_UNIT + 1);
        word.setBook(bookId);
        word.setLesson(cursor.getInt(cursor.getColumnIndexOrThrow("UnitID")));
        word.setText(text(cursor, "Word"));
        word.setTranslation(text(cursor, "Meaning"));
        word.setPronunciation(text(cursor, "Pronounce"));
        word.setExample(text(cursor, "Example"));
        word.setType(text(cursor, "Type"));
        word.setMeaning(text(cursor, "Meaning"));
        word.setPersianExample(text(cursor, "PersianExample"));
        word.setPronounce(text(cursor, "Pronounce"));
        word.setNote(text(cursor, "Note"));
        word.setDefinition(text(cursor, "Definition"));
        word.setEntriesJson(text(cursor, "Entries"));
        return word;
    }

    /**
     * Generic so that each caller gets back the subtype it passed in, filled from the cursor's
     * current row.
     */
    private static <T extends SupportTicket> T readTicket(net.sqlcipher.Cursor cursor, T ticket) {
        ticket.readFromCursor(cursor);
        return ticket;
    }

    public static final class Companion {
        private Companion() {
        }

        /** The one helper of the process, made with the application context. */
        public synchronized BookDatabase getOrCreate(Context context) {
            if (instance == null) {
                instance = new BookDatabase(context.getApplicationContext());
            }
            return instance;
        }

        private SQLiteDatabase database(Context context) {
            // Takes the open database from DatabaseManager, not from this helper, and turns a null
            // into an exception so readers never get null.
            SQLiteDatabase db = DatabaseManager.Companion.getOrCreate(context).getDatabase(context);
            if (db == null) {
                throw new IllegalStateException("The content database could not be opened");
            }
            return db;
        }

        /**
         * Brings in a downloaded book: the file (SQLCipher under this key) must hold BookN, ReadingN
         * and ExerciseN; they replace the book's tables. False when the file is not book N. Needs
         * the content database opened already (DatabaseManager).
         */
        public boolean importBook(String path, String key, int bookId) {
            // An out-of-range id returns false before any file is opened.
            if (bookId < 1 || bookId > BOOK_COUNT) {
                return false;
            }
            // Uses the existing helper rather than getOrCreate, since no context is passed; the
            // helper must already have been made.
            BookDatabase helper = instance;
            if (helper == null) {
                throw new IllegalStateException("The content database is not open");
            }
            // Opened read-only under the file's own key, not the content database's passphrase.
            SQLiteDatabase source = SQLiteDatabase.openDatabase(path, key, null, SQLiteDatabase.OPEN_READONLY);
            try {
                // All three tables must be present; a file of another book lacks them and is
                // turned down before the content database is touched.
                if (!tableExists(source, wordTable(bookId)) || !tableExists(source, readingTable(bookId))
                        || !tableExists(source, exerciseTable(bookId))) {
                    return false;
                }
                SQLiteDatabase db = helper.getWritableDatabase(DatabaseKey.passphrase());
                // SQLite rolls back DDL too, so if any copy fails, the old tables and view come
                // back as they were.
                db.beginTransaction();
                try {
                    db.execSQL("DROP TABLE IF EXISTS " + wordTable(bookId));
                    db.execSQL("DROP TABLE IF EXISTS " + readingTable(bookId));
                    db.execSQL("DROP TABLE IF EXISTS " + exerciseTable(bookId));
                    db.execSQL("CREATE TABLE " + wordTable(bookId) + " " + WORD_COLUMNS_SQL);
                    db.execSQL("CREATE TABLE " + readingTable(bookId) + " " + READING_COLUMNS_SQL);
                    db.execSQL("CREATE TABLE " + exerciseTable(bookId) + " " + EXERCISE_COLUMNS_SQL);
                    copyRows(source, db, wordTable(bookId), WORD_INTEGER_COLUMNS, WORD_TEXT_COLUMNS);
                    copyRows(source, db, readingTable(bookId), READING_INTEGER_COLUMNS, READING_TEXT_COLUMNS);
                    copyRows(source, db, exerciseTable(bookId), EXERCISE_INTEGER_COLUMNS, EXERCISE_TEXT_COLUMNS);
                    // Rebuilt inside the same transaction so that the view and the new tables
                    // commit together.
                    createWordView(db);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return true;
            } finally {
                // Runs on every exit, including the early false returns and a thrown copy.
                source.close();
            }
        }

        /** isTableComplete of books 1 to 6. */
        public List<Boolean> checkAllBooks(Context context) {
            List<Boolean> books = new ArrayList<>(BOOK_COUNT);
            for (int bookId = 1; bookId <= BOOK_COUNT; bookId++) {
                // Index 0 is book 1; a book counts as present only when its word table has rows.
                books.add(isTableComplete(context, wordTable(bookId)));
            }
            return books;
        }

        /**
         * Deletes all content (books, info, tickets): the database is made again, with book 1
         * only.
         */
        public void clear(Context context) {
            // The helper object stays the same across delete and create, so instance remains valid
            // for importBook.
            BookDatabase helper = getOrCreate(context);
            helper.deleteDatabase(context);
            helper.createDatabase(context);
        }

        /** The unit's words, by place. Empty when the book is not imported. */
        public List<WordDataModel> getWords(Context context, int bookId, int unitId) {
            List<WordDataModel> words = new ArrayList<>();
            SQLiteDatabase db = database(context);
            if (!tableExists(db, wordTable(bookId))) {
                return words;
            }
            try (Cursor cursor = db.query(wordTable(bookId), null, "UnitID = ?", new String[]{String.valueOf(unitId)},
                    null, null, "WordID")) {
                while (cursor.moveToNext()) {
                    words.add(readWord(cursor, bookId));
                }
            }
            return words;
        }

        /** The word of this page index; null when there is none. */
        public WordDataModel getWordById(Context context, int pageIndex) {
            // Page index 1234 gives book 1234 / 600 + 1 = 3 and word id 1234 % 600 + 1 = 35, which
            // is unit 2, place 15.
            int bookId = pageIndex / WORDS_PER_BOOK + 1;
            int wordId = pageIndex % WORDS_PER_BOOK + 1;
            SQLiteDatabase db = database(context);
            if (!tableExists(db, wordTable(bookId))) {
                return null;
            }
            try (Cursor cursor = db.query(wordTable(bookId), null, "WordID = ?", new String[]{String.valueOf(wordId)},
                    null, null, null)) {
                // Only the first row is read; WordID is the primary key, so there is at most one.
                return cursor.moveToFirst() ? readWord(cursor, bookId) : null;
            }
        }

        /** The words of these page indexes, in their order; those not found are left out. */
        public List<WordDataModel> getWordsByIds(Context context, List<Integer> pageIndexes) {
            List<WordDataModel> words = new ArrayList<>(pageIndexes.size());
            // Each index is its own lookup, with its own table check and query.
            for (int pageIndex : pageIndexes) {
                WordDataModel word = getWordById(context, pageIndex);
                if (word != null) {
                    words.add(word);
                }
            }
            return words;
        }

        /** The unit's words as text, by place. */
        public List<String> getUnitWordStrings(Context context, int bookId, int unitId) {
            List<String> words = new ArrayList<>();
            SQLiteDatabase db = database(context);
            if (!tableExists(db, wordTable(bookId))) {
                return words;
            }
            try (Cursor cursor = db.query(wordTable(bookId), new String[]{"Word"}, "UnitID = ?",
                    new String[]{String.valueOf(unitId)}, null, null, "WordID")) {
                while (cursor.moveToNext()) {
                    words.add(text(cursor, "Word"));
                }
            }
            return words;
        }

        /** The titles of the book's readings, by unit. */
        public List<String> getReadingTitles(Context context, int bookId) {
            List<String> titles = new ArrayList<>();
            SQLiteDatabase db = database(context);
            if (!tableExists(db, readingTable(bookId))) {
                return titles;
            }
            // Units without a reading row leave no gap, so a title's list index need not be its
            // unit minus 1.
            try (Cursor cursor = db.query(readingTable(bookId), new String[]{"Title"}, null, null, null, null,
                    "UnitID")) {
                while (cursor.moveToNext()) {
                    titles.add(text(cursor, "Title"));
                }
            }
            return titles;
        }

        /** The unit's reading (book, unit, title, text); null when there is none. */
        public BackupInfo getReading(Context context, int bookId, int unitId) {
            SQLiteDatabase db = database(context);
            if (!tableExists(db, readingTable(bookId))) {
                return null;
            }
            // The book and unit come from the arguments, not from the row.
            try (Cursor cursor = db.query(readingTable(bookId), new String[]{"Title", "Reading"}, "UnitID = ?",
                    new String[]{String.valueOf(unitId)}, null, null, null)) {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                BackupInfo reading = new BackupInfo();
                reading.setBookId(bookId);
                reading.setUnitId(unitId);
                reading.setTitle(text(cursor, "Title"));
                reading.setReading(text(cursor, "Reading"));
                return reading;
            }
        }

        /** Words whose English text contains the query; see search. */
        public List<ResultItem> searchWords(Context context, String query, int limit, List<Integer> foundIds) {
            return search(context, "Word", query, limit, foundIds);
        }

        /** Words whose meaning contains the query; see search. */
        public List<ResultItem> searchMeanings(Context context, String query, int limit, List<Integer> foundIds) {
            return search(context, "Meaning", query, limit, foundIds);
        }

        /**
         * Words of the imported books whose column contains the query, as results (the matched
         * text; book, unit, place from 0 and page index), book by book, the page indexes already
         * found left out. A negative limit means no limit.
         */
        private List<ResultItem> search(Context context, String column, String query, int limit,
                                        List<Integer> foundIds) {
            List<ResultItem> results = new ArrayList<>();
            SQLiteDatabase db = database(context);
            // Wrapped in % on both sides so the match may fall anywhere in the text; SQLite's LIKE
            // ignores case for ASCII letters.
            String[] args = {"%" + query + "%"};
            for (int bookId = 1; bookId <= BOOK_COUNT; bookId++) {
                if (!tableExists(db, wordTable(bookId))) {
                    continue;
                }
                try (Cursor cursor = db.query(wordTable(bookId), new String[]{"WordID", "UnitID", column},
                        column + " LIKE ?", args, null, null, "WordID")) {
                    while (cursor.moveToNext()) {
                        int wordId = cursor.getInt(0);
                        // The inverse of getWordById: word id 35 of book 2 gives 600 + 34 = 634.
                        int pageIndex = (bookId - 1) * WORDS_PER_BOOK + wordId - 1;
                        // A caller passes the indexes it already shows, so a second search does
                        // not repeat them.
                        if (foundIds.contains(pageIndex)) {
                            continue;
                        }
                        // The matched column's text is shown; e.g. word id 35 of book 2 gives end
                        // 14 (place from 0) and start 634 (page index), with colorRes holding the
                        // book and position the unit.
                        ResultItem item = new ResultItem(text(cursor, column));
                        item.setColorRes(bookId);
                        item.setPosition(cursor.getInt(1));
                        item.setEnd((wordId - 1) % WORDS_PER_UNIT);
                        item.setStart(pageIndex);
                        results.add(item);
                        // Checked after each add, across all books, so a positive limit caps the
                        // whole list; a negative limit never stops it.
                        if (limit >= 0 && results.size() >= limit) {
                            return results;
                        }
                    }
                }
            }
            return results;
        }

        /** The cached tickets, latest first. */
        public List<SupportTicket.ReadableTicket> getAllTickets(Context context) {
            List<SupportTicket.ReadableTicket> tickets = new ArrayList<>();
            try (net.sqlcipher.Cursor cursor = database(context).query("tickets", TICKET_LIST_COLUMNS, null, null, null, null,
                    "last_timestamp DESC")) {
                while (cursor.moveToNext()) {
                    tickets.add(readTicket(cursor, new SupportTicket.ReadableTicket()));
                }
            }
            return tickets;
        }

        /** The cached ticket with its messages; null when it is not cached. */
        public SupportTicket.TicketWithMessages getTicket(Context context, int ticketId) {
            try (net.sqlcipher.Cursor cursor = database(context).query("tickets", TICKET_DETAIL_COLUMNS, "ticket_id = ?",
                    new String[]{String.valueOf(ticketId)}, null, null, null)) {
                return cursor.moveToFirst() ? readTicket(cursor, new SupportTicket.TicketWithMessages()) : null;
            }
        }

        /** Stores the ticket, over its cached row if any (a list row keeps the cached messages). */
        public void saveTicket(Context context, SupportTicket ticket) {
            save(database(context), ticket);
        }

        /**
         * All saves run in one transaction: a failing insert leaves none of them saved.
         */
        public void saveTickets(Context context, List<? extends SupportTicket> tickets) {
            SQLiteDatabase db = database(context);
            db.beginTransaction();
            try {
                for (SupportTicket ticket : tickets) {
                    save(db, ticket);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        private void save(SQLiteDatabase db, SupportTicket ticket) {
            ContentValues values = ticket.toContentValues();
            String[] args = {String.valueOf(ticket.getTicketId())};
            // Update first, and insert only when no row changed; update sets only the columns
            // present in values, which is how a list row keeps the cached messages.
            if (db.update("tickets", values, "ticket_id = ?", args) == 0) {
                db.insertOrThrow("tickets", null, values);
            }
        }
    }
}
