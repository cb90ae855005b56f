// Stand-in for ir.cafebazaar.poolakey.PurchaseType (Cafe Bazaar's Poolakey billing library),
// written for this project: Poolakey is not served here. The two kinds of product.
package ir.cafebazaar.poolakey

enum class PurchaseType {
    IN_APP,
    SUBSCRIPTION
}
