/*
 * Plain holder used as a BillingRequest; both constructor arguments are null-checked, so null
 * throws at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import ir.cafebazaar.poolakey.PurchaseType;
import ir.cafebazaar.poolakey.callback.PurchaseCallback;

/**
 * Carries the purchase type together with the callback that configures a PurchaseCallback.
 * Both are fixed at construction.
 */
public final class PurchaseRequest implements BillingRequest {
    private final PurchaseType purchaseType;
    private final Function1<PurchaseCallback, kotlin.Unit> callback;

    public PurchaseRequest(PurchaseType purchaseType, Function1<? super PurchaseCallback, kotlin.Unit> callback) {
        Intrinsics.checkNotNullParameter(purchaseType, "purchaseType");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.purchaseType = purchaseType;
        // A function that accepts any supertype of PurchaseCallback also accepts a
        // PurchaseCallback, so storing it under the narrower type does not change calls made
        // through getCallback.
        this.callback = (Function1<PurchaseCallback, kotlin.Unit>) callback;
    }

    public final Function1<PurchaseCallback, kotlin.Unit> getCallback() {
        return this.callback;
    }

    public final PurchaseType getPurchaseType() {
        return this.purchaseType;
    }
}
