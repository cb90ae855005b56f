/*
 * A main-thread action for a consume call that threw RemoteException. It applies the request's
 * configuration block to fresh callbacks and passes that same exception to the error handler.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import android.os.RemoteException;

import kotlin.Unit;

final class RemoteFailureAction extends Lambda implements Function0 {
    final PurchaseRequest request;
    final RemoteException exception;

    @Override
    public Object invoke() {
        this.notifyRemoteFailure();
        return Unit.INSTANCE;
    }

    public final void notifyRemoteFailure() {
        LifecycleCallbacks callbacks = new LifecycleCallbacks();
        this.request.getConfigBlock().invoke(callbacks);
        callbacks.getOnError().invoke(this.exception);
    }

    RemoteFailureAction(PurchaseRequest request, RemoteException exception) {
        super(0);
        this.request = request;
        this.exception = exception;
    }
}
