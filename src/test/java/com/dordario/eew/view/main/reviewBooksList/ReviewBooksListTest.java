/*
 * Checks the review-by-book list: the due count on each row and which rows start ReviewActivity.
 * setUp installs books through BookInstall and enables book 1 via InfoStore. Tests mark words due
 * with ReviewCards.due before showTab builds the list, so the counts are present when rows bind.
 * row scrolls a position into view and idles before fetching its holder, and dueShown reads the
 * remaining-count text of a row.
 */
package com.dordario.eew.view.main.reviewBooksList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.review.ReviewActivity;
import com.dordario.eew.view.review.ReviewCards;
import com.dordario.eew.view.unit.BookInstall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import unnamed.InfoStore;

/** The review-by-book tab, due words per book, each row opening its review. */
@RunWith(RobolectricTestRunner.class)
public class ReviewBooksListTest {
    /** A plain screen of the app's kind to hold the tab. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so views inflated during creation use the app's theme.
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
        // Book 1 bought: its review by book needs the purchase (books 2 to 6 are not bought).
        InfoStore.INSTANCE.enableFlag(1, context);
    }

    @After
    public void tearDown() {
        BookInstall.finish(server);
    }

    private Host showTab() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment at once; the idle after it runs the posted binding of
        // the list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ReviewBooksListFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static View row(Host host, int position) {
        RecyclerView books = host.findViewById(R.id.review_fragment_books_recycler_view);
        // An off-screen row has no holder, so it is scrolled to and laid out before the lookup,
        // which would otherwise return null.
        books.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return books.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String dueShown(View row) {
        return ((TextView) row.findViewById(R.id.row_review_book_remaining_value)).getText().toString();
    }

    @Test
    public void listsDueWordsPerBookAndOpensTheBooksReview() {
        // Two words of book 1 are made due; expected counts below come from ReviewCards.dueCount
        // rather than literals, so any cards already due are included.
        ReviewCards.due(context, 1, 3);
        ReviewCards.due(context, 1, 4);
        Host host = showTab();
        // Seven rows for six books: row 0 is an extra entry compared with dueCount for 0, and book
        // n sits at row n, as the clicks below rely on.
        assertEquals(7, ((RecyclerView) host.findViewById(R.id.review_fragment_books_recycler_view)).getAdapter().getItemCount());
        assertEquals(String.valueOf(ReviewCards.dueCount(context, 0)), dueShown(row(host, 0)));
        assertEquals(String.valueOf(ReviewCards.dueCount(context, 1)), dueShown(row(host, 1)));

        row(host, 1).performClick();
        Intent review = shadowOf(host).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
        // The -1 default tells a missing extra apart from any real book id.
        assertEquals(1, review.getIntExtra("book_id", -1));
    }

    /** Nothing due in book 6; book 3 has a due word but is not bought: neither opens a review. */
    @Test
    public void aBookWithNothingDueOrNotBoughtOpensNoReview() {
        // Book 3 gets a due word but no purchase flag, so a non-zero count alone does not open a
        // review.
        ReviewCards.due(context, 3, 1);
        Host host = showTab();
        assertEquals("0", dueShown(row(host, 6)));
        row(host, 6).performClick();
        row(host, 3).performClick();
        // One check covers both clicks, since getNextStartedActivity would return the earliest
        // start not yet consumed.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
