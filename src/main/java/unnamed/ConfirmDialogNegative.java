/*
 * Negative-button handler for the dialog built in BackupPresenterImpl.showConfirmDialog. It stores
 * false through setShouldShowReadingEditDialog, then starts edit mode through resumeBackup.
 */
package unnamed;

import com.dordario.eew.util.preferences.AppPreferences;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import com.afollestad.materialdialogs.MaterialDialog;

final class ConfirmDialogNegative extends Lambda implements Function1 {
    final BackupPresenterImpl outer;

    public final void onClick(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AppPreferences.instance.setShouldShowReadingEditDialog(false);
        BackupPresenterImpl.resumeBackup(outer);
    }

    @Override
    public Object invoke(Object value) {
        onClick((MaterialDialog) value);
        return kotlin.Unit.INSTANCE;
    }

    ConfirmDialogNegative(BackupPresenterImpl outer) {
        super(1);
        this.outer = outer;
    }
}
