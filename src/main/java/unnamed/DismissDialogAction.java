/*
 * Closes the captured dialog when the settings dialog's negative button fires; the dialog passed
 * to invoke is checked for null but otherwise ignored.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.afollestad.materialdialogs.MaterialDialog;

final class DismissDialogAction extends Lambda implements Function1 {
    final MaterialDialog dialog;

    public final void dismissDialog(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.dialog.dismiss();
    }

    DismissDialogAction(MaterialDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object p1) {
        this.dismissDialog((MaterialDialog) p1);
        return Unit.INSTANCE;
    }
}
