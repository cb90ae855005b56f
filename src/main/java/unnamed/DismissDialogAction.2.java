package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

/**
 * A single shared, stateless configuration passed to every error dialog.
 */
final class DismissDialogAction extends LambdaBase implements Function1 {
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    public final void configure(MaterialDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$null");
        // Applies a fixed text resource to the dialog; the remaining parameters take their
        // defaults.
        MaterialDialog.v(dialog, 2131886830, null, null, 6, null);
    }

    @Override
    public Object invoke(Object p1) {
        configure((MaterialDialog) p1);
        return Unit.INSTANCE;
    }

    DismissDialogAction() {
        super(1);
    }
}
