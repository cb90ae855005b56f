/*
 * Actions that the backup screen performs through its presenter, added on top of
 * ReadingPresenterBase; BackupPresenterImpl implements it.
 */
package com.dordario.eew.view.settings.backup.fragment;

import android.view.MenuItem;

import unnamed.ReadingPresenterBase;

public interface BackupPresenter extends ReadingPresenterBase {
    void unsubscribe();

    boolean handleMenuItem(final MenuItem menuItem);

    String getLastBackupDate();

    void restoreBackup();

    void createBackup();

    void showRestoreInfo();

    /**
     * Returns true when the result belonged to this presenter and was handled.
     */
    boolean onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults);

    void chooseBackupFolder();
}
