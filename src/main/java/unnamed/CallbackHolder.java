/*
 * Holds a completion action and an error action that callers may replace; both start as no-op
 * defaults, so reading them before any setter still gives callable functions.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackHolder {
    private Function0<Unit> completeAction = EmptyAction.INSTANCE;
    private Function1<? super Throwable, Unit> errorAction = EmptyErrorConsumer.INSTANCE;

    public CallbackHolder() {
    }

    public final void setErrorAction(final Function1<? super Throwable, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.errorAction = block;
    }

    /**
     * The unchecked cast narrows the stored wildcard type so callers can pass any Throwable.
     */
    public final Function1<Throwable, Unit> getErrorAction() {
        return (Function1<Throwable, Unit>) this.errorAction;
    }

    public final Function0<Unit> getCompleteAction() {
        return this.completeAction;
    }

    public final void setCompleteAction(final Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.completeAction = block;
    }
}
