/*
 * Declares the store-side steps a billing screen calls; onActivityResult hands the Android result
 * of the store screen back to the implementation.
 */
package unnamed;

import android.content.Intent;

/**
 * The store side of a purchase (PurchaseFlowPresenter, over Poolakey): buying, reading the
 * purchases the store knows, and the store screen's result.
 */
public interface PurchaseContract {
    void purchase();

    void loadPurchases();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}
