/*
 * Consumes a purchase through the billing service on the calling thread and posts the outcome to
 * the main thread. A nonzero response posts the failure action, zero posts the success action, and
 * a RemoteException from the call posts the remote failure action.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import android.content.Context;
import android.os.RemoteException;

import kotlin.Unit;

public final class PurchaseConsumer implements PurchaseHandler<PurchaseRequest> {
    private final MainThreadPoster<Function0<Unit>> mainThread;
    private final Context context;

    @Override
    public void consume(BillingService billingService, PurchaseRequest request) {
        try {
            Number response = billingService.consumePurchase(3, this.context.getPackageName(), request.getPurchaseToken());
            if (response.intValue() != 0) {
                this.mainThread.post(new ConsumeFailureAction(request));
                // Clearing response after posting the failure keeps the success branch below from
                // also running. Each outcome therefore posts one action.
                response = null;
            }

            if (response != null) {
                this.mainThread.post(new ConsumeSuccessAction(request));
            }
        } catch (RemoteException e) {
            this.mainThread.post(new RemoteFailureAction(request, e));
        }

    }

    public PurchaseConsumer(MainThreadPoster<Function0<Unit>> mainThread, Context context) {
        super();
        this.mainThread = mainThread;
        this.context = context;
    }
}
