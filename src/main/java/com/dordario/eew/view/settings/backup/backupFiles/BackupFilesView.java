/*
 * Screen operations the backup-files presenter drives: show an adapter, toggle progress and empty
 * state, and close. DefaultImpls serves Kotlin-style default arguments and passes -1 when resId is
 * omitted. A non-null last argument marks an unsupported super call.
 */
package com.dordario.eew.view.settings.backup.backupFiles;

import unnamed.DialogHelper;

public interface BackupFilesView extends DialogHelper {

    void showBackups(BackupFilesAdapter adapter);


    void showProgress(boolean show, int resId);


    void showEmptyState(boolean isEmpty);


    void closeScreen();


    final class DefaultImpls {

        // Bit 2 of flags means resId was not given and defaults to -1.
        public static void showProgress(BackupFilesView _backupFilesView, boolean show, int resId, int flags, Object object) {
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showProgress");
            }
            if ((0x2 & flags) != 0) {
                resId = -1;
            }
            _backupFilesView.showProgress(show, resId);
        }


    }
}
