package unnamed;

import com.dordario.eew.util.preferences.AppPreferences;

final class ConfirmDialogNegative extends ho0 implements kn0 {
    final BackupPresenterImpl outer;

    public final void onClick(com.afollestad.materialdialogs.b it) {
        go0.e(it, "it");
        // Turning the preference off makes later calls to dismiss go straight into edit mode,
        // skipping the dialog.
        AppPreferences.instance.setShouldShowReadingEditDialog(false);
        BackupPresenterImpl.resumeBackup(outer);
    }

    @Override
    public Object invoke(Object value) {
        onClick((com.afollestad.materialdialogs.b) value);
        return kotlin.Unit.INSTANCE;
    }

    ConfirmDialogNegative(BackupPresenterImpl outer) {
        super(1);
        this.outer = outer;
    }
}
