/*
 * Adapts a dialog confirmation to a one-argument Kotlin function; when invoked with the dialog, it
 * asks the presenter to delete the backup identified by the stored item's file id and file, then
 * returns Unit.
 */
package com.dordario.eew.view.settings.backup.backupFiles;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DeleteAction extends Lambda implements Function1 {
    final BackupFilesPresenterImpl presenter;
    final BackupFile item;
    DeleteAction(BackupFilesPresenterImpl presenter, BackupFile item) {
        // Arity 1 matches Function1's single dialog parameter.
        super(1);
        this.presenter = presenter;
        this.item = item;
    }

    public final void onConfirm(MaterialDialog it) {
        BackupFilesPresenterImpl.deleteBackup(presenter, item.getFileId(), item.getFile());
    }

    @Override
    public Object invoke(Object dialog) {
        onConfirm((MaterialDialog) dialog);
        return Unit.INSTANCE;
    }

}
