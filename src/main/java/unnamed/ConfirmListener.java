/*
 * Adapts a no-argument callback into a one-argument Kotlin function for a dialog button: invoke
 * receives the dialog, runs the callback and returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.afollestad.materialdialogs.MaterialDialog;

final class ConfirmListener extends Lambda implements Function1 {
    final Function0<Unit> callback;

    @Override
    public Object invoke(Object o) {
        onPositive((MaterialDialog) o);
        return Unit.INSTANCE;
    }

    ConfirmListener(Function0<Unit> function0) {
        // Arity 1 tells Kotlin's Lambda base that this function takes one argument.
        super(1);
        this.callback = function0;
    }

    public final void onPositive(MaterialDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "it");
        this.callback.invoke();
    }
}
