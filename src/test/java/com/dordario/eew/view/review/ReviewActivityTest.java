package com.dordario.eew.view.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dordario.eew.EewApplication;
import com.dordario.eew.R;
import com.dordario.eew.view.unit.BookInstall;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;
import unnamed.Card;
import unnamed.RepositoryProvider;
import unnamed.WordDataModel;
import unnamed.WordFragment;

/** Job 9: the review of the due words, one by one, each rating rescheduling the card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EewApplication.class)
public class ReviewActivityTest {
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = BookInstall.installBookOne(context);
    }

    @After
    public void tearDown() {
        BookInstall.finish(server);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ReviewActivity open(Intent intent) {
        ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    /** The word page the review shows in its nested host. */
    private static WordFragment wordPage(ReviewActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        Fragment review = host.getChildFragmentManager().getPrimaryNavigationFragment();
        Fragment words = review.getChildFragmentManager().findFragmentById(R.id.review_nav_host_fragment);
        return (WordFragment) words.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void ratingADueWordMovesItsDueDateAndShowsTheNext() {
        ReviewCards.due(context, 1, 1);
        ReviewCards.due(context, 1, 2);
        int due = ReviewCards.dueCount(context, 1);
        ReviewActivity activity = open(new Intent(context, ReviewActivity.class).putExtra("book_id", 1));
        TextView remain = activity.findViewById(R.id.review_fragment_remain_count);
        assertEquals(String.valueOf(due), remain.getText().toString());

        WordFragment page = wordPage(activity);
        WordDataModel word = (WordDataModel) page.requireArguments().getSerializable("word_Data");
        page.requireView().findViewById(R.id.evalStatusCard3).performClick();
        idle();

        Card card = RepositoryProvider.getRepository(context).getLearningData(1, word.getWordId());
        assertTrue(card.getNextLearnDate().after(new Date()));
        assertEquals(String.valueOf(due - 1), remain.getText().toString());
        WordDataModel next = (WordDataModel) wordPage(activity).requireArguments().getSerializable("word_Data");
        assertNotEquals(word.getPageIndex(), next.getPageIndex());
    }

    /** review_type 1 (the home toolbar's review) is the flashcards' review; other starts, the words'. */
    @Test
    public void reviewTypeChoosesTheStartScreen() {
        ReviewActivity flashcards = open(new Intent(context, ReviewActivity.class).putExtra("review_type", 1));
        assertEquals(R.id.word2Fragment, flashcards.getNavController().getCurrentDestination().getId());
        ReviewActivity words = open(new Intent(context, ReviewActivity.class));
        assertEquals(R.id.reviewFragment, words.getNavController().getCurrentDestination().getId());
    }
}
