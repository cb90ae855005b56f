/*
 * Tests the update screen that downloads and imports a book's database. DownloadsTestBed supplies
 * the server, the sign-in and the owned purchases. install taps a book's row and confirms the
 * dialog only if the tap opened a new one. Tests then wait for BookDatabase.isTableComplete, for
 * the downloaded file to be removed, or for a toast. They also check the connection factory the
 * downloader uses and the version label on each row.
 */
package com.dordario.eew.view.settings.update;

import static com.dordario.eew.view.downloads.DownloadsTestBed.clickPositive;
import static com.dordario.eew.view.downloads.DownloadsTestBed.shownDialog;
import static com.dordario.eew.view.downloads.DownloadsTestBed.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.downloads.DownloadsTestBed;
import com.liulishuo.okdownload.OkDownload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import unnamed.BookDatabase;
import unnamed.OkHttpDownloadConnection;

/** A book's database is installed from the update screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDatabaseActivityTest {
    private Context context;
    private DownloadsTestBed bed;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // A fresh bed for every test; tearDown stops it.
        bed = DownloadsTestBed.start(context);
    }

    @After
    public void tearDown() {
        bed.stop();
    }

    /** Taps the row of the book (1 to 6) and confirms the install when the screen asks. */
    private static void install(UpdateDatabaseActivity activity, int book) {
        RecyclerView list = activity.findViewById(R.id.update_database_recycler_view);
        DownloadsTestBed.idle();
        // The dialog shown before the tap is kept, so only a dialog that the tap itself opened
        // gets confirmed. An older dialog still on screen is not clicked again.
        Dialog before = shownDialog();
        // Books are numbered from 1 and rows from 0, so book 2 is at position 1.
        list.findViewHolderForAdapterPosition(book - 1).itemView.performClick();
        Dialog confirm = shownDialog();
        if (confirm != null && confirm != before) {
            clickPositive(confirm);
        }
    }

    @Test
    public void anOwnedBookIsDownloadedAndImported() {
        // Signed in with the bed's valid token and owning book 2's purchase, so the install is
        // allowed.
        bed.signIn(DownloadsTestBed.TOKEN);
        bed.own("book2_4000");
        UpdateDatabaseActivity activity = Robolectric.buildActivity(UpdateDatabaseActivity.class).setup().get();

        install(activity, 2);

        // The install is finished once the Book2 table is complete and the downloaded file has
        // been deleted after the import.
        waitUntil("book 2 in the content database", () -> BookDatabase.isTableComplete(context, "Book2"));
        waitUntil("the downloaded file to go", () -> !new File(StoragePaths.getBookFilePath(context, 2)).exists());
        // Only the book that was tapped is imported.
        assertFalse(BookDatabase.isTableComplete(context, "Book3"));
        // through the downloader that the app sets up at its start
        assertTrue(OkDownload.with().connectionFactory() instanceof OkHttpDownloadConnection.OkHttpConnectionFactory);
    }

    @Test
    public void booksTheLearnerMayNotHaveAreNotDownloaded() {
        UpdateDatabaseActivity activity = Robolectric.buildActivity(UpdateDatabaseActivity.class).setup().get();
        // With no sign-in, the install of book 1 ends with the updating_failed toast.
        install(activity, 1);
        assertEquals(context.getString(R.string.updating_failed), ShadowToast.getTextOfLatestToast());

        bed.signIn(DownloadsTestBed.TOKEN);
        // Signed in but without book 2's purchase, the install ends with book_not_purchased.
        // Neither a file nor a table is left behind.
        install(activity, 2);
        assertEquals(context.getString(R.string.book_not_purchased), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(StoragePaths.getBookFilePath(context, 2)).exists());
        assertFalse(BookDatabase.isTableComplete(context, "Book2"));
    }

    @Test
    public void eachRowSaysWhetherTheServerHasANewerVersion() {
        // book 1 older than the server's, book 2 not (the screen's start gets the server's versions)
        AppPreferencesNonBackup.INSTANCE.setDatabaseServerVersions(Arrays.asList(1, 1, 1, 1, 1, 1));
        // Every server version is 1. Book 1 is installed at 0, so it is older; the others are at
        // 99, so they are not. Row 0 therefore reads "Update available" and row 1 reads "Up to
        // date".
        AppPreferencesNonBackup.INSTANCE.setDatabaseInstalledVersions(Arrays.asList(0, 99, 99, 99, 99, 99));
        UpdateDatabaseActivity activity = Robolectric.buildActivity(UpdateDatabaseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.update_database_recycler_view);
        DownloadsTestBed.idle();
        assertEquals("Update available", state(list, 0));
        assertEquals("Up to date", state(list, 1));
    }

    /**
     * Reads a row's state label. The row must already be bound, which the idle before it ensures.
     */
    private static String state(RecyclerView list, int position) {
        TextView state = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.row_database_update_state);
        return state.getText().toString();
    }

    @Test
    public void aRefusalOfTheServerIsShownWithItsReason() {
        // A token the server refuses. The toast then carries the server's own message text.
        bed.signIn("an-old-session");
        bed.own("book2_4000");
        UpdateDatabaseActivity activity = Robolectric.buildActivity(UpdateDatabaseActivity.class).setup().get();

        install(activity, 2);

        waitUntil("the server's reason", () -> "Please sign in again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BookDatabase.isTableComplete(context, "Book2"));
        assertTrue(!new File(StoragePaths.getBookFilePath(context, 2)).exists());
    }
}
