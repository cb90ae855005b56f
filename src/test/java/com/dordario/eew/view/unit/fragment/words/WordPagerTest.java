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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dordario.eew.EewApplication;
import com.dordario.eew.R;
import com.dordario.eew.view.unit.UnitActivity;
import com.dordario.eew.view.unit.fragment.word.base.WordPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import unnamed.BookmarkData;
import unnamed.Card;
import unnamed.CardRepository;
import unnamed.DatabaseManager;
import unnamed.RepositoryProvider;
import unnamed.WordFragment;

/**
 * Job 7: a unit's words in the word pager, opened as the unit screen opens it (words_fragment
 * with BookId, unitId, wordIndex): the page shows its word's data; rating it changes its card in
 * cards_db; the bookmark item bookmarks it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EewApplication.class)
public class WordPagerTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = DatabaseManager.Companion.getOrCreate(context).getDatabase(context);
        db.execSQL("CREATE TABLE IF NOT EXISTS Book1 (WordID INTEGER PRIMARY KEY, UnitID INTEGER, Word TEXT, Type TEXT,"
                + " Pronounce TEXT, Meaning TEXT, Definition TEXT, Example TEXT, PersianExample TEXT, Entries TEXT,"
                + " Note TEXT, Sound TEXT, Picture TEXT)");
        db.execSQL("INSERT INTO Book1 VALUES (1, 1, 'abandon', 'v.', '/əˈbændən/', 'ترک کردن', 'to leave', "
                + "'They abandoned the car.', 'ماشین را رها کردند.', '', '', '1_1_1.ogg', '1_1_1.jpg')");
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

    private static WordFragment page(UnitActivity activity) {
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        Fragment words = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return (WordFragment) words.getChildFragmentManager().findFragmentByTag("f0");
    }

    @Test
    public void wordCardShowsTheWordsData() {
        WordFragment page = page(openWords());
        assertEquals("abandon", ((TextView) page.requireView().findViewById(R.id.word_word_text)).getText().toString());
        assertTrue(((TextView) page.requireView().findViewById(R.id.word_pos_and_phonetic)).getText().toString().contains("/əˈbændən/"));
        // Showing the answer brings the meaning and the example.
        page.requireView().findViewById(R.id.word_show_answer_btn).performClick();
        idle();
        assertEquals("ترک کردن", ((TextView) page.requireView().findViewById(R.id.word_meaning)).getText().toString());
        assertTrue(((TextView) page.requireView().findViewById(R.id.word_definition)).getText().toString().contains("They abandoned the car."));
    }

    @Test
    public void ratingAWordChangesItsCard() {
        UnitActivity activity = openWords();
        CardRepository cards = RepositoryProvider.getRepository(context);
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
        assertTrue(RepositoryProvider.getRepository(context).isBookmarked(new BookmarkData(1, 1, 1)));
    }
}
