/*
 * Shared no-op init for the input dialog: invoke null-checks the MaterialDialog and returns Unit
 * without changing it; showInputDialogDefault uses it when init is omitted.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

final class NoOpDialogInit extends Lambda implements Function1 {
    public static final NoOpDialogInit INSTANCE = new NoOpDialogInit();

    @Override
    public Object invoke(Object obj) {
        configure((MaterialDialog) obj);
        return Unit.INSTANCE;
    }

    NoOpDialogInit() {
        super(1);
    }

    public final void configure(MaterialDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$null");
    }
}
