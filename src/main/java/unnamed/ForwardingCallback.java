/*
 * Adapts a one-argument callback to the two-argument (code, response) shape that PurchaseManager
 * passes to its verification requests: invoke unboxes the code, ignores the response and forwards
 * only the code.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

final class ForwardingCallback extends Lambda implements Function2 {
    final Function1<Integer, Unit> doAfter;

    public final void invokeCallback(int p1, PurchaseResponse p2) {
        doAfter.invoke(p1);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invokeCallback(((Number) p1).intValue(), (PurchaseResponse) p2);
        return Unit.INSTANCE;
    }

    ForwardingCallback(Function1<? super Integer, Unit> callback) {
        // Arity 2 is what Lambda reports, matching the two arguments invoke takes.
        super(2);
        this.doAfter = (Function1<Integer, Unit>) callback;
    }
}
