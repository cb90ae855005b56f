// Stand-in for ir.cafebazaar.poolakey.config.SecurityCheck (Cafe Bazaar's Poolakey billing
// library), written for this project: Poolakey is not served here. It only holds the choice the
// app makes (check purchases with this RSA public key, or don't); the stand-in never receives a
// purchase to check.
package ir.cafebazaar.poolakey.config

sealed class SecurityCheck {

    object Disable : SecurityCheck()

    data class Enable(val rsaPublicKey: String) : SecurityCheck()
}
