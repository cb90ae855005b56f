/*
 * Immutable value holding a product id, a request code and an optional payload; equality, hash and
 * text are all built from the three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseRequest2 {
    private final String payload;
    private final String productId;
    private final int requestCode;

    /**
     * Only productId is checked for null; payload may be null.
     */
    public PurchaseRequest2(String productId, int requestCode, String payload) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        this.productId = productId;
        this.requestCode = requestCode;
        this.payload = payload;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    public final String getPayload() {
        return this.payload;
    }

    @Override
    public boolean equals(Object other) {
        PurchaseRequest2 purchaseRequest2;
        if (this == other) {
            return true;
        }
        // Payload may be null, and Intrinsics.areEqual treats two nulls as equal.
        if (!(other instanceof PurchaseRequest2) || !Intrinsics.areEqual(this.productId, (purchaseRequest2 = (PurchaseRequest2) other).productId)) {
            return false;
        }
        if (!(this.requestCode == purchaseRequest2.requestCode) || !Intrinsics.areEqual(this.payload, purchaseRequest2.payload)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier hash: productId "a" (hash 97), requestCode 1 and a null payload
        // give (97*31+1)*31 + 0 = 93248.
        int hashCode = ((this.productId.hashCode() * 31) + this.requestCode) * 31;
        String str = this.payload;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        String str = this.productId;
        int i = this.requestCode;
        String str2 = this.payload;
        // The text uses the label PurchaseRequest rather than the class name.
        return "PurchaseRequest(productId=" + str + ", requestCode=" + i + ", payload=" + str2 + ")";
    }
}
