/*
 * Manages the backup database files kept in the app's backup folder. On every attach, fetchBackups
 * scans the folder on an I/O thread, keeping only regular files that contain a card_table table,
 * numbered in sorted order. A fresh BackupFilesAdapter then shows them, and checkWritePermission
 * warns when the folder cannot be written. Tapping a row builds an action menu whose ids lead
 * through handleMenuAction to a reset-options dialog, a name input or a delete confirmation, each
 * calling back into the presenter through the static bridges at the end. Rename and delete edit
 * the stored adapter in place, using the item's fileId as its position. Restore runs in the
 * background and reports a single message id.
 */
package com.dordario.eew.view.settings.backup.backupFiles;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;
import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.util.preferences.AppPreferences;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import kotlin.Unit;

import unnamed.ActionMenu;
import unnamed.AppUtilsKt;
import unnamed.ItemAdapter;
import unnamed.BasePresenter;
import unnamed.CardMapper;
import unnamed.CardTableRecord;
import unnamed.ContextUtilsKt;
import unnamed.DialogHelper;
import unnamed.FileModifiedComparator;
import unnamed.MenuAction;
import unnamed.InputDialog;
import unnamed.ResetDialog;
import unnamed.Result;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Presenter for the backup list: scans the backup folder, then restores, renames or deletes the
 * chosen file. It reaches the view only through getView(), so each UI step is skipped when no view
 * is attached.
 */
public final class BackupFilesPresenterImpl extends BasePresenter<BackupFilesView> implements BackupFilesPresenter {

    public static final Companion Companion = new Companion();
    private final WeakReference<BackupFilesView> viewReference;
    /**
     * The adapter from the latest non-empty scan, or null before any list has been shown. Rename
     * and delete edit it in place, and an empty scan leaves an earlier adapter stored.
     */
    private BackupFilesAdapter adapter;
    /**
     * Takes the name typed in the rename dialog. The item's fileId is passed on as the adapter
     * position.
     */
    private static final class RenameCallback extends Lambda implements Function1 {
        final BackupFilesPresenterImpl presenter;
        final BackupFile item;
        RenameCallback(BackupFilesPresenterImpl presenter, BackupFile item) {
            super(1);
            this.presenter = presenter;
            this.item = item;
        }
        public final void onNameEntered(String it) {
            BackupFilesPresenterImpl.renameBackupFile(presenter, it, item.getFile(), item.getFileId());
        }
        @Override
        public Object invoke(Object it) {
            onNameEntered((String) it);
            return Unit.INSTANCE;
        }
    }
    /**
     * The ids 22, 21 and 20 must match the ids given to menu.addAction in onBackupItemSelected.
     * Any other id does nothing.
     */
    private static final void handleMenuAction(BackupFilesPresenterImpl presenter, FragmentActivity ctx, BackupFile item, MenuAction action) {
        int actionId = action.getId();
        switch (actionId) {
            // restore
            case 22:
                RestoreCallback restoreCallback = new RestoreCallback(presenter, item);
                // The reset options picked in this dialog reach restoreBackupFile through
                // RestoreCallback, together with the item's file.
                ResetDialog.INSTANCE.showResetDialog(ctx, false, -1, restoreCallback);
                break;
            // rename
            case 21:
                RenameCallback renameCallback = new RenameCallback(presenter, item);
                // The name typed here reaches renameBackup as uniqueName, where it is appended to
                // the file's 17- or 18-character prefix.
                InputDialog.INSTANCE.showInput(ctx, item.getFileExtra(), renameCallback);
                break;
            // delete
            case 20:
                // Fills in the confirmation dialog. Only the positive button gets a click action,
                // a DeleteAction built from the same presenter and item.
                final class DeleteDialog extends Lambda implements Function1 {
                    final BackupFilesPresenterImpl presenter;
                    final BackupFile item;
                    DeleteDialog(BackupFilesPresenterImpl presenter, BackupFile item) {
                        super(1);
                        this.presenter = presenter;
                        this.item = item;
                    }
                    public final void show(MaterialDialog dialog) {
                        dialog.negativeButton(R.string.delete_backup_file_message, null, null);
                        dialog.positiveButton(R.string.dialog_button_yes, null, new DeleteAction(presenter, item));
                    }
                    @Override
                    public Object invoke(Object dialog) {
                        show((MaterialDialog) dialog);
                        return Unit.INSTANCE;
                    }
                }
                // The delete confirmation is shown only while a view is attached; otherwise the
                // action is dropped.
                DeleteDialog deleteDialog = new DeleteDialog(presenter, item);
                BackupFilesView m = presenter.getView();
                if (m != null) {
                    m.showDialog(R.string.dialog_button_delete, R.string.title_backup_database, deleteDialog);
                }
                break;
        }
    }

    public BackupFilesPresenterImpl(WeakReference<BackupFilesView> viewReference) {
        super();
        this.viewReference = viewReference;
    }

    /**
     * Worked example: a 17-character name N becomes "N-work" for uniqueName "work". A longer name
     * keeps its first 18 characters, so "N-old" also becomes "N-work". The new file is always
     * placed in the backup path, not in the file's own parent.
     */
    private void renameBackup(String uniqueName, File backupFile, int position) {
        try {
            String path;
            // A name shorter than 17 characters makes substring throw. The catch below reports it,
            // and the file and list stay unchanged.
            int limit = 17;

            int ZERO = 0;
            int ONE = 1;

            // Keeps the fixed-length prefix of the file name and appends the new name
            if (backupFile.getName().length() == limit) {
                String currentFileName = backupFile.getName().substring(ZERO, limit);
                String formatFileName = String.format(Locale.ENGLISH, currentFileName + "-%s", uniqueName);
                path = formatFileName;
            } else {
                String currentFileName = backupFile.getName().substring(ZERO, limit + ONE);
                String formatFileName = String.format(Locale.ENGLISH, currentFileName + "%s", uniqueName);
                path = formatFileName;
            }

            String parentPath = StoragePaths.getBackupPath();
            File previousFile = backupFile;
            File renamedFile = new File(parentPath, path);
            // If renameTo fails, the method returns with no message and the list keeps the old
            // name.
            if (!previousFile.renameTo(renamedFile)) return;
            // The position is the item's fileId. That matches the list index only while the list
            // is in the order scanBackupFolder built it.
            BackupFilesAdapter a = this.adapter;
            // Only the name shown by the adapter changes here; nothing in this method updates the
            // file stored in the BackupFile.
            if (a != null) a.updateFileName(position, path);

            return;
        } catch (Exception error) {
            // Besides the short-name case, this also catches exceptions thrown by renameTo, such
            // as a SecurityException.
            AppUtilsKt.reportThrowable(error, true, true);
        }
    }

    /**
     * Runs only when the backup folder is not writable. If storage permission is missing, the user
     * is offered a re-request. If it is granted, or there is no activity to check, only an error
     * message is shown.
     */
    private void checkWritePermission() {
        // File.canWrite is false both for a read-only folder and for one that does not exist, so a
        // missing folder also takes the warning path.
        File fileStoragePath = AppUtilsKt.toFile(StoragePaths.getBackupPath());
        boolean canWrite = fileStoragePath.canWrite();
        boolean mustRequestPermission = !canWrite;

        if (mustRequestPermission) {

            FragmentActivity a = getActivity();
            // With no activity, permission counts as held, so the plain error message is shown
            // instead of the re-request dialog.
            boolean hasPermission = (a != null) ? ContextUtilsKt.hasStoragePermission(a) : true;

            if (!hasPermission) {
                BackupFilesView m = getView();

                // The re-request dialog appears only while a view is attached; its positive button
                // gets a ReloadAction holding this presenter.
                if (m != null) m.showDialog(R.string.alert, R.string.message_no_permission_write, new ReloadDialog(this));
            } else {
                BackupFilesView m = getView();
                if (m != null) DialogHelper.DialogHelperDefaults.showError$default(m, R.string.dialog_no_write_permission, null, 2, null);
            }
        }
    }

    /**
     * Fills in the permission dialog. Only the positive button gets a click action, a ReloadAction
     * built from the presenter.
     */
    private static final class ReloadDialog extends Lambda implements Function1 {
        final BackupFilesPresenterImpl presenter;
        ReloadDialog(BackupFilesPresenterImpl presenter) {
            super(1);
            this.presenter = presenter;
        }
        public final void show(MaterialDialog dialog) {
            dialog.negativeButton(R.string.recheck_permission_message, null, null);
            dialog.positiveButton(R.string.re_request_permission, null, new ReloadAction(presenter));
        }
        @Override
        public Object invoke(Object dialog) {
            show((MaterialDialog) dialog);
            return Unit.INSTANCE;
        }
    }

    /**
     * A new adapter replaces the old one on every scan. It is stored even without a view, so later
     * renames and deletes update the current list. The empty view is hidden in case an earlier
     * scan showed it.
     */
    private void showBackupList(List<BackupFile> backupList) {
        BackupFilesAdapter backupAdapter = new BackupFilesAdapter(backupList, this);

        BackupFilesView m = getView();
        if (m != null) {
            m.showBackups(backupAdapter);
        }
        this.adapter = backupAdapter;

        BackupFilesView m2 = getView();
        if (m2 != null) {
            m2.showEmptyState(false);
        }
    }

    private List<BackupFile> scanBackupFolder() {
        // The path is read again on each scan, so every fetchBackups sees the current backup
        // location.
        String backupPath = StoragePaths.getBackupPath();
        File user_database_dir = new File(backupPath);
        // listFiles returns null when the path is not a readable directory. That case and an empty
        // folder both give an empty list.
        File[] files = user_database_dir.listFiles();

        FragmentActivity a = getActivity();
        // Stays null when no activity is attached, and is handed to parseFileName as-is.
        String phoneBackup = a == null ? null : a.getString(R.string.restored_backup);
        List<BackupFile> list = new ArrayList<>();

        if (files == null || files.length == 0) return list;

        int fileId = 0;
        // Sorting comes before id assignment, so ids follow the sorted order.
        Arrays.sort(files, FileModifiedComparator.DESCENDING);

        for (File file : files) {
            // Directories and files without a "card_table" table are skipped without using an id.
            // Ids therefore run 0..n-1 and equal each file's index in the returned list.
            if (!file.isFile()) continue;

            String filePath = file.getAbsolutePath();
            String lookForName = "card_table";

            // This check runs for every regular file, inside the background callable of
            // fetchBackups.
            boolean isValidBackup = CardMapper.INSTANCE.hasTable(filePath, lookForName);

            if (!isValidBackup) continue;

            String name = file.getName();
            BackupFile backupFile = new BackupFile();
            backupFile.setFileId(fileId);
            // Incremented only after both checks pass. For example, files [folder, a.db, b.db
            // without the table, c.db] give ids 0 to a.db and 1 to c.db.
            fileId ++;

            backupFile.setFileName(name);
            backupFile.parseFileName(phoneBackup);

            list.add(backupFile);
        }
        return list;
    }

    /**
     * The scan result arrives in onResult. In every branch the loading indicator is hidden at the
     * end.
     */
    private void fetchBackups() {
        BackupFilesView m = getView();
        if (m != null) {
            m.showProgress(true, R.string.scanning);
        }
        // The scan runs on Schedulers.io(), and onResult runs on the Android main thread, where
        // the view is touched.
        Single.fromCallable(new Callable() {
            @Override
            public final Result<List<BackupFile>> call() {
                // A scan that returns normally is wrapped in a Result. A Result without a value is
                // treated below as a failed scan.
                return AppUtilsKt.wrap(BackupFilesPresenterImpl.getBackupItems(BackupFilesPresenterImpl.this));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer() {
            public final void onResult(Result<List<BackupFile>> result, Throwable throwable) {
                // An exception only hides the loading indicator; no message is shown.
                if (throwable != null) {
                    BackupFilesView m1 = BackupFilesPresenterImpl.getViewOrNull(BackupFilesPresenterImpl.this);
                    if (m1 != null) {
                        BackupFilesView.DefaultImpls.showProgress(m1, false, 0, 2, null);
                    }
                } else {
                    List<BackupFile> value = result.getValue();
                    if (value != null) {
                        // An empty folder shows only the empty view. The adapter stored by an
                        // earlier scan is left as it was.
                        if (value.isEmpty()) BackupFilesPresenterImpl.onListEmpty(BackupFilesPresenterImpl.this);
                        else BackupFilesPresenterImpl.applyBackupList(BackupFilesPresenterImpl.this, value);
                    } else {
                        // A missing value shows the scan error and then the empty view as well.
                        BackupFilesView m2 = BackupFilesPresenterImpl.getViewOrNull(BackupFilesPresenterImpl.this);
                        if (m2 != null) {
                            DialogHelper.DialogHelperDefaults.showError$default(m2, R.string.backup_dialog_unable_to_scan, null, 2, null);
                        }
                        BackupFilesPresenterImpl.onListEmpty(BackupFilesPresenterImpl.this);
                    }
                    BackupFilesView m3 = BackupFilesPresenterImpl.getViewOrNull(BackupFilesPresenterImpl.this);
                    if (m3 != null) {
                        BackupFilesView.DefaultImpls.showProgress(m3, false, 0, 2, null);
                    }
                }
            }

            @Override
            public void accept(Object result, Object throwable) {
                // RxJava calls this with exactly one of the two arguments non-null: the value on
                // success, the error on failure.
                onResult((Result) result, (Throwable) throwable);
            }
        });
    }

    /**
     * The position comes from the item's fileId. The list item is removed only if the file was
     * actually deleted.
     */
    private void deleteBackupFile(int position, File backupFile) {
        // File.delete returns false when the file is already gone or cannot be removed; the list
        // then keeps the row.
        boolean deleted = backupFile.delete();
        if (deleted) {
            BackupFilesAdapter a = adapter;
            if (a != null) a.removeItem(position);
            ItemAdapter<?, ?, ?> actual = adapter;
            // With no adapter the size is null, and the empty view is not shown.
            Integer size = actual == null ? null : Integer.valueOf(actual.getItemCount());
            // For example, deleting the last remaining row leaves a count of 0, so the empty view
            // is shown together with the success message.
            if (size != null && size == 0) {
                BackupFilesView m = getView();
                if (m != null) m.showEmptyState(true);
            }
            BackupFilesView m2 = getView();
            if (m2 != null) {
                DialogHelper.DialogHelperDefaults.showSuccess$default(m2, R.string.backup_file_deleted, null, 2, null);
            }
        } else {
            BackupFilesView m3 = getView();
            if (m3 != null) {
                DialogHelper.DialogHelperDefaults.showError$default(m3, R.string.backup_unable_to_delete_this_backup, null, 2, null);
            }
        }
    }
    /**
     * Receives the options chosen in the reset dialog and starts restoreBackupFile for this item's
     * file.
     */
    private static final class RestoreCallback extends Lambda implements Function1 {
        final BackupFilesPresenterImpl presenter;
        final BackupFile item;
        RestoreCallback(BackupFilesPresenterImpl presenter, BackupFile item) {
            super(1);
            this.presenter = presenter;
            this.item = item;
        }
        public final void onOptionsSelected(CardTableRecord resetOptions) {
            BackupFilesPresenterImpl.restoreBackup(presenter, item.getFile(), resetOptions);
        }
        @Override
        public Object invoke(Object resetOptions) {
            onOptionsSelected((CardTableRecord) resetOptions);
            return Unit.INSTANCE;
        }
    }
    /**
     * Shows the empty view without clearing the stored adapter, so later renames and deletes still
     * reach the old list.
     */
    private void showEmptyState() {
        BackupFilesView m = getView();
        if (m != null) {
            m.showEmptyState(true);
        }
    }
    /**
     * The path is read here and the restore runs in RestoreCallable. Its message id decides the
     * outcome in onResult.
     */
    private void restoreBackupFile(File backupFile, CardTableRecord resetOptions) {
        BackupFilesView m = getView();
        if (m != null) {
            m.showProgress(true, R.string.restoring_please_wait);
        }
        // Read on the calling thread before the background restore starts. RestoreCallable only
        // gets the path, this presenter and the options.
        String path = backupFile.getAbsolutePath();

        // The restore runs on Schedulers.io(), and onResult runs on the main thread, where the
        // dialogs are shown.
        Single.fromCallable(new RestoreCallable<>(path, this, resetOptions)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer() {
            public final void onResult(Result<Integer> result, Throwable throwable) {
                if (throwable != null) {
                    BackupFilesView m1 = BackupFilesPresenterImpl.getViewOrNull(BackupFilesPresenterImpl.this);
                    if (m1 != null) {
                        // Any exception from the restore is shown as the generic unable-to-restore
                        // error, not as its own message.
                        DialogHelper.DialogHelperDefaults.showError$default(m1, R.string.backup_unable_to_restore_this_backup, null, 2, null);
                    }
                    BackupFilesView m2 = BackupFilesPresenterImpl.getViewOrNull(BackupFilesPresenterImpl.this);
                    if (m2 != null) {
                        BackupFilesView.DefaultImpls.showProgress(m2, false, 0, 2, null);
                    }
                } else {
                    // A null message id shows no message at all, but the loading indicator is
                    // still hidden below.
                    Integer messageId = result.getValue();

                    // Only this exact message id counts as success. Any other non-null id is shown
                    // as an error.
                    boolean isReturnToCheckpoint = messageId != null && messageId == R.string.backup_restore_successfully;

                    if (isReturnToCheckpoint) {
                        // A successful restore resets the last learned word id to -1.
                        AppPreferences.instance.setLastLearnedWordUniqueID(-1);
                        BackupFilesView m1 = BackupFilesPresenterImpl.getViewOrNull(BackupFilesPresenterImpl.this);
                        if (m1 != null) DialogHelper.DialogHelperDefaults.showSuccess$default(m1, messageId, null, 2, null);
                    } else if (messageId != null) {
                        BackupFilesView m1 = BackupFilesPresenterImpl.getViewOrNull(BackupFilesPresenterImpl.this);
                        if (m1 != null) DialogHelper.DialogHelperDefaults.showError$default(m1, messageId, null, 2, null);
                    }
                    BackupFilesView m2 = BackupFilesPresenterImpl.getViewOrNull(BackupFilesPresenterImpl.this);
                    if (m2 != null) {
                        BackupFilesView.DefaultImpls.showProgress(m2, false, 0, 2, null);
                    }
                }
            }

            @Override
            public void accept(Object result, Object throwable) {
                onResult((Result) result, (Throwable) throwable);
            }
        });
    }

    @Override
    public void onBackupItemSelected(BackupFile item, View itemView) {
        FragmentActivity a = getActivity();
        // Without an activity the menu cannot be built, so the tap is ignored.
        if (a == null) return;

        ActionMenu menu = new ActionMenu(a);
        BackupFilesPresenterImpl presenter = this;
        // The listener captures this activity and the tapped item, so the chosen action always
        // applies to the row that was tapped.
        menu.setOnActionSelected(action -> {
            handleMenuAction(presenter, a, item, action);
            return;
        });
        // These ids are the ones handleMenuAction switches on; keep both places in step.
        MenuAction restoreMenuAction = menu.addAction(22, R.string.restore_backup_item);
        restoreMenuAction.setIcon(GoogleMaterial.Icon.gmd_restore);

        MenuAction renameMenuAction = menu.addAction(21, R.string.title_rename_backup_item);
        renameMenuAction.setIcon(GoogleMaterial.Icon.gmd_edit);

        MenuAction deleteMenuAction = menu.addAction(20, R.string.dialog_button_delete);
        deleteMenuAction.setIcon(GoogleMaterial.Icon.gmd_delete);
        // The menu is anchored to the tapped row's view.
        menu.show(itemView);
    }

    @Override
    public void onAttach(FragmentActivity activity) {
        // Attached first, since the scan and the permission check both read the activity.
        super.onAttach(activity);

        // Runs on every attach: the list is rescanned first, then the folder's write access is
        // checked.
        fetchBackups();
        checkWritePermission();
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 103 is handled. Other codes return false so the caller can treat them.
        final int requestCodeBackup = 103;

        switch (requestCode) {
            case requestCodeBackup:
                // An empty grantResults array counts as denied.
                boolean isPermissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (isPermissionGranted) {
                    BackupFilesView m = getView();
                    if (m != null) {
                        DialogHelper.DialogHelperDefaults.showSuccess$default(m, R.string.write_permission_granted, null, 2, null);
                    }
                    // After permission is granted the folder is scanned again to refresh the list.
                    fetchBackups();
                } else {
                    BackupFilesView m = getView();
                    if (m != null) {
                        DialogHelper.DialogHelperDefaults.showError$default(m, R.string.backup_no_write_permission_warning, null, 2, null);
                    }
                }
                // Returns true for this request code whether or not permission was granted, since
                // both outcomes were handled above.
                return true;
            default: return false;
        }
    }
    @Override
    public WeakReference<BackupFilesView> getViewRef() {
        return this.viewReference;
    }

    /**
     * Static bridges for the nested callbacks and package classes, which hold the presenter as a
     * field.
     */
    public static final List<BackupFile> getBackupItems(BackupFilesPresenterImpl presenter) {
        return presenter.scanBackupFolder();
    }

    public static final void onListEmpty(BackupFilesPresenterImpl presenter) {
        presenter.showEmptyState();
    }

    public static final void applyBackupList(BackupFilesPresenterImpl presenter, List<BackupFile> backupList) {
        presenter.showBackupList(backupList);
    }

    /**
     * fileId is used as the adapter position, the same way renameBackupFile passes it.
     */
    public static final void deleteBackup(BackupFilesPresenterImpl presenter, int fileId, File fileK) {
        presenter.deleteBackupFile(fileId, fileK);
    }

    public static final void restoreBackup(BackupFilesPresenterImpl presenter, File fileK, CardTableRecord resetOptions) {
        presenter.restoreBackupFile(fileK, resetOptions);
    }

    public static final void renameBackupFile(BackupFilesPresenterImpl presenter, String it, File fileK, int fileId) {
        presenter.renameBackup(it, fileK, fileId);
    }

    public static final FragmentActivity getHostActivity(BackupFilesPresenterImpl presenter) {
        return presenter.getActivity();
    }

    /**
     * Returns null while no view is attached; every caller in this class checks the result before
     * using it.
     */
    public static final BackupFilesView getViewOrNull(BackupFilesPresenterImpl presenter) {
        return presenter.getView();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
