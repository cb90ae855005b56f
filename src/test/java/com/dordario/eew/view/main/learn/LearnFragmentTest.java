/*
 * Exercises the Learn tab's book list on a fresh book install: which rows show a lock overlay,
 * what screen a click on each starts, and the continue panel built from the last learned word.
 * Each test gets a server from BookInstall.newInstall in setUp and hands it back to
 * BookInstall.finish in tearDown. showLearnTab adds LearnFragment to a bare Host activity and
 * idles the main looper so the list is bound. bookRow scrolls a position into view before fetching
 * its view holder, and nextStarted reports the class of the activity a click started.
 */
package com.dordario.eew.view.main.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.billing.BillingActivity;
import com.dordario.eew.view.settings.update.UpdateDatabaseActivity;
import com.dordario.eew.view.unit.BookInstall;
import com.dordario.eew.view.unit.UnitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import unnamed.IdCodec;
import unnamed.InfoStore;

/** The Learn tab's books, their locks, and continuing where the learner stopped. */
@RunWith(RobolectricTestRunner.class)
public class LearnFragmentTest {
    /** A plain screen of the app's kind to hold the Learn tab. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that views inflated during creation use
            // the app's style attributes.
            setTheme(R.style.Theme_App);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.activity_fragment_host;
        }

        @Override
        public boolean hasToolbar() {
            return false;
        }
    }

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = BookInstall.newInstall(context);
    }

    @After
    public void tearDown() {
        BookInstall.finish(server);
    }

    private Host showLearnTab() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment synchronously; the idle that follows runs work it
        // posted, such as binding the list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LearnFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static View bookRow(Host host, int position) {
        RecyclerView books = host.findViewById(R.id.learn_fragment_books_recycler_view);
        // Rows off screen have no view holder, so the row is scrolled to and laid out first;
        // otherwise findViewHolderForAdapterPosition returns null and the itemView access throws.
        books.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return books.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String nextStarted(Host host) {
        Intent next = shadowOf(host).getNextStartedActivity();
        // Null when nothing was started; each call consumes one started intent, so a second call
        // sees only later starts.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void booksShowTheirLockAndTheFreeBookOpensItsUnits() {
        Host host = showLearnTab();
        RecyclerView books = host.findViewById(R.id.learn_fragment_books_recycler_view);
        // Six books in all; only the first row has its overlay gone, the second still shows it.
        assertEquals(6, books.getAdapter().getItemCount());
        View first = bookRow(host, 0);
        assertEquals(View.GONE, first.findViewById(R.id.row_learn_book_overlay).getVisibility());
        assertEquals(View.VISIBLE, bookRow(host, 1).findViewById(R.id.row_learn_book_overlay).getVisibility());

        first.performClick();
        Intent unit = shadowOf(host).getNextStartedActivity();
        assertEquals(UnitActivity.class.getName(), unit.getComponent().getClassName());
        // A plain book click passes book_id 1 and unit_id -1, not a specific unit.
        assertEquals(1, unit.getIntExtra("book_id", 0));
        assertEquals(-1, unit.getIntExtra("unit_id", 0));
    }

    @Test
    public void aLockedBookOpensBillingAndAnUnlockedOneWithoutItsDatabaseTheUpdate() {
        Host host = showLearnTab();
        // Book 2 sits at position 1; while locked, its click starts billing.
        bookRow(host, 1).performClick();
        assertEquals(BillingActivity.class.getName(), nextStarted(host));

        // Book 2 unlocked (as a verified purchase leaves it) but its database not installed.
        InfoStore.INSTANCE.enableFlag(2, context);
        // The same row clicked after the flag change now leads to the update screen instead of
        // billing.
        bookRow(host, 1).performClick();
        assertEquals(UpdateDatabaseActivity.class.getName(), nextStarted(host));
    }

    @Test
    public void continueOpensTheUnitAndWordWhereTheLearnerStopped() {
        // The id is built with IdCodec.pageIndex; the asserts below expect it to resolve to book
        // 1, unit 2, word 2.
        AppPreferences.INSTANCE.setLastLearnedWordUniqueID(IdCodec.pageIndex(3, 1, 2));
        Host host = showLearnTab();
        View resume = host.findViewById(R.id.learn_fragment_books_continue_layout);
        assertEquals(View.VISIBLE, resume.getVisibility());
        assertEquals("Unit 2", ((TextView) host.findViewById(R.id.row_learn_book_continue_unit)).getText().toString());

        resume.performClick();
        Intent unit = shadowOf(host).getNextStartedActivity();
        assertEquals(UnitActivity.class.getName(), unit.getComponent().getClassName());
        assertEquals(1, unit.getIntExtra("book_id", 0));
        assertEquals(2, unit.getIntExtra("unit_id", 0));
        assertEquals(2, unit.getIntExtra("word_id", 0));
    }

    @Test
    public void nothingToContinueBeforeTheFirstWord() {
        // -1 means no word learned yet: the continue panel stays gone and nothing is started.
        AppPreferences.INSTANCE.setLastLearnedWordUniqueID(-1);
        Host host = showLearnTab();
        assertEquals(View.GONE, host.findViewById(R.id.learn_fragment_books_continue_layout).getVisibility());
        assertTrue(shadowOf(host).getNextStartedActivity() == null);
    }
}
