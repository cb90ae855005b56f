// Test hook of the Poolakey stand-in (not part of Cafe Bazaar's Poolakey billing library),
// written for this project. The stand-in store answers as an unpaid store with nothing bought:
// by default the store app is not installed, so connecting fails. Only a test may change that by
// setting these fields; the app's code never touches them.
package ir.cafebazaar.poolakey

import ir.cafebazaar.poolakey.entity.PurchaseInfo

object PoolakeyStandIn {

    /** Whether connecting succeeds; false (the store is not installed) unless a test sets it. */
    @JvmField
    @Volatile
    var storeInstalled: Boolean = false

    /** What getPurchasedProducts reports once connected; nothing unless a test sets it. */
    @JvmField
    @Volatile
    var purchasedProducts: List<PurchaseInfo> = emptyList()

    /**
     * The purchase the next successful (RESULT_OK) purchase result gives, used once; while it is
     * null every purchase result is a PurchaseCanceledException.
     */
    @JvmField
    @Volatile
    var nextPurchase: PurchaseInfo? = null

    /** Puts the store back to its default: not installed, nothing bought. */
    @JvmStatic
    fun reset() {
        storeInstalled = false
        purchasedProducts = emptyList()
        nextPurchase = null
    }
}
