/*
 * Robolectric tests that drive the downloads screen against DownloadsTestBed, which supplies a
 * storage folder and a server whose packs a test can overwrite. setUp starts the bed and registers
 * a service built by Robolectric, so the activity's bind gets a real binder. Each test then calls
 * open, picks a pager page, taps a book's row, and polls with waitUntil until the row's
 * DownloadState or the files on disk change. Book numbers start at 1 and map to adapter positions
 * book - 1. tearDown stops the bed after every test.
 */
package com.dordario.eew.view.downloads;

import static com.dordario.eew.view.downloads.DownloadsTestBed.clickPositive;
import static com.dordario.eew.view.downloads.DownloadsTestBed.shownDialog;
import static com.dordario.eew.view.downloads.DownloadsTestBed.showsText;
import static com.dordario.eew.view.downloads.DownloadsTestBed.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.dordario.eew.R;
import com.dordario.eew.view.downloads.objects.DownloadItem;
import com.dordario.eew.view.downloads.objects.DownloadState;
import com.dordario.eew.view.downloads.service.DownloadsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import unnamed.DownloadsAdapter;
import unnamed.InfoStore;

/**
 * A book's sound and picture packs are downloaded, deleted and downloaded again, or
 * imported from a zip the learner has.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsActivityTest {
    private Application app;
    private DownloadsTestBed bed;
    /**
     * Stays null until open() runs, so page, row and tap may only be used after open.
     */
    private DownloadsActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both the helpers and the tests read the bed's storage and server, and tearDown stops it.
        bed = DownloadsTestBed.start(app);
        // Android binds the activity to the manifest's service; Robolectric is handed the binder.
        DownloadsService service = Robolectric.buildService(DownloadsService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadsService.class), service.onBind(new Intent()));
    }

    @After
    public void tearDown() {
        bed.stop();
    }

    private void open() {
        // setup() takes the activity through create, start and resume, and the bed is idled before
        // any page is looked up.
        activity = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        DownloadsTestBed.idle();
    }

    /** The list of the page shown: 1 pictures, 2 sounds (the screen opens on sounds). */
    private RecyclerView page(int position) {
        androidx.viewpager2.widget.ViewPager2 pager = activity.findViewById(R.id.downloads_view_pager);
        // Passing false switches pages without animation. The fragment is then found by the tag
        // "f" + position, the tag ViewPager2's FragmentStateAdapter gives it by default. For
        // example, page(2) looks up "f2".
        pager.setCurrentItem(position, false);
        DownloadsTestBed.idle();
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position).getView()
                .findViewById(R.id.downloads_recyclerview);
    }

    private static DownloadItem row(RecyclerView list, int book) {
        // Book n sits at index n - 1, so book 1 reads get(0).
        return ((DownloadsAdapter) list.getAdapter()).getItems().get(book - 1);
    }

    private static void tap(RecyclerView list, int book) {
        // Scrolling first lets the row get a bound view holder, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.scrollToPosition(book - 1);
        DownloadsTestBed.idle();
        list.findViewHolderForAdapterPosition(book - 1).itemView.performClick();
        DownloadsTestBed.idle();
    }

    private File sound(int book, int unit, int word) {
        // For example, sound(1, 1, 1) is storage/1/1_1_1.ogg.
        return new File(bed.storage, book + "/" + book + "_" + unit + "_" + word + ".ogg");
    }

    private File picture(int book, int unit) {
        // The file is named by the decimal String hashCode of "book_unit.jpg". For example,
        // picture(1, 2) uses "1_2.jpg".hashCode().
        return new File(bed.storage, book + "/" + (book + "_" + unit + ".jpg").hashCode());
    }

    @Test
    public void aBooksPacksAreDownloadedDeletedAndDownloadedAgain() {
        // Book 1's flag is set before the screen opens. aBookNotBoughtOrInstalledIsNotDownloaded
        // sets no flag and sees the purchase error instead.
        InfoStore.INSTANCE.enableFlag(1, app);
        open();
        RecyclerView sounds = page(2);

        tap(sounds, 1);
        waitUntil("book 1's sounds", () -> row(sounds, 1).getState() == DownloadState.COMPLETED);
        assertTrue(sound(1, 1, 1).isFile());
        // Besides the per-word files, book 1's sound pack must also yield 1/1_3.ogg.
        assertTrue(new File(bed.storage, "1/1_3.ogg").isFile());

        // Tapping a completed row opens a confirmation dialog instead of downloading, and its
        // positive button deletes the sounds.
        tap(sounds, 1);
        Dialog delete = shownDialog();
        clickPositive(delete);
        waitUntil("book 1's sounds deleted", () -> row(sounds, 1).getState() == DownloadState.IDLE);
        assertFalse(sound(1, 1, 1).exists());

        tap(sounds, 1);
        waitUntil("book 1's sounds again", () -> row(sounds, 1).getState() == DownloadState.COMPLETED);
        assertTrue(sound(1, 1, 1).isFile());

        // Pictures go into the same book folder. The sound check after the download shows that the
        // picture pack leaves the sounds in place.
        RecyclerView pictures = page(1);
        tap(pictures, 1);
        waitUntil("book 1's pictures", () -> row(pictures, 1).getState() == DownloadState.COMPLETED);
        assertTrue(picture(1, 2).isFile());
        assertTrue(sound(1, 1, 1).isFile());
    }

    @Test
    public void aBrokenPackShowsTheUnzipError() throws Exception {
        InfoStore.INSTANCE.enableFlag(1, app);
        // The server's book 1 sound pack is overwritten before the screen opens, so the download
        // receives bytes that are not a zip.
        Files.write(bed.server.getContent().soundPack(1).toPath(), "not a zip".getBytes("UTF-8"));
        open();
        RecyclerView sounds = page(2);

        tap(sounds, 1);

        waitUntil("the unzip error", () -> showsText(shownDialog(), app.getString(R.string.downloads_setup_error_zip)));
        assertTrue(showsText(shownDialog(), app.getString(R.string.downloads_setup_title)));
        assertEquals(DownloadState.ERROR, row(sounds, 1).getState());
        // Passes when the book folder is absent or empty, meaning nothing from the broken pack may
        // stay behind.
        assertFalse(new File(bed.storage, "1").exists() && new File(bed.storage, "1").list().length > 0);
    }

    @Test
    public void aPackThatCouldNotBeWrittenIsExtractedAgainFromTheDownloadedFile() throws Exception {
        InfoStore.INSTANCE.enableFlag(1, app);
        // A plain file named 1 takes the place of book 1's folder, so writing the downloaded pack
        // fails. createNewFile must return true, which proves the file did not exist before.
        File blocker = new File(bed.storage, "1");
        bed.storage.mkdirs();
        assertTrue(blocker.createNewFile());
        open();
        RecyclerView sounds = page(2);

        tap(sounds, 1);
        waitUntil("the extraction error", () -> showsText(shownDialog(), app.getString(R.string.downloads_setup_title)));
        Dialog failed = shownDialog();
        // The second button extracts the file already downloaded once more, so it must not read Cancel.
        TextView again = DialogActionExtKt.getActionButton((MaterialDialog) failed, WhichButton.NEGATIVE);
        assertFalse(app.getString(R.string.cancel).contentEquals(again.getText()));
        // The blocker is removed before the click, so the second extraction can create the folder.
        assertTrue(blocker.delete());
        again.performClick();

        waitUntil("book 1's sounds", () -> row(sounds, 1).getState() == DownloadState.COMPLETED);
        assertTrue(sound(1, 1, 1).isFile());
    }

    @Test
    public void aBookNotBoughtOrInstalledIsNotDownloaded() {
        open();
        RecyclerView sounds = page(2);

        // No flag was enabled for book 2, so the tap leaves the row in ERROR with the purchase
        // text and creates no folder.
        tap(sounds, 2);

        assertEquals(DownloadState.ERROR, row(sounds, 2).getState());
        assertEquals(R.string.downloads_state_unavailable_purchase, row(sounds, 2).getTextRes());
        assertFalse(new File(bed.storage, "2").exists());
    }

    @Test
    public void aSoundsZipTheLearnerPicksIsImported() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The zip is a copy of the server's book 1 sound pack, placed next to storage rather than
        // inside it.
        File zip = new File(bed.storage.getParentFile(), "book1-sounds.zip");
        Files.copy(bed.server.getContent().soundPack(1).toPath(), zip.toPath());
        open();
        androidx.viewpager2.widget.ViewPager2 pager = activity.findViewById(R.id.downloads_view_pager);
        // Page 0 is the page that holds the import buttons.
        pager.setCurrentItem(0, false);
        DownloadsTestBed.idle();

        activity.getSupportFragmentManager().findFragmentByTag("f0").getView()
                .findViewById(R.id.downloads_overview_import_sounds).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker's result comes back with the zip's file URI as its data, as if the learner
        // had chosen that file.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));

        waitUntil("the imported sounds", () -> sound(1, 1, 1).isFile());
        // After the files are in place, the test also waits for the completion toast.
        waitUntil("the message", () -> app.getString(R.string.importCompleted).equals(ShadowToast.getTextOfLatestToast()));
    }
}
