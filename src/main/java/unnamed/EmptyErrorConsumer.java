/*
 * A shared no-op error handler: it requires a non-null Throwable, discards it and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class EmptyErrorConsumer extends Lambda implements Function1 {
    public static final EmptyErrorConsumer INSTANCE = new EmptyErrorConsumer();

    @Override
    public Object invoke(Object p1) {
        // The cast means a non-Throwable argument fails with ClassCastException.
        invoke((Throwable) p1);
        return Unit.INSTANCE;
    }

    EmptyErrorConsumer() {
        super(1);
    }

    public final void invoke(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
