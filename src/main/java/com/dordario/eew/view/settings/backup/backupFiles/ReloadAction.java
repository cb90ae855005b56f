/*
 * Adapts a dialog confirmation to a one-argument Kotlin function that closes the backup-files
 * screen through the presenter's view, then returns Unit.
 */
package com.dordario.eew.view.settings.backup.backupFiles;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReloadAction extends Lambda implements Function1 {
    final BackupFilesPresenterImpl presenter;
    ReloadAction(BackupFilesPresenterImpl presenter) {
        super(1);
        this.presenter = presenter;
    }

    public final void onConfirm(MaterialDialog it) {
        // The view reference can yield null, and in that case the confirmation does nothing.
        final BackupFilesView v = presenter.getViewRef().get();
        if (v != null) v.closeScreen();
    }

    @Override
    public Object invoke(Object dialog) {
        onConfirm((MaterialDialog) dialog);
        return Unit.INSTANCE;
    }
}
