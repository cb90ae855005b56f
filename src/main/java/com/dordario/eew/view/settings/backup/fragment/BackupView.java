/*
 * Callbacks the presenter uses on the backup screen, adding adapter installation and a message
 * dialog to the dialog and progress methods.
 */
package com.dordario.eew.view.settings.backup.fragment;

import com.dordario.eew.view.settings.backup.BackupSettingsAdapter;

import unnamed.DialogHelper;
import unnamed.ProgressView3;

public interface BackupView extends DialogHelper, ProgressView3 {
    void setBackupAdapter(final BackupSettingsAdapter adapter);

    void showMessageDialog();
}
