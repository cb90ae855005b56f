/*
 * Restores the card database from a backup file at the given path and reports the outcome as a
 * string-resource id passed through AppUtilsKt.wrap. It checks the file first, then restores
 * through the repository taken from the presenter's host activity. On success it marks the user
 * database as changed, reinitialises the book's remaining words and restarts the app.
 */
package com.dordario.eew.view.settings.backup.backupFiles;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;

import java.util.concurrent.Callable;

import unnamed.AppUtilsKt;
import unnamed.CardMapper;
import unnamed.CardRepository;
import unnamed.CardTableRecord;
import unnamed.ContextUtilsKt;
import unnamed.DatabaseHelper;
import unnamed.Result;

public final class RestoreCallable<V> implements Callable {
    final BackupFilesPresenterImpl presenter;
    final CardTableRecord record;
    final String path;

    public RestoreCallable(String path, BackupFilesPresenterImpl presenter, CardTableRecord record) {
        this.path = path;
        this.presenter = presenter;
        this.record = record;
    }

    @Override
    public final Result<Integer> call() {
        final CardMapper mapper = CardMapper.INSTANCE;

        String path = this.path;

        Integer messageId;

        final String lookForName = "card_table";

        // A file without a card_table table gets the unsupported-file message, and the repository
        // is never touched.
        boolean isValidPath = mapper.hasTable(path, lookForName);
        if (isValidPath) {

            FragmentActivity act = BackupFilesPresenterImpl.getHostActivity(presenter);
            // With no host activity, messageId stays null and that null is what gets wrapped.
            if (act != null) {
                CardRepository repo = DatabaseHelper.getRepository(act);

                boolean result = repo.restoreFromBackup(path, record);
                if (result) {
                    AppPreferencesNonBackup.INSTANCE.setUserDatabaseChanged(true);
                    AppPreferences.instance.initializeBookRemainingWords();
                    // The activity is looked up again here, and the restart happens only if it is
                    // non-null.
                    FragmentActivity act2 = BackupFilesPresenterImpl.getHostActivity(presenter);
                    if (act2 != null) ContextUtilsKt.restartApp(act2);
                    messageId = R.string.backup_restore_successfully;
                } else messageId = R.string.backup_unable_to_restore_this_backup;
            } else messageId = null;
        } else messageId = R.string.unsupported_backup_file;

        return AppUtilsKt.wrap(messageId);
    }
}
