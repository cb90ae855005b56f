/*
 * A main-thread action for a failed consume. It builds fresh callbacks, lets the request's
 * configuration block fill them, then sends a new ConsumeFailedException to the error handler.
 */
package unnamed;

import ir.cafebazaar.poolakey.exception.ConsumeFailedException;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class ConsumeFailureAction extends Lambda implements Function0 {
    final PurchaseRequest request;

    @Override
    public Object invoke() {
        this.notifyFailure();
        return Unit.INSTANCE;
    }

    public final void notifyFailure() {
        LifecycleCallbacks callbacks = new LifecycleCallbacks();
        // The handlers come from the request's block, so the block runs before a handler is read.
        this.request.getConfigBlock().invoke(callbacks);
        callbacks.getOnError().invoke(new ConsumeFailedException());
    }

    ConsumeFailureAction(PurchaseRequest request) {
        super(0);
        this.request = request;
    }
}
