/*
 * Tests the review screen on books installed by BookInstall: rating a word reschedules its card
 * and moves to another word, and the home's bottom-bar review item opens the flashcard review only
 * once one is due. Each test marks cards due with ReviewCards.due before opening, since the screen
 * reads due words when it starts. open builds the activity from an intent and idles the main
 * looper so the first word is bound, and wordPage walks three nested navigation hosts down to the
 * WordFragment being shown.
 */
package com.dordario.eew.view.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dordario.eew.FreshInstall;
import com.dordario.eew.R;
import com.dordario.eew.view.main.MainActivity;
import com.dordario.eew.view.unit.BookInstall;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import unnamed.Card;
import unnamed.DatabaseHelper;
import unnamed.WordDataModel;
import unnamed.WordFragment;

/** The review of the due words, one by one, each rating rescheduling the card. */
@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {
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

    private static void idle() {
        // Runs all queued main-looper tasks, so posted navigation and binding finish before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ReviewActivity open(Intent intent) {
        ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    /** The word page the review shows in its nested host. */
    private static WordFragment wordPage(ReviewActivity activity) {
        // Each level is a navigation host whose current destination is its primary navigation
        // fragment; changing any level's host id or nesting makes a lookup return null or a cast
        // fail here.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        Fragment review = host.getChildFragmentManager().getPrimaryNavigationFragment();
        Fragment words = review.getChildFragmentManager().findFragmentById(R.id.review_nav_host_fragment);
        return (WordFragment) words.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void ratingADueWordMovesItsDueDateAndShowsTheNext() {
        ReviewCards.due(context, 1, 1);
        ReviewCards.due(context, 1, 2);
        // Read before opening, so the count shown at start and the one after rating can both be
        // checked against it.
        int due = ReviewCards.dueCount(context, 1);
        ReviewActivity activity = open(new Intent(context, ReviewActivity.class).putExtra("book_id", 1));
        TextView remain = activity.findViewById(R.id.review_fragment_remain_count);
        assertEquals(String.valueOf(due), remain.getText().toString());

        WordFragment page = wordPage(activity);
        // The shown word is taken from the page's arguments under word_Data before rating, because
        // its id is needed to find the card afterwards.
        WordDataModel word = (WordDataModel) page.requireArguments().getSerializable("word_Data");
        // Clicking evalStatusCard3 rates the word; the asserts only need the new due date to lie
        // after now.
        page.requireView().findViewById(R.id.evalStatusCard3).performClick();
        idle();

        Card card = DatabaseHelper.getRepository(context).getLearningData(1, word.getWordId());
        // A due date after now, with the remain count one lower, shows the card has left the due
        // set.
        assertTrue(card.getNextLearnDate().after(new Date()));
        assertEquals(String.valueOf(due - 1), remain.getText().toString());
        WordDataModel next = (WordDataModel) wordPage(activity).requireArguments().getSerializable("word_Data");
        // A different pageIndex shows the page moved on to another word.
        assertNotEquals(word.getPageIndex(), next.getPageIndex());
    }

    /** Taps the review item of the home's bottom bar; the screen it starts, if any. */
    private static Intent homeReviewItem() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Lets queued launch work run before the bottom bar is touched.
        FreshInstall.settle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_bar)).setSelectedItemId(R.id.action_review);
        // Null when the selection started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The home's review item opens the flashcards' review (review_type 1, at word2Fragment) once a
     * flashcard (book 7) is due; with none due it opens nothing.
     */
    @Test
    public void homeReviewItemOpensTheFlashcardsReviewOnceOneIsDue() throws Exception {
        // Puts MainActivity's startup state in place before the two launches below.
        FreshInstall.returningUser();
        // With no flashcard due, the review item starts nothing.
        assertNull(homeReviewItem());
        ReviewCards.due(context, 7, 1);
        Intent review = homeReviewItem();
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(1, review.getIntExtra("review_type", -1));
        // Opening the returned intent also checks that the screen starts at word2Fragment, not
        // just that review_type is 1.
        assertEquals(R.id.word2Fragment, open(review).getNavController().getCurrentDestination().getId());
    }
}
