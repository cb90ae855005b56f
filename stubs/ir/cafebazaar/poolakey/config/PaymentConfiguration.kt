// Stand-in for ir.cafebazaar.poolakey.config.PaymentConfiguration (Cafe Bazaar's Poolakey
// billing library), written for this project: Poolakey is not served here. A plain value holder.
package ir.cafebazaar.poolakey.config

data class PaymentConfiguration(
    val localSecurityCheck: SecurityCheck,
    val shouldSupportSubscription: Boolean = true
)
