/*
 * Checks the bookmarks screen against the CardRepository that UserCards.start returns. Bookmarks
 * are toggled in the repository, the activity or its presenter is made to load them, and then the
 * list, the empty view and the intent a row starts are asserted. UserCards.finish runs after each
 * test, and idle runs the queued main-thread work after each step that posts some.
 */
package com.dordario.eew.view.bookmarks;

import static com.dordario.eew.view.flashcards.UserCards.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.view.flashcards.UserCards;
import com.dordario.eew.view.unit.UnitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BookmarkData;
import unnamed.CardRepository;
import unnamed.InfoStore;

/** A bookmarked word shows under bookmarks and opens its word card. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {
    private Context context;
    private CardRepository repository;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        repository = UserCards.start(context);
        // Book 1 as the app comes with it, and bought: opening a search result or a bookmark of a
        // book needs its purchase.
        InfoStore.INSTANCE.enableFlag(1, context);
    }

    @After
    public void tearDown() throws Exception {
        UserCards.finish();
    }

    /**
     * The activity is built, made visible and then idled, so the work its start posted has run
     * before the test reads its views.
     */
    private BookmarksActivity open() {
        BookmarksActivity activity = Robolectric.buildActivity(BookmarksActivity.class).setup().visible().get();
        idle();
        return activity;
    }

    @Test
    public void aBookmarkedWordShowsAndOpensItsWord() {
        // Book 1, unit 2, place 3: "fresh".
        repository.toggleBookmark(new BookmarkData(3, 2, 1));
        BookmarksActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.bookmarks_list);
        // A RecyclerView creates no view holders until it is laid out, so it is measured and laid
        // out at 480 by 800 pixels before findViewHolderForAdapterPosition is asked for row 0.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("fresh", ((TextView) row.findViewById(R.id.bookmark_word)).getText().toString());

        row.findViewById(R.id.bookmark_card_view).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnitActivity.class.getName(), started.getComponent().getClassName());
        // The extras name book 1 and unit 2, while word_id is 2, one below the 3 the bookmark was
        // made with.
        assertEquals(1, started.getExtras().getInt("book_id"));
        assertEquals(2, started.getExtras().getInt("unit_id"));
        assertEquals(2, started.getExtras().getInt("word_id"));
    }

    /** No bookmark: the empty view; removing them all (the menu) empties the list. */
    @Test
    public void emptyAndReset() {
        BookmarksActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bookmarks_empty_view).getVisibility());

        repository.toggleBookmark(new BookmarkData(1, 1, 1));
        BookmarksFragment fragment = (BookmarksFragment) UserCards.shown(activity);
        // The bookmark is added after the screen opened, so onStart is called again to make the
        // presenter load the list before the empty view is checked.
        fragment.getPresenter().onStart();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.bookmarks_empty_view).getVisibility());
        fragment.getPresenter().onMenuItemSelected(R.id.menu_bookmarks_reset);
        idle();
        // The menu item opens a confirmation dialog, and its positive button is clicked before the
        // repository and the empty view are checked.
        UserCards.clickPositive(UserCards.latestDialog());
        assertEquals(0, repository.getAllBookmarks().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bookmarks_empty_view).getVisibility());
    }
}
