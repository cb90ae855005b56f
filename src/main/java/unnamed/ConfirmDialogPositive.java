/*
 * Positive-button handler for the same dialog: starts edit mode through resumeBackup and, unlike
 * the negative handler, leaves the preference as it is.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import com.afollestad.materialdialogs.MaterialDialog;

final class ConfirmDialogPositive extends Lambda implements Function1 {
    final BackupPresenterImpl outer;

    public final void onClick(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        BackupPresenterImpl.resumeBackup(outer);
    }

    @Override
    public Object invoke(Object value) {
        onClick((MaterialDialog) value);
        return kotlin.Unit.INSTANCE;
    }

    ConfirmDialogPositive(BackupPresenterImpl outer) {
        super(1);
        this.outer = outer;
    }
}
