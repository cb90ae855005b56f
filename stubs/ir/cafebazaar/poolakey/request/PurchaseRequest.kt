// Stand-in for ir.cafebazaar.poolakey.request.PurchaseRequest (Cafe Bazaar's Poolakey billing
// library), written for this project: Poolakey is not served here. What the app asks to buy.
package ir.cafebazaar.poolakey.request

data class PurchaseRequest(
    val productId: String,
    val requestCode: Int,
    val payload: String? = null
)
