/*
 * Singleton one-argument Kotlin function: invoked with a MaterialDialog, it adds a positive button
 * labelled by a string resource with no callback, then returns Unit.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class DialogShowAction extends Lambda implements Function1 {
    public static final DialogShowAction instance = new DialogShowAction();

    public final void showDialogBody(MaterialDialog dialog) {
        dialog.positiveButton(2131886841, null, null);
    }

    @Override
    public Object invoke(Object value) {
        showDialogBody((MaterialDialog) value);
        return kotlin.Unit.INSTANCE;
    }

    DialogShowAction() {
        super(1);
    }

}
