/*
 * Opens BooksDownloadFragment in a bare AppCompatActivity after DownloadsTestBed has started the
 * server, signed the learner in and recorded one owned SKU. It then polls until the owned book's
 * row turns Downloaded. It checks that the book's table is complete and its flag enabled, and that
 * every other row is Locked with its flag off.
 */
package com.dordario.eew.view.booksDownload;

import static com.dordario.eew.view.downloads.DownloadsTestBed.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.view.downloads.DownloadsTestBed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.BookDatabase;
import unnamed.BookDownloadItem;
import unnamed.InfoStore;

/** After sign-in or a purchase, the books the account owns are downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class BooksDownloadFragmentTest {
    private Context context;
    private DownloadsTestBed bed;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        bed = DownloadsTestBed.start(context);
        bed.signIn(DownloadsTestBed.TOKEN);
    }

    @After
    public void tearDown() {
        bed.stop();
    }

    private RecyclerView open() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BooksDownloadFragment fragment = new BooksDownloadFragment();
        // commitNow attaches the fragment at once, so its view and recycler view exist by the time
        // the method reads them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(R.id.books_download_recycler_view);
    }

    @Test
    public void theOwnedBookIsDownloadedAndInstalledAndTheOthersStayLocked() {
        bed.own("book2_4000");
        RecyclerView list = open();
        List<BookDownloadItem> rows = ((BooksDownloadAdapter) list.getAdapter()).getItems();

        // The condition reads rows.get(1) on every poll, and waitUntil runs main-thread work
        // between polls; index 1 is book 2, because a row's index is its book number minus one.
        waitUntil("book 2 installed", () -> rows.get(1) instanceof BookDownloadItem.Downloaded);
        assertTrue(BookDatabase.isTableComplete(context, "Book2"));
        // The installed book's packs may now be downloaded (DownloadQueueController's check).
        assertTrue(InfoStore.INSTANCE.isEnabledOrPurchased(context, 2));
        // All six books have rows, and only book 2's SKU was owned, so books 1 and 3 to 6 must
        // stay Locked and disabled.
        for (int book : new int[]{1, 3, 4, 5, 6}) {
            assertTrue("book " + book, rows.get(book - 1) instanceof BookDownloadItem.Locked);
            assertFalse("book " + book, InfoStore.INSTANCE.isEnabledOrPurchased(context, book));
        }
        // Tapping row 0, which is book 1 and not owned, is expected to show the book_not_purchased
        // toast.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(context.getString(R.string.book_not_purchased), ShadowToast.getTextOfLatestToast());
    }
}
