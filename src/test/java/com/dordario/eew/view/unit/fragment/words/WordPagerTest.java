package com.dordario.eew.view.unit.fragment.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import net.sqlcipher.database.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.unit.BookInstall;
import com.dordario.eew.view.unit.UnitActivity;
import com.dordario.eew.view.unit.fragment.word.base.WordPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.BookmarkData;
import unnamed.Card;
import unnamed.CardRepository;
import unnamed.DatabaseManager;
import unnamed.DatabaseHelper;
import unnamed.WordFragment;

/**
 * The word pager: a unit's words, opened as the unit screen opens it (words_fragment
 * with BookId, unitId, wordIndex): the page shows its word's data; rating it changes its card in
 * cards_db; the bookmark item bookmarks it.
 */
@RunWith(RobolectricTestRunner.class)
public class WordPagerTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        BookInstall.freshDatabases();
        // Background work (the bookmark's toggle) runs at once.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        SQLiteDatabase db = DatabaseManager.Companion.getOrCreate(context).getDatabase(context);
        db.execSQL("CREATE TABLE IF NOT EXISTS Book1 (WordID INTEGER PRIMARY KEY, UnitID INTEGER, Word TEXT, Type TEXT,"
                + " Pronounce TEXT, Meaning TEXT, Definition TEXT, Example TEXT, PersianExample TEXT, Entries TEXT,"
                + " Note TEXT, Sound TEXT, Picture TEXT)");
        db.execSQL("INSERT INTO Book1 VALUES (1, 1, 'abandon', 'v.', '/əˈbændən/', 'ترک کردن', 'to leave', "
                + "'They abandoned the car.', 'ماشین را رها کردند.', '', '', '1_1_1.ogg', '1_1_1.jpg')");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private UnitActivity openWords() {
        Intent intent = new Intent(context, UnitActivity.class).putExtra("book_id", 1).putExtra("unit_id", 1);
        UnitActivity activity = Robolectric.buildActivity(UnitActivity.class, intent).setup().get();
        Bundle args = new Bundle();
        args.putInt("BookId", 1);
        args.putInt("unitId", 1);
        args.putInt("wordIndex", 0);
        activity.getNavController().navigate(R.id.words_fragment, args);
        idle();
        return activity;
    }

    /** The pager's pages belong to the activity (WordPagerAdapter is built on it). */
    private static WordFragment page(UnitActivity activity) {
        return (WordFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
    }

    @Test
    public void wordCardShowsTheWordsData() {
        View card = page(openWords()).requireView();
        // With the default settings the card asks the word: its meaning, definition and example show.
        assertEquals(".....", ((TextView) card.findViewById(R.id.word_word_text)).getText().toString());
        assertEquals("ترک کردن", ((TextView) card.findViewById(R.id.word_meaning)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.word_definition)).getText().toString().contains("They abandoned the car."));
        // Showing the answer brings the word and its phonetic; the translate button hides the meaning.
        card.findViewById(R.id.word_show_answer_btn).performClick();
        idle();
        assertEquals("abandon", ((TextView) card.findViewById(R.id.word_word_text)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.word_pos_and_phonetic)).getText().toString().contains("/əˈbændən/"));
        card.findViewById(R.id.word_translate_btn).performClick();
        idle();
        assertEquals("", ((TextView) card.findViewById(R.id.word_meaning)).getText().toString());
    }

    @Test
    public void ratingAWordChangesItsCard() {
        UnitActivity activity = openWords();
        CardRepository cards = DatabaseHelper.getRepository(context);
        assertEquals(null, cards.getLearningData(1, 1));
        // The evaluation buttons' "good" (rating 3).
        page(activity).requireView().findViewById(R.id.word_show_answer_btn).performClick();
        idle();
        page(activity).requireView().findViewById(R.id.word_evaluation).findViewById(R.id.evalStatusCard2).performClick();
        idle();
        Card card = cards.getLearningData(1, 1);
        assertEquals(3, card.getGrade());
        assertEquals(1, card.getAcqReps());
        assertFalse(card.isLearned());
    }

    @Test
    public void bookmarkItemBookmarksTheWord() {
        UnitActivity activity = openWords();
        WordPresenter presenter = activity.getWordPresenter();
        ((WordsPresenter) presenter).onMenuItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_item_bookmark));
        idle();
        assertTrue(DatabaseHelper.getRepository(context).isBookmarked(new BookmarkData(1, 1, 1)));
    }
}
