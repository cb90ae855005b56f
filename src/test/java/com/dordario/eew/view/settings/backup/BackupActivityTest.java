/*
 * Robolectric tests for the backup screen: backing up to a file, and restoring, renaming and
 * deleting from the file list, plus the permission prompt and the automatic backup days. setUp
 * initializes preferences, grants storage permissions, routes RxJava's io and main-thread
 * schedulers to trampoline, and saves one rated card before building the activity. The helpers lay
 * out a RecyclerView by hand to reach a row, press buttons on the latest MaterialDialog, and call
 * a popup menu's listener directly with an item looked up by id. TestState.reset runs after every
 * test.
 */
package com.dordario.eew.view.settings.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.dordario.eew.R;
import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.util.preferences.PreferencesInitializer;
import com.dordario.eew.view.settings.TestState;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.Card;
import unnamed.CardRepository;
import unnamed.CardStatusChecker;
import unnamed.DatabaseHelper;

/** The backup screens: a backup to a file, and the file list's restore, rename and delete. */
@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {
    private CardRepository repository;
    private BackupActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesInitializer.instance.initialize(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Trampoline runs each task at once on the calling thread. That way the file work a click
        // starts finishes inside performClick, and the asserts that follow see its result without
        // waiting.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        repository = DatabaseHelper.getRepository(app);
        // One card rated 4 is saved before the activity is built, so a backup has data to hold.
        // The first test reads that card back as learning data (1, 5).
        repository.saveCardLearningData(CardStatusChecker.INSTANCE.applyRating(new Card(5, 1), 4, false));
        activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        idle();
    }


    @After
    public void tearDown() throws Exception {
        // TestState.reset is given the application after every test.
        TestState.reset(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        // measure(0, 0) is an unspecified measure, and layout with a fixed 1000×2000 box makes the
        // list bind its view holders. Without these calls, findViewHolderForAdapterPosition could
        // return null.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1000, 2000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void press(WhichButton button) {
        // Always acts on the most recently shown dialog, so the caller must have just opened the
        // dialog it means.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), button).performClick();
        idle();
    }

    /** The storage row's backup button, with this note for the file's name. */
    private File backUp(String note) {
        // Position 1 is the storage row, and the click lands on the card_button_card nested inside
        // the backup button.
        row(R.id.backup_recycler_view, 1).findViewById(R.id.row_backup_backup_btn).findViewById(R.id.card_button_card).performClick();
        DialogInputExtKt.getInputField((MaterialDialog) ShadowDialog.getLatestDialog()).setText(note);
        press(WhichButton.POSITIVE);
        // The expected name is "backup-", then today's date as yyyy-MM-dd, then "-" and the note.
        // For example, backUp("exam") expects backup-<date>-exam.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        return new File(StoragePaths.getBackupPath(), "backup-" + date + "-" + note);
    }

    /** The storage row's restore button opens the file list. */
    private void openFileList() {
        row(R.id.backup_recycler_view, 1).findViewById(R.id.row_backup_restore_btn).findViewById(R.id.card_button_card).performClick();
        idle();
    }

    /** The file's row in the open file list offers the action. */
    private void pickInFileList(int action) {
        // Row 0 is the one backup in the list. Clicking it opens a popup menu, and the action's
        // item is passed straight to that menu's listener.
        row(R.id.backup_files_recycler_view, 0).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(action));
        idle();
    }

    @Test
    public void aCardChangedAfterABackupIsAsBeforeOnceTheBackupIsRestored() {
        Card before = repository.getLearningData(1, 5);
        File backup = backUp("exam");
        assertTrue(backup.isFile());

        // Rating 0 changes the stored grade, as the next assert checks, so the restore has a
        // change to undo.
        repository.saveCardLearningData(CardStatusChecker.INSTANCE.applyRating(before, 0, false));
        assertNotEquals(before.getGrade(), repository.getLearningData(1, 5).getGrade());

        openFileList();
        pickInFileList(22);
        MaterialDialog options = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) options.findViewById(R.id.dialog_reset_progress_cb)).setChecked(true);
        // The reset-progress box is checked before confirming. The asserts then expect the grade
        // and next learn date saved before the backup.
        press(WhichButton.POSITIVE);

        Card after = repository.getLearningData(1, 5);
        assertEquals(before.getGrade(), after.getGrade());
        assertEquals(before.getNextLearnDate(), after.getNextLearnDate());
    }

    /** Without the storage permission, the backup button asks for it, and says why. */
    @Test
    public void aBackupWithoutStoragePermissionAsksForIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Denying the permission overrides the grant from setUp, for this test only.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(R.id.backup_recycler_view, 1).findViewById(R.id.row_backup_backup_btn).findViewById(R.id.card_button_card).performClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Storage access", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString().contains("permission"));
        press(WhichButton.POSITIVE);
        // The positive button requests the permission, and Robolectric records the permissions
        // last requested.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void aBackupFileIsRenamedThenDeletedFromTheSameList() {
        File backup = backUp("exam");

        openFileList();
        pickInFileList(21);
        DialogInputExtKt.getInputField((MaterialDialog) ShadowDialog.getLatestDialog()).setText("final");
        press(WhichButton.POSITIVE);
        // Renaming swaps only the note in the file name and keeps the prefix and date:
        // backup-<date>-exam becomes backup-<date>-final.
        File renamed = new File(backup.getParent(), backup.getName().replace("exam", "final"));
        assertFalse(backup.exists());
        assertTrue(renamed.isFile());
        // The row is laid out again and must show the new note.
        assertEquals("final", ((TextView) row(R.id.backup_files_recycler_view, 0).findViewById(R.id.backup_list_row_note)).getText().toString());

        pickInFileList(20);
        MaterialDialog delete = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The delete dialog's negative button reads No. The positive press that follows must
        // remove the file.
        assertEquals("No", DialogActionExtKt.getActionButton(delete, WhichButton.NEGATIVE).getText().toString());
        press(WhichButton.POSITIVE);
        assertFalse(renamed.exists());
    }

    @Test
    public void theAutomaticBackupDaysTappedAreStoredAndTheBackupsCanBeTurnedOff() {
        View storage = row(R.id.backup_recycler_view, 1);
        // Counting from Saturday at index 0, Monday is index 2 and is true after the tap. Index 5,
        // Thursday, is expected to be true as well.
        storage.findViewById(R.id.row_backup_auto_monday).findViewById(R.id.backup_toggle_card).performClick();
        // the days from Saturday on
        assertEquals(Arrays.asList(false, false, true, false, false, true, false), AppSettings.INSTANCE.getBackUpDays());
        // The automatic backup is on after the day tap, and clicking the checkbox turns it off.
        assertTrue(AppSettings.INSTANCE.isAutoBackupOffline());
        storage.findViewById(R.id.row_backup_auto_checkBox).performClick();
        assertFalse(AppSettings.INSTANCE.isAutoBackupOffline());
    }
}
