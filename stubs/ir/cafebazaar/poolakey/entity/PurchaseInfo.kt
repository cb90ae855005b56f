// Stand-in for ir.cafebazaar.poolakey.entity.PurchaseInfo (Cafe Bazaar's Poolakey billing
// library), written for this project: Poolakey is not served here. A purchase as the store
// reports it; the stand-in store never makes one itself (only a test may hand one in through
// ir.cafebazaar.poolakey.PoolakeyStandIn).
package ir.cafebazaar.poolakey.entity

data class PurchaseInfo(
    val orderId: String,
    val purchaseToken: String,
    val payload: String,
    val packageName: String,
    val purchaseTime: Long,
    val productId: String,
    val originalJson: String,
    val dataSignature: String
)
