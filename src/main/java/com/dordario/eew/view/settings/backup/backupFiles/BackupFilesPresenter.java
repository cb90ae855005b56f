/*
 * Actions the backup-files screen forwards to its presenter: permission results, with a return
 * value saying whether they were handled, and taps on a backup row along with its view.
 */
package com.dordario.eew.view.settings.backup.backupFiles;

import android.view.View;

import unnamed.ReadingPresenterBase;

public interface BackupFilesPresenter extends ReadingPresenterBase {

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);


    void onBackupItemSelected(BackupFile item, View view);
}
