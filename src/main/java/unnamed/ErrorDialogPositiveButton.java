/*
 * Supplies, as a one-argument Kotlin function object, the step that gives a MaterialDialog its
 * positive button. invoke casts its argument to MaterialDialog, configures it and returns Unit.
 * One INSTANCE is reused because the object holds no state.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A single shared, stateless configuration passed to every error dialog.
 */
final class ErrorDialogPositiveButton extends Lambda implements Function1 {
    public static final ErrorDialogPositiveButton INSTANCE = new ErrorDialogPositiveButton();

    public final void configure(MaterialDialog dialog) {
        // A null dialog is rejected with Kotlin's null-parameter exception before any button is
        // added.
        Intrinsics.checkNotNullParameter(dialog, "$this$null");
        // Applies a fixed text resource to the dialog; the remaining parameters take their
        // defaults.
        dialog.positiveButton(2131886830, null, null);
    }

    @Override
    public Object invoke(Object p1) {
        configure((MaterialDialog) p1);
        return Unit.INSTANCE;
    }

    ErrorDialogPositiveButton() {
        // The 1 records this lambda's arity of one argument in the Kotlin Lambda base.
        super(1);
    }
}
