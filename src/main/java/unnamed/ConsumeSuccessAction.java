/*
 * A main-thread action for a successful consume. It builds fresh callbacks, applies the request's
 * configuration block to them, then calls the completion handler.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class ConsumeSuccessAction extends Lambda implements Function0 {
    final PurchaseRequest request;

    @Override
    public Object invoke() {
        this.notifySuccess();
        return Unit.INSTANCE;
    }

    public final void notifySuccess() {
        LifecycleCallbacks callbacks = new LifecycleCallbacks();
        this.request.getConfigBlock().invoke(callbacks);
        callbacks.getOnComplete().invoke();
    }

    ConsumeSuccessAction(PurchaseRequest request) {
        super(0);
        this.request = request;
    }
}
