package unnamed;

import ir.cafebazaar.poolakey.PurchaseType;

/**
 * Carries the purchase type together with the callback that configures a PurchaseCallbackBuilder.
 * Both are fixed at construction.
 */
public final class PurchaseRequest implements BillingRequest {
    private final PurchaseType purchaseType;
    private final kn0<PurchaseCallbackBuilder, kotlin.Unit> callback;

    public PurchaseRequest(PurchaseType purchaseType, kn0<? super PurchaseCallbackBuilder, kotlin.Unit> callback) {
        go0.e(purchaseType, "purchaseType");
        go0.e(callback, "callback");
        this.purchaseType = purchaseType;
        this.callback = (kn0<PurchaseCallbackBuilder, kotlin.Unit>) callback;
    }

    public final kn0<PurchaseCallbackBuilder, kotlin.Unit> getCallback() {
        return this.callback;
    }

    public final PurchaseType getPurchaseType() {
        return this.purchaseType;
    }
}
