/*
 * Tests BookDatabase and DatabaseManager against real SQLite files under Robolectric. open makes
 * the content database, which comes with book 1, before each test; bookFile writes a small book-2
 * file in the layout importBook reads; close shuts both databases and clears BookDatabase's static
 * instance so the next test starts from nothing. The tests cover book 1's version and flags,
 * importing a file under the right and a wrong book number, word lookup by page index and by
 * search, and moving an old info database's row into shared preferences.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.search.SearchItem.ResultItem;
import com.dordario.eew.view.support.fragments.objects.SupportTicket;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseGroup;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A downloaded book brought into the content database: the rules of its import and of its word queries. */
@RunWith(RobolectricTestRunner.class)
public class BookDatabaseTest {
    private Context context;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        // getDatabase makes the content database now, with book 1 in it, so every test starts with
        // it in place.
        DatabaseManager.Companion.getOrCreate(context).getDatabase(context);
    }

    @After
    public void close() throws Exception {
        // peekInstance gives null when no manager was made, and then there is nothing to close.
        DatabaseManager manager = DatabaseManager.Companion.peekInstance();
        if (manager != null) {
            manager.close();
        }
        BookDatabase.Companion.getOrCreate(context).close();
        // BookDatabase keeps its instance in a static field that outlives the test; setting it to
        // null lets the next test's getOrCreate build one for its own application and files.
        Field instance = BookDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A book file as the download server sends it: book 2, units 1 (words 1, 2) and 2 (word 21). */
    private String bookFile() {
        File file = new File(context.getCacheDir(), "book2.db");
        // Written with the platform's SQLite into the cache directory, outside the app's
        // databases, as a downloaded book arrives.
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE info (book INTEGER, version INTEGER, units INTEGER, words INTEGER)");
        db.execSQL("CREATE TABLE Book2 (WordID INTEGER PRIMARY KEY, UnitID INTEGER, Word TEXT, Type TEXT, "
                + "Pronounce TEXT, Meaning TEXT, Definition TEXT, Example TEXT, PersianExample TEXT, Entries TEXT, "
                + "Note TEXT, Sound TEXT, Picture TEXT)");
        db.execSQL("CREATE TABLE Reading2 (UnitID INTEGER PRIMARY KEY, Title TEXT, Reading TEXT, Sound TEXT, Picture TEXT)");
        db.execSQL("CREATE TABLE Exercise2 (_id INTEGER PRIMARY KEY, UnitID INTEGER, QuestionType INTEGER, Json TEXT, "
                + "Answer TEXT)");
        // By its column names: book 2, version 10, 2 units and 3 words, matching the rows inserted
        // below.
        db.execSQL("INSERT INTO info VALUES (2, 10, 2, 3)");
        insertWord(db, 1, 1, "abandon", "ترک کردن");
        insertWord(db, 2, 1, "keen", "مشتاق");
        insertWord(db, 21, 2, "jealous", "حسود");
        db.execSQL("INSERT INTO Reading2 VALUES (1, 'The Lost Ship', 'Once upon a time', '2_1.ogg', '2_1.jpg')");
        db.execSQL("INSERT INTO Reading2 VALUES (2, 'A Keen Eye', 'Every morning', '2_2.ogg', '2_2.jpg')");
        db.execSQL("INSERT INTO Exercise2 VALUES (1, 1, 1, "
                + "'[{\"id\":2001,\"question\":\"Pick the word\",\"options\":[\"keen\",\"jealous\"],\"answer\":0}]', '')");
        db.close();
        return file.getPath();
    }

    private static void insertWord(android.database.sqlite.SQLiteDatabase db, int wordId, int unitId, String word,
                                   String meaning) {
        // Only the columns the tests read are filled; the rest stay null, and Entries holds an
        // empty JSON list.
        ContentValues values = new ContentValues();
        values.put("WordID", wordId);
        values.put("UnitID", unitId);
        values.put("Word", word);
        values.put("Type", "adj.");
        values.put("Meaning", meaning);
        values.put("Example", word + " example");
        values.put("Entries", "[]");
        db.insert("Book2", null, values);
    }

    private static List<String> texts(List<WordDataModel> words) {
        List<String> texts = new ArrayList<>();
        for (WordDataModel word : words) {
            texts.add(word.getText());
        }
        return texts;
    }

    /** Book 1 comes with the app: the content database is made with it, at its version. */
    @Test
    public void theContentDatabaseIsMadeWithBookOneAtItsVersion() {
        BookDatabase.Companion.clear(context);
        // One flag per book, book 1 first: after clear only the bundled book 1 is present.
        assertEquals(Arrays.asList(true, false, false, false, false, false), BookDatabase.Companion.checkAllBooks(context));
        // The first entry of the installed versions is book 1's, 14.
        assertEquals(14, AppPreferencesNonBackup.INSTANCE.getDatabaseInstalledVersions2().get(0).intValue());
        assertEquals(Arrays.asList("afraid", "angry", "hungry", "bread"), texts(BookDatabase.Companion.getWords(context, 1, 1)));
    }

    @Test
    public void anImportedBookIsCompleteAndOnlyForItsNumber() {
        String path = bookFile();
        // The file's info row names book 2, so asking for book 3 fails and leaves Book2
        // incomplete.
        assertFalse(BookDatabase.Companion.importBook(path, "key", 3));
        assertFalse(BookDatabase.isTableComplete(context, "Book2"));
        assertTrue(BookDatabase.Companion.importBook(path, "key", 2));
        assertTrue(BookDatabase.isTableComplete(context, "Book2"));
        // After the right import the second flag, book 2's, turns true.
        assertEquals(Arrays.asList(true, true, false, false, false, false),
                BookDatabase.Companion.checkAllBooks(context));
        // Importing again replaces the book's rows instead of adding to them.
        assertTrue(BookDatabase.Companion.importBook(path, "key", 2));
        // Unit 1 of the file has words 1 and 2; a count of 2, not 4, shows the first import's rows
        // were replaced.
        assertEquals(2, BookDatabase.Companion.getWords(context, 2, 1).size());
    }

    @Test
    public void aPageIndexWithoutAWordGivesNoneAndTheMeaningSearchSkipsTheWordsFound() {
        BookDatabase.Companion.importBook(bookFile(), "key", 2);
        // Book 2, unit 2, place 1 is (2 - 1) * 600 + (2 - 1) * 20 + 0 = 620; place 11 (630) has no word.
        assertNull(BookDatabase.Companion.getWordById(context, 630));
        // By the same rule 600 is book 2, unit 1, place 1, "abandon"; 630 has no word and is
        // dropped, and the rest keep the order of the ids asked for.
        assertEquals(Arrays.asList("jealous", "abandon"),
                texts(BookDatabase.Companion.getWordsByIds(context, Arrays.asList(620, 630, 600))));

        List<ResultItem> found = BookDatabase.Companion.searchWords(context, "band", -1, new ArrayList<>());
        assertEquals(1, found.size());
        // "band" is found inside "abandon", the only such word in book 2.
        assertEquals("abandon", found.get(0).getText());
        assertEquals(2, found.get(0).getColorRes());
        assertEquals(1, found.get(0).getPosition());
        // Its start is 600, book 2's first index by the rule above.
        assertEquals(600, found.get(0).getStart());
        // The list holds page indexes already found; "jealous" is 620, so its meaning match is
        // skipped, and with an empty list it is found.
        assertEquals(0, BookDatabase.Companion.searchMeanings(context, "حسود", -1, Arrays.asList(620)).size());
        assertEquals(1, BookDatabase.Companion.searchMeanings(context, "حسود", -1, new ArrayList<>()).size());
    }

    /** The old info database ("hxX21E") of an earlier version: its row moves into the preferences. */
    @Test
    public void theOldInfoRowMovesIntoThePreferences() {
        File legacy = context.getDatabasePath("hxX21E");
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(legacy, null);
        // The app reads the row's columns 2 and 5.
        db.execSQL("CREATE TABLE info (_id INTEGER PRIMARY KEY, name TEXT, secure TEXT, phone TEXT, mail TEXT, extra TEXT)");
        db.execSQL("INSERT INTO info VALUES (1, 'Sara', 'secret-1', '0912', 'sara@example.com', 'extra-1')");
        db.close();
        // migrateInfo reports true once the row has moved into info_preferences.
        assertTrue(DatabaseManager.Companion.getOrCreate(context).migrateInfo(context));
        android.content.SharedPreferences info = context.getSharedPreferences("info_preferences", Context.MODE_PRIVATE);
        assertEquals("secret-1", info.getString("secure_value", null));
        assertEquals("extra-1", info.getString("extra_value", null));
        // The old database file is deleted after the move.
        assertFalse(legacy.exists());
    }
}
